/*
 * Links DetailsSettingActivity's view fields to the matching ids inside the given source view.
 * Clicks on the back icon, the frequency, unbind and remark rows are routed to target.onClick,
 * where the view id picks the action. unbind reverses all of this: it clears the fields and
 * removes the listeners. Only the four clickable views are also kept here so their listeners can
 * be detached later.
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

public class DetailsSettingActivity_ViewBinding implements Unbinder {
  private DetailsSettingActivity target;

  /**
   * The clickable views are held so unbind can remove their listeners after the activity's own
   * fields are cleared.
   */
  private View viewTitleBlackIv;

  private View viewLoadFrequencyTv;

  private View viewLoadUnbindTv;

  private View viewUpdateRemarkTv;

  @UiThread
  public DetailsSettingActivity_ViewBinding(final DetailsSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the text names the field and
    // the method for that error.
    view = Utils.findRequiredView(source, R.id.title_black_iv, "field 'titleBlackIv' and method 'onClick'");
    target.titleBlackIv = Utils.castView(view, R.id.title_black_iv, "field 'titleBlackIv'", ImageView.class);
    viewTitleBlackIv = view;
    // The debouncing listener drops rapid repeat taps before forwarding to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No listener is attached to the title text or the manage row here; the manage row gets its
    // click in the activity's initListener.
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.load_frequency_tv, "field 'loadFrequencyTv' and method 'onClick'");
    target.loadFrequencyTv = Utils.castView(view, R.id.load_frequency_tv, "field 'loadFrequencyTv'", TextView.class);
    viewLoadFrequencyTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.load_unbind_tv, "field 'loadUnbindTv' and method 'onClick'");
    target.loadUnbindTv = Utils.castView(view, R.id.load_unbind_tv, "field 'loadUnbindTv'", TextView.class);
    viewLoadUnbindTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_remark_tv, "field 'updateRemarkTv' and method 'onClick'");
    target.updateRemarkTv = Utils.castView(view, R.id.update_remark_tv, "field 'updateRemarkTv'", TextView.class);
    viewUpdateRemarkTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The manage row and both dividers are bound without listeners, so the activity only changes
    // their visibility and drawables.
    target.tvManageMe = Utils.findRequiredViewAsType(source, R.id.tv_manage_me, "field 'tvManageMe'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.viewLine1 = Utils.findRequiredView(source, R.id.viewLine1, "field 'viewLine1'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsSettingActivity target = this.target;
    // A second call throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity keeps no references to views once unbound.
    target.titleBlackIv = null;
    target.titleNameTv = null;
    target.loadFrequencyTv = null;
    target.loadUnbindTv = null;
    target.updateRemarkTv = null;
    target.tvManageMe = null;
    target.viewLine = null;
    target.viewLine1 = null;

    // Listeners are removed so the views no longer point back at the activity through the
    // anonymous listeners.
    viewTitleBlackIv.setOnClickListener(null);
    viewTitleBlackIv = null;
    viewLoadFrequencyTv.setOnClickListener(null);
    viewLoadFrequencyTv = null;
    viewLoadUnbindTv.setOnClickListener(null);
    viewLoadUnbindTv = null;
    viewUpdateRemarkTv.setOnClickListener(null);
    viewUpdateRemarkTv = null;
  }
}
