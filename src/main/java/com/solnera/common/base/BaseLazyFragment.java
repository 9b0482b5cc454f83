/*
 * Runs lazyLoad at most once per view, the first time the fragment has a root view and is visible
 * to the user. That happens either in onActivityCreated, when the hint is already true, or on a
 * later setUserVisibleHint(true) while the fragment is visible. onDestroyView clears lazyLoaded,
 * so a recreated view loads again.
 */
package com.solnera.common.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

public abstract class BaseLazyFragment extends BaseFragment {

    protected boolean lazyLoaded = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getUserVisibleHint() && rootView != null && !lazyLoaded) {
            lazyLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isVisible() && rootView != null && !lazyLoaded) {
            lazyLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lazyLoaded = false;
    }

    protected abstract void lazyLoad();
}
