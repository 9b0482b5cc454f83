/*
 * Assigns DialogFragment's refresh layout and list fields from views looked up by id under a root
 * view, failing if either is absent or of another type. unbind sets both fields back to null. It
 * nulls its own target first, so a second unbind throws IllegalStateException.
 */
package com.solnera.app.mvp.ui.fragment.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnera.app.R;

public class DialogFragment_ViewBinding implements Unbinder {
    private DialogFragment target;

    public DialogFragment_ViewBinding(DialogFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
