/*
 * Lets the user search for a place and send the chosen one back to the screen that opened it. On
 * the first view creation it starts locating and centres the map on the first good fix. Typing in
 * the address field then requests place suggestions from the AMap input-tips service and lists
 * those that carry a coordinate. Picking a suggestion moves the map there, hides the list and asks
 * for confirmation; confirming posts a PositionEvent on LiveEventBus and finishes the activity.
 * The autoSearch flag and selectedTip are shared by the text watcher, the list click handler and
 * the confirm dialog.
 */
package com.qualezo.family.map;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.guarding.relatives.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualezo.family.App;
import com.qualezo.family.adapter.TipAdapter;
import com.qualezo.family.tools.dialogUtil.DialogHelper;
import com.qualezo.family.tools.support.LocationHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@Route(path = "/map/settingSearch")
public class MapSearchSetFragment extends Fragment {
    /**
     * Cached inflated layout, reused by onCreateView until onDestroy clears it, so the map and
     * listeners are set up once per view lifetime.
     */
    private View rootView;
    Unbinder unbinder;
    private MapView mapView;
    private AMap aMap;
    /**
     * Suggestions with a point from the latest successful search. It is cleared and refilled in
     * place, and the adapter is built over it.
     */
    private List<Tip> tips;

    @BindView(R.id.et_address)
    EditText etAddress;
    /**
     * Created on the first non-empty result rather than in onCreateView, so the item click
     * listener is attached only then.
     */
    private TipAdapter adapter;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.vb_select)
    ViewStub vbSelect;
    @BindView(R.id.rcy_result)
    RecyclerView rcyResult;
    /**
     * When true, each text change runs a search. It is set false while a picked suggestion's name
     * is written into the field, so that write does not search again, and back to true when the
     * field is tapped.
     */
    private boolean autoSearch = true;
    /**
     * Last suggestion picked from the list; the confirm dialog reads it and does nothing while it
     * is null.
     */
    private Tip selectedTip;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_black)
    ImageView ivBlack;

    /**
     * Hides the soft keyboard only if it is showing for the host activity.
     */
    private void hideKeyboard(){
        if(com.blankj.utilcode.util.KeyboardUtils.isSoftInputVisible(getActivity()))
            com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(getActivity());
    }

    /**
     * Does nothing until the adapter exists, which is why searchTips calls it right after building
     * the adapter.
     */
    private void setAdapterItemListener() {
        if (adapter != null) {
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Turned off before the setText below, since the text watcher would otherwise
                    // search for the picked name and show the list again.
                    autoSearch = false;
                    selectedTip = (Tip) adapter.getItem(position);
                    double lat = selectedTip.getPoint().getLatitude();
                    double lng = selectedTip.getPoint().getLongitude();
                    String address = selectedTip.getName();
                    hideKeyboard();
                    etAddress.setText(address);
                    etAddress.setSelection(etAddress.getText().toString().length());
                    showLocationOnMap(lat, lng);
                }
            });
        }
    }

    /**
     * Registers a callback for location results and starts locating. Only a result with error code
     * 0 is used: it moves the camera to zoom 18 with tilt 30, replaces all markers with a default
     * marker tinted with hue 240, and stops locating.
     */
    private void startLocation() {
        LocationHelper.init(getActivity(), location -> {
            if (location.getErrorCode() == 0) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 30, 0)));
                aMap.clear();
                aMap.addMarker(new MarkerOptions().position(latLng)
                        .icon(BitmapDescriptorFactory.defaultMarker(240.0F)));
                LocationHelper.stopLocation();
            }
        });
        LocationHelper.startLocation();
    }

    /**
     * Wires the input field, search button and back icon, and schedules focus and the keyboard for
     * the field. It needs the ButterKnife views bound, so onCreateView calls it after
     * ButterKnife.bind.
     */
    private void initListeners() {
        focusSearchInput();
        etAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                autoSearch = true;
            }
        });
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (autoSearch) {
                    // Typing searches on the trimmed text; an empty or blank text hides the result
                    // list instead.
                    searchTips(s.toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The button searches even when autoSearch is off, and it uses the text untrimmed.
                searchTips(etAddress.getText().toString());
            }
        });
        ivBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Leaves the screen without posting any position.
                if(getActivity() != null){
                    getActivity().finish();
                    hideKeyboard();
                }
            }
        });
    }

    /**
     * Opens the select-location dialog. On confirm, the selected suggestion's coordinate, name,
     * district and address go out as one PositionEvent to LiveEventBus observers, and then the
     * activity closes.
     */
    private void showConfirmDialog(){
        new DialogHelper().showSelectLocationDialog(getActivity(), new DialogHelper.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (selectedTip != null) {
                    PositionEvent event = new PositionEvent();
                    event.latitude = selectedTip.getPoint().getLatitude();
                    event.longitude = selectedTip.getPoint().getLongitude();
                    event.name = selectedTip.getName();
                    event.district = selectedTip.getDistrict();
                    event.address = selectedTip.getAddress();
                    LiveEventBus.get(PositionEvent.class).post(event);
                    if(getActivity() != null){
                        getActivity().finish();
                        hideKeyboard();
                    }
                }
            }
        });
    }

    /**
     * Centres on the point at zoom 16 with bearing 30, clears the map including the location
     * marker, and drops a draggable marker with its info window. It then hides the results and
     * asks for confirmation, so every pick from the list leads to the dialog.
     */
    private void showLocationOnMap(double lat, double lng) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lat, lng), 16, 0, 30));
        aMap.moveCamera(cameraUpdate);
        aMap.clear(true);
        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(lat, lng))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location))
                .draggable(true);
        aMap.addMarker(markerOptions).showInfoWindow();
        rcyResult.setVisibility(View.GONE);
        showConfirmDialog();
    }

    /**
     * Hides any earlier message. For a non-empty keyword it sends an asynchronous input-tips query
     * with an empty city string, and the callback fills the list or shows a message.
     */
    private void searchTips(String keyword) {
        if (tvMsg.getVisibility() == View.VISIBLE) {
            tvMsg.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(keyword)) {
            InputtipsQuery inputtipsQuery = new InputtipsQuery(keyword, "");
            Inputtips inputtips = new Inputtips(getActivity(), inputtipsQuery);
            inputtips.setInputtipsListener(new Inputtips.InputtipsListener() {
                @Override
                public void onGetInputtips(List<Tip> list, int rCode) {
                    try {
                        // Only rCode 1000 with a non-null list counts as a result. Any other code
                        // shows the retry message and leaves the earlier list as it was.
                        if (rCode == 1000 && list != null) {
                            if (tips == null) {
                                tips = new ArrayList<>();
                            } else {
                                tips.clear();
                            }
                            // Suggestions without a point are skipped because selecting one reads
                            // its coordinates. For example, four returned tips of which one has no
                            // point leave three rows.
                            for (Tip tip : list) {
                                if (tip.getPoint() == null) {
                                    continue;
                                }
                                tips.add(tip);
                            }
                            // A response in which every tip lacks a point also ends here, showing
                            // the no-result text and hiding the list.
                            if (tips == null || tips.isEmpty()) {
                                tvMsg.setText("抱歉，没有搜索到结果，请换个关键词试试");
                                tvMsg.setVisibility(View.VISIBLE);
                                rcyResult.setVisibility(View.GONE);
                            } else {
                                rcyResult.setVisibility(View.VISIBLE);
                                if (adapter == null) {
                                    rcyResult.setLayoutManager(new LinearLayoutManager(App.appContext));
                                    adapter = new TipAdapter(R.layout.search_result_item, tips);
                                    rcyResult.setAdapter(adapter);
                                    setAdapterItemListener();
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            tvMsg.setText("出错了，请稍后重试");
                            tvMsg.setVisibility(View.VISIBLE);
                        }
                    } catch (Throwable e) {
                        tvMsg.setText("出错了，请稍后重试");
                        tvMsg.setVisibility(View.VISIBLE);
                    }
                }
            });
            inputtips.requestInputtipsAsyn();
        } else {
            rcyResult.setVisibility(View.GONE);
        }
    }

    /**
     * Requests focus now, and again after 100 ms together with the soft keyboard: the one-shot Timer
     * ends its thread and hands both calls to the main thread.
     */
    public void focusSearchInput() {
        final Timer timer = new Timer();
        final EditText input = etAddress;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                input.post(() -> {
                // The screen may have been left, and its views unbound, in the meantime.
                if (etAddress == null) return;
                etAddress.requestFocus();
                InputMethodManager imm = (InputMethodManager) etAddress.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etAddress, 0);
                });
            }
        }, 100);
        etAddress.requestFocus();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup runs only when no cached layout exists; a later call reuses the same view, map and
        // listeners.
        if (rootView == null) {
            startLocation();
            rootView = inflater.inflate(R.layout.fragment_map_search_set, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            mapView = rootView.findViewById(R.id.map);
            // The MapView must receive the fragment lifecycle calls, starting here with onCreate
            // and continuing in onResume, onPause, onSaveInstanceState and onDestroy below.
            mapView.onCreate(savedInstanceState);
            if (aMap == null) aMap = mapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
            initListeners();
        }
        // A reused root may still be attached to the previous container, and a view cannot have
        // two parents, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Locating goes on until a good fix; leaving before one must end it and drop the listener.
        LocationHelper.stop();
        // Views are unbound after the map is destroyed. rootView is dropped so that the next view
        // creation runs setup again.
        mapView.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        rootView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
