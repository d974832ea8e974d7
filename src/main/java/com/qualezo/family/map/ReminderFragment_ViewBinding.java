/*
 * Binds ReminderFragment's title, add button, no-data image and MaxHeightRecyclerView from its
 * root view, and routes clicks on the back icon and add button to onViewClicked. Lookups are
 * required, so a missing id or a view of another type fails when binding. unbind nulls the fields
 * and removes both listeners.
 */
package com.qualezo.family.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.guarding.relatives.R;
import com.qualezo.family.view.MaxHeightRecyclerView;

public class ReminderFragment_ViewBinding implements Unbinder {
  private ReminderFragment target;

  /**
   * Held only so unbind can clear the two click listeners it set.
   */
  private View titleBlackView;
  private View tvAddView;

  @UiThread
  public ReminderFragment_ViewBinding(final ReminderFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_black_iv, "field 'titleBlackIv' and method 'onViewClicked'");
    target.titleBlackIv = Utils.castView(view, R.id.title_black_iv, "field 'titleBlackIv'", ImageView.class);
    titleBlackView = view;
    // Both listeners call the same method, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivNodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'ivNodata'", ImageView.class);
    // The list view in the layout must be a MaxHeightRecyclerView, or the cast fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MaxHeightRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReminderFragment target = this.target;
    // The first call clears the target, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBlackIv = null;
    target.titleNameTv = null;
    target.tvAdd = null;
    target.ivNodata = null;
    target.recyclerView = null;

    titleBlackView.setOnClickListener(null);
    titleBlackView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
