package com.solnera.app.mvp.ui.activity.ucenter;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnera.app.R;

public class SelectTimeZoneActivity_ViewBinding implements Unbinder {
  private SelectTimeZoneActivity target;

  /**
   * Stores SelectTimeZoneActivity's search box and list, found by id and cast to their types. No
   * click listeners are attached. unbind may run only once and then nulls both fields.
   */
  public SelectTimeZoneActivity_ViewBinding(SelectTimeZoneActivity target, View source) {
    this.target = target;

    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectTimeZoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mRecyclerView = null;
  }
}
