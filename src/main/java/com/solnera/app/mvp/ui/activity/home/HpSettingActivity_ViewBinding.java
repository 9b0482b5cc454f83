/*
 * Wires HpSettingActivity to its layout: fills the name text field and makes taps on the name row
 * call startHpSettingActivity. unbind clears the field, detaches the click listener and drops the
 * row reference, and throws if called a second time.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.solnera.app.R;

public class HpSettingActivity_ViewBinding implements Unbinder {

    private HpSettingActivity target;
    /**
     * Kept so unbind can remove the click listener from the same row it was attached to.
     */
    private View llNameView;

    public HpSettingActivity_ViewBinding(final HpSettingActivity target, View source) {

        this.target = target;
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.ll_name, "method 'startHpSettingActivity'");
        llNameView = view;
        // A DebouncingOnClickListener ignores taps that arrive again right after one was handled,
        // so a quick double tap opens the editor only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.startHpSettingActivity();
            }
        });

    }

    @Override
    public void unbind() {
        HpSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mTvName = null;
        // The anonymous listener holds the activity; removing it stops the row from keeping the
        // activity reachable after unbinding.
        llNameView.setOnClickListener(null);
        llNameView = null;
    }
}
