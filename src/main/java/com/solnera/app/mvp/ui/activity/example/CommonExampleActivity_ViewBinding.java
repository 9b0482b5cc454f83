/*
 * ButterKnife-style binder for CommonExampleActivity. The constructor looks up each view in the
 * given root and writes it into the activity's fields. It then wires four buttons to the
 * activity's doClick through debouncing listeners, and doClick tells the buttons apart by view id.
 * unbind reverses this: it clears the activity's fields, detaches the listeners and drops its own
 * references. unbind may be called only once.
 */
package com.solnera.app.mvp.ui.activity.example;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.Unbinder;

import com.solnera.app.R;

public class CommonExampleActivity_ViewBinding implements Unbinder {

    /**
     * Held until unbind. A null value here marks the bindings as already cleared.
     */
    private CommonExampleActivity activity;
    /**
     * The button views are kept so that unbind can remove their click listeners later.
     */
    private View loginButtonView;
    private View showImgButtonView;
    private View sendToFragmentButtonView;
    private View testCrashButtonView;

    public CommonExampleActivity_ViewBinding(CommonExampleActivity activity, View view) {
        this.activity = activity;
        // Fails with an error that names the field if the id is missing from the layout or has the
        // wrong view type.
        activity.mEtUsername = Utils.findRequiredViewAsType(view, R.id.et_username,
                "field 'mEtUsername'", EditText.class);
        activity.mEtPassword = Utils.findRequiredViewAsType(view, R.id.et_password,
                "field 'mEtPassword'", EditText.class);
        activity.mIvImg = Utils.findRequiredViewAsType(view, R.id.iv_img,
                "field 'mIvImg'", ImageView.class);
        activity.mTvResultActivity = Utils.findRequiredViewAsType(view, R.id.tv_result_activity,
                "field 'mTvResultActivity'", TextView.class);
        activity.mTvResultFragment = Utils.findRequiredViewAsType(view, R.id.tv_result_fragment,
                "field 'mTvResultFragment'", TextView.class);

        loginButtonView = Utils.findRequiredView(view, R.id.btn_login, "method 'doClick'");
        // DebouncingOnClickListener ignores further clicks until a posted re-enable has run on the
        // main thread, so a rapid double tap reaches doClick once.
        loginButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.doClick(p0);
            }
        });
        showImgButtonView = Utils.findRequiredView(view, R.id.btn_show_img, "method 'doClick'");
        showImgButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.doClick(p0);
            }
        });
        sendToFragmentButtonView = Utils.findRequiredView(view, R.id.btn_send_to_fragment, "method 'doClick'");
        sendToFragmentButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.doClick(p0);
            }
        });
        testCrashButtonView = Utils.findRequiredView(view, R.id.btn_test_java_crash, "method 'doClick'");
        testCrashButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.doClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The reference is copied to a local so the field can be nulled before the views are
        // cleared. A second call then sees null and throws.
        CommonExampleActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.mEtUsername = null;
        activity.mEtPassword = null;
        activity.mIvImg = null;
        activity.mTvResultActivity = null;
        activity.mTvResultFragment = null;

        // Each listener is detached before the view reference is dropped, so the button no longer
        // holds the anonymous listener that points back to the activity.
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        showImgButtonView.setOnClickListener(null);
        showImgButtonView = null;
        sendToFragmentButtonView.setOnClickListener(null);
        sendToFragmentButtonView = null;
        testCrashButtonView.setOnClickListener(null);
        testCrashButtonView = null;
    }
}
