/*
 * Connects PermissionReDialog's title, content and sign text views: ButterKnife.bind(dialog)
 * builds this class with the decor view as source. The constructor resolves the views into the
 * dialog's fields, and unbind clears them. The target reference records whether the binding is
 * still live.
 */
package com.qualezo.family.tools.dialogUtil;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.guarding.relatives.R;

public class PermissionReDialog_ViewBinding implements Unbinder {
  private PermissionReDialog target;

  @UiThread
  public PermissionReDialog_ViewBinding(PermissionReDialog target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is not a TextView, quoting the field name.
    target.titleContentTv = Utils.findRequiredViewAsType(source, R.id.title_content_tv, "field 'titleContentTv'", TextView.class);
    target.defaultDialogCententTv = Utils.findRequiredViewAsType(source, R.id.default_dialog_centent_tv, "field 'defaultDialogCententTv'", TextView.class);
    target.defaultDialogSignTv = Utils.findRequiredViewAsType(source, R.id.default_dialog_sign_tv, "field 'defaultDialogSignTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionReDialog target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleContentTv = null;
    target.defaultDialogCententTv = null;
    target.defaultDialogSignTv = null;
  }
}
