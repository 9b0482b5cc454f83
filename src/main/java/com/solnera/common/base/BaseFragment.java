/*
 * Gives fragments the same startup pattern as BaseActivity, tied to the view lifecycle.
 * onCreateView inflates getLayoutId, binds ButterKnife and optionally registers with EventBus.
 * onViewCreated then calls initView, and onActivityCreated calls initData and initListener.
 * Loading dialogs are delegated to the host activity, while the status methods work on the
 * fragment's own wrapped view. onDestroyView releases the binding and registration and clears
 * activity and rootView, so the next view is built from scratch.
 */
package com.solnera.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.NetworkUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.solnera.common.R;
import com.solnera.common.util.ToastUtil;
import com.solnera.common.widget.status.StatusLayoutBuilder;
import com.solnera.common.widget.status.StatusListener;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    protected final String tag = getClass().getSimpleName();
    /**
     * The host as returned by getActivity(). showLoading and hideLoading cast it to BaseActivity,
     * so a host of any other type makes them throw ClassCastException.
     */
    protected Context activity;
    protected View rootView;
    protected StatusLayoutBuilder statusLayoutManager = null;
    //ButterKnife注解
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared in onDestroyView and set again in onCreateView.
        this.activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.activity = getActivity();
        // Inflation, binding and EventBus registration happen only while rootView is null, so a
        // kept root view is never inflated or registered twice.
        if (rootView == null) {
            // Inflated with no parent, so the root element's layout attributes are not resolved
            // against the container.
            rootView = inflater.inflate(getLayoutId(), null);
            unbinder = ButterKnife.bind(this, rootView);
            if (isEventBusEnabled()) {
                EventBus.getDefault().register(this);
            }
        }
        //把rootView从父View中移除
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //子类进行view相关的初始化
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //子类进行data相关的初始化
        initData();

        //子类进行listener初始化
        initListener();
    }

    public void initStatusLayoutManager(View view) {
        // Unlike the BaseActivity version, no background color is set.
        statusLayoutManager = new StatusLayoutBuilder.Builder(view).
                setOnStatusListener(new StatusListener() {

                    @Override
                    public void onErrorClick(View view) {
                        // Both error and empty taps switch to loading and then call onRetry.
                        statusLayoutManager.showLoading();
                        onRetry();
                    }

                    @Override
                    public void onEmptyClick(View view) {
                        statusLayoutManager.showLoading();
                        onRetry();
                    }
                }).
                build();
    }

    protected abstract void initView();

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initListener();

    protected void onRetry() {

    }

    ////////////////////////////////////////// Toast & Loading ////////////////////////////////////////////

    // Presenters call showLoadingView before a request and one of the other three with its
    // answer.
    public void showLoadingView() {
        statusLayoutManager.showLoading();
    }

    public void showContent() {
        statusLayoutManager.showContent();
    }

    public void showEmptyView() {
        statusLayoutManager.showEmpty();
    }

    public void showErrorView() {
        // Same no-network image and text swap as BaseActivity.showErrorView.
        if (!NetworkUtils.isConnected()) {
            View errorView = statusLayoutManager.getView();
            ImageView iv = errorView.findViewById(R.id.status_layout_manager_iv_status_error_image);
            TextView tv = errorView.findViewById(R.id.status_layout_manager_tv_status_error_content);
            iv.setImageResource(R.drawable.ic_status_layout_manager_no_net);
            tv.setText(getString(R.string.status_layout_manager_no_net));
            statusLayoutManager.showError();
        }else {
            statusLayoutManager.showError();
        }
    }

    public void showLoading() {
        BaseActivity baseActivity = (BaseActivity) activity;
        // activity is null after onDestroyView, in which case the call is dropped.
        if (baseActivity != null) {
            baseActivity.showLoading();
        }
    }

    public void hideLoading() {
        BaseActivity baseActivity = (BaseActivity) activity;
        if (baseActivity != null) {
            baseActivity.hideLoading();
        }
    }

    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    public void showMessage(String message) {
        showToast(message);
    }

    public void showTip(String message) {
        showToast(message);
    }

    ////////////////////////////////////////// EventBus ////////////////////////////////////////////

    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //终止EventBus的注册
        if (isEventBusEnabled()) {
            // Paired with the registration made when onCreateView inflated the root.
            EventBus.getDefault().unregister(this);
        }
        //终止ButterKnife的绑定
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        unbinder = null;
        // After this, the loading calls do nothing until onCreateView runs again.
        activity = null;
        // A null root makes the next onCreateView inflate and bind again.
        rootView = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reports the visibility change to VdsAgent. Pause, resume and the user-visible hint are
        // reported the same way below.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
