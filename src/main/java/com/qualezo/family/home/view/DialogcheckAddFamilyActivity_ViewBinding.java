/*
 * Links DialogcheckAddFamilyActivity's six view fields to their ids in the source view. Clicks on
 * the confirm and cancel texts are sent to target.onClick, where the id decides between ignoring
 * and agreeing. unbind clears the fields and detaches both listeners. Calling unbind a second time
 * throws.
 */
package com.qualezo.family.home.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.guarding.relatives.R;

public class DialogcheckAddFamilyActivity_ViewBinding implements Unbinder {
  private DialogcheckAddFamilyActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View viewConfirmTv;

  private View viewCancelTv;

  @UiThread
  public DialogcheckAddFamilyActivity_ViewBinding(final DialogcheckAddFamilyActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the layout, naming the field in the
    // error.
    target.defaultDialogCententTv = Utils.findRequiredViewAsType(source, R.id.default_dialog_centent_tv, "field 'defaultDialogCententTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.default_dialog_confirm_tv, "field 'defaultDialogConfirmTv' and method 'onClick'");
    target.defaultDialogConfirmTv = Utils.castView(view, R.id.default_dialog_confirm_tv, "field 'defaultDialogConfirmTv'", TextView.class);
    viewConfirmTv = view;
    // The debouncing listener drops rapid repeat taps, so one tap yields at most one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.default_dialog_cancel_tv, "field 'defaultDialogCancelTv' and method 'onClick'");
    target.defaultDialogCancelTv = Utils.castView(view, R.id.default_dialog_cancel_tv, "field 'defaultDialogCancelTv'", TextView.class);
    viewCancelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The sign text, divider and button row are bound without listeners; the activity only changes
    // their visibility.
    target.defaultDialogSignTv = Utils.findRequiredViewAsType(source, R.id.default_dialog_sign_tv, "field 'defaultDialogSignTv'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogcheckAddFamilyActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaultDialogCententTv = null;
    target.defaultDialogConfirmTv = null;
    target.defaultDialogCancelTv = null;
    target.defaultDialogSignTv = null;
    target.view = null;
    target.ll = null;

    // Detaching the listeners stops the views from keeping the activity reachable after unbinding.
    viewConfirmTv.setOnClickListener(null);
    viewConfirmTv = null;
    viewCancelTv.setOnClickListener(null);
    viewCancelTv = null;
  }
}
