/*
 * Collects the Wi‑Fi SSID and password for a device that is configured over Bluetooth LE. On start
 * it restores saved credentials, stops any BLE scan and connects to the device held in
 * NetConfigHolder. The switch button asks the device for the Wi‑Fi networks it sees and shows them
 * in WifiListPopup. Next requests a configuration token for the device's model id; showNetToken
 * then stores SSID, password, device and token in NetConfigHolder and launches
 * BleConfigNetActivity. The Next button is enabled while both text fields are non-empty, and the
 * BLE link is dropped in onDestroy.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lxj.xpopup.XPopup;
import com.solnera.app.device.NetConfigHolder;
import com.solnera.app.ble.BleCallbackAdapter;
import com.solnera.app.ble.BleManager;
import com.solnera.app.R;
import com.solnera.app.mvp.contract2.ConfigNetTokenContract;
import com.solnera.app.mvp.presenter2.ConfigNetTokenPresenter;
import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.app.mvp.model.bean.ConfigNetTokenBean;
import com.solnera.app.mvp.model.bean.WifiListBean;
import com.solnera.app.mvp.model.bean.WifiListParamBean;
import com.solnera.app.mvp.ui.widget.WifiListPopup;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.util.SpUtils;
import com.solnera.common.util.LogUtils;
import com.solnera.common.base.BaseMvpActivity;

/**
 * configure wifi
 */
