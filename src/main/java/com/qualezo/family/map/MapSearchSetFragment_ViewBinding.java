/*
 * Binds the fragment's ButterKnife fields to views found in its inflated layout and clears them on
 * unbind. Each lookup is required, so a missing id or a wrong view type fails at bind time rather
 * than later.
 */
package com.qualezo.family.map;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.guarding.relatives.R;

public class MapSearchSetFragment_ViewBinding implements Unbinder {
  private MapSearchSetFragment target;

  @UiThread
  public MapSearchSetFragment_ViewBinding(MapSearchSetFragment target, View source) {
    this.target = target;

    target.ivBlack = Utils.findRequiredViewAsType(source, R.id.iv_black, "field 'ivBlack'", ImageView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.vbSelect = Utils.findRequiredViewAsType(source, R.id.vb_select, "field 'vbSelect'", ViewStub.class);
    target.rcyResult = Utils.findRequiredViewAsType(source, R.id.rcy_result, "field 'rcyResult'", RecyclerView.class);
  }

  /**
   * Clears every bound field so the fragment no longer holds the views. The target is dropped
   * first, so a second unbind throws instead of running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    MapSearchSetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBlack = null;
    target.etAddress = null;
    target.tvSearch = null;
    target.tvMsg = null;
    target.vbSelect = null;
    target.rcyResult = null;
  }
}
