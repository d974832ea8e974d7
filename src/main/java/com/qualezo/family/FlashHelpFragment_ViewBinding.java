package com.qualezo.family;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.guarding.relatives.R;

/**
 * Binds the views and click handlers of FlashHelpFragment. Every id is required, and a missing one
 * throws with the field name in the message.
 */
public class FlashHelpFragment_ViewBinding implements Unbinder {
  private FlashHelpFragment target;

  private View openFlashView;

  private View sosFlashView;

  @UiThread
  public FlashHelpFragment_ViewBinding(final FlashHelpFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.open_flash_tv, "field 'openFlashTv' and method 'onClick'");
    target.openFlashTv = Utils.castView(view, R.id.open_flash_tv, "field 'openFlashTv'", TextView.class);
    // Kept so unbind can detach the listener.
    openFlashView = view;
    // Debouncing drops a repeat click that arrives before the previous one is handled, so one tap
    // cannot toggle a mode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sos_flash_tv, "field 'sosFlashTv' and method 'onClick'");
    target.sosFlashTv = Utils.castView(view, R.id.sos_flash_tv, "field 'sosFlashTv'", TextView.class);
    sosFlashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flashTimeTv = Utils.findRequiredViewAsType(source, R.id.flash_time_tv, "field 'flashTimeTv'", TextView.class);
    target.sosFlashStrTv = Utils.findRequiredViewAsType(source, R.id.sos_flash_str_tv, "field 'sosFlashStrTv'", TextView.class);
    target.openFlashStrTv = Utils.findRequiredViewAsType(source, R.id.open_flash_str_tv, "field 'openFlashStrTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlashHelpFragment target = this.target;
    // A second unbind throws. The target is cleared first, then fields and listeners are nulled so
    // the views stop referencing the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openFlashTv = null;
    target.sosFlashTv = null;
    target.flashTimeTv = null;
    target.sosFlashStrTv = null;
    target.openFlashStrTv = null;

    openFlashView.setOnClickListener(null);
    openFlashView = null;
    sosFlashView.setOnClickListener(null);
    sosFlashView = null;
  }
}
