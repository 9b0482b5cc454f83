/*
 * Shows three message tabs (notice, dialog, activity) in a ViewPager driven by a sliding tab bar.
 * The base activity supplies the layout id and calls the init hooks, but only initWithBundle does
 * any work. It builds the pages there, so the bound views must already exist when it runs.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.solnera.app.R;
import com.solnera.app.mvp.ui.adapter.TitledPagerAdapter;
import com.solnera.app.mvp.ui.fragment.home.ActivityFragment;
import com.solnera.app.mvp.ui.fragment.home.DialogFragment;
import com.solnera.app.mvp.ui.fragment.home.NoticeFragment;
import com.solnera.common.base.BaseActivity;

import java.util.ArrayList;

/**
 * 我的消息页面
 */
public class MyMessageActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Starts the screen with no extras, because it needs no input.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initWithBundle(Bundle bundle) {
        onDone();
    }

    private void onDone() {
        // Titles and fragments are paired by index, so a new tab must be added to both lists at
        // the same position.
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> tabTitles = new ArrayList<>();

        tabTitles.add(getString(R.string.notice));
        tabTitles.add(getString(R.string.dialog));
        tabTitles.add(getString(R.string.activity));

        fragments.add(NoticeFragment.newInstance());
        fragments.add(DialogFragment.newInstance());
        fragments.add(ActivityFragment.newInstance());

        TitledPagerAdapter pagerAdapter = new TitledPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        // The tab bar builds its title views from the pager's adapter, so the adapter must be set
        // first.
        mTabLayout.setViewPager(mViewPager);

        // 设置第一项为加粗效果
        mTabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        // Marks page 0 as selected on the tab bar, since ViewPager sends no selection event for
        // the page it shows at start.
        mTabLayout.onPageSelected(0);
    }
}
