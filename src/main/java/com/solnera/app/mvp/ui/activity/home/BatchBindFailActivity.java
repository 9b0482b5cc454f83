/*
 * Reuses the BindFailActivity screen for batch binding. It shows a different failure image and
 * hides the exit and rebind controls after the parent's setup runs.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solnera.app.R;

public class BatchBindFailActivity extends BindFailActivity {


    public static void start(Context context,boolean isResetWifi) {
        Intent starter = new Intent(context, BatchBindFailActivity.class);
        // Stored under "commonExtraName", which the parent screen presumably reads.
        starter.putExtra("commonExtraName", isResetWifi);
        context.startActivity(starter);
    }


    @Override
    protected void initView() {
        super.initView();
        mIvBindFail.setImageResource(R.drawable.ic_bind_fail2);
        mTvExit.setVisibility(View.GONE);
        mBtnRebind.setVisibility(View.GONE);
    }
}
