/*
 * Binds a single HomeDeviceBean, parsed from JSON, into a HomeDeviceAdapter row inside a
 * Robolectric activity. It checks the battery text and colour, the device image and the share icon
 * for two beans that differ in online flag, share flag and electricity.
 */
package com.solnera.app.mvp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.HomeDeviceBean;
import com.solnera.app.mvp.ui.adapter2.HomeDeviceAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** A home device row as bound from its bean. */
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /**
     * A fresh activity per test instance, which supplies the context for the FrameLayout parent
     * the row inflates into.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    private View bind(String json) {
        HomeDeviceAdapter adapter = new HomeDeviceAdapter(null);
        adapter.setNewData(Collections.singletonList(new Gson().fromJson(json, HomeDeviceBean.class)));
        // View type 0 and position 0 address the only item set just above.
        BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        return holder.itemView;
    }

    private static int image(View row, int id) {
        // getCreatedFromResId returns the resource the drawable was loaded from, so it can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int color(View row) {
        return ((TextView) row.findViewById(R.id.tv_progress)).getCurrentTextColor();
    }

    @Test
    public void rowShowsBatteryColourOnlineAndShareState() {
        View online = bind("{\"productType\":\"1\",\"onlineFlag\":\"00601\",\"isShareFlag\":\"00601\",\"electricity\":20}");
        View offline = bind("{\"productType\":\"1\",\"onlineFlag\":\"00602\",\"isShareFlag\":\"00602\",\"electricity\":10}");

        assertEquals("20%", ((TextView) online.findViewById(R.id.tv_progress)).getText().toString());
        // The two beans differ in electricity (20 and 10) as well as in both flags, so these
        // colour checks pin each whole bean's result, not which single field selects the colour.
        assertEquals(ContextCompat.getColor(activity, R.color.color_666666), color(online));
        assertEquals(ContextCompat.getColor(activity, R.color.color_ef2626), color(offline));
        assertEquals(R.drawable.ic_sbp_device_online, image(online, R.id.iv_device));
        assertEquals(R.drawable.ic_sbp_device_offline, image(offline, R.id.iv_device));
        assertEquals(View.VISIBLE, online.findViewById(R.id.iv_share).getVisibility());
        // INVISIBLE, not GONE, is required, so the share icon keeps its space when hidden.
        assertEquals(View.INVISIBLE, offline.findViewById(R.id.iv_share).getVisibility());
    }
}
