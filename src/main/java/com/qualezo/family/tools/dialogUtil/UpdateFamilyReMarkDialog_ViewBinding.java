/*
 * Fills the dialog's five view fields from a source view by id and type, and sets them back to
 * null on unbind.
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

public class UpdateFamilyReMarkDialog_ViewBinding implements Unbinder {
  private UpdateFamilyReMarkDialog target;

  @UiThread
  public UpdateFamilyReMarkDialog_ViewBinding(UpdateFamilyReMarkDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found or the view has a different type; the quoted field
    // name goes into that error message.
    target.colseTv = Utils.findRequiredViewAsType(source, R.id.colse_tv, "field 'colseTv'", ImageView.class);
    target.titleContentTv = Utils.findRequiredViewAsType(source, R.id.title_content_tv, "field 'titleContentTv'", TextView.class);
    target.updateRemarkTv = Utils.findRequiredViewAsType(source, R.id.update_remark_tv, "field 'updateRemarkTv'", EditText.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
    target.defaultDialogConfirmTv = Utils.findRequiredViewAsType(source, R.id.default_dialog_confirm_tv, "field 'defaultDialogConfirmTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateFamilyReMarkDialog target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the dialog's references to its views once unbinding is
    // done.
    target.colseTv = null;
    target.titleContentTv = null;
    target.updateRemarkTv = null;
    target.itemLayout = null;
    target.defaultDialogConfirmTv = null;
  }
}