public class ConfigureWifiBleActivity extends BaseMvpActivity
    implements ConfigNetTokenContract.View2 {

  @BindView(R.id.btn_next)
  Button mBtnNext;
  @BindView(R.id.ll_password)
  LinearLayout mLlPassword;
  @BindView(R.id.et_password)
  EditText mEtPassword;
  @BindView(R.id.iv_show_hide_psw)
  ImageView mIvShowHidePsw;
  @BindView(R.id.tv_hint)
  TextView mTvHint;
  @BindView(R.id.et_ssid)
  EditText mEtSsid;
  @BindView(R.id.cb_remember)
  CheckBox mCbRemember;

  /**
   * Created on the first non-error showWifiPopup call and reused afterwards.
   */
  private WifiListPopup wifiListPopup;
  /**
   * Device read from NetConfigHolder in initView. It is used to connect, to request the Wi‑Fi
   * list, for the handoff in showNetToken and for the disconnect in onDestroy.
   */
  private BleRssiDevice rssiDevice;
  /**
   * Product model id passed to the token request in next().
   */
  private int deviceType;

  /**
   * Starts empty and is replaced by each parsed Wi‑Fi list message.
   */
  private WifiListBean wifiListBean = new WifiListBean();

  /**
   * Delegates to createConfigPresenter, which is why next() can cast presenter to
   * ConfigNetTokenPresenter.
   */
  @Override
  protected BasePresenter createPresenter() {
    return createConfigPresenter();
  }

  public static void start(Activity activity) {
    Intent intent = new Intent(activity, ConfigureWifiBleActivity.class);
    activity.startActivity(intent);
  }

  protected ConfigNetTokenPresenter createConfigPresenter() {
    return new ConfigNetTokenPresenter();
  }

  @Override
  protected void initWithBundle(Bundle bundle) {
    super.initWithBundle(bundle);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_configure_wifi;
  }

  @Override
  protected void initView() {
    String ssid = SpUtils.getInstance().getString("wifi_ssid");
    String pwd = SpUtils.getInstance().getString("wifi_pwd");
    // Restored values fill the fields; fillSsid updates the Next button itself.
    if (!TextUtils.isEmpty(ssid)) {
      mEtPassword.setText(pwd);
      fillSsid(ssid);
      mEtPassword.setSelection(mEtPassword.getText().toString().length());
    }
    // Stops scanning before connecting to the chosen device.
    BleManager.getInstance().stopScan();

    rssiDevice = NetConfigHolder.getInstance().getBleDevice();
    deviceType = NetConfigHolder.getInstance().getProductModelId();
    mTvHint.setText(R.string.configure_wifi_ble_hint);
    connectDevice(rssiDevice);
  }

  @Override
  protected void initData() {
    findViewById(R.id.tv_agree).setOnClickListener(v -> {
      VdsAgent.lambdaOnClick(v);
      mCbRemember.setChecked(!mCbRemember.isChecked());
    });
    findViewById(R.id.iv_switch_wifi).setOnClickListener(v -> {
      VdsAgent.lambdaOnClick(v);
      // Clears the old list and shows the popup empty before asking the device again. The popup is
      // refreshed when the reply arrives.
      wifiListBean.getWifiList().clear();
      showWifiPopup(false);
      fetchWifiList(rssiDevice);
    });

    mEtPassword.setOnFocusChangeListener((v, hasFocus) -> {
      mLlPassword.setSelected(hasFocus);
    });

    // Each field gets its own watcher, so an edit to either re-checks the Next button.
    mEtSsid.addTextChangedListener(new InputWatcher());
    mEtPassword.addTextChangedListener(new InputWatcher());

    mEtPassword.setOnLongClickListener(v -> onPasswordLongClick(v));
  }

  /**
   * Called with the token after next(). The SSID and the password are stored as trimmed text.
   */
  @Override
  public void showNetToken(ConfigNetTokenBean tokenBean) {
    String ssid = mEtSsid.getText().toString().trim();
    String pwd = mEtPassword.getText().toString().trim();
    NetConfigHolder.getInstance().setWifiSsid(ssid);
    NetConfigHolder.getInstance().setWifiPassword(pwd);
    NetConfigHolder.getInstance().setBleDevice(rssiDevice);
    NetConfigHolder.getInstance().setConfigNetToken(tokenBean);
    BaseConfigNetActivity.launch(this, BleConfigNetActivity.class);
  }

  @OnClick
  void showOrHidePassword() {
    if (mEtPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
      mIvShowHidePsw.setImageResource(R.drawable.ic_can_not_see2);
      mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    } else {
      mIvShowHidePsw.setImageResource(R.drawable.ic_can_see2);
      mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }
    mEtPassword.setSelection(mEtPassword.getText().toString().length());
  }

  private void fillSsid(String ssid) {
    mEtSsid.setText(ssid);
    mEtSsid.setSelection(mEtSsid.getText().toString().length());
    updateNextButton();
  }

  @OnClick
  void next() {
    // Stores the remember choice, then asks the presenter for a token. The flow continues in
    // showNetToken.
    NetConfigHolder.getInstance().setTokenValid(mCbRemember.isChecked());
    ((ConfigNetTokenPresenter) presenter).loadConfigNetToken(deviceType);
  }

  /**
   * Checks the raw text, so a field holding only spaces counts as non-empty here, while
   * showNetToken stores the trimmed text.
   */
  private void updateNextButton() {
    boolean enabled = !TextUtils.isEmpty(mEtSsid.getText().toString())
        && !TextUtils.isEmpty(mEtPassword.getText().toString());
    mBtnNext.setEnabled(enabled);
  }

  /**
   * Calls updateNextButton after every edit of the field it is attached to.
   */
  class InputWatcher implements TextWatcher {
    public InputWatcher() {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      updateNextButton();
    }
  }

  /**
   * Readiness is passed to onConnectionStateChanged with fetchWifiList false, so a quick drop
   * leads to another connect rather than a list request.
   */
  public void connectDevice(BleRssiDevice bleDevice) {
    BleManager.getInstance()
              .connect(bleDevice, new BleCallbackAdapter() {
                @Override
                public void onDeviceReady(BleDevice device) {
                  onConnectionStateChanged(device, false);
                }
              });
  }

  /**
   * Must be false for a retry in onConnectionStateChanged to run.
   */
  private boolean connecting = false;

  /**
   * Time of the last connected state in milliseconds; zero until the first connection.
   */
  private long lastConnectTime;

  private void onConnectionStateChanged(BleDevice device, boolean fetchWifiList) {
    if (device.isConnected()) {
      LogUtils.logInfo(tag, "已连接");
      lastConnectTime = TimeUtils.getNowMills();
    } else if (device.isConnecting()) {
      LogUtils.logInfo(tag, "连接中...");
    } else if (device.isDisconnected()) {
      LogUtils.logInfo(tag, "断开连接");
      // The span is counted in whole units of 1000 ms. Example: a drop 400 ms after connecting
      // gives 0 and retries, fetching or connecting per fetchWifiList; a drop after 1500 ms gives
      // 1 and does not. Without a prior connection lastConnectTime is 0, the span is large and
      // nothing retries.
      long ms = TimeUtils.getTimeSpan(TimeUtils.getNowMills(),
                                      lastConnectTime,
                                      1000);
      if (ms < 1 && !connecting) {
        if (fetchWifiList) {
          fetchWifiList(rssiDevice);
        } else {
          connectDevice(rssiDevice);
        }
      }
    }
  }


  /**
   * Connects if needed and sends the list request as JSON of WifiListParamBean. Readiness goes to
   * onConnectionStateChanged with fetchWifiList true, so a quick drop repeats the request.
   */
  public void fetchWifiList(BleRssiDevice rssiDevice) {
    BleManager.getInstance()
              .connectAndSend(rssiDevice,
                                  GsonUtils.toJson(new WifiListParamBean()),
                                  new BleCallbackAdapter() {
                                    @Override
                                    public void onDeviceReady(BleDevice device) {
                                      onConnectionStateChanged(device, true);
                                    }

                                    @Override
                                    public void onMessage(String value) {
                                      // Callbacks can arrive after the activity is gone, so they
                                      // stop here instead of touching views.
                                      if (!ActivityUtils.isActivityAlive(ConfigureWifiBleActivity.this)) {
                                        return;
                                      }
                                      // Each message replaces the whole list, and an open popup is
                                      // refreshed with it.
                                      wifiListBean = GsonUtils.fromJson(value, WifiListBean.class);
                                      if (wifiListPopup.isShow()) {
                                        showWifiPopup(false);
                                      }
                                    }

                                    @Override
                                    public void onComplete() {
                                      if (!ActivityUtils.isActivityAlive(ConfigureWifiBleActivity.this)) {
                                        return;
                                      }
                                      // On completion the popup is shown through the error branch
                                      // of showWifiPopup.
                                      showWifiPopup(true);
                                    }
                                  });
  }

  /**
   * Three cases. An existing popup shows either the failure state or the current list, and is
   * shown again. With no popup, an error only shows a hint. Otherwise the popup is created with
   * the current list, with the SSID field's text marked as selected.
   */
  private void showWifiPopup(boolean error) {
    String selectedSsid = mEtSsid.getText().toString();
    if (wifiListPopup != null) {
      if (error) {
        wifiListPopup.getWifiListFailure();
      } else {
        wifiListPopup.updateWifiList(wifiListBean.getWifiList(), selectedSsid);
      }
      wifiListPopup.show();
    } else if (error) {
      showHint(getString(R.string.ble_connect_fail));
    } else {
      wifiListPopup =
          (WifiListPopup) new XPopup.Builder(this)
              .enableDrag(false)
              .autoOpenSoftInput(false)
              .asCustom(new WifiListPopup(ConfigureWifiBleActivity.this,
                                          wifiListBean.getWifiList(),
                                          selectedSsid,
                                          new WifiListPopup.WifiSelectListener() {
                                            @Override
                                            public void onWifiSelected(String wifi) {
                                              // A picked network fills the SSID and locks the
                                              // field against manual edits.
                                              fillSsid(wifi);
                                              mEtSsid.setEnabled(false);
                                            }

                                            @Override
                                            public void onRetry() {
                                              // Retry switches to manual entry: the field is
                                              // unlocked, given the enter_wifi hint and focused.
                                              mEtSsid.setHint(getString(R.string.enter_wifi));
                                              mEtSsid.setEnabled(true);
                                              mEtSsid.requestFocus();
                                            }
                                          })).show();
    }
  }


  private void showHint(String msg) {
    // Messages appear only while this screen is on top, so a late BLE failure does not show over
    // another screen.
    if (ActivityUtils.getTopActivity() instanceof ConfigureWifiBleActivity) {
      showMessage(msg);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops the BLE link to the configured device when the screen is destroyed.
    Ble.getInstance().disconnect(rssiDevice);
  }

  /**
   * Returning false leaves the long click unconsumed, so default long-press handling still runs.
   */
  private boolean onPasswordLongClick(View v) {
    return false;
  }
}
