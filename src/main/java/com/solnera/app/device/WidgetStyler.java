/*
 * Gives option pickers, time pickers and plain wheel views one look: sp_18 text, 1.6 line spacing,
 * transparent dividers, the color_999999 and color_333333 resources for outer and centre text, and
 * a white background. The two applyOptionPickerStyle overloads style and build a picker from a
 * caller's builder. styleWheelView sets the same values directly on a WheelView, so all three must
 * be edited together.
 */
package com.solnera.app.device;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.contrarywind.view.WheelView;
import com.solnera.app.R;

/**
 * 各种选择器Picker的样式构建
 * 集中管理WheelView相关的样式
 */
public class WidgetStyler {


    public static com.bigkoo.pickerview.view.OptionsPickerView applyOptionPickerStyle(Activity mActivity, com.bigkoo.pickerview.builder.OptionsPickerBuilder pickerBuilder) {
        // The sp_18 dimension comes back in pixels and is converted to sp because the setter takes
        // sp. The picker is attached to the activity's content view. build() is called here, so
        // the caller gets a finished view and cannot add more builder options.
        return pickerBuilder.setOutSideColor(ContextCompat.getColor(mActivity, R.color.transparent_30))
                .setContentTextSize(ConvertUtils.px2sp(mActivity.getResources().getDimension(R.dimen.sp_18)))
                .setLineSpacingMultiplier(1.6f)
                .setDividerColor(ContextCompat.getColor(mActivity, R.color.transparent))
                .setTextColorOut(ContextCompat.getColor(mActivity, R.color.color_999999))
                .setTextColorCenter(ContextCompat.getColor(mActivity, R.color.color_333333))
                .setBgColor(Color.WHITE)
                .setDecorView((ViewGroup) mActivity.getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
    }

    /**
     * The values match the OptionsPickerBuilder overload. Keep it in step with styleWheelView.
     */
    public static com.bigkoo.pickerview.view.TimePickerView applyOptionPickerStyle(Activity mActivity, com.bigkoo.pickerview.builder.TimePickerBuilder optionPicker) {
        return optionPicker.setOutSideColor(ContextCompat.getColor(mActivity, R.color.transparent_30))
                .setContentTextSize(ConvertUtils.px2sp(mActivity.getResources().getDimension(R.dimen.sp_18)))
                .setLineSpacingMultiplier(1.6f)
                .setDividerColor(ContextCompat.getColor(mActivity, R.color.transparent))
                .setTextColorOut(ContextCompat.getColor(mActivity, R.color.color_999999))
                .setTextColorCenter(ContextCompat.getColor(mActivity, R.color.color_333333))
                .setBgColor(Color.WHITE)
                .setDecorView((ViewGroup) mActivity.getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
    }

    /**
     * 设置wheelView的style
     */
    public static void styleWheelView(Context mContext,WheelView wheelView) {
        // Unlike the pickers, this also turns off cyclic scrolling, so the wheel stops at its
        // first and last items, and it sets the background on the view itself.
        wheelView.setTextSize(ConvertUtils.px2sp(mContext.getResources().getDimension(R.dimen.sp_18)));
        wheelView.setLineSpacingMultiplier(1.6f); // 行高设置
        wheelView.setDividerColor(ContextCompat.getColor(mContext, R.color.transparent));
        wheelView.setTextColorOut(ContextCompat.getColor(mContext, R.color.color_999999));
        wheelView.setTextColorCenter(ContextCompat.getColor(mContext, R.color.color_333333));
        wheelView.setBackgroundColor(Color.WHITE);
        wheelView.setCyclic(false);
    }

}
