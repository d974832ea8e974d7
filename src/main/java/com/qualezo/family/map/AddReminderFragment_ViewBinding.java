/*
 * Binds AddReminderFragment's seven annotated view fields to the views of a layout and routes
 * clicks on the back, settings and more views to onViewClicked through debouncing listeners. The
 * more view is both the tvMore field and a click target, so one lookup serves both. unbind clears
 * every field and detaches each listener, and throws if the bindings were already cleared.
 */
package com.qualezo.family.map;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.guarding.relatives.R;

public class AddReminderFragment_ViewBinding implements Unbinder {
  private AddReminderFragment target;

  private View titleBlackIvView;

  private View temGoSetView;

  private View temMoreView;

  @UiThread
  public AddReminderFragment_ViewBinding(final AddReminderFragment target, View source) {
    this.target = target;

    View view;
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // The found view is shared by the field and the handler; castView checks that it is a TextView
    // before assigning it to tvMore.
    view = Utils.findRequiredView(source, R.id.tem_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tem_more, "field 'tvMore'", TextView.class);
    // The view is kept so that unbind can remove its listener.
    temMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each required lookup raises an error naming the field if the layout lacks the id or the view
    // has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.cbEnter = Utils.findRequiredViewAsType(source, R.id.cb_enter, "field 'cbEnter'", CheckBox.class);
    target.cbLeave = Utils.findRequiredViewAsType(source, R.id.cb_leave, "field 'cbLeave'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.title_black_iv, "method 'onViewClicked'");
    titleBlackIvView = view;
    // Clicks are debounced, so rapid repeated taps call onViewClicked once.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    AddReminderFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views from a layout it no longer uses.
    target.titleNameTv = null;
    target.tvAddress = null;
    target.tvMore = null;
    target.recyclerView = null;
    target.tvSave = null;
    target.cbEnter = null;
    target.cbLeave = null;

    // Detaching the listeners removes the views' references back to the fragment.
    temMoreView.setOnClickListener(null);
    temMoreView = null;
    titleBlackIvView.setOnClickListener(null);
    titleBlackIvView = null;
    temGoSetView.setOnClickListener(null);
    temGoSetView = null;
  }
}
