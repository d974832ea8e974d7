/*
 * Connects DefaultFirstDialog's content, confirm and cancel text views: ButterKnife.bind(dialog)
 * builds this class with the decor view as source. The constructor resolves the three views, and
 * unbind clears them. The target reference records whether the binding is still live.
 */
package com.qualezo.family.tools.dialogUtil;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.guarding.relatives.R;

public class DefaultFirstDialog_ViewBinding implements Unbinder {
  private DefaultFirstDialog target;

  @UiThread
  public DefaultFirstDialog_ViewBinding(DefaultFirstDialog target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is not a TextView, naming the field in the
    // message.
    target.defaultDialogCententTv = Utils.findRequiredViewAsType(source, R.id.default_dialog_centent_tv, "field 'defaultDialogCententTv'", TextView.class);
    target.defaultDialogConfirmTv = Utils.findRequiredViewAsType(source, R.id.default_dialog_confirm_tv, "field 'defaultDialogConfirmTv'", TextView.class);
    target.defaultDialogCancelTv = Utils.findRequiredViewAsType(source, R.id.default_dialog_cancel_tv, "field 'defaultDialogCancelTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultFirstDialog target = this.target;
    // A repeated unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaultDialogCententTv = null;
    target.defaultDialogConfirmTv = null;
    target.defaultDialogCancelTv = null;
  }
}
