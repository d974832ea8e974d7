/*
 * Connects the login activity to its layout. The constructor looks up each required view by id and
 * assigns it to the activity's field. For the six clickable views it also installs a debouncing
 * listener that forwards to the activity's onClick. unbind reverses this by clearing the fields
 * and listeners, and may be called only once per binding.
 */
package com.qualezo.family.user.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.guarding.relatives.R;

public class LoginUserActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call.
     */
    private LoginUserActivity target;

    /**
     * Separate references to the clickable views let unbind still detach their listeners after it
     * has nulled the activity's fields.
     */
    private View viewTitleBlackIv;
    private View viewGetCodeTv;
    private View viewUserLoginTv;
    private View viewLoginAgreementTv;
    private View viewCheckView;
    private View viewTvQuickLogin;

    @UiThread
    public LoginUserActivity_ViewBinding(final LoginUserActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description when the id is missing from the layout, so
        // removing any of these views breaks construction.
        view = Utils.findRequiredView(source, R.id.title_black_iv, "field 'titleBlackIv' and method 'onClick'");
        target.titleBlackIv = Utils.castView(view, R.id.title_black_iv, "field 'titleBlackIv'", ImageView.class);
        viewTitleBlackIv = view;
        // Butter Knife's DebouncingOnClickListener suppresses rapid repeat clicks, so a quick
        // double tap on a clickable view normally reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click handler are found and cast in one call; the cast fails if the
        // layout view is not of the given class.
        target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
        target.inputPhoneEd = Utils.findRequiredViewAsType(source, R.id.input_phone_ed, "field 'inputPhoneEd'", EditText.class);
        target.inputCodeEd = Utils.findRequiredViewAsType(source, R.id.input_code_ed, "field 'inputCodeEd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'onClick'");
        target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
        viewGetCodeTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.inputCardLayout = Utils.findRequiredViewAsType(source, R.id.input_card_layout, "field 'inputCardLayout'", CardView.class);
        view = Utils.findRequiredView(source, R.id.user_login_tv, "field 'userLoginTv' and method 'onClick'");
        target.userLoginTv = Utils.castView(view, R.id.user_login_tv, "field 'userLoginTv'", TextView.class);
        viewUserLoginTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_agreement_tv, "field 'loginAgreementTv' and method 'onClick'");
        target.loginAgreementTv = Utils.castView(view, R.id.login_agreement_tv, "field 'loginAgreementTv'", TextView.class);
        viewLoginAgreementTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_view, "field 'checkView' and method 'onClick'");
        target.checkView = Utils.castView(view, R.id.check_view, "field 'checkView'", ImageView.class);
        viewCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_quick_login, "field 'tvQuickLogin' and method 'onClick'");
        target.tvQuickLogin = Utils.castView(view, R.id.tv_quick_login, "field 'tvQuickLogin'", TextView.class);
        viewTvQuickLogin = view;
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
        // Copied to a local first so the activity's fields can still be nulled after this.target
        // is cleared.
        LoginUserActivity target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBlackIv = null;
        target.titleNameTv = null;
        target.inputPhoneEd = null;
        target.inputCodeEd = null;
        target.getCodeTv = null;
        target.inputCardLayout = null;
        target.userLoginTv = null;
        target.loginAgreementTv = null;
        target.checkView = null;
        target.tvQuickLogin = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // back into the activity.
        viewTitleBlackIv.setOnClickListener(null);
        viewTitleBlackIv = null;
        viewGetCodeTv.setOnClickListener(null);
        viewGetCodeTv = null;
        viewUserLoginTv.setOnClickListener(null);
        viewUserLoginTv = null;
        viewLoginAgreementTv.setOnClickListener(null);
        viewLoginAgreementTv = null;
        viewCheckView.setOnClickListener(null);
        viewCheckView = null;
        viewTvQuickLogin.setOnClickListener(null);
        viewTvQuickLogin = null;
    }
}
