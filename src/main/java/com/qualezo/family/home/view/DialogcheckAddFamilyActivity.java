/*
 * Shows an incoming family-add request in a dialog-styled screen. The "jpushData" extra is a
 * comma-separated string: its first field is shown as the requester's name, and its second is sent
 * as the id to reviewFamilyMember. The confirm button ignores the request and closes the screen.
 * The cancel button agrees: it sends a review with value 2. On success the screen toasts, hides
 * the button row, opens a permission reminder, and posts refresh events on both EventBus and
 * LiveEventBus.
 */
package com.qualezo.family.home.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.guarding.relatives.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualezo.family.MainActivity;
import com.qualezo.family.base.ActivityStack;
import com.qualezo.family.base.BaseActivity;
import com.qualezo.family.base.BaseView;
import com.qualezo.family.bean.BaseBean;
import com.qualezo.family.bean.BaseEventBus;
import com.qualezo.family.constant.EventNames;
import com.qualezo.family.constant.EventTypes;
import com.qualezo.family.home.presenter.AddFamilyContract;
import com.qualezo.family.home.presenter.AddFamilyPresenter;
import com.qualezo.family.tools.ToastUtils2;
import com.qualezo.family.tools.callback.Cancellable;
import com.qualezo.family.tools.dialogUtil.DefaultSingleDialog;
import com.qualezo.family.tools.support.UserSession;

import org.greenrobot.eventbus.EventBus;

public class DialogcheckAddFamilyActivity extends BaseActivity implements BaseView {
    @BindView(R.id.default_dialog_centent_tv)
    TextView defaultDialogCententTv;
    @BindView(R.id.default_dialog_confirm_tv)
    TextView defaultDialogConfirmTv;
    @BindView(R.id.default_dialog_cancel_tv)
    TextView defaultDialogCancelTv;
    @BindView(R.id.default_dialog_sign_tv)
    TextView defaultDialogSignTv;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.ll)
    LinearLayout ll;

    /**
     * Expected to hold at least two comma-separated fields, for example "Ann,17" gives the name
     * "Ann" and the id "17".
     */
    private String applyInfo;
    private AddFamilyContract presenter;
    private Intent intent;
    private BaseBean response;

    //0 未操作 2 同意 3 忽略
    private int operation = 0;

    private void showPermissionDialog() {
        DefaultSingleDialog dialog = new DefaultSingleDialog(this);
        // Neither an outside touch nor Back closes this dialog, so its confirm button is the only
        // way out.
        dialog.setTouchOutsideCancelable(false);
        dialog.setCancelable(false);
        dialog.setTitleText(getString(R.string.hint_str));
        dialog.setContentText("请让[" + applyInfo.split(",")[0] + "] 开启 必要权限，这能极大得提升守护功能！");
        dialog.setListener(new Cancellable() {
            @Override
            public void confirm(String... str) {
                dialog.dismiss();
                // Dismisses the dialog, then opens MainActivity.
                Intent it = new Intent();
                it.setClass(DialogcheckAddFamilyActivity.this, MainActivity.class);
                startActivity(it);
            }

            @Override
            public void cancel() {
            }
        });
        dialog.show();
    }

    @Override
    public void initData() {
        intent = getIntent();
        if (intent != null) {
            applyInfo = intent.getStringExtra("jpushData");
            // A missing or empty extra closes the screen at once; returning here also stops the
            // split below from running on a null string.
            if (TextUtils.isEmpty(applyInfo)) {
                finish();
                return;
            } else {
                defaultDialogCententTv.setText(applyInfo.split(",")[0] + "申请添加您为好友，是否同意");
            }
        }
        // The confirm view gets the ignore label and the cancel view gets the agree label,
        // matching what onClick does with each.
        defaultDialogConfirmTv.setText(getString(R.string.user_overlook_str));
        defaultDialogCancelTv.setText(getString(R.string.user_ok_str));
    }

    @Override
    public void initView() {

    }

    @Override
    public void initLayout() {
        setContentView(R.layout.default_dialog);
        // The presenter is created here in initLayout rather than in initData.
        presenter = new AddFamilyPresenter(this, this);
    }

    @Override
    public void initListener() {
        // Only makes the divider visible; the button clicks come from the @OnClick method.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void setLoading(boolean isShow) {
        if (!isShow) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onFailure(int errorCode, String method) {
        loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(Object obj, String method) {
        response = (BaseBean) obj;
        switch (method) {
            case "家人审核":
                if (response.getError_code() == 0) {
                    // After an ignore, success just closes the screen without a toast.
                    if (operation == 3) {
                        ActivityStack.getInstance().finishActivity(this);
                        return;
                    }
                    ToastUtils2.showCenteredShortToast("已成功添加对方为亲人！");
                    ll.setVisibility(View.GONE);
                    showPermissionDialog();
                    // Two buses are notified: a sticky EventBus refresh carrying "1", and a
                    // LiveEventBus refreshDetail post with an empty payload.
                    EventBus.getDefault().postSticky(new BaseEventBus<>(EventTypes.refreshFamilyType, "1"));
                    LiveEventBus.get(EventNames.refreshDetail).post("");
                } else {
                    // On an error code the server message is shown and the screen closes.
                    ToastUtils2.showCenteredShortToast(response.getMsg());
                    ActivityStack.getInstance().finishActivity(this);
                }
                break;
        }
    }


    @OnClick({R.id.default_dialog_cancel_tv, R.id.default_dialog_confirm_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.default_dialog_confirm_tv:
                //忽略
                operation = 3;
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.default_dialog_cancel_tv:
                //同意
                operation = 2;
                // Sends the session token, the requester id from the second field, and 2, the
                // agree code from the operation comment.
                presenter.reviewFamilyMember(UserSession.getToken(), applyInfo.split(",")[1], 2);
                break;
        }
    }
}
