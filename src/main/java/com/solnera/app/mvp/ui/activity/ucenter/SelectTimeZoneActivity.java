/*
 * Lets the user pick a time zone and returns it to the activity that called start. initView builds
 * one entry per available zone id with its current GMT offset text. The search box filters that
 * master list by id as the user types. A tap writes the entry's id and offset back onto the launch
 * intent as the result. The full list stays in timeZones, and filtering only changes what the
 * adapter shows.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.TimeZoneBean;
import com.solnera.app.mvp.ui.adapter.item.TimeZoneAdapter;
import com.solnera.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time-zone picker started for a result, listing the device's zone ids with their current GMT
 * offset. Tapping one returns its id as "zone" and its offset as "zone_offset" with RESULT_OK.
 */
public class SelectTimeZoneActivity extends BaseActivity {

    public static void start(Activity activity, String zone) {
        Intent intent = new Intent(activity, SelectTimeZoneActivity.class);
        // The current zone goes in under the same key the result uses; initWithBundle hands it to
        // the adapter as the selected entry.
        intent.putExtra("zone", zone);
        // Any request code but 100 (the region picker) is read as a time zone by SettingActivity.
        activity.startActivityForResult(intent, 101);
    }

    @BindView(R.id.et_search)
    EditText mEtSearch;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private TimeZoneAdapter adapter;
    private final List<TimeZoneBean> timeZones = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_time_zone;
    }

    @Override
    protected void initWithBundle(Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // initView fills this adapter, so it needs initWithBundle to have run first.
        adapter = new TimeZoneAdapter();
        adapter.setSelectedTimeZone(getIntent().getStringExtra("zone"));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        // Taken once so every zone's offset is computed for the same instant; getOffset includes
        // daylight saving in force at that moment.
        long now = System.currentTimeMillis();
        for (String id : TimeZone.getAvailableIDs()) {
            int minutes = TimeZone.getTimeZone(id).getOffset(now) / 60000;
            TimeZoneBean bean = new TimeZoneBean();
            bean.setTimeZone(id);
            // Sign and magnitude are formatted separately so hours and minutes are never negative.
            // For example, 330 minutes gives "GMT+05:30", -210 gives "GMT-03:30", and 0 gives
            // "GMT+00:00".
            bean.setOffset(String.format(Locale.US, "GMT%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60));
            timeZones.add(bean);
        }
        // Filtered results are always built in a new list, so timeZones itself stays the complete
        // list for restoring later.
        adapter.setNewData(timeZones);
    }

    @Override
    protected void initData() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Case-insensitive substring match on the id; an empty keyword restores the list.
                String keyword = mEtSearch.getText().toString().trim().toLowerCase();
                if (TextUtils.isEmpty(keyword)) {
                    adapter.setNewData(timeZones);
                } else {
                    List<TimeZoneBean> searchZones = new ArrayList<>();
                    for (TimeZoneBean bean : timeZones) {
                        // Only the id is searched, never the offset text, so typing "gmt+05"
                        // matches nothing.
                        if (bean.getTimeZone().toLowerCase().contains(keyword)) {
                            searchZones.add(bean);
                        }
                    }
                    adapter.setNewData(searchZones);
                }
            }
        });
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The position refers to the list currently shown, which may be a filtered one, so the
        // item is read from the adapter and not from timeZones.
        TimeZoneBean timeZone = (TimeZoneBean) baseQuickAdapter.getItem(position);
        // The launch intent is reused, so its "zone" extra is overwritten with the picked id.
        Intent intent = getIntent();
        intent.putExtra("zone", timeZone.getTimeZone());
        intent.putExtra("zone_offset", timeZone.getOffset());
        setResult(RESULT_OK, intent);
        finish();
    }
}
