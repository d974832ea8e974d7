/*
 * Connects the activity's annotated fields and click handler to the views of its inflated layout.
 * The constructor finds each view in source by id and assigns it to the matching field, and the
 * five clickable views get a listener that forwards to target.onClick. A missing id or a wrong
 * type makes the lookup fail with the description string given. unbind reverses this and may run
 * once.
 */
package com.qualezo.family.home.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.guarding.relatives.R;

public class CompileEmergencyContactActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields. It is set to null after unbind, which marks
   * the bindings as cleared.
   */
  private CompileEmergencyContactActivity target;

  /**
   * This field and the four that follow hold the clickable views so unbind can remove their
   * listeners later.
   */
  private View addSubmitTvView;

  private View saveSubmitTvView;

  private View titleBlackIvView;

  private View delSubmitTvView;

  private View getPhonelistTvView;

  @UiThread
  public CompileEmergencyContactActivity_ViewBinding(final CompileEmergencyContactActivity target,
      View source) {
    this.target = target;

    View view;
    // Clickable views are looked up as a plain View first, so the same reference can be cast into
    // the field and also given a listener. Views without a handler use findRequiredViewAsType in
    // one step.
    view = Utils.findRequiredView(source, R.id.title_black_iv, "field 'titleBlackIv' and method 'onClick'");
    target.titleBlackIv = Utils.castView(view, R.id.title_black_iv, "field 'titleBlackIv'", ImageView.class);
    titleBlackIvView = view;
    // Butter Knife's debouncing listener drops a click that comes too soon after another, so a
    // quick double tap does not, for example, submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
    target.inputPhoneEd = Utils.findRequiredViewAsType(source, R.id.input_phone_ed, "field 'inputPhoneEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_phonelist_tv, "field 'getPhonelistTv' and method 'onClick'");
    target.getPhonelistTv = Utils.castView(view, R.id.get_phonelist_tv, "field 'getPhonelistTv'", TextView.class);
    getPhonelistTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.inputNameEd = Utils.findRequiredViewAsType(source, R.id.input_name_ed, "field 'inputNameEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_submit_tv, "field 'addSubmitTv' and method 'onClick'");
    target.addSubmitTv = Utils.castView(view, R.id.add_submit_tv, "field 'addSubmitTv'", TextView.class);
    addSubmitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_submit_tv, "field 'delSubmitTv' and method 'onClick'");
    target.delSubmitTv = Utils.castView(view, R.id.del_submit_tv, "field 'delSubmitTv'", TextView.class);
    delSubmitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_submit_tv, "field 'saveSubmitTv' and method 'onClick'");
    target.saveSubmitTv = Utils.castView(view, R.id.save_submit_tv, "field 'saveSubmitTv'", TextView.class);
    saveSubmitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two layouts are bound without listeners, because initData only switches their
    // visibility.
    target.addContactLayout = Utils.findRequiredViewAsType(source, R.id.add_contact_layout, "field 'addContactLayout'", LinearLayout.class);
    target.updateContactLayout = Utils.findRequiredViewAsType(source, R.id.update_contact_layout, "field 'updateContactLayout'", RelativeLayout.class);
  }

  /**
   * A second call throws, because target is already null. All fields are nulled first, then each
   * stored view's listener is removed, so the views no longer hold a reference to the activity
   * through the anonymous listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    CompileEmergencyContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBlackIv = null;
    target.titleNameTv = null;
    target.inputPhoneEd = null;
    target.getPhonelistTv = null;
    target.inputNameEd = null;
    target.addSubmitTv = null;
    target.delSubmitTv = null;
    target.saveSubmitTv = null;
    target.addContactLayout = null;
    target.updateContactLayout = null;

    titleBlackIvView.setOnClickListener(null);
    titleBlackIvView = null;
    getPhonelistTvView.setOnClickListener(null);
    getPhonelistTvView = null;
    addSubmitTvView.setOnClickListener(null);
    addSubmitTvView = null;
    delSubmitTvView.setOnClickListener(null);
    delSubmitTvView = null;
    saveSubmitTvView.setOnClickListener(null);
    saveSubmitTvView = null;
  }
}
