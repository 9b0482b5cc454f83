/*
 * Tracks which view holds the content view's slot in its parent and swaps that slot between the
 * content and the loading, empty and error views. show puts the new view at currentView's index
 * with currentView's layout params. The status views are made on first use with an optional
 * background colour, and clicks on the empty and error views go to the StatusListener. The content
 * view must already have a parent when another view is first shown.
 */
package com.solnera.common.widget.status;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnera.common.R;

/**
 * Swaps a content view in its parent for a loading, empty or error layout and back. The status
 * layouts take the content view's place and layout params, and are inflated on first use.
 */
public class StatusLayoutBuilder {

    private final View contentView;
    private final int backgroundColor;
    private final StatusListener listener;
    private View loadingLayout;
    private View emptyLayout;
    private View errorLayout;
    private View currentView;

    private StatusLayoutBuilder(Builder builder) {
        contentView = builder.contentView;
        backgroundColor = builder.backgroundColor;
        listener = builder.listener;
        emptyLayout = builder.emptyLayout;
        if (emptyLayout != null) {
            // A custom empty view from the builder gets its click listener here, since
            // getEmptyLayout hooks only the views it inflates.
            emptyLayout.setOnClickListener(this::onEmptyClick);
        }
        currentView = contentView;
    }

    public void showContent() {
        show(contentView);
    }

    public void showLoading() {
        if (loadingLayout == null) {
            loadingLayout = inflate(R.layout.status_layout_manager_loading);
        }
        show(loadingLayout);
    }

    public void showEmpty() {
        show(getEmptyLayout());
    }

    public void showError() {
        show(getView());
    }

    /**
     * The error layout, so its image and text can be changed before it is shown.
     */
    public View getView() {
        if (errorLayout == null) {
            errorLayout = inflate(R.layout.status_layout_manager_error);
            errorLayout.setOnClickListener(this::onErrorClick);
        }
        return errorLayout;
    }

    public View getEmptyLayout() {
        if (emptyLayout == null) {
            emptyLayout = inflate(R.layout.status_layout_manager_empty);
            emptyLayout.setOnClickListener(this::onEmptyClick);
        }
        return emptyLayout;
    }

    private void onErrorClick(View view) {
        if (listener != null) {
            listener.onErrorClick(view);
        }
    }

    private void onEmptyClick(View view) {
        if (listener != null) {
            listener.onEmptyClick(view);
        }
    }

    private View inflate(int layoutId) {
        // Inflated without a parent, so the root's own layout attributes are dropped; show gives
        // the view the params of the view it replaces.
        View view = LayoutInflater.from(contentView.getContext()).inflate(layoutId, null);
        // 0 keeps the layout's own background, so a fully transparent colour cannot be set this
        // way.
        if (backgroundColor != 0) {
            view.setBackgroundColor(backgroundColor);
        }
        return view;
    }

    private void show(View view) {
        // Showing the current view again does nothing.
        if (view == currentView) {
            return;
        }
        // The slot is found through currentView, so going from loading back to content puts the
        // content at the loading view's index, for example index 2 stays index 2.
        ViewGroup parent = (ViewGroup) currentView.getParent();
        int index = parent.indexOfChild(currentView);
        ViewGroup.LayoutParams params = currentView.getLayoutParams();
        parent.removeViewAt(index);
        // A view still attached elsewhere, such as a custom empty view placed in a layout, is
        // detached first, because addView throws for a view that already has a parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        parent.addView(view, index, params);
        currentView = view;
    }

    public static class Builder {

        private final View contentView;
        private int backgroundColor;
        private View emptyLayout;
        private StatusListener listener;

        public Builder(View contentView) {
            this.contentView = contentView;
        }

        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder setEmptyView(View view) {
            emptyLayout = view;
            return this;
        }

        public Builder setOnStatusListener(StatusListener listener) {
            this.listener = listener;
            return this;
        }

        public StatusLayoutBuilder build() {
            return new StatusLayoutBuilder(this);
        }
    }
}
