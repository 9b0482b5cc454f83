/*
 * Bottom sheet for editing a name. It fills the text field with the current name, and when the
 * modify button is pressed it passes any non-empty input to the caller's listener, hides the soft
 * keyboard and closes.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.blankj.utilcode.util.KeyboardUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lxj.xpopup.core.BottomPopupView;
import com.solnera.app.R;
import com.solnera.common.util.ToastUtil;

public class ModifyNamePopup extends BottomPopupView {
    private String name;
    private OnModifyListener listener;

    public ModifyNamePopup(Context context, String name, OnModifyListener listener) {
        super(context);
        this.name = name;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        EditText et_name = findViewById(R.id.et_name);
        et_name.setText(name);
        // Places the cursor after the last character so typing appends to the prefilled name.
        et_name.setSelection(et_name.getText().toString().length());
        findViewById(R.id.tv_modify).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            String inputName = et_name.getText().toString();
            // Only a zero-length string is rejected. The toast is shown, the popup stays open and
            // the listener is not called. Text made only of spaces still passes.
            if(TextUtils.isEmpty(inputName)){
                ToastUtil.showToast(getContext().getString(R.string.device_name_not_empty));
                return;
            }
            // The listener receives the value before the keyboard is hidden and the popup is
            // dismissed.
            listener.modify(inputName);
            KeyboardUtils.hideSoftInput(v);
            dismiss();
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_modify_name;
    }

    public interface OnModifyListener {
        void modify(String name);
    }
}
