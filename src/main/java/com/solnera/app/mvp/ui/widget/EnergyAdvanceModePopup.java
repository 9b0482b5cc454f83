/*
 * Bottom sheet for editing a plan's peak and off-peak time windows, separately for a weekday tab
 * and a weekend tab, on range bars whose positions are half-hour steps from 0 to 48. loadPlanTimes
 * parses the selected tab's "HH:mm-HH:mm" strings from planBean into bar positions. updateTimes
 * renders the bars as labels and writes them back into planBean, so the bean changes on every move
 * rather than on save. The two range listeners couple the bars: dragging the off-peak bar can
 * shrink the peak window, and moving the peak window can widen the off-peak bars. Save only
 * notifies the listener and closes.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.EnergyPlanBean;
import com.solnera.common.util.NumberFormatter;

public class EnergyAdvanceModePopup extends BottomPopupView {
    private SegmentTabLayout tabLayout;
    private TextView peakTimeText;
    private TextView offPeakTimeText;
    private RangeSeekBar peakSeekBar;
    private RangeSeekBar offPeakSeekBar;
    /**
     * The off-peak bar the user drags. Its listener mirrors each drag into offPeakSeekBar, and
     * every other write sets both bars together, so the two hold the same range; updateTimes reads
     * offPeakSeekBar.
     */
    private RangeSeekBar offPeakGoneSeekBar;
    private SaveListener listener;
    /**
     * Holds both tabs' times. It is the caller's own object, and updateTimes writes into it in
     * place.
     */
    EnergyPlanBean planBean;

    public EnergyAdvanceModePopup(Context context, EnergyPlanBean bean, SaveListener listener) {
        super(context);
        this.listener = listener;
        planBean = bean;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_energy_advance_mode;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tabLayout = findViewById(R.id.stl_switch);
        peakTimeText = findViewById(R.id.tv_peak_time);
        offPeakTimeText = findViewById(R.id.tv_off_peak_time);
        peakSeekBar = findViewById(R.id.rsb_peak);
        offPeakSeekBar = findViewById(R.id.rsb_off_peak);
        offPeakGoneSeekBar = findViewById(R.id.rsb_off_peak_gone);
        String[] tabS = {getContext().getString(R.string.weekday), getContext().getString(R.string.weekend)};
        tabLayout.setTabData(tabS);
        // All three bars share the 0..48 scale, so values are copied and compared between them
        // directly.
        offPeakSeekBar.setRange(0, 48);
        offPeakGoneSeekBar.setRange(0, 48);
        peakSeekBar.setRange(0, 48);
        // Fallback positions, kept if the bean's strings fail to parse: peak 14..31 is
        // 07:00-15:30, and the off-peak bars are at 9..37.
        peakSeekBar.setProgress(14, 31);
        offPeakSeekBar.setProgress(9, 37);
        offPeakGoneSeekBar.setProgress(9, 37);
        // Runs before any range listener is attached, so these first writes are not coupled by
        // them.
        loadPlanTimes();
        updateTimes();
        findViewById(R.id.tv_save).setOnClickListener(this::onSaveClicked);
        // Switching tabs reloads that tab's strings and writes them back through updateTimes.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                loadPlanTimes();
                updateTimes();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        offPeakGoneSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (!isFromUser) {
                    return;
                }
                offPeakSeekBar.setProgress(leftValue, rightValue);
                float leftPeakValue = peakSeekBar.getLeftSeekBar().getProgress();
                float rightPeakValue = peakSeekBar.getRightSeekBar().getProgress();
                // Clamp the peak's left handle against the new off-peak left. With peak 14..31, an
                // off-peak left of 20 moves the peak to 20..31, and a left of 35 collapses it to
                // 35..35. A value equal to a peak handle changes nothing.
                if (leftValue > leftPeakValue && leftValue < rightPeakValue) {
                    peakSeekBar.setProgress(leftValue, rightPeakValue);
                } else if (leftValue > rightPeakValue) {
                    peakSeekBar.setProgress(leftValue, leftValue);
                }
                // Re-read the peak handles, since the step above may have moved them, then clamp
                // against the new off-peak right. With peak 14..31, a right of 25 gives 14..25,
                // and a right of 10 collapses it to 10..10.
                leftPeakValue = peakSeekBar.getLeftSeekBar().getProgress();
                rightPeakValue = peakSeekBar.getRightSeekBar().getProgress();
                if (rightValue > leftPeakValue && rightValue < rightPeakValue) {
                    peakSeekBar.setProgress(leftPeakValue, rightValue);
                } else if (rightValue < leftPeakValue) {
                    peakSeekBar.setProgress(rightValue, rightValue);
                }
                updateTimes();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                Log.d("TAG---333", "onStopTrackingTouch: "+view.getLeftSeekBar().getProgress());
            }
        });
        peakSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // There is no isFromUser check, so this reacts to any peak change. When the peak
                // reaches or passes an off-peak handle, both off-peak bars widen to meet it; for
                // example, off-peak 9..37 with the peak moved to 5..31 becomes 5..37.
                float offPeakLeftValue = offPeakSeekBar.getLeftSeekBar().getProgress();
                float offPeakRightValue = offPeakSeekBar.getRightSeekBar().getProgress();
                if (leftValue <= offPeakLeftValue) {
                    offPeakSeekBar.setProgress(leftValue, offPeakRightValue);
                    offPeakGoneSeekBar.setProgress(leftValue, offPeakRightValue);
                }
                offPeakLeftValue = offPeakSeekBar.getLeftSeekBar().getProgress();
                offPeakRightValue = offPeakSeekBar.getRightSeekBar().getProgress();
                if (rightValue >= offPeakRightValue) {
                    offPeakSeekBar.setProgress(offPeakLeftValue, rightValue);
                    offPeakGoneSeekBar.setProgress(offPeakLeftValue, rightValue);
                }
                updateTimes();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                Log.d("TAG---222", "onStopTrackingTouch: "+view.getLeftSeekBar().getProgress());
            }
        });
    }

    /**
     * Carries no data, because updateTimes has already updated planBean after each change. The
     * listener is called before dismiss and is used without a null check.
     */
    private void onSaveClicked(View view) {
        VdsAgent.lambdaOnClick(view);
        listener.onSave();
        dismiss();
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 85% of screen height; for example, a 2000-pixel screen gives 1700.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.85f);
    }

    public interface SaveListener {
        void onSave();
    }

    private void loadPlanTimes() {
        String peakTimes;
        String bottomTimes;
        // Tab 0 is weekday, matching the tab order set in onCreate.
        if (tabLayout.getCurrentTab() == 0) {
            peakTimes = planBean.getWorkingDayPeakTime();
            bottomTimes = planBean.getWorkingDayBottomTime();
        } else {
            peakTimes = planBean.getWeekendPeakTime();
            bottomTimes = planBean.getWeekendBottomTime();
        }
        // Peak strings map in order, but the bottom string's end goes to the bars' left handle and
        // its start to the right, matching the reversed order updateTimes writes. Any failure (a
        // null string, or no "-" or ":") is caught and printed. The bars then stay where they are:
        // at the defaults on first load, or at the previous tab's values after a tab switch.
        try {
            int leftPeakTime = parseHour(peakTimes.split("-")[0]);
            int rightPeakTime = parseHour(peakTimes.split("-")[1]);
            int leftBottomTime = parseHour(bottomTimes.split("-")[1]);
            int rightBottomTime = parseHour(bottomTimes.split("-")[0]);
            peakSeekBar.setProgress(leftPeakTime, rightPeakTime);
            offPeakSeekBar.setProgress(leftBottomTime, rightBottomTime);
            offPeakGoneSeekBar.setProgress(leftBottomTime, rightBottomTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Progress floats are truncated to ints. Peak is labelled and stored left to right, and
     * off-peak right to left, for the current tab. For example, peak 14..31 gives "07:00-15:30"
     * and off-peak 9..37 gives "18:30-04:30".
     */
    private void updateTimes() {
        int leftPeakProgress = (int) peakSeekBar.getLeftSeekBar().getProgress();
        int rightPeakProgress = (int) peakSeekBar.getRightSeekBar().getProgress();
        int leftOffPeakProgress = (int) offPeakSeekBar.getLeftSeekBar().getProgress();
        int rightOffPeakProgress = (int) offPeakSeekBar.getRightSeekBar().getProgress();
        String leftPeakT = formatHour(getContext(), leftPeakProgress);
        String rightPeakT = formatHour(getContext(), rightPeakProgress);
        String leftOffPeakT = formatHour(getContext(), leftOffPeakProgress);
        String rightOffPeakT = formatHour(getContext(), rightOffPeakProgress);
        peakTimeText.setText(leftPeakT + " - " + rightPeakT);
        offPeakTimeText.setText(rightOffPeakT + " - " + leftOffPeakT);
        if (tabLayout.getCurrentTab() == 0) {
            planBean.setWorkingDayPeakTime(toTimeString(leftPeakProgress) + "-" + toTimeString(rightPeakProgress));
            planBean.setWorkingDayBottomTime(toTimeString(rightOffPeakProgress) + "-" + toTimeString(leftOffPeakProgress));
        } else {
            planBean.setWeekendPeakTime(toTimeString(leftPeakProgress) + "-" + toTimeString(rightPeakProgress));
            planBean.setWeekendBottomTime(toTimeString(rightOffPeakProgress) + "-" + toTimeString(leftOffPeakProgress));
        }
    }


    // Progress values are half-hour steps (0..48).
    public String formatHour(Context context, int hours) {
        // Steps below 24 take AM. Steps 24 to 47 are shifted down by 24 and take PM, and 48 takes
        // AM. Then step/2 is the zero-padded hour and an odd step adds ":30", with the AM/PM
        // string appended directly. So 14 gives "07:00" with AM, 31 gives "03:30" with PM, 24
        // gives "00:00" with PM, and 48 gives "00:00" with AM.
        String amPm;
        if (hours < 24) {
            amPm = context.getString(R.string.am);
        } else {
            hours = hours - 24;
            if (hours == 24) {
                amPm = context.getString(R.string.am);
            } else {
                amPm = context.getString(R.string.pm);
            }
        }
        // Only an input of 48 reaches this point as 24.
        if (hours == 24) {
            hours = 0;
        }
        int baseHour = hours / 2;
        int hourFlag = hours % 2;
        String h;
        if (baseHour < 10) {
            h = "0" + baseHour;
        } else {
            h = String.valueOf(baseHour);
        }
        return hourFlag == 1 ? h + ":30" + amPm : h + ":00" + amPm;
    }

    // Converts "HH:mm" into a half-hour step index.
    private int parseHour(String time) {
        // Input without a colon throws here, and loadPlanTimes catches it. "00" becomes "0" and a
        // single leading zero is dropped ("05" becomes "5"). The hour text then goes through
        // NumberFormatter.multiply with "2" and is parsed as an int.
        String[] ts = time.split(":");
        String h = ts[0];
        String m = ts[1];
        if (TextUtils.equals(h, "00")) {
            h = h.replace("00", "0");
        } else if (TextUtils.equals(String.valueOf(h.charAt(0)), "0")) {
            h = h.replace("0", "");
        }
        h = NumberFormatter.multiply(h, "2", 0);
        // Any minute text without "00" adds one step, so "07:15" and "07:30" give the same result.
        return m.contains("00") ? Integer.parseInt(h) : Integer.parseInt(h) + 1;
    }

    private String toTimeString(int progress) {
        // Converts in the opposite direction to parseHour: 37 gives "18:30", 9 gives "04:30" and
        // 48 gives "24:00".
        int hour = progress / 2;
        int mm = progress % 2;
        String h;
        if (hour < 10) {
            h = "0" + hour;
        } else {
            h = String.valueOf(hour);
        }
        return mm == 0 ? h + ":00" : h + ":30";
    }
}
