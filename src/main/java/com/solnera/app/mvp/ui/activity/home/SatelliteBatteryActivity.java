/*
 * Shows one battery page per connected device in a swipeable pager, with a row of dots marking the
 * current page. start packs the device list and the tapped index into the Intent, and initView
 * reads both back and builds one fragment per device. The pager then opens on the tapped page. The
 * page-change listener added in initData redraws the dots whenever the user swipes. updateDots
 * reads the shared fragments list, so setupFragments must fill it before any dot update.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.ConnectedDeviceBean;
import com.solnera.app.mvp.ui.adapter.FragmentTabAdapter;
import com.solnera.app.mvp.ui.fragment.home.SatelliteBatteryFragment;
import com.solnera.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 子卫星电池页面
 */
public class SatelliteBatteryActivity extends BaseActivity{
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.ll_dot)
    LinearLayout mLlDot;
    private ArrayList<ConnectedDeviceBean> connectedDevices;
    private ArrayList<Fragment> fragments;
    private int currentPosition;

    /**
     * The list is cast to ArrayList, so callers must pass an ArrayList or the cast throws
     * ClassCastException.
     */
    public static void start(Context context, List<ConnectedDeviceBean> connectedDevices, int position) {
        Intent intent = new Intent(context, SatelliteBatteryActivity.class);
        intent.putParcelableArrayListExtra("commonExtraName", (ArrayList<? extends Parcelable>) connectedDevices);
        intent.putExtra("clickPosition", position);
        context.startActivity(intent);
    }

    @Override
    protected void initWithBundle(Bundle bundle) {

    }

    @Override
    protected void initView() {
        // The device list must be present, because setupFragments reads its size straight away.
        connectedDevices = getIntent().getParcelableArrayListExtra("commonExtraName");
        // Falls back to 0, the first page, when no position was passed.
        currentPosition = getIntent().getIntExtra("clickPosition", 0);
        setupFragments();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_satellite_battery;
    }

    @Override
    protected void initData() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupFragments() {
        fragments = new ArrayList<>();
        for (int i = 0; i < connectedDevices.size(); i++) {
            fragments.add(SatelliteBatteryFragment.newInstance(connectedDevices.get(i)));
        }
        FragmentTabAdapter fragmentAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(fragmentAdapter);
        // Setting the limit to the page count keeps every device page alive, not only its
        // neighbours. With 3 devices the limit is 3.
        mViewPager.setOffscreenPageLimit(fragments.size());

        mViewPager.setCurrentItem(currentPosition);
        // The dots are drawn here for the starting page, since only later page changes reach the
        // listener.
        updateDots(currentPosition);
    }

    /**
     * Rebuilds every dot from scratch on each call. With 3 pages and pos 1, the middle dot gets
     * the selected shape and the other two get the normal shape. With a single page the container
     * is hidden, but its one dot view is still added.
     */
    private void updateDots(int pos) {
        mLlDot.removeAllViews();

        for (int i = 0; i < fragments.size(); i++) {
            View dotLayout = LayoutInflater.from(this).inflate(R.layout.view_dot,mLlDot,false);
            View dot = dotLayout.findViewById(R.id.view_dot);
            if (fragments.size() > 1) {
                mLlDot.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) mLlDot, View.VISIBLE);
                if (i == pos) {
                    dot.setBackgroundResource(R.drawable.shape_dot_selected);
                } else {
                    dot.setBackgroundResource(R.drawable.shape_dot_normal);
                }
            } else {
                mLlDot.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) mLlDot, View.GONE);
            }
            mLlDot.addView(dotLayout);
        }
    }
}
