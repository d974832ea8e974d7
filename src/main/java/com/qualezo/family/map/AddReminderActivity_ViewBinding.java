/*
 * Connects AddReminderActivity's annotated fields and click handler to the views of a layout. The
 * constructor looks up each required view by id, fills the two TextView fields and attaches
 * debouncing click listeners to three views, all forwarding to onViewClicked. unbind undoes this
 * by clearing the fields and listeners, and can succeed only once per instance.
 */
package com.qualezo.family.map;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.guarding.relatives.R;

public class AddReminderActivity_ViewBinding implements Unbinder {
  private AddReminderActivity target;

  /**
   * Each clickable view is kept so that unbind can detach its listener.
   */
  private View titleBlackIvView;

  private View temGoSetView;

  private View temMoreView;

  @UiThread
  public AddReminderActivity_ViewBinding(final AddReminderActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the binding in the error that is raised when the view is missing or
    // has another type.
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_black_iv, "method 'onViewClicked'");
    titleBlackIvView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has handled, so a
    // burst of taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tem_go_set, "method 'onViewClicked'");
    temGoSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tem_more, "method 'onViewClicked'");
    temMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddReminderActivity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleNameTv = null;
    target.tvAddress = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // listener classes.
    titleBlackIvView.setOnClickListener(null);
    titleBlackIvView = null;
    temGoSetView.setOnClickListener(null);
    temGoSetView = null;
    temMoreView.setOnClickListener(null);
    temMoreView = null;
  }
}
