/*
 * Connects the dialog's views to the activity's fields and sends taps on the sign button to the
 * activity's onClick. The constructor looks up each required view by id and fails with the quoted
 * field description if a view is missing or has the wrong type. It keeps the button so that unbind
 * can remove its listener. unbind clears every field and the listener, and it may run only once.
 */
package com.qualezo.family.me.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.guarding.relatives.R;

public class DialogLoginDateActivity_ViewBinding implements Unbinder {
  private DialogLoginDateActivity target;

  private View signTvView;

  @UiThread
  public DialogLoginDateActivity_ViewBinding(final DialogLoginDateActivity target, View source) {
    this.target = target;

    View view;
    target.titleContentTv = Utils.findRequiredViewAsType(source, R.id.title_content_tv, "field 'titleContentTv'", TextView.class);
    target.defaultDialogCententTv = Utils.findRequiredViewAsType(source, R.id.default_dialog_centent_tv, "field 'defaultDialogCententTv'", TextView.class);
    // A single lookup serves both the field and the click handler, so the description names both
    // for the error message.
    view = Utils.findRequiredView(source, R.id.default_dialog_sign_tv, "field 'defaultDialogSignTv' and method 'onClick'");
    target.defaultDialogSignTv = Utils.castView(view, R.id.default_dialog_sign_tv, "field 'defaultDialogSignTv'", TextView.class);
    signTvView = view;
    // The debouncing listener filters out rapid repeated taps before it forwards a tap to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogLoginDateActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleContentTv = null;
    target.defaultDialogCententTv = null;
    target.defaultDialogSignTv = null;
    target.view = null;

    // Clearing the listener releases the anonymous listener, which still holds the activity
    // through the captured target.
    signTvView.setOnClickListener(null);
    signTvView = null;
  }
}
