/*
 * Keeps a single, lazily created stack of Activity references so code can reach the newest one or
 * finish all of them at once. Activities are added with push in the order they start.
 * finishAllActivities repeatedly takes the last pushed entry and hands it to finishActivity, which
 * finishes it and then drops it from the stack.
 */
package com.solnera.common.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity活动的管理栈，用于处理Activity的入栈、出栈
 *
 */
public class ActivityStack {
    /**
     * 获取单例
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 把Activity添加到栈中
     */
    public void push(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack();
        }
        activityStack.add(activity);
    }

    /**
     * 关闭指定的Activity
     *
     * @param activity 指定的Activity
     */
    public void finishActivity(Activity activity) {
        // finish is called even when the activity was never pushed; remove then finds nothing to
        // drop.
        if (activityStack != null && activityStack.size() > 0 && activity != null) {
            activity.finish();
            activityStack.remove(activity);
        }
    }

    /**
     * 销毁所有的Activity
     */
    public void finishAllActivities() {
        if (activityStack == null)
            return;
        // The size check comes before getTopActivity because lastElement throws
        // NoSuchElementException on an empty stack. Each pass removes the top entry, so the loop
        // ends.
        while (activityStack.size() > 0) {
            Activity topActivity = getTopActivity();
            if (topActivity == null)
                return;
            finishActivity(topActivity);
        }
    }

    /**
     * 获取顶部的Activity
     */
    public Activity getTopActivity() {
        // Returns null only while nothing has ever been pushed. Once the stack exists it must be
        // non-empty here, or lastElement throws NoSuchElementException.
        if (activityStack != null)
            return activityStack.lastElement();
        return null;
    }

    private ActivityStack() {
    }

    private Stack<Activity> activityStack;
    private static ActivityStack instance;
}
