/*
 * Connects BaseWebActivity to its layout by id. The title text and the WebView are looked up with
 * type checks and throw if absent. The back icon gets a debouncing listener that forwards to the
 * activity's onClick. unbind nulls the three fields and detaches that listener. It can run only
 * once.
 */
package com.qualezo.family.home.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.guarding.relatives.R;

public class BaseWebActivity_ViewBinding implements Unbinder {
  private BaseWebActivity target;

  /**
   * Kept only so unbind can detach the back icon's listener.
   */
  private View titleBlackIvView;

  @UiThread
  public BaseWebActivity_ViewBinding(final BaseWebActivity target, View source) {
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
    target.baseWebview = Utils.findRequiredViewAsType(source, R.id.base_Webview, "field 'baseWebview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebActivity target = this.target;
    // Clearing twice throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBlackIv = null;
    target.titleNameTv = null;
    target.baseWebview = null;

    titleBlackIvView.setOnClickListener(null);
    titleBlackIvView = null;
  }
}
