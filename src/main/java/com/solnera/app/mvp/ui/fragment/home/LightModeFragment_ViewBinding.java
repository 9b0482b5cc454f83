/*
 * Binds LightModeFragment's single RecyclerView field from its layout and nulls it again in
 * unbind; the lookup throws if the recyclerView id is missing, and a second unbind throws because
 * target is cleared first.
 */
package com.solnera.app.mvp.ui.fragment.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.solnera.app.R;

public class LightModeFragment_ViewBinding implements Unbinder {
  private LightModeFragment target;

  public LightModeFragment_ViewBinding(LightModeFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LightModeFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
  }
}
