/*
 * Connects RefundApplyActivity to its layout by finding nine required views by id and assigning
 * each to the activity's field of the same name. It sets no listeners, because the activity
 * attaches its own in bindClickListeners. unbind clears the fields, and a second call throws
 * IllegalStateException.
 */
package com.qualezo.family.me.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.guarding.relatives.R;

public class RefundApplyActivity_ViewBinding implements Unbinder {
  private RefundApplyActivity target;

  @UiThread
  public RefundApplyActivity_ViewBinding(RefundApplyActivity target, View source) {
    this.target = target;

    target.titleBlackIv = Utils.findRequiredViewAsType(source, R.id.title_black_iv, "field 'titleBlackIv'", ImageView.class);
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
    // This id comes from com.moor.imkf.R rather than the app's own R, matching the @BindView on
    // the activity's image field.
    target.image = Utils.findRequiredViewAsType(source, com.moor.imkf.R.id.image, "field 'image'", ImageView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvRefundInstruction = Utils.findRequiredViewAsType(source, R.id.tv_refund_instruction, "field 'tvRefundInstruction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundApplyActivity target = this.target;
    // target being null means unbind already ran, so the fields are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBlackIv = null;
    target.titleNameTv = null;
    target.etReason = null;
    target.tvCount = null;
    target.etDescription = null;
    target.image = null;
    target.tvSubmit = null;
    target.tvRight = null;
    target.tvRefundInstruction = null;
  }
}
