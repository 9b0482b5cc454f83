/*
 * Bottom sheet that collects a Wi-Fi SSID, a password and a remember flag for a BLE device, and
 * hands them to ConfirmListener when Next is tapped. On creation it fills the fields from the
 * SpUtils values "wifi_ssid" and "wifi_pwd". The switch icon empties the current list, shows a
 * WifiListPopup and sends a JSON WifiListParamBean through BleManager. Each BLE reply replaces
 * wifiListBean and refreshes the list, and completion routes the list popup to
 * getWifiListFailure(). Picking a network fills the SSID and locks it, and retry unlocks it for
 * manual entry. Next is enabled only while both fields are non-empty, checked by setSsid and by
 * the text watchers.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.GsonUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.solnera.app.R;
import com.solnera.app.ble.BleCallbackAdapter;
import com.solnera.app.ble.BleManager;
import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.app.mvp.model.bean.WifiListBean;
import com.solnera.app.mvp.model.bean.WifiListParamBean;
import com.solnera.common.util.SpUtils;

public class SelectWifiPopup extends BottomPopupView {
    LinearLayout selectWifiLayout, passwordLayout;
    EditText ssidEdit, passwordEdit;
    ImageView showHidePswIcon;
    CheckBox rememberCheckBox;
    Button nextButton;
    private BleRssiDevice bleDevice;
    private ConfirmListener confirmListener;
    /**
     * Replaced as a whole by each BLE reply in onMessage. The WifiListPopup is built with the list
     * of whichever bean is current at that moment.
     */
    private WifiListBean wifiListBean = new WifiListBean();
    /**
     * Null until the first updateWifiList call creates it. After that it is reused and re-shown.
     */
    private WifiListPopup wifiListPopup;

    public SelectWifiPopup(Context context, BleRssiDevice bleDevice, ConfirmListener confirmListener) {
        super(context);
        this.bleDevice = bleDevice;
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        selectWifiLayout = findViewById(R.id.ll_select_wifi);
        passwordLayout = findViewById(R.id.ll_password);
        ssidEdit = findViewById(R.id.et_ssid);
        passwordEdit = findViewById(R.id.et_password);
        showHidePswIcon = findViewById(R.id.iv_show_hide_psw);
        rememberCheckBox = findViewById(R.id.cb_remember);
        nextButton = findViewById(R.id.btn_next);
        // loadSavedWifi runs before the text watchers are attached in setupListeners, so only
        // setSsid's own updateNextButtonState call sets Next's state for the prefilled values.
        loadSavedWifi();
        setupListeners();
    }

    private void loadSavedWifi() {
        String ssid = SpUtils.getInstance().getString("wifi_ssid");
        String pwd = SpUtils.getInstance().getString("wifi_pwd");
        // With no saved SSID, nothing is prefilled, not even a saved password, and Next keeps its
        // layout state until the first edit.
        if (!TextUtils.isEmpty(ssid)) {
            // The password is set before setSsid, so the button check inside setSsid already sees
            // it. For example, a saved "Home" with "abc12345" enables Next at once.
            passwordEdit.setText(pwd);
            setSsid(ssid);
            passwordEdit.setSelection(passwordEdit.getText().toString().length());
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_wifi;
    }

    protected void setupListeners() {
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dismiss();
        });
        // Tapping the label text toggles the checkbox as well as tapping the box.
        findViewById(R.id.tv_check).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            rememberCheckBox.setChecked(!rememberCheckBox.isChecked());
        });
        findViewById(R.id.btn_next).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // With no listener, Next does nothing at all, and dismiss() is not called either. The
            // fields are read after dismiss(), so their text must still be readable then.
            if (confirmListener != null) {
                dismiss();
                String ssid = ssidEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                confirmListener.confirm(ssid, password, rememberCheckBox.isChecked());
            }
        });
        findViewById(R.id.iv_switch_wifi).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // Order matters here. updateWifiList(false) shows an empty list, creating
            // wifiListPopup if needed, before the request starts, because onMessage dereferences
            // wifiListPopup without a null check.
            wifiListBean.getWifiList().clear();
            updateWifiList(false);
            requestWifiList(bleDevice);
        });
        // The password container's selected state mirrors the field's focus.
        passwordEdit.setOnFocusChangeListener((v, hasFocus) -> {
            passwordLayout.setSelected(hasFocus);
        });
        ssidEdit.addTextChangedListener(new InputTextWatcher());
        passwordEdit.addTextChangedListener(new InputTextWatcher());
        showHidePswIcon.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            togglePasswordVisibility();
        });
        // Returning false leaves the long press unconsumed, so the default long-press handling
        // still runs.
        passwordEdit.setOnLongClickListener(v -> {
            return false;
        });
    }

    public void requestWifiList(BleRssiDevice device) {
        BleManager.getInstance().connectAndSend(device, GsonUtils.toJson(new WifiListParamBean()), new BleCallbackAdapter() {

            @Override
            public void onMessage(String message) {
                // ssidEdit is only bound in onCreate(), so a BLE reply that arrives while it is still
                // null is ignored.
                if (ssidEdit == null) {
                    return;
                }
                // Each message replaces the whole bean rather than appending to the previous list.
                wifiListBean = GsonUtils.fromJson(message, WifiListBean.class);
                // The new list is only pushed when wifiListPopup.isShow() holds. Otherwise it stays
                // in wifiListBean until the next updateWifiList.
                if (wifiListPopup.isShow()) {
                    updateWifiList(false);
                }
            }

            @Override
            public void onComplete() {
                if (ssidEdit == null) {
                    return;
                }
                // needAlert=true makes updateWifiList call getWifiListFailure() instead of pushing
                // wifiListBean's list.
                updateWifiList(true);
            }
        });
    }

    private void updateWifiList(boolean needAlert) {
        if (ssidEdit == null) {
            return;
        }
        // The current SSID text is passed with the list on both the update and the creation paths.
        String ssid = ssidEdit.getText().toString();

        if (wifiListPopup != null) {
            if (needAlert) {
                wifiListPopup.getWifiListFailure();
            } else {
                wifiListPopup.updateWifiList(wifiListBean.getWifiList(), ssid);
            }
            // show() runs for both needAlert cases, so a list popup the user closed reopens on
            // each update.
            wifiListPopup.show();
        } else {
            // While the list is attached, the layout uses a top-only-corners background. The SimpleCallback
            // callback restores the all-corners shape.
            selectWifiLayout.setBackgroundResource(R.drawable.shape_bg_color_f7f7f7_top_corners_8dp);
            wifiListPopup = (WifiListPopup) new XPopup.Builder(getContext())
                    .enableDrag(false)
                    .autoOpenSoftInput(false)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            super.onDismiss(popupView);
                            selectWifiLayout.setBackgroundResource(R.drawable.shape_bg_color_f7f7f7_corners_8dp);
                        }
                    })
                    .asCustom(new WifiListPopup(getContext(), wifiListBean.getWifiList(), ssid, new WifiListPopup.WifiSelectListener() {
                        @Override
                        public void onWifiSelected(String item) {
                            setSsid(item);
                            // A picked network locks the SSID field. onRetry unlocks it, resets
                            // the hint and focuses it.
                            ssidEdit.setEnabled(false);
                        }

                        @Override
                        public void onRetry() {
                            ssidEdit.setHint(getContext().getString(R.string.enter_wifi));
                            ssidEdit.setEnabled(true);
                            ssidEdit.requestFocus();
                        }
                    }))
                    .show();
        }
    }

    private void setSsid(String ssid) {
        ssidEdit.setText(ssid);
        ssidEdit.setSelection(ssidEdit.getText().toString().length());
        // Calling the check directly covers the case where the text watchers are not yet attached,
        // as in loadSavedWifi.
        updateNextButtonState();
    }

    void togglePasswordVisibility() {
        // Only the exact bare TYPE_TEXT_VARIATION_VISIBLE_PASSWORD value set by the else branch
        // counts as visible. Any other type, including the CLASS_TEXT|PASSWORD combination,
        // switches to visible.
        if (passwordEdit.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            showHidePswIcon.setImageResource(R.drawable.ic_can_not_see2);
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            showHidePswIcon.setImageResource(R.drawable.ic_can_see2);
            passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        // Puts the cursor back at the end after the input type changes.
        passwordEdit.setSelection(passwordEdit.getText().toString().length());
    }

    private void updateNextButtonState() {
        // Both fields must hold text. For example, SSID "Home" with an empty password disables
        // Next.
        boolean enabled = !TextUtils.isEmpty(ssidEdit.getText().toString()) && !TextUtils.isEmpty(passwordEdit.getText().toString());
        nextButton.setEnabled(enabled);
    }

    public interface ConfirmListener {
        void confirm(String ssid, String pwd, boolean remember);
    }

    /**
     * One instance is attached to each field, and only afterTextChanged does any work.
     */
    class InputTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateNextButtonState();
        }
    }
}
