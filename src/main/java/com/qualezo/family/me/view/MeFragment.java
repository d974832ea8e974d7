/*
 * Drives the user's own page: the profile header, the VIP card, and a set of entries for feedback,
 * updates, help, support, settings and refunds. onCreateView binds the views, builds the presenter
 * and then registers for sticky events. The order matters because a sticky VIP or user-info event
 * may be delivered at once and touch both. onResume redraws the header from the session on every
 * visit. It reloads VIP data once after a visit to the VIP screen, which is flagged by
 * needRefreshVip. The presenter reports back through onSuccess and onFailure, and onSuccess routes
 * results by their message tag.
 */
package com.qualezo.family.me.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.guarding.relatives.R;
import com.qualezo.family.App;
import com.qualezo.family.action.ActionDispatcher;
import com.qualezo.family.api.ApiFactory;
import com.qualezo.family.base.BaseView;
import com.qualezo.family.base.PermissionFragment;
import com.qualezo.family.bean.BaseBean;
import com.qualezo.family.bean.BaseEventBus;
import com.qualezo.family.bean.DisplayInfoBean;
import com.qualezo.family.bean.VersionBean;
import com.qualezo.family.bean.VersionConfigBean;
import com.qualezo.family.bean.VipUserBean;
import com.qualezo.family.constant.EventTypes;
import com.qualezo.family.home.view.BaseWebActivity;
import com.qualezo.family.kefu.actions.OnlineServiceAction;
import com.qualezo.family.kefu.actions.PermissionAction;
import com.qualezo.family.kefu.KefuInitAction;
import com.qualezo.family.familyuser.FamilyUserPresenter;
import com.qualezo.family.familyuser.FamilyUserView;
import com.qualezo.family.tools.Analytics;
import com.qualezo.family.tools.FamilyLoginHelper;
import com.qualezo.family.tools.ToastUtils2;
import com.qualezo.family.tools.dialogUtil.AppDialogs;
import com.qualezo.family.tools.support.AppConfigUtil;
import com.qualezo.family.tools.support.DebugLog;
import com.qualezo.family.tools.support.LoadingDialogUtil;
import com.qualezo.family.tools.support.SpUtil;
import com.qualezo.family.tools.support.UserSession;
import com.qualezo.family.tools.view.CircleImageView;
import com.qualezo.family.upgrade.UpgradeUtils;
import com.qualezo.family.vip.VipActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends PermissionFragment implements BaseView {


    @BindView(R.id.me_user_head_iv)
    CircleImageView meUserHeadIv;
    @BindView(R.id.me_user_name_tv)
    TextView meUserNameTv;
    @BindView(R.id.me_user_phone_tv)
    TextView meUserPhoneTv;
    @BindView(R.id.me_help_tv)
    TextView meHelpTv;

    @BindView(R.id.me_version_update_tv)
    TextView meVersionUpdateTv;
    @BindView(R.id.me_moresetting_tv)
    TextView meMoresettingTv;
    @BindView(R.id.me_user_back_money)
    TextView me_user_back_money;
    @BindView(R.id.me_problems_tv)
    TextView meProblemsTv;
    @BindView(R.id.me_help_layout)
    LinearLayout helpLayout;
    @BindView(R.id.me_uesr_layout)
    RelativeLayout meUesrLayout;
    @BindView(R.id.me_user_online_kefu)
    TextView me_user_online_kefu;
    @BindView(R.id.adViewGroup)
    RelativeLayout adViewGroup;
    @BindView(R.id.adView)
    RelativeLayout adView;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.vip_layout)
    ConstraintLayout vipLayout;
    @BindView(R.id.open_vip_tv)
    TextView openVipTv;
    @BindView(R.id.vip_time_tv)
    TextView vipTimeTv;
    @BindView(R.id.vip_content_tv)
    TextView vipContentTv;
    @BindView(R.id.img_vip_help)
    ImageView img_vip_help;
    @BindView(R.id.viewLine)
    View viewLine;
    /**
     * Released in onDestroyView after events are unregistered.
     */
    private Unbinder unbinder;

    /**
     * Set in initAppInfo. The VIP event handler calls queryRefundStatus on it, so it must exist
     * before EventBus registration.
     */
    private FamilyUserView presenter;

    /**
     * Holds the last payload handed to onSuccess.
     */
    private BaseBean response;

    //在个人中心返回时是否需要刷新 VIP 信息
    private boolean needRefreshVip = false;

    @Override
    protected void loadData() {

    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    @Override
    public void onFailure(int from, String msg) {
        LoadingDialogUtil.dismiss();
    }

    @Override
    public void onSuccess(Object data, String msg) {
        // The cast runs before the tag check for every message, so each success payload must be a
        // BaseBean.
        response = (BaseBean) data;
        // The msg argument works as a tag naming the request; only the version-info tag is handled
        // and any other tag is ignored.
        switch (msg) {
            case "获得版本信息":
                LoadingDialogUtil.dismiss();

                // A code of 200 passes the version config to UpgradeUtils.checkUpdate with false.
                // Any other code shows the server's message as a toast.
                if (response.getCode() == 200) {
                    VersionConfigBean bean = ((VersionBean) response.getData()).getValue();
                    UpgradeUtils.checkUpdate(getActivity(), false, bean);
                } else {
                    ToastUtils2.showCenteredShortToast(response.getMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        // Request code 1 only shows a toast. Code 3 opens the QR capture screen with result code
        // 291. Any other code gets only the parent's handling.
        switch (requestCode) {
            case 1:
                ToastUtils2.showCenteredShortToast(getResources().getString(R.string.setting_msg5));
                break;
            case 3:
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivityForResult(intent, 291);
                break;
        }
    }

    /**
     * 初始化APP状态相关信息
     */
    private void initAppInfo() {
        presenter = new FamilyUserPresenter(this, getActivity());
        DisplayInfoBean info = AppConfigUtil.getDisplayInfo();
        // The help phone row and the tip appear only when the display info has a non-empty
        // telephone. Otherwise they keep their layout visibility.
        if (info != null && !TextUtils.isEmpty(info.getTelephone())) {
            helpLayout.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.VISIBLE);
            meHelpTv.setText(info.getTelephone());
        }
        // Logs the app version name and code under error-level tags.
        DebugLog.logErrorWithTag("App 版本号---", AppUtils.getAppVersionName());
        DebugLog.logErrorWithTag("App 版本码---", AppUtils.getAppVersionCode());
    }

    private void refreshUserInfo() {
        // The logged-in branch fills the header from App.userInfo and the session. Otherwise the
        // default icon and sign-in prompts are shown, and the VIP card is reset to its promotional
        // text.
        if (App.userInfo != null) {
            // The stored avatar value is a path on the server it was uploaded to.
            String avatar = ApiFactory.baseUrl() + App.userInfo.getUser_avatar();
            RequestManager requestManager = Glide.with(getActivity());
            // Applies the session's default image options to this request manager before the
            // avatar is loaded into the round image view.
            requestManager.applyDefaultRequestOptions(UserSession.getImageOptions());
            requestManager.load(avatar).into(meUserHeadIv);
            meUserNameTv.setText(UserSession.getNickname());
            meUserPhoneTv.setText(App.userInfo.getMobile());

            //当前是否为 VIP 会员
            VipUserBean vipUserBean = UserSession.getVipInfo();
            updateVipInfo(vipUserBean);
        } else {
            RequestManager requestManager = Glide.with(getActivity());
            requestManager.applyDefaultRequestOptions(UserSession.getImageOptions());
            requestManager.load(R.mipmap.default_user_icon).into(meUserHeadIv);
            meUserNameTv.setText("请登录");
            meUserPhoneTv.setText("开启守护之旅");

            vipContentTv.setText("开通会员 解锁全部功能");
            vipTimeTv.setText("为您的亲人保驾护航~");
            openVipTv.setText("开通会员");
            // This is the only place the auto-renewal help icon is hidden; updateVipInfo only ever
            // shows it.
            img_vip_help.setVisibility(View.GONE);

            me_user_back_money.setVisibility(UserSession.isVip() ? View.VISIBLE : View.GONE);
            viewLine.setVisibility(UserSession.isVip() ? View.VISIBLE : View.GONE);
        }
    }

    private void updateVipInfo(VipUserBean vipUserBean) {
        // Status 3 shows the expired text, and statuses 0 and 2 show the active text; both show
        // the end time with a renew button. Any other status shows the promotional text. A weekly
        // cycle of 1 then overwrites the content line and reveals the help icon. For example,
        // status 2 with cycle 1 shows the weekly-subscription line, the end time and the renew
        // button.
        if (vipUserBean != null) {
            if (vipUserBean.getStatus() == 3) {
                //VIP 过期
                vipContentTv.setText("您的会员已到期");
                vipTimeTv.setText("到期时间：" + vipUserBean.getData().getEnd_time());
                openVipTv.setText("续费");
            } else if (vipUserBean.getStatus() == 0 || vipUserBean.getStatus() == 2) {
                vipContentTv.setText("您已开通会员");
                vipTimeTv.setText("到期时间：" + vipUserBean.getData().getEnd_time());
                openVipTv.setText("续费");
            } else {
                //非 VIP 用户
                vipContentTv.setText("开通会员 解锁全部功能");
                vipTimeTv.setText("为您的亲人保驾护航~");
                openVipTv.setText("开通会员");
            }

            if (vipUserBean.getData() != null && vipUserBean.getData().getCycle() == 1) {
                vipContentTv.setText("您已开通连续包周");
                img_vip_help.setVisibility(View.VISIBLE);
            }
        }

        // The refund entry and its divider follow UserSession.isVip(), not the bean, so they
        // update even when the bean is null.
        me_user_back_money.setVisibility(UserSession.isVip() ? View.VISIBLE : View.GONE);
        viewLine.setVisibility(UserSession.isVip() ? View.VISIBLE : View.GONE);
    }

    /**
     * Because the subscription is sticky, register() can deliver the last posted event
     * immediately. ThreadMode.MAIN keeps the view updates on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getData(BaseEventBus message) {
        // A VIP event redraws the card and asks the presenter for refund status. A user-info event
        // redraws the whole header. Other event names fall through and are ignored.
        if (EventTypes.vipUserBaseType.equals(message.getEventBusName())) {
            VipUserBean vipUserBean = (VipUserBean) message.getEventData();
            updateVipInfo(vipUserBean);
            presenter.queryRefundStatus();
        } else if (EventTypes.userInfoBaseType.equals(message.getEventBusName())) {
            refreshUserInfo();
        }
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(getActivity());
    }


    @OnClick({R.id.me_user_feedback_tv, R.id.me_version_update_tv, R.id.me_help_tv, R.id.me_user_online_kefu, R.id.me_moresetting_tv, R.id.me_user_back_money,
            R.id.me_problems_tv, R.id.me_uesr_layout, R.id.me_authority_check_tv, R.id.vip_layout, R.id.img_vip_help})
    public void onClick(View view) {
        // One Intent is reused by whichever branch runs, either with a target class or with a dial
        // action.
        Intent intent = new Intent();
        switch (view.getId()) {

            case R.id.me_user_feedback_tv:

                Analytics.logEvent("feedback_button_click");
                // checkLoginOrRedirect returns whether the user is logged in, and feedback opens
                // only when it returns true.
                if (UserSession.checkLoginOrRedirect(getActivity(), true)) {
                    startActivity(intent.setClass(getActivity(), UserFeedBackActivity.class));
                }
                break;
            case R.id.me_version_update_tv:

                Analytics.logEvent("check_for_updates_click");

                presenter.getVersion("1.5.4");
                break;
            case R.id.me_help_tv:

                Analytics.logEvent("phone_num_click");
                // ACTION_DIAL only pre-fills the dialer with the number currently shown in the
                // help row; it does not place the call.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + meHelpTv.getText().toString()));
                startActivity(intent);
                break;
            case R.id.me_user_online_kefu:

                // The callback is set first, then two actions are queued in order, online service
                // and then permission, and doCall starts them.
                ActionDispatcher dispatcher = ActionDispatcher.Companion.getInstance();
                dispatcher.setCallback(new KefuInitAction(requireActivity()));
                dispatcher.enqueue(new OnlineServiceAction(requireActivity()));
                dispatcher.enqueue(new PermissionAction(requireActivity()));
                dispatcher.doCall();
                Analytics.logEvent("online_customer_service_click");
                break;
            case R.id.me_moresetting_tv:

                Analytics.logEvent("more_set_up_click");
                startActivity(intent.setClass(getActivity(), SettingActivity.class));
                break;
            case R.id.me_user_back_money:

                if (UserSession.checkLoginOrRedirect(getActivity(), true)) {
                    // The stored vip_refund flag is read as an Integer. A value of 0, which is
                    // also the default when it is absent, opens the refund form; any other value
                    // opens the success screen.
                    if ((Integer) SpUtil.get("vip_refund", 0) == 0) {
                        startActivity(intent.setClass(getActivity(), RefundApplyActivity.class));
                    } else {
                        startActivity(intent.setClass(getActivity(), RefundApplySuccessActivity.class));
                    }
                }
                // Logged on every tap, whether or not the login check passed.
                Analytics.logEvent("apply_for_refund_button_click");
                break;
            case R.id.me_problems_tv:

                if (UserSession.checkLoginOrRedirect(getActivity(), true)) {
                    BaseWebActivity.start(getActivity(), "-", getString(R.string.me_problems_str));
                }
                break;
            case R.id.me_uesr_layout:

                // Unlike the other login checks here, this one passes false.
                if (UserSession.checkLoginOrRedirect(getActivity(), false)) {
                    startActivity(intent.setClass(getActivity(), UpdateUserBaseActivity.class));
                }
                break;
            case R.id.me_authority_check_tv:

                startActivity(intent.setClass(getActivity(), AuthorityCheckActivity.class));
                Analytics.logEvent("mine_permission_setting_button_click");
                break;
            case R.id.vip_layout: {
                // Set so that onResume reloads VIP info when the user comes back from the VIP
                // screen.
                needRefreshVip = true;
                // The event records the button's current label, so the promotional label and the
                // renew label are logged as different button types.
                Analytics.logEvent("vip_button_click",
                        Pair.create("button_type", openVipTv.getText().toString()));

                // The source extra tells the VIP screen which page opened it.
                startActivity(intent.putExtra("source", "我的页").setClass(getActivity(), VipActivity.class));
                break;
            }
            case R.id.img_vip_help:

                AppDialogs.showAutoRenewalDialog(getActivity());
                Analytics.logEvent("cancel_automatic_renewal_instruction_click");
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.me_fragment_layout, container, false);
        Analytics.logEvent("mine_page_show");
        // Views must be bound before registering, because a sticky event can be delivered during
        // register() and updates views. initAppInfo also writes to bound views, and makes the
        // presenter that the VIP event calls, so it runs before register too.
        unbinder = ButterKnife.bind(this, view);
        initAppInfo();
        EventBus.getDefault().register(this);

        if (AppConfigUtil.shouldShowVip()) {
            vipLayout.setVisibility(View.GONE);
        } else {
            vipLayout.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbinding makes sure no event handler runs against views that
        // unbind has set to null.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so header changes made on other screens show up without an event.
        refreshUserInfo();

        // The flag is cleared only after a reload. If the user is logged out, it stays set until a
        // later resume finds a logged-in session.
        if (needRefreshVip && UserSession.isLoggedIn()) {
            FamilyLoginHelper.loadVipInfo(UserSession.getToken());

            needRefreshVip = false;
        }
    }
}
