/*
 * Screen for adding a family member by name and phone number. A logged-in user's confirm goes
 * through the presenter, and the server's answer returns through onSuccess under the tag string
 * passed to addFamily. A guest's entry is checked locally and saved to a cached list. Both paths
 * post a refresh event, open TrackActivity and finish this screen. Picking from the contacts asks
 * for permission with code 4, starts a picker with code 257, and fills both fields in
 * onActivityResult. The EventBus registration made in initView is removed in onDestroy.
 */
package com.qualezo.family.home.view;

import android.Manifest;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.guarding.relatives.R;
import com.qualezo.family.App;
import com.qualezo.family.base.ActivityStack;
import com.qualezo.family.base.BaseActivity;
import com.qualezo.family.base.BaseView;
import com.qualezo.family.bean.AddFamilyResultBean;
import com.qualezo.family.bean.BaseBean;
import com.qualezo.family.bean.BaseEventBus;
import com.qualezo.family.bean.CacheFamilyBean;
import com.qualezo.family.bean.DisplayInfoBean;
import com.qualezo.family.bean.FamilyUserBean;
import com.qualezo.family.constant.EventTypes;
import com.qualezo.family.home.presenter.AddFamilyContract;
import com.qualezo.family.home.presenter.AddFamilyPresenter;
import com.qualezo.family.map.GudieTrackActivity;
import com.qualezo.family.map.TrackActivity;
import com.qualezo.family.tools.Analytics;
import com.qualezo.family.tools.ShareUtils;
import com.qualezo.family.tools.StatusBarHelper;
import com.qualezo.family.tools.ToastUtils2;
import com.qualezo.family.tools.callback.Cancellable;
import com.qualezo.family.tools.dialogUtil.DefaultSingleDialog;
import com.qualezo.family.tools.support.AppConfigUtil;
import com.qualezo.family.tools.support.CacheStore;
import com.qualezo.family.tools.support.UserSession;
import com.qualezo.family.tools.view.MaxLengthWatcher;
import com.qualezo.family.vip.VipActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddNotRoutineActivitiy extends BaseActivity implements BaseView {
    /**
     * Created in initView and used by the confirm click, so it is null until initView has run.
     */
    private AddFamilyContract presenter;
    /**
     * Holds the last result given to onSuccess, cast to BaseBean.
     */
    private BaseBean response;
    @BindView(R.id.title_black_iv)
    ImageView titleBlackIv;
    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    @BindView(R.id.map_top_iv)
    ImageView mapTopIv;
    @BindView(R.id.input_phone_ed)
    EditText inputPhoneEd;
    @BindView(R.id.input_name_ed)
    EditText inputNameEd;
    @BindView(R.id.default_dialog_confirm_tv)
    TextView defaultDialogConfirmTv;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.get_phonelist_tv)
    TextView getPhonelistTv;

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    /**
     * Status and message are ignored, so a failed request only dismisses the loading dialog and
     * shows nothing to the user.
     */
    @Override
    public void onFailure(int status, String message) {
        loadingDialog.dismiss();
    }


    /**
     * Only the tag passed by the confirm click is handled; any other tag is ignored. An error code
     * of 0 counts as success. A status of 2 shows the already-added dialog and keeps the screen
     * open. Any other status shows the message, opens the track screen and finishes this screen.
     */
    @Override
    public void onSuccess(Object result, String tag) {
        // Throws ClassCastException if the presenter delivers anything other than a BaseBean.
        response = (BaseBean) result;
        switch (tag) {
            case "添加家人":
                if (response.getError_code() == 0) {
                    AddFamilyResultBean addFamilyResultBean = (AddFamilyResultBean) response.getData();
                    if (addFamilyResultBean.getStatus() == 2) {
                        showAddedDialog();
                    } else {
                        ToastUtils2.showCenteredShortToast(addFamilyResultBean.getMsg());
                        FamilyUserBean familyUserBean = new FamilyUserBean();
                        // The family member is built from the current field text, not from the
                        // response, so edits made while the request was pending are what
                        // TrackActivity receives.
                        familyUserBean.setFamily_name(inputNameEd.getText().toString().trim());
                        familyUserBean.setFamily_mobile(inputPhoneEd.getText().toString().trim());
                        TrackActivity.start(this, familyUserBean, false);
                        ActivityStack.getInstance().finishActivity(this);
                    }
                    // Posted for both statuses, so the family list refreshes even when the
                    // already-added dialog is shown.
                    EventBus.getDefault().post(new BaseEventBus(EventTypes.refreshFamilyType, "1"));
                } else {
                    ToastUtils2.showCenteredShortToast(response.getMsg());
                }
                break;
        }
    }

    /**
     * Only false is acted on; the dialog is shown by showLoading, not here.
     */
    @Override
    public void setLoading(boolean loading) {
        if (!loading) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void initData() {
        // These length watchers are added here, while the watchers that enable the button are
        // added in bindListeners; both sets run on every edit.
        inputPhoneEd.addTextChangedListener(new MaxLengthWatcher(11, inputPhoneEd));
        inputNameEd.addTextChangedListener(new MaxLengthWatcher(10, inputNameEd));
        DisplayInfoBean displayInfoBean = AppConfigUtil.getDisplayInfo();
        // The tip keeps its layout text unless the config is present and its marked words are
        // non-empty.
        if (displayInfoBean != null && !TextUtils.isEmpty(displayInfoBean.getMarkedWords())) {
            tvTip.setText(displayInfoBean.getMarkedWords());
        }
    }

    /**
     * 权限申请成功
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        // Code 4 is the contacts request used by the contacts button and the permission dialog;
        // 257 is matched again in onActivityResult.
        if (requestCode == 4) {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 257);
        }

    }

    /**
     * 提示权限弹框
     */
    private void showContactPermissionDialog(String tip) {
        Analytics.logEvent("add_family_Routine_address_book_authority_pop_show");
        DefaultSingleDialog dialogUtil = new DefaultSingleDialog(this);
        dialogUtil.setTitleText(getString(R.string.permiss_apply));
        dialogUtil.setContentText(tip);
        // Confirm asks for the contacts permission with code 4 and closes the dialog; cancel does
        // nothing.
        dialogUtil.setSignTextAndListener(getString(R.string.go_open_str), new Cancellable() {
            @Override
            public void confirm(String... strings) {
                applyPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 4);
                dialogUtil.dismiss();

            }

            @Override
            public void cancel() {

            }
        });
        dialogUtil.show();
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.add_not_routine_layout);
        StatusBarHelper.setStatusBarTransparent(this);
        Analytics.logEvent("add_family_Routine_page_show");

    }

    @Override
    public void bindListeners() {
        // Both fields carry the same rule because an edit to either can change the outcome. For
        // example, name "Li" with an 11-digit phone gives trimmed length 11 > 10, which enables
        // the button; a 10-digit phone disables it.
        inputPhoneEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (inputNameEd.getText().toString().trim().length() > 0 && inputPhoneEd.getText().toString().trim().length() > 10) {
                    defaultDialogConfirmTv.setBackground(getResources().getDrawable(R.drawable.get_btn_cheked_background));
                    defaultDialogConfirmTv.setEnabled(true);
                } else {
                    defaultDialogConfirmTv.setBackground(getResources().getDrawable(R.drawable.user_login_un_btn_background));
                    defaultDialogConfirmTv.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        inputNameEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (inputNameEd.getText().toString().trim().length() > 0 && inputPhoneEd.getText().toString().trim().length() > 10) {
                    defaultDialogConfirmTv.setBackground(getResources().getDrawable(R.drawable.get_btn_cheked_background));
                    defaultDialogConfirmTv.setEnabled(true);
                } else {
                    defaultDialogConfirmTv.setBackground(getResources().getDrawable(R.drawable.user_login_un_btn_background));
                    defaultDialogConfirmTv.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Throttled with 2L so repeated taps within the interval do not send duplicate requests.
        // The guest branch checks empty phone, then phone format, then empty name, and stops with
        // a toast at the first failure.
        throttleClick(defaultDialogConfirmTv, 2L, new ClickAction() {
            @Override
            public void onClick() {
                Analytics.logEvent("confirm_add_button_click");
                if (UserSession.isLoggedIn()) {
                    // Sends a fixed relation string, the trimmed name and phone, the guardian code
                    // from App.userInfo, the tag that onSuccess switches on, and 2.
                    presenter.addFamily(UserSession.getToken(), "我自己", inputNameEd.getText().toString().trim(), inputPhoneEd.getText().toString().trim(), App.userInfo.getGuardian_code(), "添加家人", 2);
                } else {
                    if (TextUtils.isEmpty(inputPhoneEd.getText().toString().trim())) {
                        ToastUtils2.showCenteredShortToast(getString(R.string.input_phone_hint));
                        return;
                    }
                    boolean isMobileNumber = StatusBarHelper.isPhoneNumber(inputPhoneEd.getText().toString().trim());
                    if (!isMobileNumber) {
                        ToastUtils2.showCenteredShortToast(getString(R.string.input_not_phone_hint));
                        return;
                    }
                    if (TextUtils.isEmpty(inputNameEd.getText().toString().trim())) {
                        ToastUtils2.showCenteredShortToast(getString(R.string.input_msg4));
                        return;
                    }
                    // The new entry goes to index 0 so the newest comes first; no duplicate check
                    // is made before saving back under the same key.
                    List<CacheFamilyBean> cacheFamilyBeans = CacheStore.getList("cache_family_data", CacheFamilyBean.class);
                    CacheFamilyBean cacheFamilyBean = new CacheFamilyBean("我自己", inputNameEd.getText().toString().trim(), inputPhoneEd.getText().toString().trim(), "2", "添加家人");
                    cacheFamilyBeans.add(0, cacheFamilyBean);
                    CacheStore.saveList("cache_family_data", cacheFamilyBeans);
                    ToastUtils2.showCenteredShortToast("添加成功");
                    EventBus.getDefault().post(new BaseEventBus(EventTypes.refreshFamilyType, "1"));
                    FamilyUserBean familyUserBean = new FamilyUserBean();
                    familyUserBean.setFamily_name(cacheFamilyBean.getFamilyName());
                    familyUserBean.setFamily_mobile(cacheFamilyBean.getFamilyMobile());
                    TrackActivity.start(AddNotRoutineActivitiy.this, familyUserBean, false);
                    // This screen is finished first, then every activity except
                    // GudieTrackActivity, so the track screen just started is left on top of the
                    // guide.
                    ActivityStack.getInstance().finishActivity(AddNotRoutineActivitiy.this);
                    ActivityStack.getInstance().finishAllExcept(GudieTrackActivity.class);
                }

            }
        });

        // With the permission held, applyPermissions is called directly with code 4; without it,
        // the explanatory dialog comes first.
        throttleClick(getPhonelistTv, 1L, new ClickAction() {
            @Override
            public void onClick() {
                Analytics.logEvent("add_family_Routine_page_address_book_button_click");
                if (hasPermissions(new String[]{Manifest.permission.READ_CONTACTS})) {
                    applyPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 4);
                } else {
                    showContactPermissionDialog("为了方便您添加亲人，需要读取手机号信息，请允许我们通讯录权限");
                }

            }
        });
    }

    @Override
    public void initView() {
        titleNameTv.setText(getString(R.string.add_member_str));
        presenter = new AddFamilyPresenter(this, this);
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread; only the VIP event type triggers an invite, and all other events
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(BaseEventBus addFamilyMsgBean) {
        if (EventTypes.vipUserBaseType.equals(addFamilyMsgBean.getEventBusName())) {
            //开通vip
            inviteFriend();

        }
    }

    /**
     * 邀请好友
     */
    private void inviteFriend() {
        // VIP users share the download page; others are sent to VipActivity.
        if (UserSession.isVip()) {
            //是会员
            ShareUtils.INSTANCE.shareWebPage(this, "http://www.app-host.example/h5/app51/family_vest/h5_1_5_2/download.html", "我邀请您成为好友", "下载app，实时查看对方位置，一键守护亲朋好友，防走丢");
        } else {
            startActivity(new Intent(this, VipActivity.class));
        }

    }

    @OnClick({R.id.title_black_iv, R.id.wx_cardView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_black_iv:
                this.onBackPressed();
                break;
            case R.id.wx_cardView:
                // The invite runs only when the login check passes, but the analytics event is
                // logged either way.
                if (UserSession.checkLoginOrRedirect(this, false)) {
                    inviteFriend();
                }
                Analytics.logEvent("add_wechat_friends_button_click");
                break;
        }
    }

    /**
     * Shown when the server reports status 2; confirm only closes it.
     */
    private void showAddedDialog() {
        DefaultSingleDialog dialogUtil = new DefaultSingleDialog(this);
        dialogUtil.setTitleText(getString(R.string.add_member_str));
        dialogUtil.setContentText(getResources().getString(R.string.add_family_msg11));
        dialogUtil.setListener(new Cancellable() {
            @Override
            public void confirm(String... strings) {
                dialogUtil.dismiss();
            }

            @Override
            public void cancel() {

            }
        });
        dialogUtil.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 257) {
            // A null result, as from an empty pick, leaves both fields unchanged.
            if (data == null) {
                return;
            }
            // Index 0 is used as the name and index 1 as the number; spaces are stripped, so "138
            // 0000 0000" becomes "13800000000". Setting the text fires the watchers, which updates
            // the button state.
            String[] numbers = StatusBarHelper.getContactInfo(data.getData());
            inputNameEd.setText(numbers[0]);
            inputPhoneEd.setText(numbers[1].replace(" ", ""));
            // Moves the cursor to the end of the filled number.
            inputPhoneEd.setSelection(inputPhoneEd.getText().toString().length());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView so the destroyed screen gets no more events.
        EventBus.getDefault().unregister(this);
    }

}
