/*
 * Builds a confirm/cancel dialog whose content is a single message text placed in the common
 * dialog's content area. Button taps reach an optional ButtonListener through onClick, after the
 * dialog is closed when auto-dismiss is on.
 */
package com.solnera.common.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.solnera.common.R2;

public final class MessageDialog {


    public interface ButtonListener {
        void onConfirm(CommonDialog2 dialog);

        /**
         * Empty by default, so callers only need to implement onConfirm.
         */
        default void onCancel(CommonDialog2 dialog) {
        }

    }


    public final static class Builder extends CommonDialog.Builder<Builder> {

        private final TextView messageView;
        private ButtonListener listener;

        public Builder(@NonNull Context context) {
            super(context);
            setContentLayout(R2.LayoutRes.message_dialog);

            messageView = findViewById(R2.IdRes.tv_message_message);
        }

        public Builder setMessage(@StringRes int id) {
            return setMessage(getString(id));
        }

        public Builder setMessage(CharSequence message) {
            messageView.setText(message);
            return this;
        }

        public Builder setListener(ButtonListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public CommonDialog2 build() {
            // Building fails with IllegalArgumentException while the message view's text is empty,
            // so setMessage must first be called with non-empty text.
            if ("".equals(messageView.getText().toString())) {
                throw new IllegalArgumentException("Dialog message not null");
            }
            return super.build();
        }

        @Override
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            int viewId = view.getId();
            if (viewId == R2.IdRes.tv_ui_confirm) {
                // Dismissal comes before the null check, so a tap closes the dialog even when no
                // listener is set.
                dismissIfNeeded();
                if (listener == null) {
                    return;
                }
                listener.onConfirm(getDialog());
            } else if (viewId == R2.IdRes.tv_ui_cancel) {
                dismissIfNeeded();
                if (listener == null) {
                    return;
                }
                listener.onCancel(getDialog());
            }
        }
    }

}
