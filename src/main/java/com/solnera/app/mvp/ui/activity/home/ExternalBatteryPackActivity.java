/*
 * Shows how many external battery packs there are and lists them, both built from a JSON array
 * string. The first string comes as the "commonExtraName" intent extra and is shown in initView.
 * Later strings come in Tag events on the main thread and are drawn the same way. showBatteryPacks
 * uses the adapter that initWithBundle attaches to mRecyclerView, so the adapter must exist before
 * any string is shown.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.solnera.app.R;
import com.solnera.app.event.Tag;
import com.solnera.app.mvp.model.bean.ConnectedDeviceBean;
import com.solnera.app.mvp.ui.adapter2.ExternalBatteryPackAdapter;
import com.solnera.common.base.BaseActivity;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExternalBatteryPackActivity extends BaseActivity {

	@BindView(R.id.tv_num)
	TextView mTvNum;

	@BindView(R.id.recyclerView)
	RecyclerView mRecyclerView;

	private ExternalBatteryPackAdapter adapter;

	/**
	 * Puts the JSON array string under "commonExtraName", the key that initView reads back.
	 */
	public static void start(Context context, String value){
		Intent intent=new Intent(context, ExternalBatteryPackActivity.class);
		intent.putExtra("commonExtraName",value);
		context.startActivity(intent);
	}

	@Override
	protected void initWithBundle(@Nullable Bundle savedInstanceState) {
		LinearLayoutManager layoutManager=new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(layoutManager);
		adapter=new ExternalBatteryPackAdapter();
		mRecyclerView.setAdapter(adapter);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_external_battery_pack;
	}

	@Override
	protected void initView() {
		showBatteryPacks(getIntent().getStringExtra("commonExtraName"));
	}

	/**
	 * The count label and the list are rebuilt on every call, so an empty array shows 0 and
	 * clears the list.
	 */
	private void showBatteryPacks(String value){
		// Gson turns the string into an array of beans; Arrays.asList wraps that array as a
		// fixed-size list for the count and the adapter.
		ConnectedDeviceBean[]ar= GsonUtils.fromJson(value,ConnectedDeviceBean[].class);
		List<ConnectedDeviceBean> list= Arrays.asList(ar);
		// The label is the string resource in one colour followed by the pack count in a darker
		// colour; for example, three elements show the prefix, then "3".
		SpanUtils.with(mTvNum)
				.append(getString(R.string.external_battery_pack_num))
				.setForegroundColor(ContextCompat.getColor(this,R.color.color_666666))
				.append(String.valueOf(list.size()))
				.setForegroundColor(ContextCompat.getColor(this,R.color.color_333333))
				.create();
		adapter.setNewData(list);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected boolean isEventBusEnabled() {
		return true;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refreshExternalBatteryPackList(Tag event){
		// unbind in the view binding sets mTvNum to null, so an event that arrives after unbinding
		// is dropped instead of touching a cleared view.
		if(mTvNum==null){
			return;
		}
		String value=event.getValue();
		showBatteryPacks(value);
	}
}
