/*
 * Connects SetUserModelActivity's view fields and its onClick handler to the views found under a
 * source view, and later releases them. The constructor looks up each required view by id, casts
 * it to the field's type, and routes clicks on the back icon and on both mode cards to the single
 * target.onClick. unbind nulls those fields and detaches the listeners, and it can run only once.
 */
package com.qualezo.family.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.guarding.relatives.R;
import com.qualezo.family.tools.view.CircleImageView;

public class SetUserModelActivity_ViewBinding implements Unbinder {
  private SetUserModelActivity target;

  /**
   * The clickable views are also kept here, so unbind can still remove their listeners after it
   * has cleared the target's fields.
   */
  private View viewTitleBlack;

  private View viewOldUser;

  private View viewYangUser;

  @UiThread
  public SetUserModelActivity_ViewBinding(final SetUserModelActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.title_black_iv, "field 'titleBlackIv' and method 'onClick'");
    target.titleBlackIv = Utils.castView(view, R.id.title_black_iv, "field 'titleBlackIv'", ImageView.class);
    viewTitleBlack = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs on the main thread, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
    target.yangUserIv = Utils.findRequiredViewAsType(source, R.id.yang_user_iv, "field 'yangUserIv'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.yang_user_layout, "field 'yangUserLayout' and method 'onClick'");
    target.yangUserLayout = Utils.castView(view, R.id.yang_user_layout, "field 'yangUserLayout'", LinearLayout.class);
    viewYangUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.oldUserIv = Utils.findRequiredViewAsType(source, R.id.old_user_iv, "field 'oldUserIv'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.old_user_layout, "field 'oldUserLayout' and method 'onClick'");
    target.oldUserLayout = Utils.castView(view, R.id.old_user_layout, "field 'oldUserLayout'", LinearLayout.class);
    viewOldUser = view;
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
    SetUserModelActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBlackIv = null;
    target.titleNameTv = null;
    target.yangUserIv = null;
    target.yangUserLayout = null;
    target.oldUserIv = null;
    target.oldUserLayout = null;

    // Removing the listeners stops the views from pointing back to the activity through the
    // anonymous classes.
    viewTitleBlack.setOnClickListener(null);
    viewTitleBlack = null;
    viewYangUser.setOnClickListener(null);
    viewYangUser = null;
    viewOldUser.setOnClickListener(null);
    viewOldUser = null;
  }
}
