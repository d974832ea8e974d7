/*
 * Shows a map screen that draws the route from RouteData, animates a walking marker along it, and
 * offers start and end time fields plus a name label for the family member passed in. onCreate
 * binds the views, takes the AMap from the MapView, places the camera at a fixed position, and
 * then wires the click handlers, which also draws the route once right away. The query button
 * redraws the same route after checking that the chosen start is not after the chosen end; the
 * chosen times do not feed into the drawing. Leaving the screen, through onPause while finishing
 * or through onDestroy, posts a GudieTrackDestroyer to the UI thread half a second later, at most
 * once.
 */
package com.qualezo.family.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.guarding.relatives.R;
import com.qualezo.family.bean.FamilyUserBean;
import com.qualezo.family.home.view.AddNotRoutineActivitiy;
import com.qualezo.family.map.presenter.HistoryPresenter;
import com.qualezo.family.tools.Analytics;
import com.qualezo.family.tools.dialogUtil.AppDialogs;
import com.qualezo.family.tools.threadpool.AppExecutor;
import com.qualezo.family.tools.support.TimeFormatUtil;
import com.qualezo.family.view.timepicker.TimePicker;
import com.qualezo.family.view.timepicker.TimeSelectListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GudieTrackActivity extends TrackMvpActivity<HistoryPresenter> {
    /**
     * Intent extra key under which launch stores the FamilyUserBean and onCreate reads it back.
     */
    public static String EXTRA_FAMILY_USER_BEAN = "FamilyUserBean";
    private AppDialogs appDialogs;
    private FamilyUserBean familyUser;
    private LottieAnimationView addFamilyHand;
    private LottieAnimationView addFamilyTv;
    private RelativeLayout addFamilyLayout;
    /**
     * earliest
     */
    private long startMillis = System.currentTimeMillis();
    /**
     * latest
     */
    private long endMillis = System.currentTimeMillis();
    /**
     * The MapView needs onCreate, onResume, onPause and onSaveInstanceState forwarded from this
     * activity; aMap is taken from it in onCreate and must be set before drawHistoryTrack runs.
     */
    MapView mapView;
    AMap aMap;
    LottieAnimationView lottieSlideUp;
    LottieAnimationView lottieVip;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvHistoryTrack;
    private TextView tvName;
    private TextView tvOnline;
    private TextView tvSet;
    private TextView tvLeft;
    private TextView tvRight;
    private Marker pedestrianMarker;
    MovingPointOverlay movingOverlay;
    private Marker startMarker;
    private Marker endMarker;
    private RelativeLayout backLayout;
    /**
     * Zero means no icon chosen yet; the add-marker methods fill in the default start and end
     * icons lazily on first use.
     */
    private int startIconRes = 0, endIconRes = 0;
    /**
     * Guards scheduleDelayedExit, because onPause while finishing and onDestroy both call it and
     * only one exit task may be posted.
     */
    private boolean exitScheduled = false;

    /**
     * Draws the route before registering any handler, so aMap must already be set when onCreate
     * calls this.
     */
    private void initClickListeners() {


        drawHistoryTrack();

        setThrottledClick(backLayout, 1L, new ClickAction() {
            @Override
            public void invoke() {
                finish();
            }
        });
        setThrottledClick(tvHistoryTrack, 1L, new ClickAction() {
            public void invoke() {
                Analytics.logEvent("fake_family_detail_Inquire_button_click");
                // Only the order of the two times is checked; equal times pass and redraw.
                if (startMillis > endMillis) {
                    ToastUtils.showShort(R.string.end_start);
                } else {
                    drawHistoryTrack();
                }
            }
        });
        setThrottledClick(tvStartTime, 2L, new ClickAction() {
            public void invoke() {
                // Both time fields share one AppDialogs, created on the first tap of either.
                if (appDialogs == null) {
                    appDialogs = new AppDialogs();
                }
                appDialogs.showYearMonthDayPicker(getString(R.string.startTime), startMillis, GudieTrackActivity.this, new TimeSelectListener() {
                    @Override
                    public void onTimeSelected(TimePicker timePickerView, long millseconds) {
                        // A picked time only updates the field and its label; nothing is redrawn
                        // until the query button is tapped.
                        startMillis = millseconds;
                        tvStartTime.setText(TimeUtils.millis2String(startMillis, "yyyy-MM-dd HH:mm"));

                    }
                });

            }
        });
        setThrottledClick(tvEndTime, 2L, new ClickAction() {
            public void invoke() {
                if (appDialogs == null) {
                    appDialogs = new AppDialogs();
                }
                appDialogs.showYearMonthDayPicker(getString(R.string.endtime), endMillis, GudieTrackActivity.this, new TimeSelectListener() {
                    @Override
                    public void onTimeSelected(TimePicker timePickerView, long millseconds) {
                        endMillis = millseconds;
                        tvEndTime.setText(TimeUtils.millis2String(endMillis, "yyyy-MM-dd HH:mm"));

                    }
                });
            }
        });
        setThrottledClick(addFamilyLayout, 1L, new ClickAction() {
            @Override
            public void invoke() {
                Intent intent = new Intent();
                intent.setClass(GudieTrackActivity.this, AddNotRoutineActivitiy.class);
                startActivity(intent);
                Analytics.logEvent("fake_family_detail_one_key_button_click");
            }
        });
    }

    /**
     * onCreate reads the member back under the same key and returns before setting the name if it
     * is missing.
     */
    public static void launch(Context context, FamilyUserBean familyUser) {
        Intent intent = new Intent(context, GudieTrackActivity.class);
        intent.putExtra(GudieTrackActivity.EXTRA_FAMILY_USER_BEAN, familyUser);
        context.startActivity(intent);
    }

    /**
     * The flag is set before the task is submitted, so a second call returns early. The task
     * sleeps 500 ms off the UI thread and then posts GudieTrackDestroyer back to it; an
     * interrupted sleep is only logged, and the post still happens.
     */
    private void scheduleDelayedExit() {
        if (exitScheduled) {
            return;
        }
        exitScheduled = true;
        AppExecutor.getInstance().execute(() -> {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            runOnUiThread(new GudieTrackDestroyer(GudieTrackActivity.this));
        });
    }

    /**
     * Needs a non-empty RouteData.getPoints list, since its first and last elements are read
     * without a check. The polyline comes from the flat RouteData.COORDINATES array, while the
     * markers, camera bounds and moving marker use the points list. Each call replaces the start
     * and end markers but adds another polyline. The second camera animation, to the bounds,
     * follows the first zoom to the start.
     */
    private void drawHistoryTrack() {
        List<LatLng> points = RouteData.getPoints();
        // add start marker
        addStartMarker(points.get(0));
        // add end marker
        addEndMarker(points.get(points.size() - 1));
        /* 将地图动画移至起点 */
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(points.get(0), 18.0F));

        /* 绘制轨迹 */
        PolylineOptions polylineOptions = new PolylineOptions();
        // i steps by two over coordinate pairs, so COORDINATES needs an even length; with six
        // values, i takes 0, 2 and 4 and yields three points.
        for (int i = 0; i < RouteData.COORDINATES.length; i += 2) {
            /* 纬度在前，经度在后，因而要倒序存放点坐标 */
            polylineOptions.add(
                    new LatLng(RouteData.COORDINATES[i + 1], RouteData.COORDINATES[i]));
        }
        aMap.addPolyline(polylineOptions.width(18).color(Color.RED));
        /* 缩放轨迹视图至合适范围 */
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        /* 设置路径起始点 */
        boundsBuilder.include(points.get(0));
        /* 设置路径终止点 */
        boundsBuilder.include(points.get(points.size() - 1));
        /* 按照设置缩放整个地图视图 */
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 100));
        /* 添加动态小人 */
        if (movingOverlay == null) {
            // The overlay and its marker are built only on the first call; later calls reuse them
            // and only reset the points.
            pedestrianMarker =
                    aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.pedestrian)));
            movingOverlay = new MovingPointOverlay(aMap, pedestrianMarker);
        }
        /* 从距起点最近的轨迹点开始移动 */
        LatLng startPoint = points.get(0);
        // The element at the returned index is overwritten with the exact start, and subList keeps
        // that index through the end, so earlier points drop out of the walk. subList is a view,
        // so the overlay is handed a window onto the same list that set just changed.
        Pair<Integer, LatLng> result =
                SpatialRelationUtil.calShortestDistancePoint(points, startPoint);
        points.set(result.first, startPoint);
        List<LatLng> passedPoints = points.subList(result.first, points.size());
        // The walk uses a total duration of 10, and each redraw sets new points and calls
        // startSmoothMove again.
        movingOverlay.setPoints(passedPoints);
        /* 设置小人移动总时间 */
        movingOverlay.setTotalDuration(10);
        /* 开启小人移动 */
        movingOverlay.startSmoothMove();
    }

    /**
     * 添加终点图标
     */
    public void addEndMarker(LatLng latLngPoint) {
        // aMap must be set, since addMarker below is called without a check; removing the earlier
        // marker keeps a single end marker on the map.
        if (aMap != null && endMarker != null) {
            endMarker.remove();
        }

        if (endIconRes == 0) {
            endIconRes = R.mipmap.icon_end;
        }
        MarkerOptions options = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(endIconRes))
                .position(latLngPoint)
                .draggable(true);
        endMarker = aMap.addMarker(options);
    }

    /**
     * 添加起点图标
     */
    public void addStartMarker(LatLng latLngPoint) {
        // Same pattern as addEndMarker: any earlier start marker is removed before a draggable one
        // is added at latLngPoint with the start icon.
        if (aMap != null && startMarker != null) {
            startMarker.remove();
        }

        if (startIconRes == 0) {
            startIconRes = R.mipmap.icon_start_point;
        }
        MarkerOptions options = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(startIconRes))
                .position(latLngPoint)
                .draggable(true);
        startMarker = aMap.addMarker(options);
    }

    @Override
    protected HistoryPresenter createPresenter() {
        return new HistoryPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_guide);

        mapView = findViewById(R.id.map);
        backLayout = findViewById(R.id.rll_back);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvHistoryTrack = findViewById(R.id.tv_history_track);
        tvName = findViewById(R.id.tv_name);
        tvOnline = findViewById(R.id.tv_online);
        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);
        tvSet = findViewById(R.id.tvSet);
        addFamilyLayout = findViewById(R.id.add_family_layout);
        addFamilyTv = findViewById(R.id.add_family_tv);
        addFamilyHand = findViewById(R.id.add_family_hand);
        // mapView.onCreate has to run before getMap and before any other map call.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // The camera is first zoomed to 16 and then placed at a fixed position at zoom 16; the
        // draw started by initClickListeners animates away from there.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16.0F));
        CameraUpdate update =
                CameraUpdateFactory.newCameraPosition(
                        new CameraPosition(
                                new LatLng(
                                        39.97617053371078,
                                        116.3499049793749),
                                16.0F,
                                0,
                                30));
        aMap.moveCamera(update);
        initClickListeners();
        // startMillis is set after the first draw, which does not read it; endMillis keeps the
        // time this activity was constructed.
        startMillis = TimeFormatUtil.getDefaultStartMillis();
        tvStartTime.setText(TimeUtils.millis2String(startMillis, "yyyy-MM-dd HH:mm"));
        tvEndTime.setText(TimeUtils.millis2String(endMillis, "yyyy-MM-dd HH:mm"));
        tvSet.setVisibility(View.INVISIBLE);
        tvOnline.setVisibility(View.VISIBLE);

        // Without the extra, the name label and the page-show event are skipped.
        if (getIntent() != null) {
            familyUser = getIntent().getParcelableExtra(EXTRA_FAMILY_USER_BEAN);
        }

        if (familyUser == null) return;

        tvName.setText(familyUser.getFamily_name());
        Analytics.logEvent("fake_family_detail_page_show");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If onPause already scheduled the exit while finishing, the flag makes this call return
        // at once.
        scheduleDelayedExit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }

        // isFinishing is true once finish() has been called, for example from the back handler, so
        // the exit is scheduled before onDestroy.
        if (isFinishing()) {
            scheduleDelayedExit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();

    }

    /**
     * 在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，保存地图当前的状态
     */
    @Override
    protected void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
