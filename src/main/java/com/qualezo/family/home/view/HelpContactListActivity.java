/*
 * Lists the user's emergency contacts and sends a one-key help request to them, limited to three
 * successful requests per day. initView creates the presenter, the adapter and the animation, and
 * asks for the contact list. onSuccess handles replies by type string: one case refreshes the list
 * and the other handles the result of a help request. Sticky add, delete and update events from
 * EventBus reload the list through loadHelpContacts. Tapping the animation checks the contact
 * count and a per-day counter stored as JSON in SpUtil under now_time_sp, then opens a
 * confirmation dialog; a successful send increases that counter and opens HelpSupplementActivity.
 */
package com.qualezo.family.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.guarding.relatives.R;
import com.qualezo.family.adapter.help.HelpContactAdapter;
import com.qualezo.family.base.ActivityStack;
import com.qualezo.family.base.BaseActivity;
import com.qualezo.family.base.BaseView;
import com.qualezo.family.bean.BaseBean;
import com.qualezo.family.bean.BaseEventBus;
import com.qualezo.family.bean.HelpContactBean;
import com.qualezo.family.bean.NowHelpCountBean;
import com.qualezo.family.constant.EventTypes;
import com.qualezo.family.home.presenter.AddFamilyContract;
import com.qualezo.family.home.presenter.AddFamilyPresenter;
import com.qualezo.family.tools.Analytics;
import com.qualezo.family.tools.StatusBarHelper;
import com.qualezo.family.tools.ToastUtils2;
import com.qualezo.family.tools.callback.Cancellable;
import com.qualezo.family.tools.dialogUtil.DefaultDialog;
import com.qualezo.family.tools.support.SpUtil;
import com.qualezo.family.tools.support.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HelpContactListActivity extends BaseActivity implements BaseView {
    @BindView(R.id.title_black_iv)
    ImageView titleBlackIv;
    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    @BindView(R.id.data_group)
    Group dataGroup;
    @BindView(R.id.family_Recy)
    RecyclerView familyRecy;
    @BindView(R.id.no_data_group)
    Group noDataGroup;
    @BindView(R.id.add_family_tv2)
    TextView addFamilyTv2;
    @BindView(R.id.add_family_tv)
    TextView addFamilyTv;
    @BindView(R.id.add_family_layout)
    RelativeLayout addFamilyLayout;
    /**
     * Created in initView; until then loadHelpContacts does nothing.
     */
    private AddFamilyContract presenter;
    /**
     * Holds the last reply passed to onSuccess, cast to BaseBean.
     */
    private BaseBean response;
    private HelpContactAdapter adapter;
    /**
     * Replaced by the reply's list on each successful load, and the adapter is then pointed at the
     * new list.
     */
    private List<HelpContactBean> contactList;
    @BindView(R.id.help_all_animation)
    LottieAnimationView helpAllAnimation;
    /**
     * Today's help count: read from SpUtil when the animation is tapped and written back after a
     * successful request.
     */
    private NowHelpCountBean nowHelpCount;
    private Gson gson;
    @BindView(R.id.sos_iv)
    ImageView sosIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field from the activity's content view, which initLayout sets;
        // these fields stay null until this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initLayout, so no events are delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        // Stops the animation started in initView; the null check covers a destroy that happens
        // before the views are bound.
        if (helpAllAnimation != null)
            helpAllAnimation.cancelAnimation();
    }

    @Override
    public void onFailure(int status, String error) {
        // Only hides the loading dialog and shows no error; after a failed list load, the previous
        // list stays on screen.
        loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(Object response, String type) {
        // Every reply is cast to BaseBean, so error_code and msg are read the same way in both
        // cases; a type that matches neither case is stored and otherwise ignored.
        this.response = (BaseBean) response;
        switch (type) {
            case "一键求救":
                // An error_code of 0 counts as success; any other code shows the server's msg in a
                // toast and changes nothing.
                if (this.response.getError_code() == 0) {
                    Intent intent = new Intent();
                    intent.setClass(this, HelpSupplementActivity.class);
                    startActivity(intent);
                    // With no stored counter yet, a fresh bean dated today is created before the
                    // count is raised.
                    if (nowHelpCount == null) {
                        nowHelpCount = new NowHelpCountBean();
                        nowHelpCount.setNow_time(StatusBarHelper.formatDate(System.currentTimeMillis()));
                    }
                    // Example: a stored count of 2 for today becomes 3 and is saved, so the next
                    // tap in onClick shows the used-up toast instead of the dialog.
                    nowHelpCount.setCount(nowHelpCount.getCount()+1);
                    SpUtil.put("now_time_sp",gson.toJson(nowHelpCount));
                    // Closes this list once the success screen has been started.
                    ActivityStack.getInstance().finishActivity(this);
                } else {
                    ToastUtils2.showCenteredShortToast(this.response.getMsg());
                }
                break;
            case "联系人列表":
                if (this.response.getError_code() == 0) {
                    // The reply's data becomes the adapter's list; an empty list switches the
                    // screen to the no-data group below.
                    contactList = (List<HelpContactBean>) this.response.getData();
                    adapter.setNewData(contactList);
                    // With contacts, the list group shows and the title turns white over it; with
                    // none, the empty group shows and the title is dark.
                    if (adapter.getData().size() > 0) {
                        noDataGroup.setVisibility(View.GONE);
                        dataGroup.setVisibility(View.VISIBLE);
                        titleNameTv.setTextColor(getResources().getColor(R.color.colorWhite));
                        titleBlackIv.setImageResource(R.mipmap.left_title_white);
                        if(addFamilyLayout!=null){
                            // Exactly five contacts hides the add row: 4 contacts keep it visible
                            // and 5 hide it. When the list is empty, the row is left as it was.
                            if(adapter.getData().size()==5){
                                addFamilyLayout.setVisibility(View.GONE);
                            }else{
                                addFamilyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        noDataGroup.setVisibility(View.VISIBLE);
                        dataGroup.setVisibility(View.GONE);
                        titleNameTv.setTextColor(getResources().getColor(R.color.color282828));
                        titleBlackIv.setImageResource(R.mipmap.left_title_black);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils2.showCenteredShortToast(this.response.getMsg());
                }
                break;
        }

    }

    @Override
    public void setLoading(boolean isLoading) {
        // Showing is done by showLoading, so a true value here does nothing.
        if (!isLoading)
            loadingDialog.dismiss();
    }

    @Override
    public void initTitle() {
        titleNameTv.setText(getResources().getString(R.string.onekey_help_str));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.help_contact_list_layout);
        StatusBarHelper.setStatusBar(this);
        // The subscription is sticky, so a matching event posted earlier is delivered during this
        // call, before initView sets presenter; loadHelpContacts then leaves the load to initView.
        EventBus.getDefault().register(this);
        // Both the help tap and onSuccess use gson, so it must exist before either of them runs.
        gson = new Gson();
        Analytics.logEvent("one_key_for_help_list_page_show");
    }


    @Override
    public void initListener() {

        // adapter is created in initView, so this listener can only be attached after initView has
        // run.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Analytics.logEvent("management_button_click");
                // The position indexes the adapter's current data, which is the list from the last
                // successful load, and that contact is opened in the editor.
                CompileEmergencyContactActivity.startWithContact(HelpContactListActivity.this, "编辑", HelpContactListActivity.this.adapter.getData().get(position));
            }
        });
    }

    /**
     * Delivered on the main thread; because the subscription is sticky, the last posted
     * BaseEventBus also arrives at registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getData(BaseEventBus eventBus) {
        // Only the add, delete and update contact events reload the list; any other event name is
        // ignored.
        if (EventTypes.addHelpContactType.equals(eventBus.getEventBusName())||EventTypes.deleteHelpContactType.equals(eventBus.getEventBusName())||EventTypes.updateHelpContactType.equals(eventBus.getEventBusName())) {
            loadHelpContacts();
        }
    }

    @Override
    public void initView() {
        presenter = new AddFamilyPresenter(this, this);
        // Without a login, no request is made and the list stays empty.
        if (UserSession.isLoggedIn()) {
            presenter.getContactList(UserSession.getToken());
        }
        contactList = new ArrayList<>();
        // Starts with an empty list so the RecyclerView can be set up before any reply arrives.
        adapter = new HelpContactAdapter(R.layout.help_concat_item, contactList);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        familyRecy.setLayoutManager(mLinearLayoutManager);
        familyRecy.setAdapter(adapter);
        helpAllAnimation.setScale(0.4f);
        helpAllAnimation.setImageAssetsFolder("help/images");
        helpAllAnimation.setAnimation("help/data.json");
        helpAllAnimation.playAnimation();
        helpAllAnimation.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @OnClick({R.id.add_family_tv,R.id.add_family_tv2,R.id.title_black_iv,R.id.help_all_animation})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_black_iv:
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.add_family_tv2:
            case R.id.add_family_tv:
                Analytics.logEvent("to_add_button_click");
                CompileEmergencyContactActivity.startWithType(HelpContactListActivity.this, "添加");
                break;
            case R.id.help_all_animation:
                Analytics.logEvent("one_key_for_help_button_click");
                // A help request needs at least one contact, so an empty list stops here with a
                // toast.
                if (adapter.getData().size()==0){
                    ToastUtils2.showCenteredShortToast("您还没有紧急联系人，快去添加吧");
                    return;
                }
                // At most three help requests per day
                String nowCount = (String) SpUtil.get("now_time_sp", "");
                // An empty stored value means no request has succeeded yet; the dialog opens, and
                // nowHelpCount may still be null, in which case onSuccess creates it.
                if (!TextUtils.isEmpty(nowCount)){
                    nowHelpCount = gson.fromJson(nowCount, NowHelpCountBean.class);
                    // A stored date equal to today's formatDate means the same day: a count of 0,
                    // 1 or 2 opens the dialog, and 3 or more shows the used-up toast.
                    if (nowHelpCount.getNow_time().equals(StatusBarHelper.formatDate(System.currentTimeMillis())))  {
                        if (nowHelpCount.getCount()<3) showHelpConfirmDialog("使用一键求救功能后，紧急联系人将收到短信及APP推送。确认使用吗？");
                        else ToastUtils2.showCenteredShortToast("当日求救次数已用完");
                    } else {
                        // A stored date other than today resets the counter to 0 in memory only.
                        // The reset is persisted only when the request succeeds in onSuccess.
                        nowHelpCount.setNow_time(StatusBarHelper.formatDate(System.currentTimeMillis()));
                        nowHelpCount.setCount(0);
                        showHelpConfirmDialog("使用一键求救功能后，紧急联系人将收到短信及APP推送。确认使用吗？");
                    }
                } else showHelpConfirmDialog("使用一键求救功能后，紧急联系人将收到短信及APP推送。确认使用吗？");
                break;
        }
    }

    private void loadHelpContacts(){
        String token = UserSession.getToken();
        // Returns without a request when there is no token, or when initView has not yet created
        // the presenter.
        if (TextUtils.isEmpty(token) || presenter == null) {
            return;
        }
        presenter.getContactList(token);
    }

    /**
     * The request goes out from cancel(), and confirm() does nothing. Without a token, nothing is
     * sent.
     */
    private void showHelpConfirmDialog(String msg) {
        // Logged each time the dialog is built, whether or not the user goes on to send.
        Analytics.logEvent("one_key_for_help_comfirm_pop_show");
        DefaultDialog dialog = new DefaultDialog(HelpContactListActivity.this);
        dialog.setContentText(msg);
        dialog.setButtonTextsAndListener(getString(R.string.setting_msg4), getString(R.string.help_use_str), new Cancellable() {
            @Override
            public void confirm(String... ss) {

            }

            @Override
            public void cancel() {
                String token = UserSession.getToken();
                if (TextUtils.isEmpty(token)) {
                    return;
                }
                presenter.sendSos(token);
            }
        });
        dialog.show();
    }

}
