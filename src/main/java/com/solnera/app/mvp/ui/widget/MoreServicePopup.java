/*
 * Bottom sheet that shows a list of services in a banner that does not loop, and lets the user
 * pick one by swiping. Each bean's select flag and the selectedService field are kept in step:
 * creation marks the first entry, and every page change re-marks the list and refreshes the
 * adapter. Confirm closes the sheet and opens the authorize screen with the selected service.
 * Close dismisses and resets the BLE manager. The list passed in is changed in place through
 * setSelect.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lxj.xpopup.core.BottomPopupView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;
import com.solnera.app.R;
import com.solnera.app.ble.BleManager;
import com.solnera.app.mvp.model.bean.MoreServiceBean;
import com.solnera.app.mvp.ui.activity.ucenter.ServiceAuthorizeActivity;
import com.solnera.app.mvp.ui.adapter2.MoreServiceBannerAdapter;

import java.util.List;

public class MoreServicePopup extends BottomPopupView {
    /**
     * Mutated by onCreate. Its first entry is the initial selection.
     */
    List<MoreServiceBean> services;
    MoreServiceBean selectedService;
    private MoreServiceBannerAdapter adapter;
    private Context context;

    public MoreServicePopup(Context context, List<MoreServiceBean> services) {
        super(context);
        this.context = context;
        this.services = services;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Banner banner = findViewById(R.id.banner);
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        findViewById(R.id.tv_confirm).setOnClickListener(this::onConfirmClick);

        // Marks index 0 as selected and all others as unselected before the adapter is built. With
        // an empty list the body never runs, so selectedService stays null.
        for (int i = 0; i < services.size(); i++) {
            services.get(i).setSelect(i == 0);
            selectedService = services.get(0);
        }
        adapter = new MoreServiceBannerAdapter(services, context);
        banner.setAdapter(adapter,false);
        // Both dimension resources are read in pixels and converted to dp before they are handed
        // to the gallery effect.
        banner.setBannerGalleryEffect(ConvertUtils.px2dp(getResources().getDimension(R.dimen.dp_70)), ConvertUtils.px2dp(getResources().getDimension(R.dimen.dp_20)), 1.0f);
        // Looping is turned off, so the page positions match list indexes one to one.
        banner.isAutoLoop(false);
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onServicePageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Only the close path resets BleManager. Confirm dismisses without a reset.
     */
    private void onCloseClick(View v){
        VdsAgent.lambdaOnClick(v);
        dismiss();
        BleManager.getInstance().reset();
    }

    private void onConfirmClick(View v){
        VdsAgent.lambdaOnClick(v);
        dismiss();
        ServiceAuthorizeActivity.start(context, selectedService);
    }

    /**
     * Sets the select flag on the item at position and clears it everywhere else, then redraws the
     * adapter. For example, swiping to page 2 of 4 leaves only items[2] flagged and makes it
     * selectedService.
     */
    private void onServicePageSelected(int position) {
        List<MoreServiceBean> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelect(position == i);
        }
        adapter.notifyDataSetChanged();
        selectedService = adapter.getItems().get(position);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_more_service;
    }

}
