/*
 * Shows and edits a device's ambient light: a two-page pager (mode, then color) sits under a
 * preview header whose widgets depend on product type "3" or "4". The DeviceDetailBean passed
 * through start() is read in initView and handed to both fragments, and bindDevice then paints the
 * header. setAmbientMode and setAmbientColor write into that shared bean and repaint the preview,
 * and when asked they also send the value to the device. Each send goes over BLE when the held BLE
 * device matches the bean's serial number, and over MQTT otherwise. Detail events merge device
 * reports into the bean and repaint through bindDevice without sending anything back.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lihang.ShadowLayout;
import com.solnera.app.ble.BleManager;
import com.solnera.app.device.DeviceMessageHelper;
import com.solnera.app.device.DeviceStateHolder;
import com.solnera.app.device.MqttHelper;
import com.solnera.app.event.Detail;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.model.bean.DeviceMsgBean;
import com.solnera.app.mvp.ui.adapter.TitledPagerAdapter;
import com.solnera.app.mvp.ui.fragment.home.LightColorFragment;
import com.solnera.app.mvp.ui.fragment.home.LightModeFragment;
import com.solnera.common.util.LogUtils;
import com.solnera.common.base.BaseActivity;
import com.solnera.common.widget.CanCtrlSlideViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Device Light setting
 */
