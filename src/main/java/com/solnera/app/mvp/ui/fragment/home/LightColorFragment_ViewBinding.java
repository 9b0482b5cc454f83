/*
 * Binds a LightColorFragment's six view fields to the views of its inflated layout and releases
 * them again. The constructor keeps the fragment as target and fills each field from the source
 * view by id, and unbind nulls the same fields so the fragment no longer holds views once its
 * layout is gone.
 */
package com.solnera.app.mvp.ui.fragment.home;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.lihang.ShadowLayout;
import com.solnera.app.R;
import com.solnera.common.widget.CanCtrlSlideNestedScrollView;
import com.solnera.common.widget.ColorBarView;

public class LightColorFragment_ViewBinding implements Unbinder {
  private LightColorFragment target;

  /**
   * ButterKnife's findRequiredViewAsType throws if an id is absent from source or the view is not
   * of the given class, so the layout must contain all six ids with matching view types.
   */
  public LightColorFragment_ViewBinding(LightColorFragment target, View source) {
    this.target = target;

    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", CanCtrlSlideNestedScrollView.class);
    target.mSbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'mSbLight'", SeekBar.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mColorBarView = Utils.findRequiredViewAsType(source, R.id.colorBarView, "field 'mColorBarView'", ColorBarView.class);
    target.mSlSelectedColor = Utils.findRequiredViewAsType(source, R.id.sl_selected_color, "field 'mSlSelectedColor'", ShadowLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LightColorFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields makes a second unbind call fail with the exception above.
    this.target = null;

    target.mNestedScrollView = null;
    target.mSbLight = null;
    target.mTvProgress = null;
    target.mColorBarView = null;
    target.mSlSelectedColor = null;
    target.mRecyclerView = null;
  }
}
