/*
 * Connects DefaultAddFamliyDialog's annotated fields to views: ButterKnife.bind(dialog) builds
 * this class with the dialog's decor view as source. The constructor finds each id under that view
 * and assigns it to the dialog's package-visible field. unbind clears those fields again, and the
 * target reference records whether the binding is still live.
 */
package com.qualezo.family.tools.dialogUtil;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.guarding.relatives.R;

public class DefaultAddFamliyDialog_ViewBinding implements Unbinder {
  private DefaultAddFamliyDialog target;

  @UiThread
  public DefaultAddFamliyDialog_ViewBinding(DefaultAddFamliyDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type. The quoted field name
    // identifies which binding failed.
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
    target.meIdentityTv = Utils.findRequiredViewAsType(source, R.id.me_identity_tv, "field 'meIdentityTv'", EditText.class);
    target.heIdentityTv = Utils.findRequiredViewAsType(source, R.id.he_identity_tv, "field 'heIdentityTv'", EditText.class);
    target.colseTv = Utils.findRequiredViewAsType(source, R.id.colse_tv, "field 'colseTv'", ImageView.class);
    target.defaultDialogConfirmTv = Utils.findRequiredViewAsType(source, R.id.default_dialog_confirm_tv, "field 'defaultDialogConfirmTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultAddFamliyDialog target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released once
    // only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLayout = null;
    target.meIdentityTv = null;
    target.heIdentityTv = null;
    target.colseTv = null;
    target.defaultDialogConfirmTv = null;
  }
}
