/*
 * Shows the home list of family members. When a user is signed in, the list comes from the server
 * through two presenters; otherwise it is built locally from the user's own entry, a default entry
 * and cached entries. Server replies arrive in onSuccess, tagged with an API name, and each tag
 * updates the list, VIP state, shortcuts, coupons or the upgrade check. Changes made elsewhere
 * arrive as sticky EventBus events in getData, which edit the adapter's data at index 0 or at
 * clickedPosition. LiveEventBus location events fill the first entry's position from a stored JSON
 * location. Scanning goes through a camera permission request with id 3, a scanner activity
 * started with request code 291, and onActivityResult.
 */
package com.qualezo.family.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.guarding.relatives.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualezo.family.App;
import com.qualezo.family.action.ActionDispatcher;
import com.qualezo.family.adapter.help.FamilyUserAdapter;
import com.qualezo.family.base.BaseView;
import com.qualezo.family.base.PermissionFragment;
import com.qualezo.family.bean.AddFamilyResultBean;
import com.qualezo.family.bean.BaseBean;
import com.qualezo.family.bean.BaseEventBus;
import com.qualezo.family.bean.CacheFamilyBean;
import com.qualezo.family.bean.DisCountBean;
import com.qualezo.family.bean.FamilyUserBean;
import com.qualezo.family.bean.LocationUploadRequest;
import com.qualezo.family.bean.ShotCutMenu;
import com.qualezo.family.bean.VersionBean;
import com.qualezo.family.bean.VersionConfigBean;
import com.qualezo.family.bean.VipCouponBean;
import com.qualezo.family.bean.VipUserBean;
import com.qualezo.family.kefu.KefuInitAction;
import com.qualezo.family.constant.EventNames;
import com.qualezo.family.constant.EventTypes;
import com.qualezo.family.familyuser.FamilyUserPresenter;
import com.qualezo.family.familyuser.FamilyUserView;
import com.qualezo.family.home.presenter.AddFamilyContract;
import com.qualezo.family.home.presenter.AddFamilyPresenter;
import com.qualezo.family.kefu.actions.OnlineServiceAction;
import com.qualezo.family.kefu.actions.PermissionAction;
import com.qualezo.family.map.GudieTrackActivity;
import com.qualezo.family.map.TrackActivity;
import com.qualezo.family.scene.VipGuideActivity;
import com.qualezo.family.tools.Analytics;
import com.qualezo.family.tools.CommonUtils;
import com.qualezo.family.tools.ShortcutUtil;
import com.qualezo.family.tools.ToastUtils2;
import com.qualezo.family.tools.callback.Cancellable;
import com.qualezo.family.tools.dialogUtil.AppDialogs;
import com.qualezo.family.tools.dialogUtil.DefaultAddFamliyDialog;
import com.qualezo.family.tools.dialogUtil.DefaultSingleDialog;
import com.qualezo.family.tools.dialogUtil.DialogHelper;
import com.qualezo.family.tools.support.AppConfigUtil;
import com.qualezo.family.tools.support.CacheStore;
import com.qualezo.family.tools.support.LoadingDialogUtil;
import com.qualezo.family.tools.support.NetworkUtil;
import com.qualezo.family.tools.support.SpUtil;
import com.qualezo.family.tools.support.ScreenUtil;
import com.qualezo.family.tools.support.UserSession;
import com.qualezo.family.upgrade.UpgradeUtils;
import com.qualezo.family.vip.VipActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the BaseView for both presenters, so every server reply and failure for this screen
 * comes back through onSuccess, onFailure, setLoading and showLoading.
 */
public class FamilyHomeFragment extends PermissionFragment implements BaseView {
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    @BindView(R.id.family_app_title_tv)
    TextView familyAppTitleTv;
    @BindView(R.id.toggle_app_tv)
    TextView toggleAppTv;
    @BindView(R.id.use_tv)
    TextView useTv;
    @BindView(R.id.family_Recy)
    RecyclerView familyRecy;
    @BindView(R.id.smartRefresh)
    SwipeRefreshLayout smartRefresh;
    @BindView(R.id.add_family_tv)
    LottieAnimationView addFamilyTv;
    @BindView(R.id.add_family_hand)
    LottieAnimationView add_family_hand;
    @BindView(R.id.data_group)
    Group dataGroup;
    @BindView(R.id.no_data_group)
    Group noDataGroup;
    @BindView(R.id.add_submit_tv)
    TextView addSubmitTv;

