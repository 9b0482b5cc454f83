/*
 * Bottom sheet of period choices, with day, week, month and year tabs plus a lifetime option. Each
 * click reports a fixed code to PeriodSelectListener: 0, 2, 3, 4 or 5. A click neither restyles
 * the options nor dismisses the sheet. Highlighting and the shared time text are redrawn only
 * through setSelection, which stores both values and restyles all five options. getMaxHeight caps
 * the sheet's height.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.solnera.app.R;

public class TimeSelectPopup extends BottomPopupView {
    private LinearLayout dayLayout, weekLayout, monthLayout, yearLayout;
    private TextView dayLabel, weekLabel, monthLabel, yearLabel;
    private TextView dayText, weekText, monthText, yearText;
    private ImageView dayIcon, weekIcon, monthIcon, yearIcon;
    /**
     * Defaults to 0, the day tab's code, until setSelection sets it.
     */
    private int selectedPeriod;
    private TextView lifetimeText;
    /**
     * One string, written into the time view of each of the four tabs.
     */
    private String selectedTimeText;
    private PeriodSelectListener listener;

    public TimeSelectPopup(Context context, PeriodSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        dayLayout = findViewById(R.id.ll_day);
        weekLayout = findViewById(R.id.ll_week);
        monthLayout = findViewById(R.id.ll_month);
        yearLayout = findViewById(R.id.ll_year);
        lifetimeText = findViewById(R.id.tv_lifetime);
        dayLabel = findViewById(R.id.tv_day_text);
        dayText = findViewById(R.id.tv_day);
        dayIcon = findViewById(R.id.iv_day);
        weekLabel = findViewById(R.id.tv_week_text);
        weekText = findViewById(R.id.tv_week);
        weekIcon = findViewById(R.id.iv_week);
        monthLabel = findViewById(R.id.tv_month_text);
        monthText = findViewById(R.id.tv_month);
        monthIcon = findViewById(R.id.iv_month);
        yearLabel = findViewById(R.id.tv_year_text);
        yearText = findViewById(R.id.tv_year);
        yearIcon = findViewById(R.id.iv_year);
        // listener is dereferenced on every click, so it must be non-null once the views can be
        // tapped.
        dayLayout.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            listener.onSelect(0);
        });
        weekLayout.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            listener.onSelect(2);
        });
        monthLayout.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            listener.onSelect(3);
        });
        yearLayout.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            listener.onSelect(4);
        });
        lifetimeText.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            listener.onSelect(5);
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_time_select;
    }

    @Override
    protected int getMaxHeight() {
        // The height is capped at 85% of XPopupUtils.getScreenHeight(getContext()). For example, 2000 gives a cap of
        // 1700.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .85f);
    }

    private void refreshSelection() {
        // Each option compares selectedPeriod with its own code. For example, period 3 highlights
        // only month, and a value outside 0, 2, 3, 4 and 5 leaves every option plain.
        updateTab(dayLayout, dayLabel, dayText, dayIcon, 0);
        updateTab(weekLayout, weekLabel, weekText, weekIcon, 2);
        updateTab(monthLayout, monthLabel, monthText, monthIcon, 3);
        updateTab(yearLayout, yearLabel, yearText, yearIcon, 4);
        // The lifetime option has no time text or arrow icon, so only its background and text
        // color change.
        lifetimeText.setBackgroundResource(selectedPeriod == 5
                ? R.drawable.shape_bg_00a180_stroke_7bccbb
                : R.drawable.shape_bg_white_stroke_7bccbb);
        lifetimeText.setTextColor(selectedPeriod == 5
                ? ContextCompat.getColor(getContext(), R.color.white)
                : ContextCompat.getColor(getContext(), R.color.color_333333));
    }

    private void updateTab(LinearLayout layout, TextView labelView, TextView timeTextView, ImageView icon, int state) {
        layout.setBackgroundResource(selectedPeriod == state
                ? R.drawable.shape_bg_00a180_stroke_7bccbb
                : R.drawable.shape_bg_white_stroke_7bccbb);
        labelView.setTextColor(selectedPeriod == state
                ? ContextCompat.getColor(getContext(), R.color.white)
                : ContextCompat.getColor(getContext(), R.color.color_333333));
        // The same text goes into every tab, whether or not that tab is selected.
        timeTextView.setText(selectedTimeText);
        icon.setImageResource(selectedPeriod == state
                ? R.drawable.ic_arrow_right3_white
                : R.drawable.ic_arrow_right3);
    }

    /**
     * Must be called after onCreate(), because refreshSelection uses the views bound there.
     */
    public void setSelection(int period, String timeText) {
        this.selectedPeriod = period;
        this.selectedTimeText = timeText;
        refreshSelection();
    }

    public interface PeriodSelectListener {
        void onSelect(int period);
    }
}