public class LightActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    CanCtrlSlideViewPager mViewPager;
    @BindView(R.id.view_disable)
    View mViewDisable;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.sl)
    ShadowLayout mShadowLayout;

    @BindView(R.id.iv_sbv)
    ImageView mIvSbv;
    @BindView(R.id.cl_sbv)
    ConstraintLayout mClSbv;
    @BindView(R.id.iv_mode1)
    ImageView mIvMode1;
    @BindView(R.id.iv_mode2)
    ImageView mIvMode2;
    @BindView(R.id.iv_mode3)
    ImageView mIvMode3;

    @BindView(R.id.cl_sbb)
    ConstraintLayout mClSbb;
    @BindView(R.id.view_light_sbb)
    View mViewLightSbb;
    @BindView(R.id.iv_mode1_sbb)
    ImageView mIvMode1Sbb;
    @BindView(R.id.iv_mode2_sbb)
    ImageView mIvMode2Sbb;
    @BindView(R.id.iv_mode3_sbb)
    ImageView mIvMode3Sbb;

    
    /**
     * Current device snapshot. bindDevice replaces it and the setAmbient methods write into it;
     * updateTopBackground and onPageChanged read the mode from here rather than from an argument.
     */
    DeviceDetailBean deviceDetail;
    /**
     * Taken once in initView; on every send it is compared with the bean's serial number to choose
     * BLE or MQTT.
     */
    private BleRssiDevice bleDevice;
    private LightModeFragment modeFragment;
    private LightColorFragment colorFragment;

    /**
     * Last mode sent from this screen, seeded from the bean. Device reports through bindDevice do
     * not change it, and each page switch resends it.
     */
    private int ambientMode;//ambient light mode

    /**
     * Last color sent, kept as an opaque ARGB int; like ambientMode it is resent whenever the
     * pager changes page.
     */
    private int ambientColor;//ambient light color

    /**
     * start target page
     *
     * @param context
     * @param deviceDetailBean deviceDetailBean
     */
    public static void start(Context context, DeviceDetailBean deviceDetailBean) {
        Intent intent = new Intent(context, LightActivity.class);

        // The key must match the one read back in initView; without this extra the bean there is
        // null.
        intent.putExtra("commonExtraName", deviceDetailBean);

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_light;
    }

    @Override
    protected void initWithBundle(Bundle bundle) {

    }

    @Override
    protected void initView() {
        // Precondition: the activity is opened through start(), otherwise deviceDetail is null and
        // the next lines throw.
        deviceDetail = (DeviceDetailBean) getIntent().getSerializableExtra("commonExtraName");
        bleDevice = DeviceStateHolder.getInstance().getBleRssiDevice();

        ambientMode = deviceDetail.getAmbientLightMode();
        // Round-trips through an "#rrggbb" string to drop any alpha and parse it back as opaque,
        // e.g. 0x123456 becomes 0xFF123456.
        ambientColor = ColorUtils.string2Int(ColorUtils.int2RgbString(deviceDetail.getAmbientLightColor()));

        // The fragments are created before bindDevice so that its refresh calls reach them instead
        // of being skipped on null.
        setupViewPager();

        bindDevice(deviceDetail);
    }

    @Override
    protected void initData() {

        // A selected right title view means the ambient light is off. Each tap flips it, shows the
        // disable overlay when it becomes selected, and sends ambientSwitch 0 for off or 1 for on.
        getTitleBar().getRightView().setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            getTitleBar().getRightView().setSelected(!getTitleBar().getRightView().isSelected());
            setDisableVisible(!getTitleBar().getRightView().isSelected());
            sendDeviceCommand("ambientSwitch", getTitleBar().getRightView().isSelected() ? 0 : 1);
        });

        // Only page selection matters here; the scroll callbacks are intentionally empty.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * prepare data to viewpager
     */
    private void setupViewPager() {
        // Titles and fragments are added in the same order. Index 0 is the mode page and 1 the
        // color page, which onPageChanged, updateModeIcons and updateTopBackground all test for.
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        titleList.add(getString(R.string.mode));
        titleList.add(getString(R.string.color));

        fragmentList.add(modeFragment = LightModeFragment.newInstance(deviceDetail));
        fragmentList.add(colorFragment = LightColorFragment.newInstance(deviceDetail));

        TitledPagerAdapter pagerAdapter = new TitledPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mViewPager);
        // Bolds the first tab title and marks it selected in the tab strip, to match the pager's
        // starting page 0.
        mTabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        mTabLayout.onPageSelected(0);
    }

    public CanCtrlSlideViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * view pager select changed
     *
     * @param position current page
     */
    private void onPageChanged(int position) {
        // A switch does more than refresh the preview: with isSend true, the remembered mode or
        // color is sent to the device again.
        if (position == 0) {
            setAmbientMode(ambientMode, true);
        } else {
            setAmbientColor(ambientColor, true);
        }

        // For type "3", the mode page hides the color swatch and shows the mode icons, and the
        // color page does the reverse; each VdsAgent call reports the same visibility change to
        // the GrowingIO SDK.
        if (TextUtils.equals(deviceDetail.getProductType(), "3")) {
            if (position == 0) {
                mShadowLayout.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(mShadowLayout, View.INVISIBLE);
                mIvSbv.setVisibility(View.INVISIBLE);

                mIvMode1.setVisibility(View.VISIBLE);
                mIvMode2.setVisibility(View.VISIBLE);

                // updateModeIcons re-derives the flash icon and header background from the page
                // now shown.
                updateModeIcons(deviceDetail.getAmbientLightMode());
            } else {
                mShadowLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mShadowLayout, View.VISIBLE);
                mIvSbv.setVisibility(View.VISIBLE);

                mIvMode1.setVisibility(View.GONE);
                mIvMode2.setVisibility(View.GONE);
                mIvMode3.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(deviceDetail.getProductType(), "4")) {
            // Type "4" follows the same pattern with the light view and the sbb mode icons.
            if (position == 0) {
                mViewLightSbb.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(mViewLightSbb, View.INVISIBLE);

                mIvMode1Sbb.setVisibility(View.VISIBLE);

                updateModeIcons(deviceDetail.getAmbientLightMode());
            } else {
                mViewLightSbb.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mViewLightSbb, View.VISIBLE);

                mIvMode1Sbb.setVisibility(View.GONE);
                mIvMode3Sbb.setVisibility(View.GONE);
            }
        }
    }

    /**
     * set ambient color
     *
     * @param color  color num
     * @param isSend if need to send command to device
     */
    public void setAmbientColor(int color, boolean isSend) {
        // The device format is plain 24-bit RGB without alpha: 0xFF123456 → "#123456" → "123456" →
        // 0x123456 (1193046).
        int deviceColor = ConvertUtils.hexString2Int(ColorUtils.int2RgbString(color).replace("#", ""));

        // The bean always stores the RGB form, while the preview below gets the ARGB color exactly
        // as passed.
        deviceDetail.setAmbientLightColor(deviceColor);

        applyColorToViews(color);

        // Only sending calls update the remembered color. bindDevice passes false, so device
        // reports neither resend nor overwrite ambientColor.
        if (isSend) {
            ambientColor = color;

            sendAmbientColor(deviceColor);
        }
    }

    /**
     * Paints the preview for the current product type, then asks the color fragment to refresh if
     * it exists.
     */
    private void applyColorToViews(int color) {
        if (TextUtils.equals(deviceDetail.getProductType(), "3")) {
            // Rebuilds the color as "#f2rrggbb", forcing alpha 0xF2. 0xFF123456 gives 8 digits
            // "ff123456" and then "#f2123456"; 0x1234 gives 4 digits and "#f2001234". Other
            // lengths are left-padded with zeros to six digits, e.g. "abcde" becomes "0abcde".
            String hexColorString = Integer.toHexString(color);
            if (hexColorString.length() == 8) {
                hexColorString = "#f2" + hexColorString.substring(2);
            } else if (hexColorString.length() == 4) {
                hexColorString = "#f200" + hexColorString;
            } else {
                hexColorString = "#f2" + ("000000" + hexColorString).substring(hexColorString.length());
            }
    
            // Fallback for both the background and the shadow if the built string fails to parse.
            int colorValue = ContextCompat.getColor(this, R.color.color_00ff20);
            try {
                colorValue = ColorUtils.string2Int(hexColorString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mShadowLayout.setLayoutBackground(colorValue);
            mShadowLayout.setShadowColor(colorValue);
            LogUtils.logDebug(tag, "hexColor: " + hexColorString);
        } else if (TextUtils.equals(deviceDetail.getProductType(), "4")) {
            // Type "4" uses the color as passed, alpha included.
            mViewLightSbb.setBackgroundColor(color);
        }

        if (colorFragment != null)
            colorFragment.refreshUi();
    }

    /**
     * set ambient mode
     *
     * @param mode   mode num
     * @param isSend if need to send command to device
     */
    public void setAmbientMode(int mode, boolean isSend) {
        // The bean is written first because updateModeIcons, through updateTopBackground, reads
        // the mode from the bean, not from its argument.
        deviceDetail.setAmbientLightMode(mode);

        updateModeIcons(mode);

        if (isSend) {
            ambientMode = mode;

            sendAmbientMode(mode);
        }
    }

    /**
     * update mode
     *
     * @param mode mode num
     */
    public void updateModeIcons(int mode) {
        updateTopBackground();

        // Both flash icons are reset to gone. Modes 5, 7 and 10 show both again, and mode 9 shows
        // only the type "3" one. A flash icon appears only while the mode page (item 0) is
        // current. Modes outside 1–10 leave the previous images in place.
        mIvMode3.setVisibility(View.GONE);
        mIvMode3Sbb.setVisibility(View.GONE);

        switch (mode) {
            case 1:
                mIvMode1.setImageResource(R.drawable.ic_sbv_default);
                mIvMode1Sbb.setImageResource(R.drawable.ic_sbb_light_default);
                break;
            case 2:
                mIvMode1.setImageResource(R.drawable.ic_sbv_forest);
                mIvMode1Sbb.setImageResource(R.drawable.ic_sbb_light_forest);
                break;
            case 3:
                mIvMode1.setImageResource(R.drawable.ic_sbv_camping);
                mIvMode1Sbb.setImageResource(R.drawable.ic_sbb_light_camping);
                break;
            case 4:
                mIvMode1.setImageResource(R.drawable.ic_sbv_party);
                mIvMode1Sbb.setImageResource(R.drawable.ic_sbb_light_party);
                break;
            case 5: {
                mIvMode1.setImageResource(R.drawable.ic_sbv_night_light);
                mIvMode3.setImageResource(R.drawable.ic_sbv_night_light_flash);
                
                mIvMode3.setVisibility(mViewPager.getCurrentItem() == 0 ? View.VISIBLE : View.GONE);
                
                mIvMode1Sbb.setImageResource(R.drawable.ic_sbb_light_night_light);
                mIvMode3Sbb.setImageResource(R.drawable.ic_sbb_night_light_flash);
                
                mIvMode3Sbb.setVisibility(mViewPager.getCurrentItem() == 0 ? View.VISIBLE : View.GONE);
                
                break;
            }
            case 6:
                mIvMode1.setImageResource(R.drawable.ic_sbv_roadside_breakdown);
                mIvMode1Sbb.setImageResource(R.drawable.ic_sbb_light_roadside_breakdown);
                break;
            case 7: {
                mIvMode1.setImageResource(R.drawable.ic_sbv_firefly);
                mIvMode3.setImageResource(R.drawable.ic_sbv_firefly_flash);
                
                mIvMode3.setVisibility(mViewPager.getCurrentItem() == 0 ? View.VISIBLE : View.GONE);
                
                mIvMode1Sbb.setImageResource(R.drawable.ic_sbb_light_firefly);
                mIvMode3Sbb.setImageResource(R.drawable.ic_sbb_firefly_flash);
                
                mIvMode3Sbb.setVisibility(mViewPager.getCurrentItem() == 0 ? View.VISIBLE : View.GONE);
    
                break;
            }
            case 8:
                mIvMode1.setImageResource(R.drawable.ic_sbv_normal_light);
                mIvMode1Sbb.setImageResource(R.drawable.ic_sbb_light_normal_light);
                break;
            case 9: {
                mIvMode1.setImageResource(R.drawable.ic_sbv_strong_light);
                mIvMode3.setImageResource(R.drawable.ic_sbv_strong_light_flash);
                
                mIvMode3.setVisibility(mViewPager.getCurrentItem() == 0 ? View.VISIBLE : View.GONE);
                
                mIvMode1Sbb.setImageResource(R.drawable.ic_sbb_light_strong_light);
                
                break;
            }
            case 10: {
                mIvMode1.setImageResource(R.drawable.ic_sbv_sos);
                mIvMode3.setImageResource(R.drawable.ic_sbv_sos_flash);
                
                mIvMode3.setVisibility(mViewPager.getCurrentItem() == 0 ? View.VISIBLE : View.GONE);
                
                mIvMode1Sbb.setImageResource(R.drawable.ic_sbb_light_sos);
                mIvMode3Sbb.setImageResource(R.drawable.ic_sbb_light_sos_flash);
                
                mIvMode3Sbb.setVisibility(mViewPager.getCurrentItem() == 0 ? View.VISIBLE : View.GONE);
    
                break;
            }
        }

        // Runs for every mode, listed or not, so the mode fragment's selection follows the bean.
        if (modeFragment != null)
            modeFragment.refreshSelection();
    }

    private void updateTopBackground() {
        // Night light mode (5) gets its own header background, but only on the mode page; every
        // other case is plain white.
        if (mViewPager.getCurrentItem() == 0) {
            mLlTop.setBackgroundResource(deviceDetail.getAmbientLightMode() == 5 ? R.drawable.ic_night_light_bg : R.color.color_white);
        } else {
            mLlTop.setBackgroundResource(R.color.color_white);
        }
    }

    /**
     * hide the disable overlay when the ambient light is on, show it otherwise
     *
     * @param enabled ambient light is on
     */
    private void setDisableVisible(boolean enabled) {
        int visibility = enabled ? View.GONE : View.VISIBLE;
        mViewDisable.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(mViewDisable, visibility);
    }

    /**
     * send an int property command to the device
     */
    private void sendDeviceCommand(String property, int value) {

        // Chooses BLE when the held BLE device is the one with this serial number; otherwise
        // publishes to the device's MQTT properties-write topic. The two payload builders differ,
        // but both carry the device key, the property name and the value.
        if (BleManager.getInstance().isSameDevice(bleDevice, deviceDetail.getSnNumber())) {

            BleManager.getInstance().writeMessage((BleDevice) bleDevice, DeviceMessageHelper.buildWriteIntProperty(String.valueOf(deviceDetail.getDeviceKey()), property, value));
        } else {

            MqttHelper.publish2(MqttHelper.buildPropertiesWriteTopic(deviceDetail.getProductKey(), deviceDetail.getDeviceKey()),
                    DeviceMessageHelper.buildIntPropertyReport(String.valueOf(deviceDetail.getDeviceKey()), property, value));
        }
    }

    /**
     * send ambient color command
     *
     * @param color color
     */
    protected void sendAmbientColor(int color) {
        // Same BLE-or-MQTT choice as sendDeviceCommand with the property fixed to
        // ambientLightColor. The value is the 24-bit RGB int built in setAmbientColor.
        if (BleManager.getInstance().isSameDevice(bleDevice, deviceDetail.getSnNumber())) {

            BleManager.getInstance().writeMessage((BleDevice) bleDevice, DeviceMessageHelper.buildWriteIntProperty(String.valueOf(deviceDetail.getDeviceKey()), "ambientLightColor", color));
        } else {

            MqttHelper.publish2(MqttHelper.buildPropertiesWriteTopic(deviceDetail.getProductKey(), deviceDetail.getDeviceKey()),
                    DeviceMessageHelper.buildIntPropertyReport(String.valueOf(deviceDetail.getDeviceKey()), "ambientLightColor", color));
        }
    }

    /**
     * send ambient mode command
     *
     * @param mode ambient mode
     */
    public void sendAmbientMode(int mode) {
        // Same path again, with the property fixed to ambientLightMode.
        if (BleManager.getInstance().isSameDevice(bleDevice, deviceDetail.getSnNumber())) {

            BleManager.getInstance().writeMessage((BleDevice) bleDevice, DeviceMessageHelper.buildWriteIntProperty(String.valueOf(deviceDetail.getDeviceKey()), "ambientLightMode", mode));
        } else {

            MqttHelper.publish2(MqttHelper.buildPropertiesWriteTopic(deviceDetail.getProductKey(), deviceDetail.getDeviceKey()),
                    DeviceMessageHelper.buildIntPropertyReport(String.valueOf(deviceDetail.getDeviceKey()), "ambientLightMode", mode));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevice(Detail detail) {
        // Runs on the main thread. The event's JSON is parsed into a message and merged into the
        // current bean; when the merge returns null, nothing is repainted.
        DeviceMsgBean deviceMsgBean = GsonUtils.fromJson(detail.getValue(), DeviceMsgBean.class);
        DeviceDetailBean deviceDetailBean = DeviceMessageHelper.updateDetailFromMsg(deviceDetail, deviceMsgBean, true);
        if (deviceDetailBean != null)
            bindDevice(deviceDetailBean);
    }

    private void bindDevice(DeviceDetailBean deviceDetailBean) {
        // Replaces the shared bean before anything reads it. Everything below repaints with isSend
        // false, so nothing goes back to the device.
        deviceDetail = deviceDetailBean;

        // Shows the type "3" header or the type "4" header; any other type leaves both as the
        // layout defines them.
        if (TextUtils.equals(deviceDetail.getProductType(), "3")) {
            mClSbv.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mClSbv, View.VISIBLE);
    
            mClSbb.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mClSbb, View.GONE);
        } else if (TextUtils.equals(deviceDetail.getProductType(), "4")) {
            mClSbv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mClSbv, View.GONE);
    
            mClSbb.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mClSbb, View.VISIBLE);
        }

        // Selected means off, matching the click handler set up in initData.
        getTitleBar().getRightView().setSelected(!deviceDetail.isAmbientSwitch());

        setDisableVisible(deviceDetail.isAmbientSwitch());

        // Normalizes the stored RGB value to opaque ARGB, as initView does, before painting.
        setAmbientColor(ColorUtils.string2Int(ColorUtils.int2RgbString(deviceDetail.getAmbientLightColor())), false);

        setAmbientMode(deviceDetail.getAmbientLightMode(), false);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }
}
