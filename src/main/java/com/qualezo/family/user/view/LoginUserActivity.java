/*
 * Drives the SMS-code phone login screen. Two text watchers enable the get-code and login buttons
 * based on input length, the click handler sends code and login requests through the presenter,
 * and onSuccess receives the presenter's results keyed by a type string. A successful code request
 * starts a 60-second countdown on the get-code button and clears the static codeButtonReady flag,
 * so the phone watcher stops restyling that button until onDestroy sets the flag back. A
 * successful login stores the user in App, the local user table and shared preferences, notifies
 * listeners and closes the screen. Login is refused until the agreement checkbox is toggled on.
 */
package com.qualezo.family.user.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.guarding.relatives.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualezo.family.App;
import com.qualezo.family.action.ActionDispatcher;
import com.qualezo.family.base.ActivityStack;
import com.qualezo.family.base.BaseActivity;
import com.qualezo.family.base.BaseView;
import com.qualezo.family.bean.BaseBean;
import com.qualezo.family.bean.BaseEventBus;
import com.qualezo.family.bean.CacheFamilyBean;
import com.qualezo.family.bean.UserInfoBean;
import com.qualezo.family.constant.EventNames;
import com.qualezo.family.constant.EventTypes;
import com.qualezo.family.home.view.BaseWebActivity;
import com.qualezo.family.login.presenter.LoginPresenter;
import com.qualezo.family.login.presenter.LoginPresenterImpl;
import com.qualezo.family.tools.Analytics;
import com.qualezo.family.tools.CodeCountdown;
import com.qualezo.family.tools.FamilyLoginHelper;
import com.qualezo.family.tools.StatusBarHelper;
import com.qualezo.family.tools.ToastUtils2;
import com.qualezo.family.tools.database.UserInfoDao;
import com.qualezo.family.tools.support.CacheStore;
import com.qualezo.family.tools.support.SpUtil;
import com.qualezo.family.tools.view.MaxLengthWatcher;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class LoginUserActivity extends BaseActivity implements BaseView {
    @BindView(R.id.title_black_iv)
    ImageView titleBlackIv;
    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    @BindView(R.id.input_phone_ed)
    EditText inputPhoneEd;
    @BindView(R.id.input_code_ed)
    EditText inputCodeEd;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.input_card_layout)
    CardView inputCardLayout;
    @BindView(R.id.user_login_tv)
    TextView userLoginTv;
    @BindView(R.id.login_agreement_tv)
    TextView loginAgreementTv;
    @BindView(R.id.check_view)
    ImageView checkView;
    @BindView(R.id.tv_quick_login)
    TextView tvQuickLogin;

    /**
     * Created in initView with this activity as both context and view, so request results come
     * back through onSuccess, onFailure and setLoading.
     */
    private LoginPresenter presenter;

    /**
     * Holds the latest result given to onSuccess, cast to BaseBean; the cast throws
     * ClassCastException if any other type is delivered.
     */
    private BaseBean response;

    private UserInfoBean userInfo;

    /**
     * Created in initData; the login success branch writes the returned user through it.
     */
    private UserInfoDao userInfoCache;

    /**
     * Static, so it is shared by every instance and outlives this activity. It is cleared when a
     * code request succeeds and, within this class, set back to true only in onDestroy. While it
     * is false the phone watcher leaves the get-code button's style and enabled state to the
     * countdown.
     */
    public static boolean codeButtonReady = true;

    /**
     * Read from CacheStore at the end of initData. A null or empty list makes a successful login
     * post the family refresh event.
     */
    private List<CacheFamilyBean> cachedFamilies;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginUserActivity.class);
        context.startActivity(intent);
    }

    /**
     * Reuses the caller's intent, so any extras it carries, such as the from_JVerification key,
     * reach this activity; start passes no extras.
     */
    public static void startWithIntent(Context context, Intent intent) {
        intent.setClass(context, LoginUserActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only the presence of the key matters and its value is never read, so any value, even false,
     * counts as coming from the quick-login flow.
     */
    private boolean isFromJVerification() {
        final Intent intent = getIntent();
        return intent.getExtras() != null && intent.getExtras().containsKey("from_JVerification");
    }

    /**
     * Starts false on each new instance, so the user must tap the checkbox or the agreement text
     * once before login is sent.
     */
    private boolean agreementChecked = false;

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void onFailure(int code, String msg) {
        // Only dismisses the dialog; no message is shown for the failure code or text.
        loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(Object result, String type) {
        response = (BaseBean) result;
        // The case labels must match exactly the type strings passed with each result; an
        // unmatched type falls through the switch and does nothing.
        switch (type) {
            case "获得验证码":
                // Error code 0 marks success; any other code shows the server message as a toast
                // instead.
                if (response.getError_code() == 0) {
                    CodeCountdown countDownTimer = new CodeCountdown(getCodeTv);
                    // 1000 * 60 = 60000 ms, so the button counts down for 60 seconds.
                    countDownTimer.setTotalMillis(1000 * 60);
                    countDownTimer.setColors(R.color.colorWhite, R.color.color9C9C9C);
                    countDownTimer.start();
                    // Cleared after the countdown starts so the phone watcher stops re-enabling
                    // the button while the countdown controls it.
                    codeButtonReady = false;
                } else {
                    ToastUtils2.showCenteredShortToast(response.getMsg());
                }
                break;
            case "验证码登录":
                if (response.getError_code() == 0) {   //信息返回成功
                    // Casts the data payload to UserInfoBean, so this branch assumes a successful
                    // login response carries user info.
                    userInfo = (UserInfoBean) response.getData();
                    FamilyLoginHelper.loadVipInfo(userInfo.getToken());
                    App.userInfo = userInfo;

                    // Uses the mobile number as the push alias with sequence 0, so pushes
                    // addressed to this number reach this device.
                    JPushInterface.setAlias(getApplicationContext(), 0, userInfo.getMobile());
                    userInfoCache.saveUserInfo(userInfo);

                    // The token is kept in three places: App.userInfo, the local user table and
                    // this preference key.
                    SpUtil.putString("TOKEN", userInfo.getToken());  //将身份Token保存起来

                    FamilyLoginHelper.fetchGuardianCode(userInfo.getToken());

                    //本地没有缓存的家人数据时才发送刷新事件
                    if (null == cachedFamilies || cachedFamilies.size() <= 0) {
                        EventBus.getDefault().post(new BaseEventBus<String>(EventTypes.refreshFamilyType, "1"));
                    }
                    // Posts an empty string, so subscribers react to the event itself rather than
                    // to its payload.
                    LiveEventBus.get(EventNames.loginSuccess).post("");

                    ActionDispatcher.Companion.getInstance().doCall();
                    FamilyLoginHelper.checkDiscount();

                    // Closes this screen first; when it was opened from the quick-login flow, the
                    // auth page is dismissed as well.
                    ActivityStack.getInstance().finishActivity(this);
                    if (isFromJVerification()) {
                        FamilyLoginHelper.dismissLoginAuthPage();
                    }

                } else {
                    ToastUtils2.showCenteredShortToast(response.getMsg());
                }
                break;
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Only false is acted on; showing the dialog is left to showLoading.
        if (!isLoading) {
            loadingDialog.dismiss();
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void initData() {
        userInfoCache = new UserInfoDao(this);
        titleNameTv.setText(getResources().getString(R.string.code_phone_str));
        inputPhoneEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While a countdown runs, codeButtonReady is false and this block is skipped, so
                // typing cannot re-enable the get-code button early.
                if (codeButtonReady) {
                    // More than 10 trimmed characters means 11 or more: an 11-digit number enables
                    // the button, while 10 digits disable it.
                    if (inputPhoneEd.getText().toString().trim().length() > 10) {
                        getCodeTv.setBackground(getResources().getDrawable(R.drawable.get_cheked_code_background));
                        getCodeTv.setTextColor(getResources().getColor(R.color.colorWhite));
                        getCodeTv.setEnabled(true);
                    } else {
                        getCodeTv.setBackground(getResources().getDrawable(R.drawable.get_code_background));
                        getCodeTv.setTextColor(getResources().getColor(R.color.color9C9C9C));
                        getCodeTv.setEnabled(false);
                    }
                }

                // The phone watcher also re-checks the login button because both fields count. For
                // example, 6 code characters plus 11 phone characters enable it, while 5 code
                // characters or a 10-character phone keep it disabled.
                if (inputCodeEd.getText().toString().trim().length() > 5 && inputPhoneEd.getText().toString().trim().length() > 10) {
                    userLoginTv.setBackground(getResources().getDrawable(R.drawable.get_btn_cheked_background));
                    userLoginTv.setEnabled(true);
                } else {
                    userLoginTv.setBackground(getResources().getDrawable(R.drawable.user_login_un_btn_background));
                    userLoginTv.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        inputCodeEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Applies the same rule as the phone watcher; this watcher does not touch the
                // get-code button, which depends only on the phone field.
                if (inputCodeEd.getText().toString().trim().length() > 5 && inputPhoneEd.getText().toString().trim().length() > 10) {
                    userLoginTv.setBackground(getResources().getDrawable(R.drawable.get_btn_cheked_background));
                    userLoginTv.setEnabled(true);
                } else {
                    userLoginTv.setBackground(getResources().getDrawable(R.drawable.user_login_un_btn_background));
                    userLoginTv.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        try {
            SpannableString protocol = new SpannableString(getResources().getString(R.string.login_agreement_str));

            // The offsets 8 to 14 and 15 to the end are character positions in the
            // login_agreement_str resource, so rewording that string needs matching offsets. If
            // the string is shorter than these offsets, setSpan throws and the catch below skips
            // setText.
            protocol.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    BaseWebActivity.start(LoginUserActivity.this, "http://www.legal-pages.example/h5/app51/family_vest/h5_1_5_2/user_agreement_vest.html", getResources().getString(R.string.user_agreement_str));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Removes the default link underline and recolours only the clickable part of
                    // the text.
                    ds.setUnderlineText(false);
                    ds.setColor(getResources().getColor(R.color.color595FFF));
                }
            }, 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            protocol.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    BaseWebActivity.start(LoginUserActivity.this, "http://www.legal-pages.example/h5/app51/family_vest/h5_1_5_2/user_private_vest.html", getResources().getString(R.string.user_privacy_str));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(getResources().getColor(R.color.color595FFF));
                }
            }, 15, protocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //因为android TextView本身不支持部分区域点击监听, 如果使用方法, 一定要加上这一句setMovementMethod, 这是规范
            loginAgreementTv.setMovementMethod(LinkMovementMethod.getInstance());

            // 设置TextView显示内容
            loginAgreementTv.setText(protocol);

        } catch (Exception e) {

        }

        // Loaded once when the screen initialises, so families cached later while this screen is
        // open are not seen by onSuccess.
        cachedFamilies = CacheStore.getList("cache_family_data", CacheFamilyBean.class);

    }

    @Override
    public void initLayout() {
        setContentView(R.layout.login_user_layout);
        StatusBarHelper.setStatusBar(this);
        Analytics.logEvent("log_in_register_page_show");
    }

    @Override
    public void initListeners() {
        // The limits 11 and 6 equal the minimum lengths the initData watchers require before
        // enabling the buttons.
        inputPhoneEd.addTextChangedListener(new MaxLengthWatcher(11, inputPhoneEd));
        inputCodeEd.addTextChangedListener(new MaxLengthWatcher(6, inputCodeEd));
    }

    @Override
    public void initView() {
        presenter = new LoginPresenterImpl(this, this);

        // Here the quick-login link is made visible only for the quick-login flow; otherwise its
        // visibility is whatever the layout sets.
        if (isFromJVerification()) {
            tvQuickLogin.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.title_black_iv, R.id.get_code_tv, R.id.user_login_tv, R.id.login_agreement_tv, R.id.check_view, R.id.tv_quick_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_black_iv:// 关闭
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.get_code_tv:// 获取验证码
                Analytics.logEvent("get_verification_code_button_click");
                // 获取验证码
                presenter.sendCode(inputPhoneEd.getText().toString().trim());
                break;
            case R.id.user_login_tv:// 登录
                Analytics.logEvent("log_in_button_click");
                // Login needs the agreement toggled on; otherwise a toast asks for it and no
                // request is made.
                if (agreementChecked) {
                    presenter.login(inputPhoneEd.getText().toString().trim(), inputCodeEd.getText().toString().trim());
                } else {
                    ToastUtils2.showCenteredShortToast(getString(R.string.user_agreement_ts_str));
                }
                break;
            // Both the checkbox and the agreement text flip the same flag on each tap, and the
            // icon is updated in both branches, so it always mirrors agreementChecked.
            case R.id.check_view:
            case R.id.login_agreement_tv:// 同意协议
                if (agreementChecked) {
                    agreementChecked = false;
                    checkView.setImageResource(R.mipmap.user_uncheked_agreement_icon);
                } else {
                    agreementChecked = true;
                    checkView.setImageResource(R.mipmap.user_cheked_agreement_icon);
                }
                break;
            case R.id.tv_quick_login:// 是否从手机号码快捷登录发起, 是则只需关闭Activity, 否则发起登录授权页
                if (isFromJVerification()) {
                    ActivityStack.getInstance().finishActivity(this);
                } else {
                    FamilyLoginHelper.startLoginAuth(LoginUserActivity.this);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared flag so a later instance starts with a usable get-code button, even if
        // a countdown was still running.
        codeButtonReady = true;
    }
}
