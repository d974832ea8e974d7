/*
 * Wires HelpSupplementActivity's back arrow, title and acknowledge button to its fields, and sends
 * clicks on the arrow and the button to its onClick through debounced listeners. unbind clears the
 * three fields, removes both listeners, and throws if it is called a second time.
 */
package com.qualezo.family.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.guarding.relatives.R;

public class HelpSupplementActivity_ViewBinding implements Unbinder {
  private HelpSupplementActivity target;

  /**
   * Kept so unbind can remove the back arrow's listener; viewKonwTv does the same for the
   * acknowledge button.
   */
  private View viewTitleBlackIv;

  private View viewKonwTv;

  @UiThread
  public HelpSupplementActivity_ViewBinding(final HelpSupplementActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws here, and the quoted text names the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.title_black_iv, "field 'titleBlackIv' and method 'onClick'");
    target.titleBlackIv = Utils.castView(view, R.id.title_black_iv, "field 'titleBlackIv'", ImageView.class);
    viewTitleBlackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.konw_tv, "field 'konwTv' and method 'onClick'");
    target.konwTv = Utils.castView(view, R.id.konw_tv, "field 'konwTv'", TextView.class);
    viewKonwTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpSupplementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated unbind fails at the check above.
    this.target = null;

    target.titleBlackIv = null;
    target.titleNameTv = null;
    target.konwTv = null;

    viewTitleBlackIv.setOnClickListener(null);
    viewTitleBlackIv = null;
    viewKonwTv.setOnClickListener(null);
    viewKonwTv = null;
  }
}
