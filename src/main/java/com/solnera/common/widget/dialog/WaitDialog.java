/*
 * Builds a wait dialog with an optional message that the user cannot cancel with the back key or
 * an outside tap, so the caller must close it.
 */
package com.solnera.common.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.solnera.common.R2;

public final class WaitDialog {


    public final static class Builder extends CommonDialog2.BaseBuilder<Builder> {

        private final TextView messageView;

        public Builder(@NonNull Context context) {
            super(context);

            setLayoutId(R2.LayoutRes.wait_dialog);
            setWindowAnimations(android.R.style.Animation_Toast);
            setCancelable(false);
            setCanceledOnTouchOutside(false);

            messageView = findViewById(R2.IdRes.tv_wait_message);
        }

        public Builder setMessage(CharSequence message) {
            messageView.setText(message);
            // A null message hides the text view, while an empty string keeps it visible with no
            // text.
            int visibility = message == null ? View.GONE : View.VISIBLE;
            messageView.setVisibility(visibility);
            VdsAgent.onSetViewVisibility(messageView, visibility);
            return this;
        }
    }

}