    /**
     * Obtained in onCreateView from the application context and used only for the coupon vibration
     * pattern.
     */
    private Vibrator vibrator;//管理震动
    private Unbinder unbinder;
    /**
     * Holds the latest reply as cast at the top of onSuccess; each case reads it right after that
     * assignment.
     */
    private BaseBean response;
    /**
     * Handles family-list, VIP-info, shortcut, add-family and coupon requests; created in
     * initViews before any of them are called.
     */
    private AddFamilyContract presenter;
    /**
     * Handles the version check, the local self and default entries, discounts and refund status.
     */
    private FamilyUserView familyDataPresenter;
    /**
     * Starts as the list given to the adapter in initViews. A successful family-list reply
     * replaces it with the reply's list, which is also passed to setNewData, so code that edits
     * one of the two lists does not necessarily edit the other.
     */
    private List<FamilyUserBean> familyList;
    private FamilyUserAdapter familyAdapter;
    /**
     * Checked as a set by PermissionUtils.isGranted before the first entry's position is filled from the stored
     * location.
     */
    private String[] locationPermissions = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
    /**
     * isOldApp is read from the "IS_OLD_APP" preference and only selects the title.
     * resetListOnLoad tells the next family-list reply to clear the adapter's current entries
     * before replacing them.
     */
    private boolean isOldApp = false, resetListOnLoad = false;
    /**
     * Index of the last non-special entry the user opened. The mark, modify and unbind events
     * later edit the adapter data at this index, so they rely on a click having set it; it starts
     * at -1.
     */
    private int clickedPosition = -1;
    /**
     * Requested together with id 3; a grant for that id opens the QR scanner.
     */
    private String[] cameraPermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"};
    /**
     * Only ever set to false, so fillFirstPositionIfMissing registers at most one location
     * observer per fragment instance.
     */
    private boolean firstObserve = true;
    /**
     * Static, so it keeps the last entry's family_name from the most recent successful list reply
     * across fragment instances.
     */
    public static String lastFamilyName;


