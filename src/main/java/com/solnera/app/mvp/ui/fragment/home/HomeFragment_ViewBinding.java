/*
 * Binds HomeFragment's refresh layout, list, message icon and weather and power text views to
 * views found by id under a root view. It also sends clicks on three views to HomeFragment
 * methods. Every lookup fails if the id is missing or the view has another type. unbind nulls all
 * fields and detaches the three click listeners, and it throws if called a second time.
 */
package com.solnera.app.mvp.ui.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnera.app.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * The click views are kept here, including the two that have no fragment field, so that unbind
     * can remove their listeners.
     */
    private View messageView;

    private View addView;

    private View greenForestView;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        // The message icon is both a field and a click target, so one lookup serves both before
        // the cast to ImageView.
        view = Utils.findRequiredView(source, R.id.iv_message, "field 'mIvMessage' and method 'startMyMessageActivity'");
        target.mIvMessage = Utils.castView(view, R.id.iv_message, "field 'mIvMessage'", ImageView.class);
        messageView = view;
        // DebouncingOnClickListener drops a click that comes right after another, so a quick
        // double tap starts the target method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startMyMessageActivity();
            }
        });
        target.mIvWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'mIvWeather'", ImageView.class);
        target.mTvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'mTvTemp'", TextView.class);
        target.mTvCityName = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'mTvCityName'", TextView.class);
        target.mTvHumidity = Utils.findRequiredViewAsType(source, R.id.tv_humidity, "field 'mTvHumidity'", TextView.class);
        target.mTvUvi = Utils.findRequiredViewAsType(source, R.id.tv_uvi, "field 'mTvUvi'", TextView.class);
        target.mTvAqi = Utils.findRequiredViewAsType(source, R.id.tv_aqi, "field 'mTvAqi'", TextView.class);
        target.mTvAcquirePower = Utils.findRequiredViewAsType(source, R.id.tv_acquire_power, "field 'mTvAcquirePower'", TextView.class);
        // This view only gets a listener. Its reference is kept in addView and not in a fragment
        // field.
        view = Utils.findRequiredView(source, R.id.iv_add, "method 'startAddDeviceActivity'");
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startAddDeviceActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_green_forest, "method 'startGreenForestActivity'");
        greenForestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startGreenForestActivity();
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing makes any later unbind fail at the check above.
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mIvMessage = null;
        target.mIvWeather = null;
        target.mTvTemp = null;
        target.mTvCityName = null;
        target.mTvHumidity = null;
        target.mTvUvi = null;
        target.mTvAqi = null;
        target.mTvAcquirePower = null;

        // Detaching the listeners stops these views from keeping the anonymous listeners alive,
        // and with them the fragment they reference.
        messageView.setOnClickListener(null);
        messageView = null;
        addView.setOnClickListener(null);
        addView = null;
        greenForestView.setOnClickListener(null);
        greenForestView = null;
    }
}
