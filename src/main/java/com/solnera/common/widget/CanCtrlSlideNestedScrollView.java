/*
 * Scroll view whose gestures are gated by a flag: before handing each touch event to the normal
 * scrolling logic, it tells its ancestors whether they may intercept, so an enclosing pager can be
 * kept from taking swipes.
 */
package com.solnera.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class CanCtrlSlideNestedScrollView extends NestedScrollView {
    boolean canSlide=true;
    public CanCtrlSlideNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        // Applied on every event before super, so each new gesture follows the current flag.
        if(canSlide){//viewpager可切换
            requestDisallowInterceptTouchEvent(false);
        }else {//命令：viewpager不能滚动
            requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setCanSlide(boolean canSlide) {
        Log.d("TAG--", "setCanSlide: "+canSlide );
        this.canSlide = canSlide;
    }
}
