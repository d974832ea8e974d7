/*
 * Wires FamilyHomeFragment's views to its fields and to its single onClick handler, and unbind
 * undoes that wiring. The constructor finds each required view by id in source, casts it to the
 * declared type and assigns it to the fragment. Each clickable view gets a debounced listener that
 * forwards to target.onClick. This object also keeps its own reference to each clickable view, so
 * unbind can detach the listeners later. The constructor must run before the fragment reads any
 * bound field, and unbind throws if it is called a second time.
 */
package com.qualezo.family.home.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.guarding.relatives.R;

public class FamilyHomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; a null here means the bindings were already released.
   */
  private FamilyHomeFragment target;

  /**
   * Held only so unbind can remove the click listener from this view; the other view fields below
   * serve the same purpose.
   */
  private View viewAddFamilyTv;

  private View viewUseTv;

  private View viewToggleAppTv;

  private View viewAddSubmitTv;

  private View viewFamilyScanTv;

  private View viewHelpTv;

  private View viewKefuTv;

  @UiThread
  public FamilyHomeFragment_ViewBinding(final FamilyHomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, which is found untyped first because it needs both a field
    // cast and a listener.
    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // and the quoted text names the field in that error.
    target.familyAppTitleTv = Utils.findRequiredViewAsType(source, R.id.family_app_title_tv, "field 'familyAppTitleTv'", TextView.class);
    target.familyRecy = Utils.findRequiredViewAsType(source, R.id.family_Recy, "field 'familyRecy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_family_tv, "field 'addFamilyTv' and method 'onClick'");
    target.addFamilyTv = Utils.castView(view, R.id.add_family_tv, "field 'addFamilyTv'", LottieAnimationView.class);
    viewAddFamilyTv = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the main thread
    // re-enables clicks after the previous one, so taps within the same pass reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.add_family_hand = Utils.findRequiredViewAsType(source, R.id.add_family_hand, "field 'add_family_hand'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.use_tv, "field 'useTv' and method 'onClick'");
    target.useTv = Utils.castView(view, R.id.use_tv, "field 'useTv'", TextView.class);
    viewUseTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toggle_app_tv, "field 'toggleAppTv' and method 'onClick'");
    target.toggleAppTv = Utils.castView(view, R.id.toggle_app_tv, "field 'toggleAppTv'", TextView.class);
    viewToggleAppTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dataGroup = Utils.findRequiredViewAsType(source, R.id.data_group, "field 'dataGroup'", Group.class);
    view = Utils.findRequiredView(source, R.id.add_submit_tv, "field 'addSubmitTv' and method 'onClick'");
    target.addSubmitTv = Utils.castView(view, R.id.add_submit_tv, "field 'addSubmitTv'", TextView.class);
    viewAddSubmitTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.noDataGroup = Utils.findRequiredViewAsType(source, R.id.no_data_group, "field 'noDataGroup'", Group.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SwipeRefreshLayout.class);
    // help_tv, family_scan_tv and kefu_tv are bound for onClick only: the fragment gets no field
    // for them, and only this object holds their view references.
    view = Utils.findRequiredView(source, R.id.help_tv, "method 'onClick'");
    viewHelpTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.family_scan_tv, "method 'onClick'");
    viewFamilyScanTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kefu_tv, "method 'onClick'");
    viewKefuTv = view;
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
    FamilyHomeFragment target = this.target;
    // A second call fails loudly here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so any later unbind call hits the check above.
    this.target = null;

    target.familyAppTitleTv = null;
    target.familyRecy = null;
    target.addFamilyTv = null;
    target.add_family_hand = null;
    target.useTv = null;
    target.toggleAppTv = null;
    target.dataGroup = null;
    target.addSubmitTv = null;
    target.noDataGroup = null;
    target.topLayout = null;
    target.smartRefresh = null;

    // Removing the listeners stops these views from forwarding clicks to the fragment after its
    // fields have been cleared.
    viewAddFamilyTv.setOnClickListener(null);
    viewAddFamilyTv = null;
    viewUseTv.setOnClickListener(null);
    viewUseTv = null;
    viewToggleAppTv.setOnClickListener(null);
    viewToggleAppTv = null;
    viewAddSubmitTv.setOnClickListener(null);
    viewAddSubmitTv = null;
    viewHelpTv.setOnClickListener(null);
    viewHelpTv = null;
    viewFamilyScanTv.setOnClickListener(null);
    viewFamilyScanTv = null;
    viewKefuTv.setOnClickListener(null);
    viewKefuTv = null;
  }
}
