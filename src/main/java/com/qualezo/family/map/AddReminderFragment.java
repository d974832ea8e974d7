/*
 * Creates or edits a location reminder: an address with coordinates, a label, and whether to
 * notify on arrival and on departure. initView reads an optional JSON route parameter to choose
 * edit or add mode and fills the horizontal label list. initData captures each location picked
 * elsewhere through PositionEvent. onViewInitialized wires the label dialog, label taps,
 * checkboxes and save. Save validates with checkInput and asks the presenter to add or update, and
 * onSaveSuccess, called through AddReminderView, broadcasts the result and closes the activity.
 */
package com.qualezo.family.map;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.guarding.relatives.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualezo.family.App;
import com.qualezo.family.adapter.AddressLabelAdapter;
import com.qualezo.family.base.BaseFragment;
import com.qualezo.family.base.PermissionFragment;
import com.qualezo.family.base.RouteContainerActivity;
import com.qualezo.family.bean.AddressLabel;
import com.qualezo.family.bean.PositionRemindRequest;
import com.qualezo.family.bean.RemindListResponse;
import com.qualezo.family.constant.EventNames;
import com.qualezo.family.map.contract.AddReminderView;
import com.qualezo.family.map.presenter.PositionRemindPresenter;
import com.qualezo.family.tools.Analytics;
import com.qualezo.family.tools.RouteNavigator;
import com.qualezo.family.tools.dialogUtil.AppDialogs;

import java.util.LinkedList;

