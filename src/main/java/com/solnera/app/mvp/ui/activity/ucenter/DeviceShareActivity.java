/*
 * Shows two tabs, shared devices and received devices, each a fragment in a ViewPager driven by a
 * SlidingTabLayout. All setup happens in initWithBundle, while initView and initData do nothing.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.solnera.app.R;
import com.solnera.app.mvp.ui.adapter.TitledPagerAdapter;
import com.solnera.app.mvp.ui.fragment.ucenter.DeviceReceiveFragment;
import com.solnera.app.mvp.ui.fragment.ucenter.DeviceShareFragment;
import com.solnera.common.base.BaseActivity;

import java.util.ArrayList;

/**
 * 我的分享
 */
public class DeviceShareActivity extends BaseActivity  {
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    public static void start(Context context) {
        Intent starter = new Intent(context, DeviceShareActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_share;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initWithBundle(Bundle bundle) {
        initViewPager();
    }

    private void initViewPager() {
        // Titles and fragments are paired by index, so both lists must be filled in the same
        // order.
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.share));
        titles.add(getString(R.string.receive));
        fragments.add(DeviceShareFragment.newInstance());
        fragments.add(DeviceReceiveFragment.newInstance());

        TitledPagerAdapter mPagerAdapter = new TitledPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setViewPager(mViewPager);
        // 给第一个tab 加粗
        mTabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        // Marks tab 0 as selected so the tab layout's state matches the first page before any
        // swipe.
        mTabLayout.onPageSelected(0);
    }

}
