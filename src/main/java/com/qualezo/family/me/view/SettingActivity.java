/*
 * Shows the settings screen with agreement and privacy links and, for a signed-in user, sign-out
 * and account-cancellation entries. initData creates the presenter and, when the user is logged
 * in, asks it whether the account was cancelled before. That reply arrives in onSuccess under the
 * label "是否注销过" and is stored in cancelState. Taps go through onClick, which opens a confirmation
 * dialog; confirming calls the presenter, and on a successful reply onSuccess clears the session
 * and closes the screen. The presenter reports back through onSuccess with a label string, so each
 * reply label must match a case there.
 */
package com.qualezo.family.me.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.guarding.relatives.R;
import com.qualezo.family.base.ActivityStack;
import com.qualezo.family.base.BaseActivity;
import com.qualezo.family.base.BaseView;
import com.qualezo.family.bean.BaseBean;
import com.qualezo.family.bean.BaseEventBus;
import com.qualezo.family.constant.EventTypes;
import com.qualezo.family.home.view.BaseWebActivity;
import com.qualezo.family.familyuser.FamilyUserPresenter;
import com.qualezo.family.familyuser.FamilyUserView;
import com.qualezo.family.tools.Analytics;
import com.qualezo.family.tools.StatusBarHelper;
import com.qualezo.family.tools.ToastUtils2;
import com.qualezo.family.tools.callback.Cancellable;
import com.qualezo.family.tools.dialogUtil.DefaultDialog;
import com.qualezo.family.tools.dialogUtil.DefaultSingleDialog;
import com.qualezo.family.tools.support.UserSession;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity implements BaseView
{
    @BindView(R.id.title_black_iv)
    ImageView     titleBlackIv;
    @BindView(R.id.title_name_tv)
    TextView      titleNameTv;
    @BindView(R.id.set_agreement_tv)
    TextView      setAgreementTv;
    @BindView(R.id.set_privacy_tv)
    TextView      setPrivacyTv;
    @BindView(R.id.set_exituser_tv)
    TextView      setExituserTv;
    @BindView(R.id.set_logout_tv)
    TextView      setLogoutTv;
    @BindView(R.id.set_exituser_line)
    View          setExituserLine;


    /**
     * Created in initData with this activity as both context and view, so its replies come back
     * through onSuccess and onFailure.
     */
    private FamilyUserView presenter;
    /**
     * Holds the last reply cast in onSuccess; each new reply overwrites it.
     */
    private BaseBean responseBean;

    /**
     * 1-退出登录 2-注销账号
     */
    private int    dialogType = 1;

    /**
     * “是否注销过”查询的结果，为 "1" 时只弹出提示
     */
    private String cancelState = "2";

    @Override
    public void initLayout()
    {
        setContentView(R.layout.setting_layout);
        StatusBarHelper.setStatusBar(this);
    }

    @Override
    public void showLoading()
    {
        // loadingDialog is inherited from BaseActivity; onFailure also dismisses it.
        loadingDialog.show();
    }


    @Override
    public void setLoading(boolean isLoading)
    {
        // The loading dialog is dismissed only when isLoading is false; true leaves it showing.
        if (!isLoading) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void initListener()
    {
    }

    @Override
    public void initData()
    {
        titleNameTv.setText(getString(R.string.me_moresetting_str));
        presenter = new FamilyUserPresenter(this, this);

        // Signed-out users get neither the sign-out nor the cancellation entry, and no status
        // query is sent, so cancelState keeps its initial "2".
        if (UserSession.isLoggedIn()) {
            setLogoutTv.setVisibility(View.VISIBLE);
            setExituserLine.setVisibility(View.VISIBLE);
            setExituserTv.setVisibility(View.VISIBLE);

            //查询账号注销状态
            presenter.queryCancelled();
        } else {
            setLogoutTv.setVisibility(View.GONE);
            setExituserLine.setVisibility(View.GONE);
            setExituserTv.setVisibility(View.GONE);
        }
    }


    @Override
    public void initView()
    {
    }

    /**
     * SettingActivity_ViewBinding forwards debounced clicks from these five views to this method.
     */
    @OnClick({ R.id.title_black_iv, R.id.set_agreement_tv, R.id.set_privacy_tv, R.id.set_exituser_tv, R.id.set_logout_tv })
    public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.title_black_iv:
                // The back icon closes the screen through ActivityStack, as the successful
                // sign-out and cancellation paths in onSuccess do.
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.set_logout_tv:         //退出登录
                Analytics.logEvent("sign_out_click");
                // The field is set alongside the argument, but the dialog's listener reads the
                // argument it was given.
                dialogType = 1;
                showLogoutDialog(getString(R.string.setting_msg1), dialogType);
                break;
            case R.id.set_exituser_tv:        //注销账号
                dialogType = 2;
                // If the status query returned "1", only the informational dialog shows and no
                // cancellation request can be sent. Any other value, including the initial "2"
                // before the reply arrives, leads to the confirm dialog.
                if (cancelState.equals("1")) {
                    showCancelAccountDialog();
                } else {
                    Analytics.logEvent("logout_click");
                    showLogoutDialog(getString(R.string.setting_msg2), dialogType);
                }
                break;
            case R.id.set_agreement_tv:         //服务协议

                Analytics.logEvent("reverse_click");
                // Both links open in BaseWebActivity, with the page title taken from string
                // resources.
                BaseWebActivity.start(this, "http://www.app.example/h5/app51/family_vest/h5_1_5_2/user_agreement_vest.html", getResources().getString(R.string.user_agreement_str));
                break;
            case R.id.set_privacy_tv:       //隐私政策

                Analytics.logEvent("fix_image_click");
                BaseWebActivity.start(this, "http://www.app.example/h5/app51/family_vest/h5_1_5_2/user_private_vest.html", getResources().getString(R.string.user_privacy_str));
                break;
            default:
                break;
        }
    }


    @Override
    public void onSuccess(Object o, String msg)
    {
        // Every reply is cast to BaseBean. An error_code of 0 means success; any other code shows
        // the server's msg in a centered toast.
        responseBean = (BaseBean) o;

        // The label says which request the reply belongs to; a label with no case here is ignored.
        switch (msg) {
            case "注销账号":
                if (responseBean.getError_code() == 0) {
                    // A successful cancellation clears the local session and closes this screen.
                    UserSession.logout(this);
                    ActivityStack.getInstance().finishActivity(this);
                } else {
                    ToastUtils2.showCenteredShortToast(responseBean.getMsg());
                }
                break;
            case "登出用户":
                if (responseBean.getError_code() == 0) {
                    UserSession.logoutAndUnbindPush(this);
                    // Posted sticky, so subscribers that register after this screen closes still
                    // receive the sign-out event.
                    EventBus.getDefault().postSticky(new BaseEventBus<>(EventTypes.logoutUserType, ""));
                    ActivityStack.getInstance().finishActivity(this);
                } else {
                    ToastUtils2.showCenteredShortToast(responseBean.getMsg());
                }
                break;
            case "是否注销过":
                if (responseBean.getError_code() == 0) {
                    // The data is cast to String and decides which branch onClick takes for the
                    // cancellation entry.
                    cancelState = (String) responseBean.getData();
                } else {
                    ToastUtils2.showCenteredShortToast(responseBean.getMsg());
                }
                break;
        }

    }


    @Override
    public void onFailure(int code, String msg)
    {
        // Only hides the loading dialog; code and msg are not shown to the user.
        loadingDialog.dismiss();
    }

    /**
     * 退出登录dialog
     */
    private void showLogoutDialog(String title, int dialogType)
    {
        // A new dialog is built on every tap. Its confirm runs the request chosen by dialogType: 1
        // signs out, 2 cancels the account, and any other value sends nothing.
        DefaultDialog chooseDialog = new DefaultDialog(this);
        chooseDialog.setContentText(title);
        chooseDialog.setListener(new Cancellable()
        {
            @Override
            public void cancel() { }

            @Override
            public void confirm(String... list)
            {
                // Confirmation arrives through confirm(); its arguments are ignored.
                if (dialogType == 1) {       //退出登录
                    presenter.logout();
                } else if (dialogType == 2) {        //注销账号
                    presenter.cancelAccount();
                }
            }
        });
        chooseDialog.show();
    }

    /**
     * 注销账号提示
     */
    private void showCancelAccountDialog()
    {
        // Informational only: confirming just closes the dialog and sends no request.
        DefaultSingleDialog singleDialog = new DefaultSingleDialog(this);
        singleDialog.setTitleText(getString(R.string.user_cancel_user_str));
        String formatMsg = getResources().getString(R.string.set_user_msg7);
        singleDialog.setContentText(formatMsg);
        singleDialog.setListener(new Cancellable()
        {
            @Override
            public void cancel() { }

            @Override
            public void confirm(String... list)
            {
                singleDialog.dismiss();
            }
        });
        singleDialog.show();
    }
}
