/*
 * Shows one firmware entry's version and release notes, and runs its upgrade. Tapping upgrade
 * opens the Wi-Fi reminder popup for SbpWifi devices, where Wi-Fi settings can be sent first, and
 * a confirm dialog for other devices. Both paths end in requestUpgrade, which asks
 * DeviceIdPresenter to start the upgrade. When the presenter calls onDone, a progress popup that
 * cannot be dismissed opens with a 20-second timeout. The Label, Remark and Note handlers then
 * feed progress into that popup and, on success or failure, close it and open the result screen.
 * The Hint handler keeps deviceDetail up to date from device messages.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.lxj.xpopup.XPopup;
import com.solnera.app.device.DeviceMessageHelper;
import com.solnera.app.event.Hint;
import com.solnera.app.event.Label;
import com.solnera.app.event.Note;
import com.solnera.app.event.Remark;
import com.solnera.app.R;
import com.solnera.app.mvp.contract2.SimpleContract;
import com.solnera.app.mvp.presenter2.DeviceIdPresenter;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.model.bean.DeviceIdParamBean;
import com.solnera.app.mvp.model.bean.FirmwareBean;
import com.solnera.app.mvp.model.bean.FirmwareDownloadProgressBean;
import com.solnera.app.mvp.model.bean.FirmwareUpgradeProgressBean;
import com.solnera.app.mvp.model.bean.SbpFirmwareUpgradeProgressBean;
import com.solnera.app.mvp.model.bean.SbpWifiDeviceMsgBean;
import com.solnera.app.mvp.ui.widget.FirmwareUpgradePopup;
import com.solnera.app.mvp.ui.widget.SbpFirmwareUpgradeRemindPopup;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.util.NumberFormatter;
import com.solnera.common.base.BaseMvpActivity;
import com.solnera.common.widget.dialog.CommonDialog2;
import com.solnera.common.widget.dialog.MessageDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FirmwareUpgradeDetailActivity extends BaseMvpActivity implements SimpleContract.View2 {
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_desc)
    TextView mTvDesc;

    /**
     * Replaced by updateDevice whenever a matching device message arrives, so later requests use
     * the newest state.
     */
    protected DeviceDetailBean deviceDetail;

    private FirmwareBean.FirmwareListBean firmware;
    /**
     * Non-null only while an upgrade is being tracked; each handler and the timeout do nothing
     * once it is null.
     */
    private FirmwareUpgradePopup upgradePopup;
    /**
     * Created on first use and reused; later taps only give it the current device detail and show
     * it again.
     */
    private SbpFirmwareUpgradeRemindPopup sbpRemindPopup;

    /**
     * Stays 0 until a Remark download event has been handled; any other value makes Note progress
     * show as 90 plus its own part.
     */
    private double downloadProgress = 0;

    /**
     * The keys must match the two that initView reads.
     */
    public static void start(Context context, FirmwareBean.FirmwareListBean firmware, DeviceDetailBean deviceDetail) {
        Intent intent = new Intent(context, FirmwareUpgradeDetailActivity.class);
        intent.putExtra("commonExtraName", firmware);
        intent.putExtra("deviceDetail", deviceDetail);
        context.startActivity(intent);
    }

    protected DeviceIdPresenter createDetailPresenter() {
        return new DeviceIdPresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return createDetailPresenter();
    }

    @Override
    protected void initWithBundle(@Nullable Bundle savedInstanceState) {
        super.initWithBundle(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_firmware_upgrade_detail;
    }

    @Override
    protected void initView() {
        firmware = (FirmwareBean.FirmwareListBean) getIntent().getSerializableExtra("commonExtraName");
        deviceDetail = (DeviceDetailBean) getIntent().getSerializableExtra("deviceDetail");
        // The version is turned into a string and put into the resource's format placeholder.
        mTvTitle.setText(String.format(getString(R.string.firmware_upgrade_detail),String.valueOf(firmware.getUpgradeVersion())));
        mTvDesc.setText(firmware.getRemark());
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.btn_upgrade_now)
    void upgrade() {
        if (deviceDetail.isSbpWifi()) {
            showSbpRemindPopup();
        }else {
            showConfirmDialog();
        }
    }

    /**
     * Auto-dismiss is off, so each button closes the dialog itself; only confirm goes on to
     * requestUpgrade.
     */
    private void showConfirmDialog() {
        ((MessageDialog.Builder) new MessageDialog.Builder(this)
                .setTitle(R.string.confirm_upgrade)
                .setMessage(R.string.confirm_upgrade_hint)
                .setConfirmText(getString(R.string.common_confirm))
                .setCancelText(getString(R.string.common_cancel))
                .setAutoDismiss(false))
                .setListener(new MessageDialog.ButtonListener() {
                    @Override
                    public void onConfirm(CommonDialog2 dialog) {
                        dialog.dismiss();
                        requestUpgrade();
                    }

                    @Override
                    public void onCancel(CommonDialog2 dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void showSbpRemindPopup() {
        // The popup is reused so that it reflects any deviceDetail that updateDevice refreshed
        // after it was first built.
        if(sbpRemindPopup!=null){
            sbpRemindPopup.setDeviceDetail(deviceDetail);
            sbpRemindPopup.show();
            return;
        }
        sbpRemindPopup =  (SbpFirmwareUpgradeRemindPopup)new XPopup.Builder(this)
                .asCustom(new SbpFirmwareUpgradeRemindPopup(this,deviceDetail, new SbpFirmwareUpgradeRemindPopup.UpgradeListener() {
                    @Override
                    public void onSettingChanged(String wifiName, int pwd) {
                        sendWifiInfo(wifiName,pwd);
                    }

                    @Override
                    public void onUpgrade() {
                        requestUpgrade();
                    }
                })).show();
    }

    protected void sendWifiInfo(String ssid,int pwd){
        ((DeviceIdPresenter) presenter).submitDeviceCode(deviceDetail.getDeviceId(),ssid,pwd);
    }

    private void requestUpgrade() {
        DeviceIdParamBean bean=new DeviceIdParamBean();
        bean.setDeviceId(deviceDetail.getDeviceId());
        // A module name that contains "AC" sets the flag passed to bindDevice with the product
        // type and firmware id.
        boolean isAC=firmware.getModule().contains("AC");
        ((DeviceIdPresenter) presenter).bindDevice(bean,isAC,deviceDetail.getProductType(),firmware.getFirmwareId());
    }

    /**
     * Called by the presenter once the upgrade request is accepted; it assigns upgradePopup, and
     * the event handlers need that value before they act.
     */
    @Override
    public void onDone() {
        //显示固件升级进度弹窗
         upgradePopup = (FirmwareUpgradePopup) new XPopup.Builder(this)
                .autoDismiss(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(new FirmwareUpgradePopup(this))
                .show();
        //20秒后检查进度，未更新则按升级失败处理
        ThreadUtils.runOnUiThreadDelayed(this::onUpgradeTimeout, 20000L);
    }

    /**
     * Fails the upgrade only if the popup is still open and has received no progress. For example,
     * a progress event at 5 seconds makes hasProgress true, so the timeout does nothing; a popup
     * already closed by an event leaves upgradePopup null.
     */
    private void onUpgradeTimeout(){
        if (upgradePopup != null && !upgradePopup.hasProgress()) {
            upgradePopup.dismiss();
            upgradePopup = null;
            FirmwareUpgradeResultActivity.start(this, false, firmware);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSbpWifiFirmwareUpgradeProgress(Label event){
        if(upgradePopup==null){
            return;
        }
        SbpFirmwareUpgradeProgressBean bean=GsonUtils.fromJson( event.getValue(),SbpFirmwareUpgradeProgressBean.class);
        // Progress from 0 up is shown; exactly 100 counts as success, and any negative value
        // counts as failure.
        if(bean.getProgress()>=0){
            upgradePopup.updateProgress((int)bean.getProgress());
            if(bean.getProgress()==100){
                upgradePopup.dismiss();
                upgradePopup = null;
                FirmwareUpgradeResultActivity.start(this, true, firmware);
            }
        }else{
            upgradePopup.dismiss();
            upgradePopup = null;
            FirmwareUpgradeResultActivity.start(this, false, firmware);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFirmwareDwnloadProgress(Remark event){
        FirmwareDownloadProgressBean bean=GsonUtils.fromJson( event.getValue(),FirmwareDownloadProgressBean.class);
        // Download events are matched against deviceKey, so reports for other devices are ignored.
        if(upgradePopup==null||!TextUtils.equals(deviceDetail.getDeviceKey(),bean.getDeviceId())){
            return;
        }
        if(bean.getProgress()>=0){
            // The raw download progress is passed through NumberFormatter with 0.9 and kept in
            // downloadProgress, which also marks that a download phase was seen.
            downloadProgress= NumberFormatter.format(bean.getProgress(),0.9,0);
            upgradePopup.updateProgress((int)downloadProgress);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFirmwareUpgradeProgress(Note event) {
        FirmwareUpgradeProgressBean bean =  GsonUtils.fromJson(event.getValue(), FirmwareUpgradeProgressBean.class);
        // String.valueOf turns a null deviceKey into "null" rather than failing, before the
        // comparison with the event's id.
        if (upgradePopup == null || !TextUtils.equals(String.valueOf(deviceDetail.getDeviceKey()), bean.getDeviceId())) {
            return;
        }
        if ( bean.getProgress() >= 0) {
            // Without a download phase, the Note progress is shown unchanged. After one, 90 is
            // used as a base and the Note progress passed through NumberFormatter with 0.1 is
            // added to it.
            if(downloadProgress==0){
                upgradePopup.updateProgress((int)bean.getProgress());
            }else{
                downloadProgress=90;
                double progress=NumberFormatter.format(bean.getProgress(),0.1,0);
                upgradePopup.updateProgress((int) (downloadProgress+progress));
            }
        }
        // Success or failure closes the popup and opens the result screen, whatever the progress
        // value was.
        if (bean.isUpgradeSuccess()) {
            upgradePopup.dismiss();
            upgradePopup = null;
            FirmwareUpgradeResultActivity.start(this, true, firmware);
        } else if (bean.isUpgradeFail()) {
            upgradePopup.dismiss();
            upgradePopup = null;
            FirmwareUpgradeResultActivity.start(this, false, firmware);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevice(Hint event){
        if(presenter==null){
            return;
        }
        SbpWifiDeviceMsgBean bean=GsonUtils.fromJson(event.getValue(),SbpWifiDeviceMsgBean.class);
        // Only a message whose device id equals the current device's id changes deviceDetail.
        if(bean==null||deviceDetail==null||bean.getDeviceId()!=deviceDetail.getDeviceId()){
            return;
        }
        // The reminder popup also gets the merged detail, so its displayed state follows the
        // device.
        deviceDetail= DeviceMessageHelper.fillDetailFromWifiMsg(bean,deviceDetail);
        if(sbpRemindPopup!=null){
            sbpRemindPopup.setDeviceDetail(deviceDetail);
        }
    }


    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }
}
