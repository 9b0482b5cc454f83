/*
 * ViewPager that, while its flag is false, asks its ancestors on each touch event not to
 * intercept; when true it leaves their interception state alone.
 */
package com.solnera.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CanCtrlSlideViewPager extends ViewPager {
    boolean canSlide=true;
    public CanCtrlSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        if(!canSlide){//命令：viewpager不能滚动
            requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Takes effect from the next dispatched touch event.
     */
    public void setCanSlide(boolean canSlide) {
        this.canSlide = canSlide;
    }
}
