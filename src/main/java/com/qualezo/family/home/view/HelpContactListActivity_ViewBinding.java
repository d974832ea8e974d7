/*
 * Wires HelpContactListActivity's views to its fields and sends clicks on the back arrow, both add
 * buttons and the help animation to its onClick. The constructor finds each required view by id in
 * source, casts it and assigns it to the activity. For each clickable view it also keeps a
 * reference here and attaches a debounced listener. unbind clears the fields and removes those
 * listeners. The activity's onClick dispatches on the view id, so every listener can forward the
 * same call.
 */
package com.qualezo.family.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.guarding.relatives.R;

public class HelpContactListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null means the bindings were already cleared.
   */
  private HelpContactListActivity target;

  /**
   * Held only so unbind can detach this view's listener; the next three view fields do the same
   * for their views.
   */
  private View viewTitleBlackIv;

  private View viewAddFamilyTv2;

  private View viewAddFamilyTv;

  private View viewHelpAllAnimation;

  @UiThread
  public HelpContactListActivity_ViewBinding(final HelpContactListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has the wrong type, and the
    // message names the field.
    target.dataGroup = Utils.findRequiredViewAsType(source, R.id.data_group, "field 'dataGroup'", Group.class);
    view = Utils.findRequiredView(source, R.id.title_black_iv, "field 'titleBlackIv' and method 'onClick'");
    target.titleBlackIv = Utils.castView(view, R.id.title_black_iv, "field 'titleBlackIv'", ImageView.class);
    viewTitleBlackIv = view;
    // The debounced listener drops a click that arrives before the main thread re-enables clicks
    // after the previous one, so taps within the same pass reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
    target.familyRecy = Utils.findRequiredViewAsType(source, R.id.family_Recy, "field 'familyRecy'", RecyclerView.class);
    target.noDataGroup = Utils.findRequiredViewAsType(source, R.id.no_data_group, "field 'noDataGroup'", Group.class);
    view = Utils.findRequiredView(source, R.id.add_family_tv2, "field 'addFamilyTv2' and method 'onClick'");
    target.addFamilyTv2 = Utils.castView(view, R.id.add_family_tv2, "field 'addFamilyTv2'", TextView.class);
    viewAddFamilyTv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_family_tv, "field 'addFamilyTv' and method 'onClick'");
    target.addFamilyTv = Utils.castView(view, R.id.add_family_tv, "field 'addFamilyTv'", TextView.class);
    viewAddFamilyTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.addFamilyLayout = Utils.findRequiredViewAsType(source, R.id.add_family_layout, "field 'addFamilyLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.help_all_animation, "field 'helpAllAnimation' and method 'onClick'");
    target.helpAllAnimation = Utils.castView(view, R.id.help_all_animation, "field 'helpAllAnimation'", LottieAnimationView.class);
    viewHelpAllAnimation = view;
    // onClick starts the help flow for this view, so this listener is the path to the confirmation
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // sosIv is bound as a field only and gets no listener.
    target.sosIv = Utils.findRequiredViewAsType(source, R.id.sos_iv, "field 'sosIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpContactListActivity target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call fails at the check above.
    this.target = null;

    target.dataGroup = null;
    target.titleBlackIv = null;
    target.titleNameTv = null;
    target.familyRecy = null;
    target.noDataGroup = null;
    target.addFamilyTv2 = null;
    target.addFamilyTv = null;
    target.addFamilyLayout = null;
    target.helpAllAnimation = null;
    target.sosIv = null;

    // Detaching the listeners stops later clicks from reaching the activity after its fields have
    // been cleared.
    viewTitleBlackIv.setOnClickListener(null);
    viewTitleBlackIv = null;
    viewAddFamilyTv2.setOnClickListener(null);
    viewAddFamilyTv2 = null;
    viewAddFamilyTv.setOnClickListener(null);
    viewAddFamilyTv = null;
    viewHelpAllAnimation.setOnClickListener(null);
    viewHelpAllAnimation = null;
  }
}
