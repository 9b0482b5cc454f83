/*
 * Hit tests in screen coordinates for touch handling: shouldHideKeyboard reports a touch outside
 * an EditText, and isInView reports whether a point lies inside any view. Both take the view's
 * rectangle from getLocationOnScreen, but they use different sizes and different edge rules.
 */
package com.solnera.common.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class ViewTouchUtils {
    public static boolean shouldHideKeyboard(View v, MotionEvent event) {
        boolean isOutside = false;
        // Views other than EditText always return false, so the keyboard is never hidden for them.
        if (v instanceof EditText) {
            // 判断输入框是不是在区域里
            int[] leftTop = {0, 0};
            // 获取输入框在屏幕上的位置
            v.getLocationOnScreen(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Strict comparisons put the edges outside: with left 100 and width 200, a raw x of
            // 100 or 300 counts as outside.
            if (!(event.getRawX() > left && event.getRawX() < right && event.getRawY() > top && event.getRawY() < bottom)) {
                // 如果不在里面
                isOutside = true;
            }
        }
        return isOutside;
    }

    /**
     * 判断点是否在view内
     *
     * @param view view
     * @param x    x
     * @param y    y
     */
    public static boolean isInView(View view, int x, int y) {
        // A null view contains no point.
        if (null == view) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        // Uses the measured size and inclusive bounds, so with left 100 and width 200, an x of 100
        // or 300 counts as inside, the opposite of shouldHideKeyboard.
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        return y >= top && y <= bottom && x >= left && x <= right;
    }
}
