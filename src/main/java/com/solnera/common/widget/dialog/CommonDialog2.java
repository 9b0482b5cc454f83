/*
 * Provides a no-title AppCompat dialog and a generic builder that collects its content view and
 * window settings. create caches the dialog made by build, show creates and shows it, and dismiss
 * and getDialog act on that cached instance. Views passed to setClickListeners all report to the
 * builder's onClick.
 */
package com.solnera.common.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

import com.solnera.common.R;

/**
 * The dialog every *Dialog.Builder builds. The builder holds the content view and the window
 * settings and creates the dialog once, on the first create() or show().
 */
public class CommonDialog2 extends AppCompatDialog {

    public static final int ANIM_DEFAULT = R.style.DialogAnimDefault;
    public static final int ANIM_BOTTOM = R.style.DialogAnimBottom;

    public interface OnShowListener {
        void onShow(CommonDialog2 dialog);
    }

    public CommonDialog2(Context context) {
        super(context);
    }

    public void setOnShowListener(OnShowListener listener) {
        // Wraps the platform listener so it hands over this CommonDialog2; listener must not be
        // null, since it is called when the dialog shows.
        super.setOnShowListener(dialog -> listener.onShow(this));
    }

    /**
     * B is the concrete builder type; each setter casts this to B, which holds only when a
     * subclass names itself as B.
     */
    public static class BaseBuilder<B extends BaseBuilder<?>> implements View.OnClickListener {

        private final Context context;
        private View contentView;
        private CommonDialog2 dialog;
        private int animations = ANIM_DEFAULT;
        private int gravity = Gravity.CENTER;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public BaseBuilder(@NonNull Context context) {
            this.context = context;
        }

        public B setLayoutId(@LayoutRes int id) {
            // Inflating against a throwaway FrameLayout without attaching lets the layout's root
            // keep the layout params from its XML.
            contentView = LayoutInflater.from(context).inflate(id, new FrameLayout(context), false);
            return (B) this;
        }

        public B setWindowAnimations(@StyleRes int id) {
            animations = id;
            return (B) this;
        }

        public B setGravity(int gravity) {
            this.gravity = gravity;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return (B) this;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            // contentView is null until setLayoutId has run, so lookups need it first.
            return contentView.findViewById(id);
        }

        public Context getContext() {
            return context;
        }

        public String getString(@StringRes int id) {
            return context.getString(id);
        }

        /**
         * Null until create() or show() has run.
         */
        public CommonDialog2 getDialog() {
            return dialog;
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        public B setClickListeners(View... views) {
            for (View view : views) {
                view.setOnClickListener(this);
            }
            return (B) this;
        }

        @Override
        public void onClick(View view) {
        }

        public CommonDialog2 create() {
            // Settings changed after the first create are not applied to the cached dialog.
            if (dialog == null) {
                dialog = build();
            }
            return dialog;
        }

        public CommonDialog2 show() {
            CommonDialog2 dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * Builds a new dialog from the settings made so far.
         */
        public CommonDialog2 build() {
            // Unlike create, each call returns a new dialog and keeps no reference to it.
            CommonDialog2 dialog = new CommonDialog2(context);
            // The title feature has to be requested before setContentView adds the content.
            dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            Window window = dialog.getWindow();
            window.setWindowAnimations(animations);
            window.setGravity(gravity);
            // The window spans the full width and takes its content's height.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }
    }
}
