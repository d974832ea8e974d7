/*
 * Shows the settings screen for one family entry: your own entry or a relative's. initData reads
 * the user bean and the isSelf flag from the starting intent. On your own entry only the
 * upload-frequency row shows; on a relative's entry the unbind and remark rows show. Taps go
 * through onClick to a popup or a dialog. Those make AddFamilyPresenter calls, whose results
 * arrive in onSuccess/onFailure with the method label choosing the branch. A successful result
 * updates familyUser and the views, then posts EventBus events for other screens. The chosen
 * frequency is saved in SpUtil under "FREQUENCY_TIMES" as a minute count.
 */
package com.qualezo.family.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.guarding.relatives.R;
import com.qualezo.family.adapter.help.FrequencyAdapter;
import com.qualezo.family.base.ActivityStack;
import com.qualezo.family.base.BaseActivity;
import com.qualezo.family.base.BaseView;
import com.qualezo.family.bean.BaseBean;
import com.qualezo.family.bean.BaseEventBus;
import com.qualezo.family.bean.FamilyUserBean;
import com.qualezo.family.bean.Frequency;
import com.qualezo.family.constant.EventTypes;
import com.qualezo.family.home.presenter.AddFamilyContract;
import com.qualezo.family.home.presenter.AddFamilyPresenter;
import com.qualezo.family.tools.Analytics;
import com.qualezo.family.tools.StatusBarHelper;
import com.qualezo.family.tools.ToastUtils2;
import com.qualezo.family.tools.callback.Cancellable;
import com.qualezo.family.tools.dialogUtil.DefaultDialog;
import com.qualezo.family.tools.dialogUtil.UpdateFamilyReMarkDialog;
import com.qualezo.family.tools.support.SpUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DetailsSettingActivity extends BaseActivity implements BaseView {

    @BindView(R.id.title_black_iv)
    ImageView titleBlackIv;
    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    @BindView(R.id.load_frequency_tv)
    TextView loadFrequencyTv;
    @BindView(R.id.load_unbind_tv)
    TextView loadUnbindTv;
    @BindView(R.id.update_remark_tv)
    TextView updateRemarkTv;

    private AddFamilyContract presenter;
    private Intent intent;
    private FamilyUserBean familyUser;

    /**
     * Read from the "isSelf" extra and false when the extra is absent; initData uses it to decide
     * which rows are visible.
     */
    private boolean isSelf;//true 自己 false 亲人

    private RecyclerView recyclerView;
    private FrequencyAdapter frequencyAdapter;
    /**
     * Index i of these labels maps to the minute value i + 1, so the saved frequency is always 1,
     * 2 or 3.
     */
    private String[] frequencyOptions = {"每1分钟", "每2分钟", "每3分钟"};
    /**
     * Filled only the first time the popup opens and reused after that, so it holds exactly one
     * entry per option.
     */
    private List<Frequency> frequencies = new ArrayList<>();
    private PopupWindow popupWindow;
    private View popupView;
    private TextView cancelTv;
    @BindView(R.id.tv_manage_me)
    TextView tvManageMe;
    /**
     * Either 0 or 1. The click in initListener sends the opposite value, but this field flips only
     * after the server reports success in onSuccess.
     */
    private int lookState;
    private UpdateFamilyReMarkDialog remarkDialog;
    private BaseBean response;
    /**
     * Holds the text confirmed in the remark dialog until the edit succeeds, so onSuccess can copy
     * it into familyUser.
     */
    private String newRemark = "";
    @BindView(R.id.viewLine)
    View viewLine;
    @BindView(R.id.viewLine1)
    View viewLine1;

    /**
     * The extra keys must match the ones initData reads back ("FamilyUserBean" and "isSelf").
     */
    public static void start(Context context, FamilyUserBean familyUser, Boolean isSelf) {
        Intent starter = new Intent(context, DetailsSettingActivity.class);
        starter.putExtra("FamilyUserBean", familyUser);
        starter.putExtra("isSelf", isSelf);
        context.startActivity(starter);
    }

    /**
     * Confirming asks the presenter to unbind the entry by familyUser's id; cancelling does
     * nothing. The result comes back in onSuccess under the unbind label.
     */
    private void showUnbindDialog(String content, int type) {
        DefaultDialog dialog = new DefaultDialog(this);
        dialog.setContentText(content);
        dialog.setCancelTextAndListener(getString(R.string.setting_msg4), new Cancellable() {
            @Override
            public void confirm(String... str) {
                presenter.unbindFamily(familyUser.getId());
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show();
    }

    private void showFrequencyPopup() {
        // The saved minute count defaults to 1, so the first option is marked when nothing has
        // been saved yet.
        int frequencyTimes = (Integer) SpUtil.get("FREQUENCY_TIMES", 1);
        // The first call builds the list, views and window. Later calls only re-mark the selection
        // against the saved value, because the list is kept.
        if (popupWindow == null) {
            for (int i = 0; i < frequencyOptions.length; i++) {
                int minute = i + 1;
                Frequency frequency = new Frequency(frequencyOptions[i], minute);
                // For example, a saved value of 2 marks only the entry built at i = 1, whose
                // minute is 2.
                frequency.setSelect(frequencyTimes == minute);
                frequencies.add(frequency);
            }
            popupView = getLayoutInflater().inflate(R.layout.load_frequency_pop, null);
            recyclerView = popupView.findViewById(R.id.default_Recy);
            cancelTv = popupView.findViewById(R.id.cancel_tv);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            frequencyAdapter = new FrequencyAdapter(R.layout.load_frequency_pop_item, frequencies);
            recyclerView.setAdapter(frequencyAdapter);
            // Focusable and full-screen, so the popup takes all touches while it is shown.
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        } else {
            for (Frequency frequency : frequencies) {
                frequency.setSelect(frequencyTimes == frequency.getMinute());
            }
            frequencyAdapter.notifyDataSetChanged();
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        // A background drawable is set so that, with outside touch enabled, taps outside the popup
        // can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        popupWindow.setAnimationStyle(R.style.PopWindow_Alpha_Anim);
        popupView.getLocationOnScreen(location);
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        popupWindow.showAsDropDown(popupView, 0, 0);
        // Set again on every showing and replaces the previous listener. The position picks which
        // analytics event is logged.
        frequencyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                //跟踪
                if (position == 0) {
                    Analytics.logEvent("every_minute_click");
                } else if (position == 1) {
                    Analytics.logEvent("every_two_minute_click");
                } else if (position == 2) {
                    Analytics.logEvent("every_three_minute_click");
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Saves the tapped item's minute value, not its position; the next showing reads
                // this value to mark the selection.
                SpUtil.put("FREQUENCY_TIMES", ((Frequency) baseQuickAdapter.getItem(position)).getMinute());
                ToastUtils2.showCenteredShortToast(getString(R.string.save_success));
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    private void showRemarkDialog() {
        remarkDialog = new UpdateFamilyReMarkDialog(DetailsSettingActivity.this);
        // Concatenating with "" always yields a String, so a null name arrives as the text "null".
        remarkDialog.setRemark(familyUser.getFamily_name() + "");
        remarkDialog.setRemarkListener(new Cancellable() {
            @Override
            public void confirm(String... objs) {
                // The first argument is taken as the new remark and kept in newRemark for the
                // success branch.
                newRemark = objs[0];
                presenter.editFamilyNote(familyUser.getId(), newRemark);
            }

            @Override
            public void cancel() {
            }
        });
        remarkDialog.show();
    }

    @Override
    public void onFailure(int errorCode, String method) {
        // A failure only hides the loading dialog; no message is shown and no state changes.
        loadingDialog.dismiss();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onSuccess(Object obj, String method) {
        // The cast assumes every successful result is a BaseBean; a method label with no case
        // falls through the switch and does nothing.
        response = (BaseBean) obj;
        switch (method) {
            case "解除绑定":
                if (response.getError_code() == 0) {
                    // Posts the removed user so subscribers can drop it, then closes this screen.
                    EventBus.getDefault().post(new BaseEventBus<>(EventTypes.unbindFamilyType, familyUser));
                    ToastUtils2.showCenteredShortToast("解除绑定成功");
                    ActivityStack.getInstance().finishActivity(this);
                } else {
                    ToastUtils2.showCenteredShortToast(response.getMsg());
                }
                break;
            case "家人修改备注":
                if (response.getError_code() == 0) {
                    //修改备注返回 eventbus
                    familyUser.setFamily_name(newRemark);
                    // A sticky post, so a subscriber that registers later still receives the
                    // renamed user.
                    EventBus.getDefault().postSticky(new BaseEventBus<>(EventTypes.updateFamilyMarkType, familyUser));
                    ToastUtils2.showCenteredShortToast("修改成功");
                } else {
                    ToastUtils2.showCenteredShortToast(response.getMsg());
                }
                if (remarkDialog != null && remarkDialog.isShowing()) {
                    remarkDialog.dismiss();
                }
                break;
            case "修改家人查看开关":
                if (response.getError_code() == 0) {
                    // For example, with lookState 0 the request carried 1; on success lookState
                    // becomes 1 and the row shows icon_open.
                    lookState = lookState == 0 ? 1 : 0;
                    familyUser.setOpen_look(lookState);
                    if (lookState == 0) {
                        tvManageMe.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.mipmap.icon_manage), null, getDrawable(R.mipmap.icon_close), null);
                    } else {
                        tvManageMe.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.mipmap.icon_manage), null, getDrawable(R.mipmap.icon_open), null);
                    }
                    EventBus.getDefault().post(new BaseEventBus<>("modify_family_manage", familyUser));
                    ToastUtils2.showCenteredShortToast("修改成功");
                } else {
                    ToastUtils2.showCenteredShortToast(response.getMsg());
                }
                break;
        }
    }

    @Override
    public void initData() {
        titleNameTv.setText(getString(R.string.setting));
        presenter = new AddFamilyPresenter(this, this);
        intent = getIntent();
        if (intent != null) {
            familyUser = intent.getParcelableExtra("FamilyUserBean");
            isSelf = intent.getBooleanExtra("isSelf", false);
        }
        // With isSelf true only the frequency row shows; with false the unbind and remark rows and
        // their divider show instead.
        loadFrequencyTv.setVisibility(isSelf?View.VISIBLE:View.GONE);
        loadUnbindTv.setVisibility(isSelf? View.GONE:View.VISIBLE);
        updateRemarkTv.setVisibility(isSelf? View.GONE:View.VISIBLE);
        viewLine.setVisibility(isSelf? View.GONE:View.VISIBLE);
        // The second divider and the manage row are hidden in both cases.
        viewLine1.setVisibility(View.GONE);
        tvManageMe.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.details_setting_layout);
        StatusBarHelper.setStatusBar(this);
        Analytics.logEvent("family_detail_set_up_page_show");
    }

    @Override
    public void initListener() {
        throttleClick(tvManageMe, 1, new ClickAction() {
            @Override
            public void onClick() {
                // Requests the opposite of the current lookState for this relative's mobile
                // number; the local state is left unchanged until onSuccess.
                presenter.setFamilyViewSwitch(familyUser.getFamily_mobile(), lookState == 0 ? 1 : 0);
            }
        });
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void setLoading(boolean isShow) {
        // Only hides the dialog here; showing it is left to showLoading.
        if (!isShow) {
            loadingDialog.dismiss();
        }
    }

    @OnClick({R.id.title_black_iv, R.id.load_frequency_tv, R.id.load_unbind_tv, R.id.update_remark_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_black_iv:
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.load_frequency_tv:
                //统计
                Analytics.logEvent("fix_upload_frequency_click");
                showFrequencyPopup();
                break;
            case R.id.load_unbind_tv:
                //统计
                Analytics.logEvent("unbind_click");
                // Uses the unbind message text; the result is handled in onSuccess under the
                // unbind label.
                showUnbindDialog(getString(R.string.setting_msg3), 3);
                break;
            case R.id.update_remark_tv://修改备注
                Analytics.logEvent("edit_remark_click");
                showRemarkDialog();
                break;
        }
    }
}
