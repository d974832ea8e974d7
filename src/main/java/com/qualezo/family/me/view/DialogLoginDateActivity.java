/*
 * Shows a one-button notice that the account is signed in elsewhere. Pressing the button logs the
 * session out, posts a sticky logout event, runs the login check, and then calls finishAll on the
 * activity stack.
 */
package com.qualezo.family.me.view;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.guarding.relatives.R;
import com.qualezo.family.base.ActivityStack;
import com.qualezo.family.base.BaseActivity;
import com.qualezo.family.bean.BaseEventBus;
import com.qualezo.family.constant.EventTypes;
import com.qualezo.family.tools.support.UserSession;

import org.greenrobot.eventbus.EventBus;

public class DialogLoginDateActivity extends BaseActivity {

    @BindView(R.id.title_content_tv)
    TextView titleContentTv;
    @BindView(R.id.default_dialog_centent_tv)
    TextView defaultDialogCententTv;
    @BindView(R.id.default_dialog_sign_tv)
    TextView defaultDialogSignTv;
    @BindView(R.id.view)
    View view;

    @Override
    public void initLayout() {
        setContentView(R.layout.default_single_dialog);
    }

    @Override
    public void onLoginRequired() {

    }

    @Override
    public void showContentView() {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {

        titleContentTv.setText("登录");
        defaultDialogCententTv.setText("您的账号已在别处登录!");

    }

    @OnClick(R.id.default_dialog_sign_tv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.default_dialog_sign_tv:
                UserSession.logout(this);
                // Posted as sticky so that subscribers which register after this point still
                // receive the logout event.
                EventBus.getDefault().postSticky(new BaseEventBus(EventTypes.logoutUserType, ""));
                UserSession.checkLoginOrRedirect(this, false);
                // Runs last, so this activity is still alive as the context for the logout and
                // login-check calls above.
                ActivityStack.getInstance().finishAll();
                break;
        }
    }
}
