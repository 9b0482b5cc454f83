/*
 * A centred dialog for editing a name. The constructor stores the title, hint, initial text and
 * callback, and onCreate pushes them into the layout with the cursor after the text. Confirm hands
 * the edited text to the listener; confirm and cancel both hide the soft keyboard and dismiss the
 * dialog.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.solnera.app.R;

/**
 * 通用修改名称popup
 */
public class CommonModifyNamePopup extends CenterPopupView {
    /**
     * Called on confirm only, never on cancel; it must not be null, because onConfirmClick calls
     * it without a check.
     */
    private OnModifyListener listener;
    private String content;
    private String title;
    private String hint;

    /**
     * constructor
     *
     * @param context  context
     * @param title    popup标题
     * @param hint     文本编辑框的hint
     * @param content  文本编辑框的初始内容
     * @param listener 点击确定时的回调
     */
    public CommonModifyNamePopup(Context context, String title, String hint, String content, OnModifyListener listener) {
        super(context);
        this.title = title;
        this.hint = hint;
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.tv_title);
        EditText etName = findViewById(R.id.et_name);
        tvTitle.setText(title);
        etName.setText(content);
        etName.setHint(hint);
        // Putting the cursor after the last character makes typing append to the text; empty
        // content gives position 0.
        etName.setSelection(etName.getText().toString().length());
        findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClick);
        // The EditText is captured so that the confirm handler reads its text at click time, not
        // at creation.
        findViewById(R.id.tv_confirm).setOnClickListener(v -> onConfirmClick(etName, v));
    }

    private void onCancelClick(View view) {
        VdsAgent.lambdaOnClick(view);
        KeyboardUtils.hideSoftInput(view);
        dismiss();
    }

    private void onConfirmClick(EditText etName, View view) {
        VdsAgent.lambdaOnClick(view);
        String name = etName.getText().toString();
        // The text is passed exactly as typed, untrimmed, and may be an empty string.
        listener.modify(name);
        // The keyboard is hidden before dismissal, using the clicked view as the anchor.
        KeyboardUtils.hideSoftInput(view);
        dismiss();
    }

    /**
     * 修改回调接口
     */
    public interface OnModifyListener {
        /**
         * 修改回调
         *
         * @param newName 修改后的字符串
         */
        void modify(String newName);
    }

    @Override
    protected int getMaxWidth() {
        return (int) getResources().getDimension(R.dimen.dp_347);
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_modify_device_name;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }
}
