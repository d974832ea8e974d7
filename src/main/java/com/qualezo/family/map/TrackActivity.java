/*
 * Shows one family member's location, or the user's own, on an AMap map, with buttons for
 * real-time position, history track, reminders and settings. onCreate finds the views, registers
 * for EventBus events, sets up the map, and then branches on isSelf, AppConfigUtil.shouldShowVip()
 * and VIP status to decide what to load or which upsell to show. History requests go through the
 * presenter, whose callbacks fill the shared historyList and show it in a dialog or a slide-up
 * panel. Dismissing the dialog draws the track and sends its points to a LocationThread, while
 * ActivityHandler moves the camera whenever it receives a LatLng message. Leaving the screen
 * schedules TrackDestroyer once, 500 ms later, whether onPause (while finishing) or onDestroy gets
 * there first.
 */
package com.qualezo.family.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.google.gson.Gson;
import com.guarding.relatives.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualezo.family.App;
import com.qualezo.family.adapter.HistoryPositionAdapter;
import com.qualezo.family.bean.BaseEventBus;
import com.qualezo.family.bean.FamilyUserBean;
import com.qualezo.family.bean.HistoryPoitionRequest;
import com.qualezo.family.bean.HistoryPositionResponse;
import com.qualezo.family.constant.EventNames;
import com.qualezo.family.constant.EventTypes;
import com.qualezo.family.home.view.AddFamilyActivity;
import com.qualezo.family.home.view.DetailsSettingActivity;
import com.qualezo.family.map.contract.HistoryView;
import com.qualezo.family.map.presenter.HistoryPresenter;
import com.qualezo.family.tools.Analytics;
import com.qualezo.family.tools.RouteNavigator;
import com.qualezo.family.tools.StatusBarHelper;
import com.qualezo.family.tools.dialogUtil.AppDialogs;
import com.qualezo.family.tools.dialogUtil.DialogHelper;
import com.qualezo.family.tools.support.AppConfigUtil;
import com.qualezo.family.tools.threadpool.AppExecutor;
import com.qualezo.family.tools.support.LocationHelper;
import com.qualezo.family.tools.support.LocationThread;
import com.qualezo.family.tools.support.TimeFormatUtil;
import com.qualezo.family.tools.support.UserSession;
import com.qualezo.family.view.timepicker.TimePicker;
import com.qualezo.family.view.timepicker.TimeSelectListener;
import com.qualezo.family.vip.VipActivity;
import com.yinglan.scrolllayout.ScrollLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class TrackActivity extends TrackMvpActivity<HistoryPresenter> implements HistoryView {

    /**
     * Intent extra key for the boolean isSelf flag; start writes it and onCreate reads it back
     * with a default of false.
     */
    public static String EXTRA_IS_SELF = "lastLocation";
    public static String EXTRA_FAMILY_USER_BEAN = "FamilyUserBean";
    TextView tvRight;
    MapView mapView;
    private RelativeLayout backLayout;
    AMap aMap;
    /**
     * Parsed in onCreate from the family member's stored coordinates and used only by
     * showCurrentLocationMarker.
     */
    private double latitude;
    private double longitude;
    private AppDialogs timeDialog;
    private FamilyUserBean familyUser;
    private HistoryPoitionRequest historyRequest;
    /**
     * Both default to construction time. onCreate later resets startTime to today 00:00,
     * while endTime keeps this value.
     */
    private long startTime=System.currentTimeMillis(),endTime = System.currentTimeMillis();
    /**
     * One list instance is handed to the history dialog or to the slide-up adapter. A refresh
     * clears and refills it, and load-more appends to it, so the holders see the new rows without
     * getting a new reference.
     */
    List<HistoryPositionResponse> historyList = new ArrayList<>();
    private AppDialogs historyDialog;
    LocationThread locationThread;
    private TextView currentLocationView;
    /**
     * The point the location button centres on. It is set from familyUser's coordinates in
     * onCreate or from the first fix in locateCurrent, and stays 0.0 if neither happens.
     */
    private double lastLatitude;
    private double lastLongitude;
    private ImageView blurImage;
    private boolean isSelf;
    private ViewStub viewStub;
    private ScrollLayout scrollLayout;
    LottieAnimationView lottieSlideUp;
    LottieAnimationView lottieVip;
    private View viewLine;
    private View slideLayout;
    public Polyline historyPolyline;
    private Marker startMarker;
    private Marker endMarker;
    public Marker pedestrianMarker;
    TextView tvStartTime;
    TextView tvEndTime;
    TextView tvHistoryTrack;
    TextView tvAreaDefense;
    TextView tvName;
    TextView tvOnline;
    TextView tvOfflineStatus;
    TextView tvSet;
    TextView tvLeft;
    /**
     * 0 means not chosen yet; addStartMarker and addEndMarker fill in the default mipmap the first
     * time they run.
     */
    private int startIconRes=0, endIconRes=0;
    /**
     * Created lazily in onDismissed of the history dialog, so it is still null before a track has
     * been drawn.
     */
    public ActivityHandler handler = null;
    /**
     * The first LatLng that ActivityHandler receives zooms to 16, and every later one only pans;
     * the flag is cleared after the first message.
     */
    public boolean isFirstLocation = true;
    /**
     * Decides which zoom the location button jumps to next: false gives 18, true gives 16. A
     * camera change that ends at any zoom other than 16 also sets it to true.
     */
    private boolean cameraFollowing = false;
    /**
     * Both onPause (when finishing) and onDestroy call scheduleDelayedExit, and this flag lets
     * only the first call post TrackDestroyer.
     */
    private boolean exitScheduled = false;
    /**
     * Sleeps 500 ms on an AppExecutor thread, then posts TrackDestroyer to the UI thread. An
     * interrupted sleep is only printed, and the post still happens.
     */
    private void scheduleDelayedExit() {
        if (exitScheduled) {
            return;
        }
        exitScheduled = true;
        AppExecutor.getInstance().execute(() -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            runOnUiThread(new TrackDestroyer(this));
        });
    }


    private void bindMapClickListeners() {
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Only the zoom of this position is used: 16 is compared with the finished
                // camera's zoom. For example, a pinch that ends at 17.3 sets cameraFollowing, so
                // the next button tap returns to 16.
                CameraPosition target = new CameraPosition(
                        new LatLng(lastLatitude, lastLongitude),
                        16,
                        0,
                        30
                );
                if(target.zoom!=cameraPosition.zoom){
                    cameraFollowing = true;
                }
            }
        });
        // Toggles between two views of lastLatitude/lastLongitude. The first tap (cameraFollowing
        // false) moves to zoom 18, and the next tap moves to zoom 16. The analytics event is
        // logged even when the gate below fails.
        setThrottledClick(currentLocationView, 1, new ClickAction() {
            @Override
            public void invoke() {
                // canUseFeature may itself open VipActivity or the last-step dialog. Because of
                // the short-circuit, the login check and any redirect happen only after that gate
                // passes.
                if (canUseFeature() && UserSession.checkLoginOrRedirect(TrackActivity.this, true)) {
                    if (!cameraFollowing) {
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                                new LatLng(lastLatitude,lastLongitude),
                                18,   // 缩放级别（1-20）
                                0,    // 垂直方向倾斜角度（0-60度）
                                30    // 水平方向旋转角度（0-360度）
                        ));
                        aMap.moveCamera(cameraUpdate);
                        cameraFollowing=true;
                    }else{
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                                new LatLng(lastLatitude,lastLongitude),
                                16,   // 缩放级别（1-20）
                                0,    // 垂直方向倾斜角度（0-60度）
                                30    // 水平方向旋转角度（0-360度）
                        ));
                        aMap.moveCamera(cameraUpdate);
                        cameraFollowing=false;
                    }
                }
                Analytics.logEvent("real_time_positioning_button_click");
            }
        });
        // Settings needs only the feature gate; no login check is made here.
        setThrottledClick(tvSet, 1, new ClickAction() {
            @Override
            public void invoke() {
                if (canUseFeature()){
                    DetailsSettingActivity.start(TrackActivity.this, familyUser,isSelf);
                }
                Analytics.logEvent("set_up_button_click");
            }
        });
        setThrottledClick(tvAreaDefense, 1, new ClickAction() {
            @Override
            public void invoke() {
                if (canUseFeature() && UserSession.checkLoginOrRedirect(TrackActivity.this, true)) {
                    // The family member is passed to the reminder route as a JSON string built by
                    // Gson.
                    RouteNavigator.getInstance().navigateToFragmentWithParams("/map/Reminder",new Gson().toJson(familyUser));
                }
                Analytics.logEvent("access_reminder_button_click");
            }
        });
        setThrottledClick(backLayout, 1, new ClickAction() {
            @Override
            public void invoke() {
                onBackPressed();
            }
        });
        setThrottledClick(tvHistoryTrack, 1, new ClickAction() {
            @Override
            public void invoke() {
                if (canUseFeature() && UserSession.checkLoginOrRedirect(TrackActivity.this, true)) {
                    Analytics.logEvent("historical_track_button_click");
                    // Equal start and end times are allowed; only a start after the end shows the
                    // toast and skips the request.
                    if (startTime > endTime) {
                        ToastUtils.showShort(R.string.end_start);
                    } else {
                        // The request is kept between taps so the dialog's onRefresh can reload
                        // with the same dates and mobile.
                        if (historyRequest == null) {
                            historyRequest = new HistoryPoitionRequest();
                        }
                        // The dates sent are the text shown in the two labels, formatted
                        // "yyyy-MM-dd HH:mm", not the millisecond fields.
                        historyRequest.setStart_date(tvStartTime.getText().toString());
                        historyRequest.setEnd_date(tvEndTime.getText().toString());
                        // On the user's own page, a family record with no mobile falls back to the
                        // logged-in user's mobile.
                        if (isSelf && TextUtils.isEmpty(familyUser.getFamily_mobile())) {
                            historyRequest.setFamily_mobile(App.userInfo.getMobile());
                        } else {
                            historyRequest.setFamily_mobile(familyUser.getFamily_mobile());
                        }
                        // true asks for a fresh list; the history dialog's onRefresh later calls
                        // with false using the same request.
                        presenter.loadHistory(historyRequest, true);
                    }
                }
            }
        });
        // Both pickers share one AppDialogs instance. startTime and its label change only when a
        // date is actually picked.
        setThrottledClick(tvStartTime, 2, new ClickAction() {
            @Override
            public void invoke() {
                if (timeDialog == null) {
                    timeDialog = new AppDialogs();
                }
                timeDialog.showYearMonthDayPicker(getString(R.string.startTime), startTime, TrackActivity.this, new TimeSelectListener() {
                    @Override
                    public void onTimeSelected(TimePicker timePicker, long date) {
                        startTime = date;
                        tvStartTime.setText(TimeUtils.millis2String(startTime, "yyyy-MM-dd HH:mm"));
                    }
                });
            }
        });
        setThrottledClick(tvEndTime, 2, new ClickAction() {
            @Override
            public void invoke() {
                if (timeDialog == null) {
                    timeDialog = new AppDialogs();
                }
                timeDialog.showYearMonthDayPicker(getString(R.string.endtime), endTime, TrackActivity.this, new TimeSelectListener() {
                    @Override
                    public void onTimeSelected(TimePicker timePicker, long date) {
                        endTime = date;
                        tvEndTime.setText(TimeUtils.millis2String(endTime, "yyyy-MM-dd HH:mm"));
                    }
                });
            }
        });
        // Opens the VIP page with a source extra; no feature or login gate applies here.
        setThrottledClick(lottieVip, 1, new ClickAction() {
            @Override
            public void invoke() {
                Intent intent = new Intent();
                intent.putExtra("source", "详情页");
                startActivity(intent.setClass(TrackActivity.this, VipActivity.class));
                Analytics.logEvent("right_now_see_ta_position_button_click");
            }
        });
    }

    /**
     * Only the user's own page locates the phone, after onCreate has set aMap. On success it clears
     * every overlay on the map before adding its own marker, and stops locating after the first
     * successful fix.
     */
    private void locateCurrent() {
        LocationHelper.locate(this,location -> {
            if (location.getErrorCode() == 0) {
                this.lastLatitude=location.getLatitude();
                this.lastLongitude=location.getLongitude();
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                // The arguments are target, zoom, tilt and bearing, so this view uses tilt 30 and
                // bearing 0, unlike the other camera positions in this class.
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 30, 0)));
                aMap.clear();

                MarkerOptions markerOptions = new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.defaultMarker(240.0F));
                aMap.addMarker(markerOptions);
                LocationHelper.stopLocation();//关闭定位
            }
        });
    }

    /**
     * Returns true when the tapped feature may run; otherwise it shows a prompt and returns false.
     * In VIP-config mode only the pending-binding check applies (add_channel 2 with status other
     * than 2). Otherwise a non-VIP viewing someone else is sent to VipActivity first, and everyone
     * else gets the same pending check. Example: add_channel 2, status 1 shows the last-step
     * dialog. familyUser must be non-null.
     */
    private boolean canUseFeature() {
        if (AppConfigUtil.shouldShowVip()) {
            if (familyUser.getAdd_channel() == 2 && familyUser.getStatus() != 2) {
                showLastStepDialog();
                Analytics.logEvent("only_the_last_step_set_up_pop_show");
                return false;
            }
        } else {
            if (!UserSession.isVip() && !isSelf) {
                Intent intent = new Intent();
                intent.putExtra("source", "详情页");
                TrackActivity.this.startActivity(intent.setClass(TrackActivity.this, VipActivity.class));
                return false;
            } else {
                if (familyUser.getAdd_channel() == 2 && familyUser.getStatus() != 2) {
                    showLastStepDialog();
                    Analytics.logEvent("only_the_last_step_set_up_pop_show");
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * The bean travels as a Parcelable extra, which onCreate reads back with getParcelableExtra.
     */
    public static void start(Context context, FamilyUserBean familyUserBean, boolean isSelf)
    {
        Intent intent = new Intent(context, TrackActivity.class);
        intent.putExtra(EXTRA_IS_SELF, isSelf);
        intent.putExtra(EXTRA_FAMILY_USER_BEAN, familyUserBean);
        context.startActivity(intent);
    }

    /**
     * Confirming the dialog opens AddFamilyActivity to finish adding the family member.
     */
    private void showLastStepDialog() {
        new DialogHelper().showLastStepDialog(this, new DialogHelper.ConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent();
                startActivity(intent.setClass(TrackActivity.this, AddFamilyActivity.class));
                Analytics.logEvent("only_the_last_step_set_up_pop_set_up_button_click");
            }
        });
    }

    /**
     * Inflates the ViewStub once and reuses slideLayout on later calls. The child views are looked
     * up again and a new adapter is built over data each time. The panel gets a 430 dp max and
     * exit offset, starts in the exit position with a fully transparent background, and tapping
     * the animation opens it.
     */
    private void showSlideUpPanel(List<HistoryPositionResponse> data) {
        if (slideLayout == null) {
            slideLayout = viewStub.inflate();
        }
        lottieSlideUp = slideLayout.findViewById(R.id.lottieAnimationView);
        lottieSlideUp.setImageAssetsFolder("slideup/images");
        lottieSlideUp.setAnimation("slideup/data.json");
        lottieSlideUp.playAnimation();
        scrollLayout = slideLayout.findViewById(R.id.scroll_down_layout);
        viewLine = slideLayout.findViewById(R.id.viewLine);
        RecyclerView recyclerView = slideLayout.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.appContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        HistoryPositionAdapter adapter = new HistoryPositionAdapter(R.layout.item_history_track, data);
        recyclerView.setAdapter(adapter);
        scrollLayout.setMaxOffset(ConvertUtils.dp2px(430f));
        scrollLayout.setExitOffset(ConvertUtils.dp2px(430f));
        scrollLayout.setIsSupportExit(true);
        scrollLayout.setOnScrollChangedListener(scrollListener);
        scrollLayout.setToExit();
        scrollLayout.getBackground().setAlpha(0);
        setThrottledClick(lottieSlideUp, 1, new ClickAction() {
            @Override
            public void invoke() {
                scrollLayout.scrollToOpen();
            }
        });
    }

    /**
     * Turns scroll progress into the panel background alpha as 255 minus progress times 255,
     * clamped to 0..255. For example, progress 0.25 gives 63.75, cast to 63, so the alpha is 192.
     * Negative progress leaves the alpha unchanged.
     */
    private ScrollLayout.OnScrollChangedListener scrollListener = new ScrollLayout.OnScrollChangedListener() {
        @Override
        public void onScrollProgressChanged(float progress) {
            if (progress >= 0) {
                float alpha = progress * 255;
                if (alpha > 255) {
                    alpha = 255;
                } else if (alpha < 0) {
                    alpha = 0;
                }
                scrollLayout.getBackground().setAlpha(255 - (int) alpha);
            }
            // Only the two extreme alphas switch views: at 0 the slide-up animation shows and
            // plays, and at 255 it is hidden and paused while the divider line shows. The
            // visibility checks stop each switch from repeating on every scroll step.
            if (scrollLayout.getBackground().getAlpha() == 0 && lottieSlideUp.getVisibility() == View.GONE) {
                lottieSlideUp.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.GONE);
                lottieSlideUp.playAnimation();
            } else if (scrollLayout.getBackground().getAlpha() == 255 && lottieSlideUp.getVisibility() == View.VISIBLE) {
                lottieSlideUp.setVisibility(View.GONE);
                viewLine.setVisibility(View.VISIBLE);
                lottieSlideUp.pauseAnimation();
            }
        }

        @Override
        public void onScrollFinished(ScrollLayout.Status status) {

        }

        @Override
        public void onChildScroll(int top) {

        }
    };

    /**
     * Requires handler and locationThread to be non-null (created in onDismissed) and historyList
     * to be non-empty. After 1 s the thread's stop request is cleared and it gets the whole point
     * list as one Message.
     */
    private void drawHistoryTrack(List<HistoryPositionResponse> historyList) {
        drawTrack(historyList);
        // The points are converted again inside the runnable, so the thread receives its own list
        // rather than the polyline's.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The stop flag is cleared just before the send, because onDismissed may have
                // called stopPlayback on the running thread just before this.
                locationThread.setStopRequested(false);
                List<LatLng> latLngList=PositionConverter.toLatLngList(historyList);
                Message m = Message.obtain();
                m.obj = latLngList;
                locationThread.getHandler().sendMessage(m);
            }
        }, 1000);
    }

    @Override
    public void showEmpty() {
        // An empty history result shows a tip dialog through the presenter instead of any list.
        presenter.showTipDialog(this, getString(R.string.no_history));
        Analytics.logEvent("no_historical_track_pop_show");
    }

    @Override
    public void showError(String message, boolean isLoadMore) {
        // Only a failed first-page load closes the dialog's loading state as having no more data;
        // a failed load-more leaves it alone.
        if (historyDialog != null && !isLoadMore) {
            historyDialog.finishWithNoMoreData();
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void  showOnlineStatus(String status) {
        tvLeft.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        if ("2".equals(status)) {
            tvOnline.setVisibility(View.VISIBLE);
        } else {
            tvOfflineStatus.setVisibility(View.VISIBLE);
            tvLeft.setTextColor(getResources().getColor(R.color.color9C9C9C));
            tvRight.setTextColor(getResources().getColor(R.color.color9C9C9C));
            Analytics.logEvent("family_offline_pop_show");
            if (AppConfigUtil.shouldShowVip()) {
                DialogHelper dialogHelper=new DialogHelper();
                dialogHelper.showOfflineDialog(this);
                Analytics.logEvent("family_detail_page_show");
            } else {
                if (UserSession.isVip() ){
                    if(familyUser.getStatus() == 2){
                        DialogHelper dialogHelper=new DialogHelper();
                        dialogHelper.showOfflineDialog(this);
                        Analytics.logEvent("family_detail_page_show");
                    }
                }
            }
        }
    }

    @Override
    public void showNoMore() {
        // The dialog may not exist yet, in which case a no-more signal is ignored.
        if (historyDialog != null) {
            historyDialog.finishWithNoMoreData();
        }
    }

    @Override
    public void showHistoryList(List<HistoryPositionResponse> list, boolean isRefresh, boolean more) {
        if (historyDialog == null) {
            historyDialog = new AppDialogs();
        }
        if (isRefresh) {
            historyList.clear();
            historyList.addAll(list);
            if (!UserSession.isVip() && !isSelf) {
                showSlideUpPanel(historyList);
            } else {
                historyDialog.showHistoryTrackDialog(this, historyList, more,isSelf,new AppDialogs.HistoryTrackListener() {
                    @Override
                    public void onDismissed() {
                        // One LocationThread and one ActivityHandler are created on the first
                        // dismissal and reused on every later one.
                        if (locationThread == null) {
                            locationThread = new LocationThread(TrackActivity.this);
                            locationThread.start();
                        }
                        if (handler == null) {
                            handler = new ActivityHandler(TrackActivity.this);
                        }
                        // Any playback still running is stopped before the new track is drawn and
                        // sent.
                        if (locationThread.isRunning()) {
                            locationThread.stopPlayback();
                        }
                        drawHistoryTrack(historyList);
                        Analytics.logEvent("daily_track_pop_button_click");
                    }

                    @Override
                    public void onRefresh() {
                        // Loads the next page with the same request; the false flag routes the
                        // result to the append branch below.
                        presenter.loadHistory(historyRequest, false);
                    }
                });
            }
        } else {
            // The dialog holds this same list, so refreshTrackList shows the appended rows.
            historyList.addAll(list);
            historyDialog.refreshTrackList();
        }
    }

    /**
     * Removing the previous marker keeps at most one end marker on the map. The aMap check guards
     * only the removal; addMarker below still needs aMap to be set.
     */
    public void addEndMarker(LatLng latLng) {
        if (aMap != null && endMarker != null) {
            endMarker.remove();
        }
        if (endIconRes==0){
            endIconRes = R.mipmap.icon_end;
        }
        MarkerOptions markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(endIconRes))
                .position(latLng)
                .draggable(true);
        endMarker = aMap.addMarker(markerOptions);
    }

    public void addPedestrianMarker(LatLng latLng) {
        if (aMap != null && pedestrianMarker != null) {
            pedestrianMarker.remove();
        }
        MarkerOptions markerOptions = new MarkerOptions();
        // A flat marker lies on the map surface; its position is set after it is added.
        markerOptions.setFlat(true);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.pedestrian));
        pedestrianMarker = aMap.addMarker(markerOptions);
        pedestrianMarker.setPosition(latLng);
    }

    /**
     * Requires a non-empty list, since get(0) is called first. Example with points p0, p1, p2: the
     * start marker and the pedestrian go on p0, the end marker on p2, and the camera animates to
     * p0 at zoom 14. Each latitude and longitude string must parse as a double, or parseDouble
     * throws NumberFormatException.
     */
    public void drawTrack(List<HistoryPositionResponse> historyList) {
        List<LatLng> list=PositionConverter.toLatLngList(historyList);
        addStartMarker(list.get(0));
        addEndMarker(list.get(list.size() - 1));
        addPedestrianMarker(list.get(0));
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(list.get(0), 14f));
        PolylineOptions polylineOptions = new PolylineOptions();
        for (HistoryPositionResponse position : historyList) {
            polylineOptions.add(new LatLng(Double.parseDouble(position.getLatitude()), Double.parseDouble(position.getLongitude())));
        }
        // Only one history polyline is kept; the old one is removed before the new one is added.
        if (historyPolyline != null) {
            historyPolyline.remove();
        }
        historyPolyline = aMap.addPolyline(polylineOptions.width(20).color(Color.RED));
        // The points built from the options are replaced with the converter's list, so the drawn
        // line follows PositionConverter's output.
        historyPolyline.setPoints(null);
        historyPolyline.setPoints(list);
    }

    /**
     * Same pattern as addEndMarker: the old start marker is removed and the default icon is chosen
     * on first use.
     */
    public void addStartMarker(LatLng latLng) {
        if (aMap != null && startMarker != null) {
            startMarker.remove();
        }
        if (startIconRes==0){
            startIconRes = R.mipmap.ic_me_history_startpoint;
        }
        MarkerOptions markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(startIconRes))
                .position(latLng)
                .draggable(true);
        startMarker = aMap.addMarker(markerOptions);
    }

    /**
     * Holds the activity through a WeakReference, so queued messages do not keep a closed
     * TrackActivity reachable. Only messages whose obj is a LatLng are acted on.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<TrackActivity> activityRef;

        public ActivityHandler(TrackActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TrackActivity activity = activityRef.get();
            if (msg.obj instanceof LatLng) {
                LatLng location = (LatLng) msg.obj;
                // The first location both centres and zooms to 16; later ones keep the user's zoom
                // and only pan.
                if (activity.isFirstLocation) {
                    activity.aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 16f));
                } else {
                    activity.aMap.animateCamera(CameraUpdateFactory.changeLatLng(location));
                }
                activity.isFirstLocation = false;
            }
        }
    }

    @Override
    protected HistoryPresenter createPresenter() {
        return new HistoryPresenter();
    }

    /**
     * Adds a new marker at the stored coordinates and opens its info window; earlier markers from
     * this method are not removed.
     */
    public void showCurrentLocationMarker(){
        MarkerOptions markerOption = new MarkerOptions().position(new LatLng(latitude, longitude)).
                icon(BitmapDescriptorFactory.fromResource(R.mipmap.location)).
                draggable(true);
        Marker mMarker=aMap.addMarker(markerOption);
        mMarker.showInfoWindow();
    }

    /**
     * Sticky events delivered on the main thread can arrive during register in onCreate. An
     * updated mark replaces familyUser and the shown name, an unbind closes the screen, and a
     * modify event replaces familyUser without touching the name. The event data is cast to
     * FamilyUserBean.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getData(BaseEventBus eventBus) {
        if (EventTypes.updateFamilyMarkType.equals(eventBus.getEventBusName())) {
            familyUser = (FamilyUserBean) eventBus.getEventData();
            tvName.setText(familyUser.getFamily_name());
        } else if (EventTypes.unbindFamilyType.equals(eventBus.getEventBusName())) {
            finish();
        } else if ("modify_family_manage".equals(eventBus.getEventBusName())) {
            familyUser = (FamilyUserBean) eventBus.getEventData();
        }
    }

    @Override
    public void onBackPressed() {
        // Posts the home coupon event only when no coupon was received yet and a non-VIP is
        // leaving someone else's page; back handling then continues as usual.
        if (!UserSession.isCouponReceived()) {
            if (!UserSession.isVip() && !isSelf) {
                LiveEventBus.get(EventNames.showHomeCoupon).post("");
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track);
        StatusBarHelper.setStatusBarTransparent(this);

        this.mapView = findViewById(R.id.map);
        backLayout = findViewById(R.id.rll_back);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvHistoryTrack = findViewById(R.id.tv_history_track);
        tvAreaDefense = findViewById(R.id.tv_area_defense);
        tvName = findViewById(R.id.tv_name);
        tvOnline = findViewById(R.id.tv_online);
        tvOfflineStatus = findViewById(R.id.tv_offline);
        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);
        tvSet = findViewById(R.id.tvSet);
        currentLocationView = findViewById(R.id.tv_current_location);
        blurImage = findViewById(R.id.iv_mohu);
        viewStub = findViewById(R.id.view_stub);
        lottieVip = findViewById(R.id.lottie);
        // A sticky event is delivered inside register, so the views it sets must be looked up first.
        EventBus.getDefault().register(this);
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            // aMap is taken from the MapView only when it is still null.
            aMap = mapView.getMap();
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        if (UserSession.isLoggedIn()) {
            presenter.checkDiscount();
        }
        bindMapClickListeners();
        // Only startTime is reset here; endTime keeps the value from construction.
        startTime = TimeFormatUtil.getDefaultStartMillis();
        tvStartTime.setText(TimeUtils.millis2String(startTime, "yyyy-MM-dd HH:mm"));
        tvEndTime.setText(TimeUtils.millis2String(endTime, "yyyy-MM-dd HH:mm"));
        if (getIntent() != null) {
            familyUser = getIntent().getParcelableExtra(EXTRA_FAMILY_USER_BEAN);
            isSelf = getIntent().getBooleanExtra(EXTRA_IS_SELF, false);
        }
        // The own page is always shown as online and locates the phone instead of using stored
        // coordinates.
        if (isSelf) {
            showOnlineStatus("2");
            tvName.setText(R.string.self);
            locateCurrent();
        } else {
            if (familyUser == null) {
                // Without a family member nothing else is set up, and the page-show analytics
                // event below is skipped.
                return;
            }
            tvName.setText(familyUser.getFamily_name());
            // In VIP-config mode the online status is fetched, the last-step prompt appears for a
            // pending member, and the blur overlay covers a member with no stored position.
            if (AppConfigUtil.shouldShowVip()) {
                presenter.loadOnlineStatus(familyUser.getFamily_mobile());
                if (familyUser.getAdd_channel() == 2 && familyUser.getStatus() != 2) {
                    showLastStepDialog();
                }
                if(TextUtils.isEmpty(familyUser.getPosition())){
                    blurImage.setVisibility(View.VISIBLE);
                }
            } else {
                if (UserSession.isVip() ){
                    presenter.loadOnlineStatus(familyUser.getFamily_mobile());
                    if (familyUser.getAdd_channel() == 2 && familyUser.getStatus() != 2) {
                        showLastStepDialog();
                    }
                    if(TextUtils.isEmpty(familyUser.getPosition())){
                        blurImage.setVisibility(View.VISIBLE);
                    }
                }else{
                    showOnlineStatus("2");
                    blurImage.setVisibility(View.VISIBLE);
                    lottieVip.setVisibility(View.VISIBLE);
                    lottieVip.setImageAssetsFolder("family/images");
                    lottieVip.setAnimation("family/data.json");
                    lottieVip.playAnimation();
                    showHistoryList(presenter.createFakeHistory(),true,false);
                }
            }
            // Both coordinates must be present to centre the map and add the marker; otherwise
            // device location is started instead.
            if (!TextUtils.isEmpty(familyUser.getLatitude()) && !TextUtils.isEmpty(familyUser.getLongitude())) {
                latitude = Double.parseDouble(familyUser.getLatitude());
                longitude = Double.parseDouble(familyUser.getLongitude());
                lastLatitude=latitude;
                lastLongitude=longitude;
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        new LatLng(latitude,longitude),
                        16,   // 缩放级别（1-20）
                        0,    // 垂直方向倾斜角度（0-60度）
                        30    // 水平方向旋转角度（0-360度）
                ));
                aMap.moveCamera(cameraUpdate);
                showCurrentLocationMarker();
            } else {
                LocationHelper.startLocation();
            }
            // A refresh-detail event marks the member as status 2, which stops the last-step
            // prompt in canUseFeature.
            LiveEventBus.get(EventNames.refreshDetail, String.class).observe(this, new Observer<String>() {
                @Override
                public void onChanged(@Nullable String s) {
                    familyUser.setStatus(2);
                }
            });
            // After a VIP purchase the pending-member prompt is re-checked, the slide-up panel is
            // hidden, and the VIP animation is stopped and its field cleared.
            LiveEventBus.get(EventNames.openVipSuccess, String.class).observe(this, new Observer<String>() {
                @Override
                public void onChanged(@Nullable String s) {
                    if (familyUser.getAdd_channel() == 2 && familyUser.getStatus() != 2) {
                        showLastStepDialog();
                    }
                    if (slideLayout != null) {
                        slideLayout.setVisibility(View.GONE);
                    }
                    if (lottieVip != null) {
                        lottieVip.setVisibility(View.GONE);
                        lottieVip.cancelAnimation();
                        lottieVip=null;
                    }
                }
            });
        }
        if (AppConfigUtil.shouldShowVip()) {
            Analytics.logEvent("family_detail_page_show");
        } else {
            Analytics.logEvent("taolu_family_detail_page_show");
        }
    }
    @Override
    public void onDestroy() {
        // The exit is scheduled here too, in case onPause did not see isFinishing(); exitScheduled
        // prevents a second post.
        super.onDestroy();
        scheduleDelayedExit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) mapView.onPause();
        // When finishing, a sticky refresh-family event is posted for other screens and the
        // delayed exit is scheduled.
        if (isFinishing()) {
            EventBus.getDefault().postSticky(new BaseEventBus(EventTypes.refreshFamilyType, "1"));
            scheduleDelayedExit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void startLocating() {
        LocationHelper.startLocation();
    }

}