    /**
     * Makes sure the first entry, which is opened with the "first" flag, shows a position. It is
     * filled from the stored location when PermissionUtils.isGranted allows; otherwise it shows the placeholder
     * "暂未获得位置".
     */
    private void fillFirstPositionIfMissing() {
        if (familyList != null && familyList.size() > 0) {
            FamilyUserBean firstFamilyUser = familyList.get(0);
            if (TextUtils.isEmpty(firstFamilyUser.getPosition())) {
                if (PermissionUtils.isGranted(locationPermissions)) {
                    loadFirstLocation(firstFamilyUser);
                } else {
                    firstFamilyUser.setPosition("暂未获得位置");
                    // Refreshes the list so the placeholder is shown at once, before any location
                    // arrives.
                    familyAdapter.notifyDataSetChanged();
                    // 只注册一次定位成功的监听
                    if (firstObserve) {
                        firstObserve = false;
                        LiveEventBus.get(EventNames.locationSuccess, String.class).observe(this, new Observer<String>() {
                            @Override
                            public void onChanged(@Nullable String location) {
                                // The list may have been reloaded since, so the entry shown first is
                                // checked, not the one this observer was registered with.
                                List<FamilyUserBean> shown = familyAdapter.getData();
                                if (shown.size() > 0 && "暂未获得位置".equals(shown.get(0).getPosition())) {
                                    loadFirstLocation(shown.get(0));
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Creates the presenters and the adapter, then chooses a data source. With App.userInfo set
     * and a network, it fetches the list and VIP info; with App.userInfo set and no network, it
     * shows the no-data group; with no App.userInfo, it builds the local list. The view argument
     * is not read.
     */
    private void initViews(View view) {
        presenter = new AddFamilyPresenter(this, getActivity());
        familyDataPresenter = new FamilyUserPresenter(this, getActivity());
        // The stored value comes back as an Object, hence the Boolean cast; false is the default
        // when nothing is stored.
        isOldApp = (boolean) SpUtil.get("IS_OLD_APP", false);
        updateTitle(isOldApp);
        familyList = new ArrayList<>();
        familyAdapter = new FamilyUserAdapter(R.layout.z_family_item, familyList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        familyRecy.setLayoutManager(linearLayoutManager);
        familyRecy.setAdapter(familyAdapter);
        // The reply is handled under the tag "获得版本信息", which dismisses the loading dialog and
        // passes the config to UpgradeUtils.
        familyDataPresenter.getVersion("1.5.4");
        // Sign-in is judged here by App.userInfo, while other paths use UserSession.isLoggedIn.
        if (App.userInfo != null) {
            if (NetworkUtil.isNetworkConnected(getActivity())) {
                presenter.getFamilyList(UserSession.getToken());
                presenter.getVipInfo();
                dataGroup.setVisibility(View.VISIBLE);
                noDataGroup.setVisibility(View.GONE);
            } else {
                dataGroup.setVisibility(View.GONE);
                noDataGroup.setVisibility(View.VISIBLE);
            }
        } else {
            // familyList and familyAdapter are already created at this point, which
            // loadLocalFamilies needs.
            loadLocalFamilies();
        }
        // Same API 25 gate that onSuccess applies before showShortcutMenu.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            presenter.getShortcutMenu();
        }
    }

    /**
     * Builds the list shown to a user without server data: the self entry first, then the default
     * entry unless VIP is shown. When UserSession reports no login and the cache is not empty, the
     * default entry is dropped and the cached entries are appended. Example: shouldShowVip false
     * and 3 cached entries give self plus default, then the default is removed, leaving self and
     * the 3 cached entries, 4 in all.
     */
    private void loadLocalFamilies() {
        if (familyAdapter != null) {
            // The flag makes a later family-list reply clear these local entries before showing
            // the server list.
            resetListOnLoad = true;
        }

        FamilyUserBean firstFamilyUser = familyDataPresenter.getSelfFamilyUser();
        FamilyUserBean defaultFamilyUser = familyDataPresenter.getDefaultFamilyUser();
        familyList.add(firstFamilyUser);
        if (!AppConfigUtil.shouldShowVip()) {
            familyList.add(defaultFamilyUser);
        }
        if (!UserSession.isLoggedIn()) {
            List<CacheFamilyBean> cacheFamilyBeans = CacheStore.getList("cache_family_data", CacheFamilyBean.class);
            if (cacheFamilyBeans.size() > 0) {
                // A size of 2 means the default entry was added just above, so index 1 is that
                // entry.
                if (familyList.size() == 2) {
                    familyList.remove(1);
                }
                List<FamilyUserBean> dates = FamilyUserBean.getDates(cacheFamilyBeans);
                familyList.addAll(dates);
            }
        }
        familyAdapter.notifyDataSetChanged();
        // The observer keeps the self entry from this call and fills it when its position is empty
        // or still the placeholder. Each call registers one more observer tied to the fragment's
        // lifecycle.
        LiveEventBus.get(EventNames.locationSuccess, String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String location) {
                if (TextUtils.isEmpty(firstFamilyUser.getPosition()) || "暂未获得位置".equals(firstFamilyUser.getPosition())) {
                    loadFirstLocation(firstFamilyUser);
                }
            }
        });
    }

    /**
     * Runs on the getLocation event when no user is set. It fills the entry shown first if its
     * position is empty or the placeholder, and sets resetListOnLoad so a later server list
     * replaces these entries.
     */
    private void refreshFirstPosition() {
        if (familyAdapter != null) {
            resetListOnLoad = true;
        }
        List<FamilyUserBean> familyUserBeanList = familyAdapter.getData();
        if (familyUserBeanList.size() > 0) {
            FamilyUserBean familyUserBean = familyUserBeanList.get(0);
            if (TextUtils.isEmpty(familyUserBean.getPosition()) || "暂未获得位置".equals(familyUserBean.getPosition())) {
                loadFirstLocation(familyUserBean);
            }
        }
    }

    /**
     * Copies position, longitude and latitude from the "first_location" JSON preference into the
     * given entry and redraws the list. Nothing changes if location permission is missing, the
     * stored string is empty, or Gson yields null.
     */
    private void loadFirstLocation(FamilyUserBean firstFamilyUser) {
        if (PermissionUtils.isGranted(locationPermissions)) {
            String familyLocationJson = (String) SpUtil.get("first_location", "");
            if (!TextUtils.isEmpty(familyLocationJson)) {
                LocationUploadRequest familyLocationBean = new Gson().fromJson(familyLocationJson, LocationUploadRequest.class);
                if (familyLocationBean != null) {
                    firstFamilyUser.setPosition(familyLocationBean.getPosition());
                    firstFamilyUser.setLongitude(familyLocationBean.getLongitude());
                    firstFamilyUser.setLatitude(familyLocationBean.getLatitude());
                    familyAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 添加listener
     */
    private void initListeners() {
        // Wires item clicks, pull-to-refresh and the home-coupon event; it needs familyAdapter and
        // the bound views from initViews.
        familyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks are dropped when CommonUtils.canClick returns false.
                if (CommonUtils.canClick()) {
                    // The nickname and the add time are logged as two separate events under the
                    // same event name.
                    Analytics.logEvent("manage_button_click", Pair.create("family_nickname", familyAdapter.getData().get(position).getFamily_name()));
                    Analytics.logEvent("manage_button_click", Pair.create("add_time", familyAdapter.getData().get(position).getAdd_time()));
                    FamilyUserBean familyUser = (FamilyUserBean) adapter.getItem(position);
                    // Special entries open the guide track screen and leave clickedPosition
                    // unchanged, so later edit events still target the previously opened entry.
                    if (familyUser != null && familyUser.isSpecial()) {
                        GudieTrackActivity.launch(getActivity(), (FamilyUserBean) adapter.getItem(position));
                        Analytics.logEvent("fake_family_click");
                    } else {
                        clickedPosition = position;
                        if (UserSession.isLoggedIn()) {
                            // The third argument is true only for position 0, the user's own
                            // entry.
                            TrackActivity.start(getActivity(), (FamilyUserBean) adapter.getItem(position), position == 0);
                        } else if (AppConfigUtil.shouldShowVip()) {
                            // When not logged in and VIP is shown, the login redirect replaces
                            // opening the track screen.
                            UserSession.checkLoginOrRedirect(getActivity(), true);
                        } else {
                            TrackActivity.start(getActivity(), (FamilyUserBean) adapter.getItem(position), position == 0);
                        }
                    }
                }
            }
        });
        // Pull-to-refresh is only enabled for a logged-in session; the logout and refresh events
        // toggle it later.
        smartRefresh.setEnabled(UserSession.isLoggedIn());
        smartRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (smartRefresh != null) {
                    smartRefresh.setRefreshing(true);
                }
                presenter.getFamilyList(UserSession.getToken());
                // VIP info is fetched only when none is cached in the session.
                if (UserSession.getVipInfo() == null) {
                    presenter.getVipInfo();
                }
            }
        });
        // Tied to the view lifecycle, so the observer stops when the view is destroyed.
        LiveEventBus.get(EventNames.showHomeCoupon, String.class).observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String msg) {
                // The key 1032 requested here is the one the "折扣券信息" reply checks before vibrating
                // and showing the coupon dialog.
                presenter.getDiscountInfo("1032");
            }
        });
    }

    /**
     * Sets the title with its first four characters enlarged and bold. Any exception, for example
     * from a missing activity, is swallowed and leaves the title unchanged.
     */
    private void updateTitle(boolean isOldApp) {
        try {
            if (isOldApp) {
                SpannableString spannableString = new SpannableString("守护亲人（老人版）");
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(ScreenUtil.dp2px(getActivity(), 23F));
                // The span range 0 to 4 covers the four-character name, so only the name is 23dp
                // and bold; the bracketed edition text keeps the view's own size.
                spannableString.setSpan(absoluteSizeSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(styleSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                familyAppTitleTv.setText(spannableString);
                // The toggle label is set only in the old-app branch; in the standard branch it
                // keeps its layout text.
                toggleAppTv.setText(getActivity().getResources().getString(R.string.toggle_yang_str));
            } else {
                SpannableString spannableString = new SpannableString("守护亲人（标准版）");
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(ScreenUtil.dp2px(getActivity(), 23F));
                spannableString.setSpan(absoluteSizeSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(styleSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                familyAppTitleTv.setText(spannableString);
            }
        } catch (Exception e) {
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    private void showShortcutMenu(List<ShotCutMenu> list) {
        // Skips when the fragment is detached or its activity is already destroyed, since replies
        // can arrive after that.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            ShortcutUtil.setShortcuts(getActivity(), list);
        }
    }

    /**
     * Builds the add-family request from a scanned code and the dialog's two inputs.
     */
    private void showAddFamilyDialog(String qcString) {
        // onActivityResult has already checked that the code splits into exactly three parts, so
        // qcArray[1] exists. Example: "a,b,添加家人" gives qcArray[1] = "b".
        String[] qcArray = qcString.split(",");
        final DefaultAddFamliyDialog defaultAddFamliyDialog = new DefaultAddFamliyDialog(getActivity());
        defaultAddFamliyDialog.setListener(new Cancellable() {
            @Override
            public void confirm(final String... postData) {
                // Reads App.userInfo, so the scan path that leads here must have passed
                // checkLoginOrRedirect. The tag "添加家人" routes the result to onSuccess.
                presenter.addFamily(UserSession.getToken(), postData[1], postData[0], App.userInfo.getMobile(),
                        qcArray[1], "添加家人", 1);
                defaultAddFamliyDialog.dismiss();
            }

            @Override
            public void cancel() {

            }
        });
        defaultAddFamliyDialog.show();
    }

    /**
     * Does nothing when the count is 0 or less. With a remaining expiry above 0 it shows the
     * coupon dialog. Otherwise it opens the VIP guide, but only for a non-VIP user when the guide
     * code is allowed.
     */
    private void showDiscountCoupon(final DisCountBean data) {
        if (data.getCount() > 0) {
            if (data.getRemainExpire() > 0) {
                new DialogHelper().showCouponDialog(getActivity(), data, new Cancellable() {
                    @Override
                    public void confirm(final String... postData) {
                        Intent intent = new Intent();
                        intent.putExtra("source", "首页");
                        startActivity(intent.setClass(getActivity(), VipActivity.class));
                        Analytics.logEvent("index_discount_coupon_pop_open_now_button_click");
                    }

                    @Override
                    public void cancel() {
                        Analytics.logEvent("index_discount_coupon_pop_close_button_click");
                    }
                });
                Analytics.logEvent("index_discount_coupon_pop_show");
            } else {
                if (!UserSession.isVip() && AppConfigUtil.isVipGuideCodeAllowed()) {
                    // Uses the application context, so it can start even if the fragment's
                    // activity is gone.
                    VipGuideActivity.Companion.start(App.appContext, "", false);
                }
            }
        }
    }

    /**
     * Shown when an add-family reply succeeds with status 2; its confirm button only closes it.
     */
    private void showAddMemberDialog() {
        final DefaultSingleDialog dialog = new DefaultSingleDialog(getActivity());
        dialog.setTitleText(getActivity().getString(R.string.add_member_str));
        dialog.setContentText(getActivity().getResources().getString(R.string.add_family_msg11));
        dialog.setListener(new Cancellable() {
            @Override
            public void confirm(final String... postData) {
                dialog.dismiss();
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show();
    }

    /**
     * Explains the camera need before the system prompt. Confirming requests the permissions with
     * id 3, which onPermissionGranted maps to the scanner.
     */
    private void showCameraPermissionDialog(String message) {
        Analytics.logEvent("pre_camera_authorize_pop_show");
        final DefaultSingleDialog dialog = new DefaultSingleDialog(getActivity());
        dialog.setTitleText(getString(R.string.permiss_apply));
        dialog.setContentText(message);
        dialog.setSignTextAndListener(getString(R.string.go_open_str), new Cancellable() {
            @Override
            public void confirm(final String... postData) {
                Analytics.logEvent("pre_camera_authorize_open_click");
                requestPermissionsIfNeeded(cameraPermissions, 3);
                dialog.dismiss();
            }

            @Override
            public void cancel() {
            }
        });
        dialog.show();
    }

    /**
     * Failures only stop the refresh spinner; no message is shown here.
     */
    @Override
    public void onFailure(final int code, final String message) {
        if (smartRefresh != null) {
            smartRefresh.setRefreshing(false);
        }
    }

    /**
     * presenter接口回填数据
     */
    @Override
    public void onSuccess(Object reply, String apiName) {
        // Every reply is cast to BaseBean, then routed by the API name the presenter passes.
        response = (BaseBean) reply;
        switch (apiName) {
            case "添加家人":
                if (response.getError_code() == 0) {
                    AddFamilyResultBean result = (AddFamilyResultBean) response.getData();
                    // Status 2 shows the add-member dialog; any other status shows the server's
                    // message.
                    if (result.getStatus() == 2) {
                        showAddMemberDialog();
                    } else {
                        ToastUtils2.showCenteredShortToast(result.getMsg());
                    }
                } else {
                    ToastUtils2.showCenteredShortToast(response.getMsg());
                }
                break;
            case "家人列表":
                // The clear runs before the error check, so local entries are removed even when
                // the server reports an error.
                if (resetListOnLoad) {
                    familyAdapter.getData().clear();
                    resetListOnLoad = false;
                }
                if (response.getError_code() == 0) {
                    familyList = (List<FamilyUserBean>) response.getData();
                    familyAdapter.setNewData(familyList);
                    // Runs after setNewData, so the first entry it fills is the one the adapter
                    // now shows.
                    fillFirstPositionIfMissing();
                    if (familyList != null && familyList.size() > 0) {
                        // Takes the name of the last entry in the reply's order.
                        lastFamilyName = familyList.get(familyList.size() - 1).getFamily_name();
                    }
                } else {
                    ToastUtils2.showCenteredShortToast(response.getMsg());
                }
                if (smartRefresh != null) {
                    smartRefresh.setRefreshing(false);
                }
                break;
            case "家人审核":
                if (response.getError_code() == 0) {
                    ToastUtils2.showCenteredShortToast("添加亲人成功，对方已经开始守护你了哦");
                } else {
                    ToastUtils2.showCenteredShortToast(response.getMsg());
                }
                break;
            case "VIP用户信息":
                if (response.getError_code() == 0) {
                    VipUserBean vipUserBean = (VipUserBean) response.getData();
                    // Broadcasts the VIP info, then caches it in App.vipUser and as JSON under
                    // "vip_info_json".
                    EventBus.getDefault().post(new BaseEventBus<>(EventTypes.vipUserBaseType, vipUserBean));
                    App.vipUser = vipUserBean;
                    SpUtil.put("vip_info_json", new Gson().toJson(vipUserBean));
                    // Non-VIP users go on to the discount query; VIP users go on to the
                    // refund-status query.
                    if (!UserSession.isVip()) {
                        familyDataPresenter.getDiscounts();
                    } else {
                        familyDataPresenter.queryRefundStatus();
                    }
                }
                break;
            case "快捷菜单":
                if (response.getError_code() == 0) {
                    List<ShotCutMenu> list = (List<ShotCutMenu>) response.getData();
                    // The same API 25 check that initViews uses, which showShortcutMenu requires.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                        showShortcutMenu(list);
                    }
                }
                break;
            case "折扣券信息":
                if (response.getError_code() == 0) {
                    final VipCouponBean couponBean = (VipCouponBean) response.getData();
                    // Acts only on the coupon with key 1032, the key requested by the home-coupon
                    // event.
                    if (couponBean != null && couponBean.getKey() == 1032) {
                        // With Vibrator's pattern format, this waits 400 ms, then vibrates 200,
                        // pauses 300, vibrates 200, pauses 200, vibrates 200; the -1 repeat index
                        // plays it once.
                        long[] mVibratePattern = new long[]{400, 200, 300, 200, 200, 200};
                        vibrator.vibrate(mVibratePattern, -1);
                        AppDialogs.showVipCouponDialog(getActivity(), couponBean, new Cancellable() {
                            @Override
                            public void confirm(String... postData) {
                                ActionDispatcher dispatcher = ActionDispatcher.Companion.getInstance();
                                // receiveDiscount with the coupon id is set as the dispatcher
                                // callback, and PermissionAction is queued before doCall.
                                dispatcher.setCallback(() -> presenter.receiveDiscount(String.valueOf(couponBean.getId())));
                                dispatcher.enqueue(new PermissionAction(requireActivity()));
                                dispatcher.doCall();
                                Analytics.logEvent("home_discount_coupon_pop_button_click");
                            }

                            @Override
                            public void cancel() {
                                Analytics.logEvent("home_discount_coupon_pop_close_click");
                            }
                        });
                    }
                }
                break;
            // On success, opens the VIP page with this source and records in the session that the
            // coupon was received.
            case "领取折扣券":
                if (response.getError_code() == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("source", "添加家人套路版页面");
                    startActivity(intent.setClass(getActivity(), VipActivity.class));
                    UserSession.setCouponReceived(true);
                }
                break;
            case "获取我的优惠券":
                if (response.getError_code() == 0) {
                    DisCountBean data = (DisCountBean) response.getData();
                    showDiscountCoupon(data);
                }
                break;
            // This reply is checked by getCode() == 200, not by error_code like the other cases.
            case "获得版本信息":
                LoadingDialogUtil.dismiss();
                if (response.getCode() == 200) {
                    VersionBean versionBean = (VersionBean) response.getData();
                    VersionConfigBean configBean = versionBean.getValue();
                    UpgradeUtils.checkUpdate(getActivity(), true, configBean);
                } else {
                    ToastUtils2.showCenteredShortToast(response.getMsg());
                }
                break;
        }
    }

    /**
     * Only the end of loading is handled, by stopping the spinner; the start is left to
     * showLoading.
     */
    @Override
    public void setLoading(boolean isLoading) {
        if (!isLoading) {
            if (smartRefresh != null) {
                smartRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * Id 3 is the camera request from the scan flow. It opens the QR scanner with beep,
     * full-screen scanning off, and the colour resource for frame and line, and expects the result
     * under request code 291.
     */
    @Override
    public void onPermissionGranted(final int requestPermissionId) {
        if (requestPermissionId == 3) {
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            ZxingConfig scanConfig = new ZxingConfig();
            scanConfig.setPlayBeep(true);
            scanConfig.setReactColor(R.color.color5D65FF);
            scanConfig.setScanLineColor(R.color.color5D65FF);
            scanConfig.setFullScreenScan(false);
            intent.putExtra("zxingConfig", scanConfig);
            startActivityForResult(intent, 291);
        }
    }

    /**
     * Sticky and on the main thread, so an event posted before registration in onCreateView is
     * delivered as soon as the fragment registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getData(BaseEventBus eventBus) {
        if (EventTypes.updateUserHeadType.equals(eventBus.getEventBusName())) {
            //修改我的头像之后更新列表第一项的头像
            if (familyAdapter != null) {
                // Assumes the list has an entry 0 and that App.userInfo is set when this event
                // arrives.
                familyAdapter.getData().get(0).setUser_avatar(App.userInfo.getUser_avatar());
                familyAdapter.notifyItemChanged(0);
            }
        } else if (EventTypes.logoutUserType.equals(eventBus.getEventBusName())) {
            // The adapter data and familyList may be separate lists after a server reply, so both
            // are cleared before the local list is rebuilt.
            smartRefresh.setEnabled(false);
            familyAdapter.getData().clear();
            familyList.clear();
            loadLocalFamilies();
        } else if (EventTypes.refreshFamilyType.equals(eventBus.getEventBusName())) {
            if (UserSession.isLoggedIn()) {
                smartRefresh.setEnabled(true);
                presenter.getFamilyList(UserSession.getToken());
            } else {
                // Without login, the list is rebuilt from the cache only when the cache is not
                // empty, keeping the current first entry. Example: [self, A] with cached B and C
                // becomes [self, B, C].
                List<CacheFamilyBean> cacheFamilyBeans = CacheStore.getList("cache_family_data", CacheFamilyBean.class);
                if (cacheFamilyBeans.size() > 0) {
                    FamilyUserBean fixedFamily = familyList.get(0);
                    familyList.clear();
                    List<FamilyUserBean> dates = FamilyUserBean.getDates(cacheFamilyBeans);
                    familyList.addAll(dates);
                    familyList.add(0, fixedFamily);
                    familyAdapter.notifyDataSetChanged();
                }
            }
        } else if (EventTypes.updateFamilyMarkType.equals(eventBus.getEventBusName())) {
            if (familyAdapter != null) {
                // Replaces the last opened entry with the edited entry carried by the event.
                familyAdapter.getData().set(clickedPosition, (FamilyUserBean) eventBus.getEventData());
                familyAdapter.notifyDataSetChanged();
            }
        } else if ("modify_family_manage".equals(eventBus.getEventBusName())) {
            if (familyAdapter != null) {
                familyAdapter.getData().set(clickedPosition, (FamilyUserBean) eventBus.getEventData());
                familyAdapter.notifyDataSetChanged();
            }
        } else if (EventTypes.unbindFamilyType.equals(eventBus.getEventBusName())) {
            if (familyAdapter != null) {
                // Removes the last opened entry; clickedPosition is not updated, so it keeps
                // pointing at the same index afterwards.
                familyAdapter.getData().remove(clickedPosition);
                familyAdapter.notifyDataSetChanged();
            }
        } else if (EventTypes.getLocation.equals(eventBus.getEventBusName())) {
            // Only without a user, where the first entry's position comes from the stored location
            // rather than the server.
            if (App.userInfo == null) {
                smartRefresh.setEnabled(false);
                refreshFirstPosition();
            }
        }
    }

    @Override
    public void showLoading() {
        if (smartRefresh != null) {
            smartRefresh.setRefreshing(true);
        }
    }

    /**
     * Accepts a scan only when the code has exactly three comma-separated parts and the third is
     * "添加家人". Empty content, any other shape, and any exception while parsing all show the same
     * rescan toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 291 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                try {
                    String qrString = data.getStringExtra("codedContent");
                    if (TextUtils.isEmpty(qrString)) {
                        ToastUtils2.showCenteredShortToast("不是有效的二维码，请重扫！");
                        return;
                    }
                    String[] qcArray = qrString.split(",");
                    if (qcArray.length == 3 && "添加家人".equals(qcArray[2])) {
                        showAddFamilyDialog(qrString);
                    } else {
                        ToastUtils2.showCenteredShortToast("不是有效的二维码，请重扫！");
                    }
                } catch (Exception e) {
                    ToastUtils2.showCenteredShortToast("不是有效的二维码，请重扫！");
                }
            }
        }
    }

    /**
     * Analytics events and the AppDialogs.defaultState values (1 scan, 2 add, 3 help) are set
     * before the login checks, so they are set even when the login redirect stops the action.
     */
    @OnClick({R.id.add_family_tv, R.id.family_scan_tv, R.id.use_tv, R.id.toggle_app_tv, R.id.help_tv,
            R.id.add_submit_tv, R.id.kefu_tv})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.use_tv:
                intent.setClass(getActivity(), UserUseActivity.class);
                startActivity(intent);
                Analytics.logEvent("how_to_use_floating_window_click");
                break;
            // Retry button of the no-data group: online and logged in, it fetches again and shows
            // the data group; offline, the no-data group stays.
            case R.id.add_submit_tv:
                if (NetworkUtil.isNetworkConnected(getActivity())) {
                    if (UserSession.checkLoginOrRedirect(getActivity(), true)) {
                        presenter.getFamilyList(UserSession.getToken());
                        presenter.getVipInfo();
                        dataGroup.setVisibility(View.VISIBLE);
                        noDataGroup.setVisibility(View.GONE);
                    }
                } else {
                    dataGroup.setVisibility(View.GONE);
                    noDataGroup.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.help_tv:
                AppDialogs.defaultState = 3;
                Analytics.logEvent("one_key_for_help_floating_window_click");
                if (UserSession.checkLoginOrRedirect(getActivity(), true)) {
                    intent.setClass(getActivity(), HelpContactListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.toggle_app_tv:
                intent.setClass(getActivity(), SetUserModelActivity.class);
                startActivity(intent);
                break;
            case R.id.add_family_tv:
                Analytics.logEvent("add_family_button_clcik");
                AppDialogs.defaultState = 2;
                // When VIP is shown, adding needs a login. The return skips the shared
                // startActivity below, whose intent would have no target class when login fails.
                if (AppConfigUtil.shouldShowVip()) {
                    if (UserSession.checkLoginOrRedirect(getActivity(), true)) {
                        intent.setClass(getActivity(), AddFamilyActivity.class);
                        startActivity(intent);
                    }
                    return;
                }
                // Otherwise only a logged-in VIP gets AddFamilyActivity; everyone else gets
                // AddNotRoutineActivitiy.
                if (UserSession.isLoggedIn()) {
                    if (UserSession.isVip()) {
                        intent.setClass(getActivity(), AddFamilyActivity.class);
                    } else {
                        intent.setClass(getActivity(), AddNotRoutineActivitiy.class);
                    }
                } else {
                    intent.setClass(getActivity(), AddNotRoutineActivitiy.class);
                }
                startActivity(intent);
                break;
            case R.id.family_scan_tv:
                Analytics.logEvent("scan_one_scan_click");
                AppDialogs.defaultState = 1;
                if (UserSession.checkLoginOrRedirect(getActivity(), true)) {
                    // Without the permissions, the explanation dialog comes first; with them, the
                    // request goes straight through with id 3.
                    if (!hasPermissions(cameraPermissions)) {
                        showCameraPermissionDialog("为了能正常扫码，用于绑定亲人手机设备，请允许我们获取摄像头权限");
                    } else {
                        requestPermissionsIfNeeded(cameraPermissions, 3);
                    }
                }
                break;
            case R.id.kefu_tv:
                // KefuInitAction is set as the dispatcher callback, and the online-service and
                // permission actions are queued in that order before doCall.
                ActionDispatcher dispatcher = ActionDispatcher.Companion.getInstance();
                dispatcher.setCallback(new KefuInitAction(requireActivity()));
                dispatcher.enqueue(new OnlineServiceAction(requireActivity()));
                dispatcher.enqueue(new PermissionAction(requireActivity()));
                dispatcher.doCall();
                Analytics.logEvent("online_customer_service_click");
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.family_home_fragment, container, false);
        // Views must be bound before initViews, which uses them.
        unbinder = ButterKnife.bind(this, view);
        Analytics.logEvent("family_list_page_show");
        initViews(view);
        // Runs after initViews because the listeners need familyAdapter.
        initListeners();
        // Registered after the list and adapter exist, since sticky events are delivered right
        // away; onDestroyView unregisters.
        EventBus.getDefault().register(this);
        // The vibrator is obtained here, after initViews has started the requests whose replies
        // can reach the coupon case that uses it.
        vibrator = (Vibrator) App.appContext.getSystemService(Context.VIBRATOR_SERVICE);
        return view;
    }

    @Override
    public void onDestroy() {
        // Stops both Lottie animations and drops the references when the fragment is destroyed.
        if (addFamilyTv != null) {
            addFamilyTv.cancelAnimation();
            addFamilyTv = null;
        }
        if (add_family_hand != null) {
            add_family_hand.cancelAnimation();
            add_family_hand = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in onCreateView, so each new view registers once; the unbind then
        // drops the ButterKnife bindings.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Left empty; loading starts from initViews in onCreateView.
     */
    @Override
    protected void loadData() {
    }

    /**
     * Public entry point that fetches the list again, but only with a user set and a network;
     * otherwise it does nothing.
     */
    public void refreshFamilyLocation() {
        if (App.userInfo != null && NetworkUtil.isNetworkConnected(getActivity())) {
            presenter.getFamilyList(UserSession.getToken());
        }
    }
}
