/*
 * Connects SettingActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up each view by id and casts it into the activity's field. For the five
 * clickable views it also installs a debouncing listener that forwards to target.onClick, and
 * keeps its own reference to each view. unbind then clears the activity's fields and those
 * listeners, and it may run only once per binding.
 */
package com.qualezo.family.me.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.guarding.relatives.R;

public class SettingActivity_ViewBinding implements Unbinder
{
    /**
     * Set in the constructor and nulled first thing in unbind, which marks the binding as spent.
     */
    private SettingActivity target;

    /**
     * The five clickable views are kept here so unbind can remove their listeners after the
     * activity's fields are cleared.
     */
    private View titleBlackView;

    private View agreementView;

    private View privacyView;

    private View exitUserView;

    private View logoutView;

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView fails with an exception naming the field and method if the id is
        // missing from the source view. The layout must therefore contain every bound id.
        view = Utils.findRequiredView(source, R.id.title_black_iv, "field 'titleBlackIv' and method 'onClick'");
        target.titleBlackIv = Utils.castView(view, R.id.title_black_iv, "field 'titleBlackIv'", ImageView.class);
        titleBlackView = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that follows another too
        // quickly, so a double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.set_agreement_tv, "field 'setAgreementTv' and method 'onClick'");
        target.setAgreementTv = Utils.castView(view, R.id.set_agreement_tv, "field 'setAgreementTv'", TextView.class);
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_privacy_tv, "field 'setPrivacyTv' and method 'onClick'");
        target.setPrivacyTv = Utils.castView(view, R.id.set_privacy_tv, "field 'setPrivacyTv'", TextView.class);
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_exituser_tv, "field 'setExituserTv' and method 'onClick'");
        target.setExituserTv = Utils.castView(view, R.id.set_exituser_tv, "field 'setExituserTv'", TextView.class);
        exitUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_logout_tv, "field 'setLogoutTv' and method 'onClick'");
        target.setLogoutTv = Utils.castView(view, R.id.set_logout_tv, "field 'setLogoutTv'", TextView.class);
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        // The divider is not clickable and is stored as a plain View, so it needs no cast and no
        // listener.
        target.setExituserLine = Utils.findRequiredView(source, R.id.set_exituser_line, "field 'setExituserLine'");
    }

    @Override
    @CallSuper
    public void unbind()
    {
        SettingActivity target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBlackIv = null;
        target.titleNameTv = null;
        target.setAgreementTv = null;
        target.setPrivacyTv = null;
        target.setExituserTv = null;
        target.setLogoutTv = null;
        target.setExituserLine = null;

        // Listeners are removed through the saved views, because the activity fields pointing at
        // the same views were just set to null.
        titleBlackView.setOnClickListener(null);
        titleBlackView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
        exitUserView.setOnClickListener(null);
        exitUserView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
    }
}