@Route(path = "/map/addreminder")
public class AddReminderFragment extends BaseFragment<PositionRemindPresenter> implements AddReminderView {
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tem_more)
    TextView tvMore;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.cb_enter)
    CheckBox cbEnter;
    @BindView(R.id.cb_leave)
    CheckBox cbLeave;

    /**
     * This list is shared with labelAdapter and changed in place before notifyDataSetChanged, so
     * it must stay the same list instance.
     */
    private LinkedList<AddressLabel> labels = new LinkedList<>();
    private String label;
    private String latitude;
    private String longitude;
    private String address;
    private String enterStatus;
    private String leaveStatus;
    /**
     * Zero means add mode; a nonzero id marks edit mode and makes save call update instead of add.
     */
    private long reminderId;
    private AddressLabelAdapter labelAdapter;
    /**
     * Defaults used when there is no route data; they are overwritten from the route data when it
     * is present.
     */
    private String uId = "0";
    private String mobile = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_reminder;
    }

    @Override
    protected PositionRemindPresenter createPresenter() {
        return new PositionRemindPresenter();
    }

    @Override
    public void initView(View view) {
        if (getArguments() != null) {
            String route_param = getArguments().getString(RouteContainerActivity.ROUTE_PARAM);
            if (!TextUtils.isEmpty(route_param)) {
                RemindListResponse remindListResponse = new Gson().fromJson(route_param, RemindListResponse.class);
                if (remindListResponse != null) {
                    uId = remindListResponse.getuId();
                    mobile = remindListResponse.getMobile();
                    // Reminder fields are copied only when the route data carries no uId. With a
                    // uId such as "42", only uId and mobile are taken, reminderId stays 0, and the
                    // screen opens in add mode and later saves with id 42.
                    if (TextUtils.isEmpty(uId)) {
                        latitude = remindListResponse.getLatitude();
                        longitude = remindListResponse.getLongitude();
                        address = remindListResponse.getPosition();
                        label = remindListResponse.getLabel_name();
                        reminderId = remindListResponse.getId();
                        AddressLabel addressLabel = new AddressLabel(label, true);
                        labels.addFirst(addressLabel);
                        // Only "1" checks a box, the same encoding that save writes back ("1" on,
                        // "2" off).
                        cbEnter.setChecked("1".equals(remindListResponse.getReach_status()));
                        cbLeave.setChecked("1".equals(remindListResponse.getLeave_status()));
                    }
                }
            }
        }
        if (reminderId != 0) {
            titleNameTv.setText(R.string.edit_address_reminder);
            tvAddress.setText(address);
        } else {
            titleNameTv.setText(R.string.add_address_reminder);
            // In add mode the list is replaced with the presenter's default labels.
            labels.clear();
            presenter.addDefaultLabels(labels);
            // default label "home"
            label = "\u5bb6";
        }
        Analytics.logEvent("add_position_detail_page_show");
        // A horizontal layout manager keeps the labels in a single scrolling row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(App.appContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        labelAdapter = new AddressLabelAdapter(R.layout.item_address_label, labels);
        recyclerView.setAdapter(labelAdapter);
    }

    @Override
    public void initData() {
        // Each event overwrites the address and coordinates, converting the coordinates with
        // String.valueOf, so saving after a pick sends the picked place rather than the one loaded
        // for editing.
        LiveEventBus.get(PositionEvent.class).observe(this, new Observer<PositionEvent>() {
            @Override
            public void onChanged(@Nullable PositionEvent positionEvent) {
                if (positionEvent != null) {
                    tvAddress.setText(positionEvent.getAddress());
                    address = positionEvent.getAddress();
                    latitude = String.valueOf(positionEvent.latitude);
                    longitude = String.valueOf(positionEvent.longitude);
                }
            }
        });
    }

    @Override
    public void onViewInitialized() {
        throttleClick(tvMore, 1, new PermissionFragment.Callback() {
            @Override
            public void run() {
                AppDialogs.showLabelDialog(getActivity(), new AppDialogs.LabelSelectListener() {
                    @Override
                    public void onLabelSelected(String label, String color) {
                        AddressLabel addressLabel = new AddressLabel(label, true);
                        if (labels.size() == 0) {
                            labels.add(addressLabel);
                        } else {
                            // Every label is deselected, and any label equal to the new one by
                            // AddressLabel.equals is removed. After a removal, i is decremented so
                            // the item that shifts into slot i is not skipped. Example: [A, B, A]
                            // with A chosen becomes [B], and the addFirst below then gives [A
                            // selected, B].
                            for (int i = 0; i < labels.size(); i++) {
                                AddressLabel item = labels.get(i);
                                item.setSelect(false);
                                if (addressLabel.equals(item)) {
                                    labels.remove(i);
                                    i--;
                                }
                            }
                            // The new label goes to the front as the only selected item.
                            labels.addFirst(addressLabel);
                        }
                        // The qualifier is needed because the listener's label parameter shadows
                        // the field.
                        AddReminderFragment.this.label = addressLabel.getLabel();
                        labelAdapter.notifyDataSetChanged();
                        Analytics.logEvent("add_position_button_click");
                    }
                });
                Analytics.logEvent("more_label_click");
            }
        });

        labelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AddressLabel addressLabel = labelAdapter.getItem(position);
                // 点击的item设置为选中状态
                addressLabel.setSelect(true);
                // The comparison is by identity, not equals, so only the tapped instance stays
                // selected.
                for (AddressLabel item : labelAdapter.getData()) {
                    if (item == addressLabel) {
                        continue;
                    }
                    item.setSelect(false);
                }
                labelAdapter.notifyDataSetChanged();
                label = addressLabel.getLabel();
                Analytics.logEvent("position_label_click", Pair.create("title", label));
            }
        });

        throttleClick(tvSave, 2, new PermissionFragment.Callback() {
            @Override
            public void run() {
                // The checkbox states are encoded before validation because checkInput reads these
                // fields.
                enterStatus = cbEnter.isChecked() ? "1" : "2";
                leaveStatus = cbLeave.isChecked() ? "1" : "2";
                if (checkInput()) {
                    PositionRemindRequest positionRemindRequest = new PositionRemindRequest(latitude, longitude, address, label, enterStatus, leaveStatus, mobile);
                    // Add mode sends uId as the request id, and edit mode sends the existing
                    // reminder's id.
                    if (reminderId == 0)
                    {
                        positionRemindRequest.setId(Long.parseLong(uId));
                        presenter.addRemind(positionRemindRequest);
                    }
                    else {
                        positionRemindRequest.setId(reminderId);
                        presenter.updateRemind(positionRemindRequest);
                    }
                }
                // The event is logged on every tap, including taps whose validation fails.
                Analytics.logEvent("save_button_click");
            }
        });
        cbLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                Analytics.logEvent("go_away_remind_click");
            }
        });

        cbEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                Analytics.logEvent("arrival_remind_click");
            }
        });
    }

    @Override
    public void onSaveSuccess() {
        ToastUtils.showShort(R.string.save_success);
        // An empty string is posted on the saveRemindLocationSuccess channel so that subscribers
        // to that name can react.
        LiveEventBus.get(EventNames.saveRemindLocationSuccess).post("");
        // getActivity can be null if the fragment is no longer attached when the presenter calls
        // back.
        if (getActivity() != null)
        {
            getActivity().finish();
        }
    }

    @OnClick({R.id.title_black_iv, R.id.tem_go_set, R.id.tem_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_black_iv:
                if (getActivity() != null)
                {
                    getActivity().finish();
                }
                break;
            case R.id.tem_go_set:
                RouteNavigator.getInstance().navigateToFragment("/map/settingSearch");
                Analytics.logEvent("go_to_settings_click");
                break;
        }
    }

    private boolean checkInput() {
        // The checks run in order (label, address, notification choice), and the first failure
        // shows its toast and returns, so one message appears. Both boxes unchecked ("2" and "2")
        // is rejected.
        if (TextUtils.isEmpty(label)) {
            ToastUtils.showShort(R.string.please_select_label);
            return false;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShort(R.string.please_set_location);
            return false;
        }
        if ("2".equals(enterStatus) && "2".equals(leaveStatus)) {
            ToastUtils.showShort(R.string.select_notifycation);
            return false;
        }
        return true;
    }
}
