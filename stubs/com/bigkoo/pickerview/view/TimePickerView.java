// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view): the WheelViews year, month,
// day, hour, min and second inside @id/timepicker, shown as setType says, kept inside setRangDate's range
// (months and days follow the chosen year and month); returnData() reports the chosen date.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final String[] IDS = {"year", "month", "day", "hour", "min", "second"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final WheelView[] wheels = new WheelView[6];
    // Shown values, months 1-based, and the value each wheel's first row stands for.
    private final int[] values = new int[6];
    private final int[] lows = new int[6];
    private final Calendar startDate;
    private final Calendar endDate;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        initViews();
        findViewByName("timepicker").setBackgroundColor(mPickerOptions.bgColorWheel);
        startDate = mPickerOptions.startDate != null ? mPickerOptions.startDate : calendar(1900, 0, 1);
        endDate = mPickerOptions.endDate != null ? mPickerOptions.endDate : calendar(2100, 11, 31);
        for (int i = 0; i < 6; i++) {
            int field = i;
            wheels[i] = (WheelView) findViewByName(IDS[i]);
            setUpWheel(wheels[i]);
            wheels[i].setLabel(mPickerOptions.labels[i]);
            wheels[i].setVisibility(mPickerOptions.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setOnItemSelectedListener(index -> {
                values[field] = lows[field] + index;
                refresh();
                if (mPickerOptions.timeSelectChangeListener != null) {
                    mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(getTime());
                }
            });
        }
        setDate(mPickerOptions.date != null ? mPickerOptions.date : Calendar.getInstance());
    }

    private static Calendar calendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    private static int get(Calendar calendar, int i) {
        return calendar.get(FIELDS[i]) + (i == 1 ? 1 : 0);
    }

    public void setDate(Calendar date) {
        for (int i = 0; i < 6; i++) values[i] = get(date, i);
        refresh();
    }

    /** Refills each wheel with the values allowed under the ones above it, keeping each choice in range. */
    private void refresh() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            int low;
            int high;
            if (i == 0) {
                low = get(startDate, 0);
                high = get(endDate, 0);
            } else if (i == 1) {
                low = atStart ? get(startDate, 1) : 1;
                high = atEnd ? get(endDate, 1) : 12;
            } else if (i == 2) {
                int days = calendar(values[0], values[1] - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
                low = atStart ? get(startDate, 2) : 1;
                high = atEnd ? Math.min(days, get(endDate, 2)) : days;
            } else {
                low = 0;
                high = i == 3 ? 23 : 59;
            }
            values[i] = Math.max(low, Math.min(high, values[i]));
            if (i < 3) {
                atStart &= values[i] == get(startDate, i);
                atEnd &= values[i] == get(endDate, i);
            }
            List<Integer> items = new ArrayList<>();
            for (int v = low; v <= high; v++) items.add(v);
            lows[i] = low;
            wheels[i].setAdapter(new ArrayWheelAdapter<>(items));
            wheels[i].setCurrentItem(values[i] - low);
        }
    }

    private Date getTime() {
        Calendar calendar = calendar(values[0], values[1] - 1, values[2]);
        calendar.set(Calendar.HOUR_OF_DAY, values[3]);
        calendar.set(Calendar.MINUTE, values[4]);
        calendar.set(Calendar.SECOND, values[5]);
        return calendar.getTime();
    }

    public void returnData() {
        // The view argument is always null here, while the library passes the view it last
        // recorded a click on.
        if (mPickerOptions.timeSelectListener != null) mPickerOptions.timeSelectListener.onTimeSelect(getTime(), null);
    }
}
