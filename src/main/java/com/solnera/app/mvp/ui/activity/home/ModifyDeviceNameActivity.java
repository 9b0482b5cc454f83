/*
 * Lets the user rename a device. start() passes the device id and current name as extras, initView
 * pre-fills the text field, and the complete button hands the new name to a DeviceNamePresenter.
 * The presenter reports back through onDone, which closes the screen.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnera.app.R;
import com.solnera.app.mvp.contract2.RefreshContract;
import com.solnera.app.mvp.presenter2.DeviceNamePresenter;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.base.BaseMvpActivity;

/**
 * change device Name
 */
public class ModifyDeviceNameActivity extends BaseMvpActivity implements RefreshContract.View2 {

    @BindView(R.id.et_name)
    EditText mEtName;

    private int deviceId;

    @Override
    protected BasePresenter createPresenter() {
        // The presenter comes from newPresenter, which is typed DeviceNamePresenter;
        // modifyUsername casts to that type.
        return newPresenter();
    }

    /**
     * start target page
     *
     * @param context  context
     * @param deviceId device id
     * @param name     current name
     */
    public static void start(Context context, int deviceId, String name) {
        Intent intent = new Intent(context, ModifyDeviceNameActivity.class);

        intent.putExtra("name", name);
        intent.putExtra("deviceId", deviceId);

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_device_name;
    }

    protected DeviceNamePresenter newPresenter() {
        return new DeviceNamePresenter();
    }

    @Override
    protected void initWithBundle(Bundle bundle) {
        super.initWithBundle(bundle);
    }

    @Override
    protected void initView() {
        String currentName = getIntent().getStringExtra("name");
        // A missing extra yields id 0, and the field keeps its layout text when no name was
        // passed.
        deviceId = getIntent().getIntExtra("deviceId", 0);
        if (!TextUtils.isEmpty(currentName))
            mEtName.setText(currentName);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.btn_complete})
    void modifyUsername() {
        String newName = mEtName.getText().toString();
        // Only a zero-length name is rejected with a toast; a name made of spaces goes to the
        // presenter unchanged.
        if (TextUtils.isEmpty(newName))
            showToast(getString(R.string.device_name_not_empty));
        else
            ((DeviceNamePresenter) presenter).renameDevice(deviceId, newName);
    }

    @Override
    public void onDone() {
        finish();
    }
}
