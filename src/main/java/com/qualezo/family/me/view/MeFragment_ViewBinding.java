/*
 * Connects a MeFragment to its inflated layout. The constructor looks up each required view in
 * source by id and stores it in the fragment's fields. For eleven clickable views it also attaches
 * a DebouncingOnClickListener that forwards the click to target.onClick, and it keeps its own
 * reference to each of those views. unbind later clears the fragment fields and detaches those
 * listeners. The expected order is to construct once and unbind once, because a second unbind
 * throws IllegalStateException.
 */
package com.qualezo.family.me.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.guarding.relatives.R;
import com.qualezo.family.tools.view.CircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null is what marks the bindings as
   * cleared.
   */
  private MeFragment target;

  /**
   * The clickable views are held here and not only on target, because unbind needs them to detach
   * listeners and the feedback and authority-check views have no fragment field at all.
   */
  private View userLayoutView;

  private View vipLayoutView;

  private View problemsView;

  private View versionUpdateView;

  private View moreSettingView;

  private View imgVipHelpView;

  private View helpView;

  private View onlineKefuView;

  private View backMoneyView;

  private View feedbackView;

  private View authorityCheckView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // Temporary reused for every view that needs both a field and a click listener, so the same
    // found instance gets the cast and the listener.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a CircleImageView; the
    // quoted text only names the field in that error message.
    target.meUserHeadIv = Utils.findRequiredViewAsType(source, R.id.me_user_head_iv, "field 'meUserHeadIv'", CircleImageView.class);
    target.meUserNameTv = Utils.findRequiredViewAsType(source, R.id.me_user_name_tv, "field 'meUserNameTv'", TextView.class);
    // The view is found untyped first because it is used twice: once cast into the field and once
    // as the click target.
    view = Utils.findRequiredView(source, R.id.me_uesr_layout, "field 'meUesrLayout' and method 'onClick'");
    target.meUesrLayout = Utils.castView(view, R.id.me_uesr_layout, "field 'meUesrLayout'", RelativeLayout.class);
    userLayoutView = view;
    // Every listener forwards to the same target.onClick, so the fragment must tell the sources
    // apart by the clicked view p0, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_layout, "field 'vipLayout' and method 'onClick'");
    target.vipLayout = Utils.castView(view, R.id.vip_layout, "field 'vipLayout'", ConstraintLayout.class);
    vipLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_problems_tv, "field 'meProblemsTv' and method 'onClick'");
    target.meProblemsTv = Utils.castView(view, R.id.me_problems_tv, "field 'meProblemsTv'", TextView.class);
    problemsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_version_update_tv, "field 'meVersionUpdateTv' and method 'onClick'");
    target.meVersionUpdateTv = Utils.castView(view, R.id.me_version_update_tv, "field 'meVersionUpdateTv'", TextView.class);
    versionUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_moresetting_tv, "field 'meMoresettingTv' and method 'onClick'");
    target.meMoresettingTv = Utils.castView(view, R.id.me_moresetting_tv, "field 'meMoresettingTv'", TextView.class);
    moreSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are only read and set by the fragment and get no listener, so they are looked up
    // and cast in one call.
    target.meUserPhoneTv = Utils.findRequiredViewAsType(source, R.id.me_user_phone_tv, "field 'meUserPhoneTv'", TextView.class);
    target.openVipTv = Utils.findRequiredViewAsType(source, R.id.open_vip_tv, "field 'openVipTv'", TextView.class);
    target.vipContentTv = Utils.findRequiredViewAsType(source, R.id.vip_content_tv, "field 'vipContentTv'", TextView.class);
    target.vipTimeTv = Utils.findRequiredViewAsType(source, R.id.vip_time_tv, "field 'vipTimeTv'", TextView.class);
    target.adViewGroup = Utils.findRequiredViewAsType(source, R.id.adViewGroup, "field 'adViewGroup'", RelativeLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", RelativeLayout.class);
    target.helpLayout = Utils.findRequiredViewAsType(source, R.id.me_help_layout, "field 'helpLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_vip_help, "field 'img_vip_help' and method 'onClick'");
    target.img_vip_help = Utils.castView(view, R.id.img_vip_help, "field 'img_vip_help'", ImageView.class);
    imgVipHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_help_tv, "field 'meHelpTv' and method 'onClick'");
    target.meHelpTv = Utils.castView(view, R.id.me_help_tv, "field 'meHelpTv'", TextView.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // Field names here keep the layout's underscore style, so the quoted error text matches them
    // exactly.
    view = Utils.findRequiredView(source, R.id.me_user_online_kefu, "field 'me_user_online_kefu' and method 'onClick'");
    target.me_user_online_kefu = Utils.castView(view, R.id.me_user_online_kefu, "field 'me_user_online_kefu'", TextView.class);
    onlineKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_user_back_money, "field 'me_user_back_money' and method 'onClick'");
    target.me_user_back_money = Utils.castView(view, R.id.me_user_back_money, "field 'me_user_back_money'", TextView.class);
    backMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // viewLine is kept as a plain View, so no cast is made and any view type with this id is
    // accepted.
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    // The feedback view takes clicks but has no fragment field, so its only reference is
    // feedbackView.
    view = Utils.findRequiredView(source, R.id.me_user_feedback_tv, "method 'onClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same as feedback: click-only, with no field on the fragment.
    view = Utils.findRequiredView(source, R.id.me_authority_check_tv, "method 'onClick'");
    authorityCheckView = view;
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
    MeFragment target = this.target;
    // Reading target into a local before the null check lets the rest of unbind work on it after
    // this.target is cleared, so a repeat call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty fragment fields assigned in the constructor are cleared here, so the fragment
    // stops holding views from a layout that may be discarded.
    target.meUserHeadIv = null;
    target.meUserNameTv = null;
    target.meUesrLayout = null;
    target.vipLayout = null;
    target.meProblemsTv = null;
    target.meVersionUpdateTv = null;
    target.meMoresettingTv = null;
    target.meUserPhoneTv = null;
    target.openVipTv = null;
    target.vipContentTv = null;
    target.vipTimeTv = null;
    target.adViewGroup = null;
    target.adView = null;
    target.helpLayout = null;
    target.img_vip_help = null;
    target.meHelpTv = null;
    target.tvTip = null;
    target.me_user_online_kefu = null;
    target.me_user_back_money = null;
    target.viewLine = null;

    // Each anonymous listener captures target, so removing them from the views breaks the link
    // from the view tree back to the fragment.
    userLayoutView.setOnClickListener(null);
    userLayoutView = null;
    vipLayoutView.setOnClickListener(null);
    vipLayoutView = null;
    problemsView.setOnClickListener(null);
    problemsView = null;
    versionUpdateView.setOnClickListener(null);
    versionUpdateView = null;
    moreSettingView.setOnClickListener(null);
    moreSettingView = null;
    imgVipHelpView.setOnClickListener(null);
    imgVipHelpView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    onlineKefuView.setOnClickListener(null);
    onlineKefuView = null;
    backMoneyView.setOnClickListener(null);
    backMoneyView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    authorityCheckView.setOnClickListener(null);
    authorityCheckView = null;
  }
}
