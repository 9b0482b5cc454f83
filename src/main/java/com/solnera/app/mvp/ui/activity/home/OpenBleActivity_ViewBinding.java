/*
 * Wires OpenBleActivity by assigning its hint text field and hooking the open-Bluetooth button to
 * openBlueTooth. unbind clears the field, detaches the click listener and drops the target. It may
 * be called only once.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.solnera.app.R;

public class OpenBleActivity_ViewBinding implements Unbinder {
    private OpenBleActivity target;

    /**
     * Kept so that unbind can remove the click listener installed on it.
     */
    private View btnOpenBluetooth;

    public OpenBleActivity_ViewBinding(final OpenBleActivity target, View source) {
        this.target = target;

        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_open_bluetooth, "method 'openBlueTooth'");
        btnOpenBluetooth = view;
        // The debouncing listener ignores extra clicks that arrive in quick succession, so a
        // double tap calls openBlueTooth once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openBlueTooth();
            }
        });
    }

    @Override
    public void unbind() {
        OpenBleActivity target = this.target;
        if (target == null) {
            // Rejects a second unbind, because the target was already cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvHint = null;

        btnOpenBluetooth.setOnClickListener(null);
        btnOpenBluetooth = null;
    }
}
