/*
 * Connects AddNotRoutineActivitiy to its layout by id. Each required view must exist and have the
 * expected type, or the lookup throws. The back icon and the card view get debouncing click
 * listeners that both forward to the activity's onClick. unbind nulls the fields and detaches both
 * listeners. The binding can be cleared only once.
 */
package com.qualezo.family.home.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.guarding.relatives.R;

public class AddNotRoutineActivitiy_ViewBinding implements Unbinder {
  private AddNotRoutineActivitiy target;

  /**
   * Kept only so unbind can detach its listener.
   */
  private View titleBlackIvView;

  /**
   * The card is not stored on the activity; this reference exists only to remove its listener in
   * unbind.
   */
  private View wxCardView;

  @UiThread
  public AddNotRoutineActivitiy_ViewBinding(final AddNotRoutineActivitiy target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_black_iv, "field 'titleBlackIv' and method 'onClick'");
    target.titleBlackIv = Utils.castView(view, R.id.title_black_iv, "field 'titleBlackIv'", ImageView.class);
    titleBlackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
    target.mapTopIv = Utils.findRequiredViewAsType(source, R.id.map_top_iv, "field 'mapTopIv'", ImageView.class);
    target.inputPhoneEd = Utils.findRequiredViewAsType(source, R.id.input_phone_ed, "field 'inputPhoneEd'", EditText.class);
    target.inputNameEd = Utils.findRequiredViewAsType(source, R.id.input_name_ed, "field 'inputNameEd'", EditText.class);
    target.defaultDialogConfirmTv = Utils.findRequiredViewAsType(source, R.id.default_dialog_confirm_tv, "field 'defaultDialogConfirmTv'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.getPhonelistTv = Utils.findRequiredViewAsType(source, R.id.get_phonelist_tv, "field 'getPhonelistTv'", TextView.class);
    // Only the click is bound here, so a missing card throws, while no field on the target is set.
    view = Utils.findRequiredView(source, R.id.wx_cardView, "method 'onClick'");
    wxCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNotRoutineActivitiy target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBlackIv = null;
    target.titleNameTv = null;
    target.mapTopIv = null;
    target.inputPhoneEd = null;
    target.inputNameEd = null;
    target.defaultDialogConfirmTv = null;
    target.tvTip = null;
    target.getPhonelistTv = null;

    titleBlackIvView.setOnClickListener(null);
    titleBlackIvView = null;
    wxCardView.setOnClickListener(null);
    wxCardView = null;
  }
}
