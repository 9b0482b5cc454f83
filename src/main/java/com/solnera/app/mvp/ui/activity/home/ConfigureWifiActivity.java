/*
 * Lets the user pick or type a Wi‑Fi network and password, then hands both to
 * ConnectDeviceActivity. On start it restores a saved SSID and password and checks that Wi‑Fi is
 * on, asking the user to open settings if it is off; otherwise it scans. Scan results fill
 * scanResultMap keyed by SSID, and that map feeds the bottom-sheet picker. Choosing a network goes
 * through fillWifi, which marks the SSID as filled and shows the is_24G or not_24G status. The
 * Next button stays disabled until an SSID has been filled and the password is non-empty; onDone
 * re-checks this after each password edit and each fill.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.ScanResult;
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

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.solnera.app.device.NetConfigHolder;
import com.solnera.app.device.PermissionDialogs;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.WifiScanResultBean;
import com.solnera.common.util.SpUtils;
import com.solnera.common.util.LogUtils;
import com.solnera.common.base.BaseActivity;
import com.solnera.common.widget.dialog.MessageDialog;
import com.solnera.common.widget.dialog.SelectableItem;
import com.solnera.common.widget.dialog.BottomListDialog;
import com.solnera.common.widget.dialog.CommonDialog2;
import com.solnera.wifi.WifiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigureWifiActivity extends BaseActivity {

  @BindView(R.id.btn_next)
  Button mBtnNext;
  @BindView(R.id.ll_password)
  LinearLayout mLlPassword;
  @BindView(R.id.et_password)
  EditText mEtPassword;
  @BindView(R.id.iv_show_hide_psw)
  ImageView mIvShowHidePsw;
  @BindView(R.id.tv_wifi_statu)
  TextView mTvWifiStatu;
  @BindView(R.id.et_ssid)
  EditText mEtSsid;
  @BindView(R.id.cb_remember)
  CheckBox mCbRemember;

  /**
   * Scan results keyed by SSID. The same network seen on several access points or bands keeps one
   * entry, and the last result processed overwrites its frequency. The picker lists these keys.
   */
  HashMap<String, WifiScanResultBean> scanResultMap = new HashMap<>();

  /**
   * Only fillWifi sets this. Typing in the SSID field does not, so Next stays disabled until an
   * SSID comes from the saved value or from the picker.
   */
  boolean ssidFilled = false;
  /**
   * When true, a scan shows a loading dialog and then a success message. initView clears it when a
   * saved SSID exists, so the startup scan runs silently. An empty picker sets it again.
   */
  boolean scanPending = true;

  @Override
  protected void initWithBundle(Bundle bundle) {

  }

  /**
   * Opens this screen only once location permission is held. If it is already granted the screen
   * starts at once; otherwise the request runs and onGranted starts it. On denial nothing opens,
   * and the settings dialog appears only when at least one permission was denied forever.
   */
  public static void start2(Activity activity) {
    Intent intent = new Intent(activity, ConfigureWifiActivity.class);
    if (PermissionUtils.isGranted("LOCATION")) {
      activity.startActivity(intent);
    } else {
      PermissionUtils.permission("LOCATION")
           .rationale((activity1, request) -> {
             onLocationPermissionRequest(activity1, request);
           })
           .callback(new PermissionUtils.FullCallback() {
             @Override
             public void onGranted(List<String> permissionsGranted) {
               activity.startActivity(intent);
             }

             @Override
             public void onDenied(List<String> permissionsDeniedForever,
                                  List<String> permissionsDenied) {
               if (!permissionsDeniedForever.isEmpty()) {
                 PermissionDialogs.showPermissionDeniedForever(activity);
               }
             }
           })
           .request();
    }
  }

  /**
   * Rationale step of the permission request. The dialog receives the ShouldRequest callback so it
   * can continue or cancel the request.
   */
  private static void onLocationPermissionRequest(UtilsTransActivity activity,
                                                  PermissionUtils.OnRationaleListener.ShouldRequest callback) {
    PermissionDialogs.showPermissionDenied(callback, activity);
  }

  @Override
  protected void initView() {
    String ssid = SpUtils.getInstance().getString("wifi_ssid");
    String pwd = SpUtils.getInstance().getString("wifi_pwd");
    // Saved credentials skip the visible scan. No frequency is saved, so fillWifi gets false and
    // shows the 2.4 GHz status. The password is set first so the onDone call inside fillWifi
    // already sees it.
    if (!TextUtils.isEmpty(ssid)) {
      scanPending = false;

      mEtPassword.setText(pwd);
      fillWifi(ssid, false);
      mEtPassword.setSelection(mEtPassword.getText().toString().length());
    }
  }

  @Override
  protected void initData() {
    // Either starts a scan or shows the open-Wi‑Fi dialog.
    checkWifiEnabled();
    // Tapping the agreement text toggles the remember checkbox, whose state next() stores as the
    // token-valid flag.
    findViewById(R.id.tv_agree).setOnClickListener(v -> {
      VdsAgent.lambdaOnClick(v);
      mCbRemember.setChecked(!mCbRemember.isChecked());
    });
    mEtPassword.setOnFocusChangeListener((v, hasFocus) -> {
      mLlPassword.setSelected(hasFocus);
    });
    mEtPassword.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s,
                                    int start,
                                    int count,
                                    int after) {

      }

      @Override
      public void onTextChanged(CharSequence s,
                                int start,
                                int before,
                                int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Every password edit re-evaluates the Next button.
        onDone();
      }
    });
    mEtPassword.setOnLongClickListener(v -> onPasswordLongClick(v));
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_configure_wifi;
  }

  @OnClick
  void showOrHidePassword() {
    // The visible state is the bare TYPE_TEXT_VARIATION_VISIBLE_PASSWORD value, so this exact
    // comparison detects it. The hidden state uses TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD
    // and never matches.
    if (mEtPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
      mIvShowHidePsw.setImageResource(R.drawable.ic_can_not_see2);
      mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT
                                   | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    } else {
      mIvShowHidePsw.setImageResource(R.drawable.ic_can_see2);
      mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }
    // Keeps the cursor at the end of the text after the input type changes.
    mEtPassword.setSelection(mEtPassword.getText().toString().length());
  }

  @OnClick
  void showSelectWifiDialog() {
    // With no results yet, this starts a scan that shows the loading dialog. The picker does not
    // open, so the user taps again once results have arrived.
    if (scanResultMap.size() == 0) {
      scanPending = true;
      scanWifi2();
    } else {
      // Items follow HashMap iteration order, which has no defined order.
      List<SelectableItem> list = new ArrayList<>();
      Set<Map.Entry<String, WifiScanResultBean>> entrySet = scanResultMap.entrySet();
      Iterator<Map.Entry<String, WifiScanResultBean>> iterator = entrySet.iterator();
      while (iterator.hasNext()) {
        Map.Entry<String, WifiScanResultBean> entry = iterator.next();
        WifiScanResultBean bean = entry.getValue();
        SelectableItem item = new SelectableItem();
        item.setText(bean.getSSID());
        list.add(item);
      }

      new BottomListDialog.Builder(this)
          .setItems(list)
          .setOnItemClickListener2((dialog, position, item1) -> {
            onWifiSelected(dialog, position, item1);
          })
          .show();
    }
  }

  /**
   * The clicked item text is the SSID, which is also the map key, so the lookup finds the bean
   * built from scan results.
   */
  private void onWifiSelected(CommonDialog2 dialog, int position, String item) {
    WifiScanResultBean bean = scanResultMap.get(item);
    fillWifi(bean.getSSID(), bean.is5G());
  }

  private void fillWifi(String ssid, boolean wifiFrequency) {
    ssidFilled = true;
    mEtSsid.setText(ssid);
    mEtSsid.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
    // True (from is5G) shows the not_24G text in red; false shows is_24G in the theme colour.
    if (wifiFrequency) {
      mTvWifiStatu.setText(R.string.not_24G);
      mTvWifiStatu.setTextColor(ContextCompat.getColor(this, R.color.color_ef2626));
    } else {
      mTvWifiStatu.setText(R.string.is_24G);
      mTvWifiStatu.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
    }
    onDone();
  }

  @OnClick
  void next() {
    // The remember checkbox becomes the token-valid flag before moving on. SSID and password are
    // passed trimmed.
    NetConfigHolder.getInstance().setTokenValid(mCbRemember.isChecked());
    ConnectDeviceActivity.start(this,
                                mEtSsid.getText().toString().trim(),
                                mEtPassword.getText().toString().trim());
  }

  private void onDone() {
    // Example: an SSID picked and password "a" enables Next. Clearing the password, or having only
    // typed an SSID, leaves it disabled.
    boolean enabled =
        ssidFilled && !TextUtils.isEmpty(mEtPassword.getText().toString());
    mBtnNext.setEnabled(enabled);
  }

  private void checkWifiEnabled() {
    if (!WifiUtils.withContext(this).isWifiEnabled()) {
      // Auto-dismiss is off, so the dialog closes only through the listener. Confirm dismisses it
      // and opens Wi‑Fi settings; cancel closes this screen.
      new MessageDialog.Builder(this)
          .setMessage(R.string.open_wlan_hint)
          .setConfirmText(getString(R.string.open_wlan))
          .setCancelText(getString(R.string.common_cancel))
          .setAutoDismiss(false)
          .setListener(new MessageDialog.ButtonListener() {
            @Override
            public void onConfirm(CommonDialog2 dialog) {
              dialog.dismiss();
              WifiUtils.startWifiSetting(ConfigureWifiActivity.this);
            }

            @Override
            public void onCancel(CommonDialog2 dialog) {
              finish();
            }
          })
          .show();
    } else {
      scanWifi2();
    }
  }

  /**
   * Results arrive through the callback in onScanResult. Repeated scans add to scanResultMap
   * rather than replacing it.
   */
  private void scanWifi2() {
    if (scanPending) {
      showLoadingDialogWithText(getString(R.string.scaning_wifi));
    }
    WifiUtils.withContext(this)
             .scanWifi(results -> {
               onScanResult(results);
             })
             .start();
  }

  private void onScanResult(List<ScanResult> results) {
    // Only a pending, user-visible scan hides the loading dialog and reports success.
    if (scanPending) {
      hideLoading();
      showMessage(getString(R.string.scan_success));
    }
    for (int i = 0; i < results.size(); i++) {
      LogUtils.logObject("SSID: " + results.get(i).SSID
                             + "，frequency："
                             + results.get(i).frequency);
      ScanResult result = results.get(i);
      String SSID = result.SSID;
      // Results with an empty SSID are skipped. For the others, the bean is created the first time
      // the SSID is seen and then updated, so a later result for the same SSID overwrites the
      // frequency.
      if (!TextUtils.isEmpty(SSID)) {
        if (!scanResultMap.containsKey(SSID)) {
          scanResultMap.put(SSID, new WifiScanResultBean());
        }
        WifiScanResultBean bean = scanResultMap.get(SSID);
        bean.setFrequency(result.frequency);
        bean.setSSID(SSID);
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode,
                                  int resultCode,
                                  Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A result with request code 1000 re-runs the Wi‑Fi check. Coming back with Wi‑Fi on starts a
    // scan; coming back with it off shows the dialog again.
    if (requestCode == 1000) {
      checkWifiEnabled();
    }
  }

  /**
   * Returning false leaves the long click unconsumed, so the field's default long-press handling
   * still runs.
   */
  private boolean onPasswordLongClick(View v) {
    return false;
  }
}
