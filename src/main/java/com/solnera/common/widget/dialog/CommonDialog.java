/*
 * Provides the shared builder for centered dialogs with a title, a content area, and cancel and
 * confirm buttons. The self-typed generic parameter lets subclass builders such as
 * MessageDialog.Builder chain these setters and still get their own type back. Content views are
 * inserted into a container from the base layout. Subclasses handle taps on the two buttons in
 * onClick and call dismissIfNeeded, so the autoDismiss flag decides whether a tap closes the
 * dialog.
 */
package com.solnera.common.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.solnera.common.R2;

public final class CommonDialog {

    public static class Builder<B extends Builder<?>> extends CommonDialog2.BaseBuilder<B> {

        private final ViewGroup container;
        private final TextView titleView;
        private final TextView cancelView;
        private final TextView confirmView;
        private boolean autoDismiss = true;

        public Builder(@NonNull Context context) {
            super(context);

            //默认的弹出动画
            setLayoutId(R2.LayoutRes.dialog_common);
            setWindowAnimations(CommonDialog2.ANIM_DEFAULT);
            setGravity(Gravity.CENTER);

            container = findViewById(R2.IdRes.ll_ui_container);
            titleView = findViewById(R2.IdRes.tv_ui_title);
            cancelView = findViewById(R2.IdRes.tv_ui_cancel);
            confirmView = findViewById(R2.IdRes.tv_ui_confirm);

            setClickListeners(cancelView, confirmView);
        }

        public B setContentLayout(@LayoutRes int id) {
            // Inflates against the container so the layout's params fit it, but without attaching;
            // addContentView does the attaching.
            return addContentView(LayoutInflater.from(getContext()).inflate(id, container, false));
        }

        public B addContentView(View view) {
            // Index 1 puts the view after the container's first child, so each later call lands
            // ahead of views added earlier; if the container has no children yet, addView throws
            // IndexOutOfBoundsException.
            container.addView(view, 1);
            return (B) this;
        }

        public B setTitle(@StringRes int id) {
            return setTitle(getString(id));
        }

        public B setTitle(CharSequence title) {
            titleView.setText(title);
            return (B) this;
        }

        public B setCancelText(@StringRes int id) {
            return setCancelText(getString(id));
        }

        public B setCancelText(CharSequence text) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) confirmView.getLayoutParams();
            // Empty or null text hides the cancel button and centers the confirm button
            // horizontally; otherwise the cancel button shows the text and the confirm button
            // aligns to the parent's right edge.
            if (TextUtils.isEmpty(text)) {
                cancelView.setVisibility(View.GONE);
                // Each visibility change is also reported to VdsAgent.
                VdsAgent.onSetViewVisibility(cancelView, View.GONE);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                cancelView.setText(text);
                cancelView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(cancelView, View.VISIBLE);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            // Setting the params again makes the layout apply the rule added above.
            confirmView.setLayoutParams(params);
            return (B) this;
        }

        public B setConfirmText(@StringRes int id) {
            return setConfirmText(getString(id));
        }

        public B setConfirmText(CharSequence text) {
            confirmView.setText(text);
            return (B) this;
        }

        public B setAutoDismiss(boolean dismiss) {
            // Defaults to true; when false, button taps leave the dialog open and the caller must
            // dismiss it.
            autoDismiss = dismiss;
            return (B) this;
        }

        @SuppressWarnings("all")
        public void dismissIfNeeded() {
            if (autoDismiss) dismiss();
        }

        @SuppressWarnings("SameParameterValue")
        public B setConfirmBackground(@DrawableRes int id) {
            confirmView.setBackgroundResource(id);
            return (B) this;
        }
    }
}
