/*
 * Connects DefaultDialog's content, confirm, cancel and service text views:
 * ButterKnife.bind(dialog) builds this class with the decor view as source. The constructor
 * resolves the views, and unbind nulls them again. The target reference records whether the
 * binding is still live.
 */
package com.qualezo.family.tools.dialogUtil;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.guarding.relatives.R;

public class DefaultDialog_ViewBinding implements Unbinder {
  private DefaultDialog target;

  @UiThread
  public DefaultDialog_ViewBinding(DefaultDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView. The quoted field name
    // appears in that error.
    target.defaultDialogCententTv = Utils.findRequiredViewAsType(source, R.id.default_dialog_centent_tv, "field 'defaultDialogCententTv'", TextView.class);
    target.defaultDialogConfirmTv = Utils.findRequiredViewAsType(source, R.id.default_dialog_confirm_tv, "field 'defaultDialogConfirmTv'", TextView.class);
    target.defaultDialogCancelTv = Utils.findRequiredViewAsType(source, R.id.default_dialog_cancel_tv, "field 'defaultDialogCancelTv'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultDialog target = this.target;
    // Throws on a second call, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaultDialogCententTv = null;
    target.defaultDialogConfirmTv = null;
    target.defaultDialogCancelTv = null;
    target.tvService = null;
  }
}
