/*
 * Shows ten ambient light modes in a two-column grid and marks the one stored in the device
 * details as selected. initView builds the grid and the adapter, and initData reads the device
 * details from the arguments, fills the adapter and applies the selection, so initView has to run
 * before initData. A tap passes the chosen mode to the hosting LightActivity, and the highlight
 * only moves when refreshSelection is called again after the device details change.
 */
package com.solnera.app.mvp.ui.fragment.home;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.model.bean.LightModeBean;
import com.solnera.app.mvp.ui.adapter2.LightModeAdapter;
import com.solnera.app.mvp.ui.activity.home.LightActivity;
import com.solnera.common.base.BaseFragment;
import com.solnera.common.widget.GridEdgeDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class LightModeFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private LightModeAdapter adapter;

    DeviceDetailBean deviceDetail;


    /**
     * The device details travel in the arguments Bundle under "commonExtraName" and are read back
     * in initData.
     */
    public static LightModeFragment newInstance(DeviceDetailBean deviceDetail) {
        LightModeFragment fragment = new LightModeFragment();
        Bundle args = new Bundle();
        args.putSerializable("commonExtraName", deviceDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_light_mode;
    }

    @Override
    protected void initData() {
        deviceDetail = (DeviceDetailBean) getArguments().getSerializable("commonExtraName");
        List<LightModeBean> list = new ArrayList<>();
        // Types 0 to 9 map to modes 1 to 10, and the offset of one is applied in onItemClick and
        // refreshSelection.
        for (int i = 0; i < 10; i++) {
            LightModeBean bean = new LightModeBean();
            bean.setType(i);
            list.add(bean);
        }
        adapter.setNewData(list);
        refreshSelection();
    }

    @Override
    protected void initView() {
        int spanCount = 2;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, spanCount);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        adapter = new LightModeAdapter();


        GridEdgeDividerItemDecoration itemDecoration =
                new GridEdgeDividerItemDecoration((int) getResources().getDimension(R.dimen.dp_23), ContextCompat.getColor(activity, R.color.white));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(this::onItemClick);
    }

    /**
     * Mode numbers start at 1, so position 0 sends mode 1; the hosting activity must be a
     * LightActivity or the cast throws.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ((LightActivity) getActivity()).setAmbientMode(position + 1, true);
    }


    /**
     * Returns early before initView has created the adapter. For an ambient mode of 3, only the
     * bean of type 2, the third tile, is selected, and a mode of 0 selects none.
     */
    public void refreshSelection() {
        if (adapter == null) {
            return;
        }
        int ambientLightMode = deviceDetail.getAmbientLightMode();
        for (int i = 0; i < adapter.getData().size(); i++) {
            LightModeBean bean = adapter.getData().get(i);
            bean.setSelected(bean.getType() == ambientLightMode - 1);
        }
        adapter.notifyDataSetChanged();
    }
}
