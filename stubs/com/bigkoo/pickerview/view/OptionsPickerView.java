// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview.view): one list of options on
// the WheelView @id/options1 inside @id/optionspicker; returnData() reports the centred row.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView wvOption1;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        initViews();
        findViewByName("optionspicker").setBackgroundColor(mPickerOptions.bgColorWheel);
        wvOption1 = (WheelView) findViewByName("options1");
        setUpWheel(wvOption1);
        findViewByName("options2").setVisibility(View.GONE);
        findViewByName("options3").setVisibility(View.GONE);
    }

    public void setPicker(List<T> optionsItems) {
        wvOption1.setAdapter(new ArrayWheelAdapter<>(optionsItems));
        wvOption1.setCurrentItem(mPickerOptions.option1);
    }

    public void setSelectOptions(int option1) {
        mPickerOptions.option1 = option1;
        wvOption1.setCurrentItem(option1);
    }

    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            // options2 and options3 are always 0 and the view always null. The library reports the
            // other wheels' rows and the view it recorded a click on.
            mPickerOptions.optionsSelectListener.onOptionsSelect(wvOption1.getCurrentItem(), 0, 0, null);
        }
    }
}
