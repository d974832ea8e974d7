/*
 * Lists the reminders of one family member and lets the user add, edit or delete them. The member
 * arrives as JSON in the route argument, and without it nothing loads. The presenter loads the
 * list and reports back through showReminders and removeReminder, which update the reminders list
 * the adapter shows and toggle the empty-state image. Add and edit both open the add-reminder
 * route with a reminder serialized as JSON, and a saveRemindLocationSuccess event reloads the
 * list.
 */
package com.qualezo.family.map;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.guarding.relatives.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualezo.family.App;
import com.qualezo.family.adapter.RemindListAdapter;
import com.qualezo.family.base.BaseFragment;
import com.qualezo.family.base.RouteContainerActivity;
import com.qualezo.family.bean.FamilyUserBean;
import com.qualezo.family.bean.RemindListResponse;
import com.qualezo.family.constant.EventNames;
import com.qualezo.family.map.contract.RemindListView;
import com.qualezo.family.map.presenter.RemindListPresenter;
import com.qualezo.family.tools.Analytics;
import com.qualezo.family.tools.RouteNavigator;
import com.qualezo.family.tools.callback.Cancellable;
import com.qualezo.family.tools.dialogUtil.DefaultDialog;
import com.qualezo.family.view.MaxHeightRecyclerView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/map/Reminder")
public class ReminderFragment extends BaseFragment<RemindListPresenter> implements RemindListView {

    @BindView(R.id.title_black_iv)
    ImageView titleBlackIv;
    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.recyclerView)
    MaxHeightRecyclerView recyclerView;
    @BindView(R.id.iv_nodata)
    ImageView ivNodata;
    private DefaultDialog deleteDialog;
    /**
     * Backing list of the adapter. It is changed in place and never replaced, so
     * notifyDataSetChanged reflects each change.
     */
    List<RemindListResponse> reminders = new ArrayList<>();
    private RemindListAdapter adapter;
    /**
     * Member parsed from the route argument in initData; it stays null when the argument is
     * missing or empty.
     */
    private FamilyUserBean user;

    @Override
    protected int getLayoutId() {
        // Uses the same layout as ReminderActivity, so the same view ids bind here.
        return R.layout.activity_reminder;
    }

    /**
     * An empty list shows the no-data image in place of the list.
     */
    private void updateEmptyView() {
        if (reminders.size() == 0) {
            ivNodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            ivNodata.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dialog is built once and keeps the message from that first call. The listener is
     * replaced on every call, so confirm uses this call's id and position: tapping delete on row 0
     * and then on row 2 sends row 2's id and position 2.
     */
    private void showDeleteDialog(String message, long id, int position) {
        if (deleteDialog == null) {
            deleteDialog = new DefaultDialog(getActivity());
            deleteDialog.setContentText(message);
        }
        if (!deleteDialog.isShowing()) {
            deleteDialog.show();
        }
        deleteDialog.setListener(new Cancellable() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm(String... args) {
                // Deletion runs from the confirm callback; cancel leaves the list as it is.
                presenter.deleteRemind(id, position);
            }
        });
    }


    @Override
    public void removeReminder(int position) {
        // The position must still match the row the deletion was requested for. When the last row
        // goes, the empty view takes over.
        reminders.remove(position);
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    @Override
    public void showReminders(List<RemindListResponse> reminders) {
        this.reminders.clear();
        // A null list is treated as empty and shows the no-data image.
        if (reminders != null)
            this.reminders.addAll(reminders);
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            String userJson = getArguments().getString(RouteContainerActivity.ROUTE_PARAM);
            if (!TextUtils.isEmpty(userJson)) {
                user = new Gson().fromJson(userJson, FamilyUserBean.class);
            }
        }
        // Without a member there is no id to query, so neither the load nor the reload
        // subscription starts.
        if (user == null) {
            return;
        }
        presenter.loadRemindList(user.getId());
        // Using this fragment as lifecycle owner ties the subscription to it; each save event
        // reloads the full list for the same member.
        LiveEventBus.get(EventNames.saveRemindLocationSuccess, String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                presenter.loadRemindList(user.getId());
            }
        });
    }

    @Override
    public void initView(View rootView) {
        // onViewInitialized and the presenter callbacks use the adapter created here, so they rely
        // on initView having run first.
        titleNameTv.setText(R.string.reminder_title);
        Analytics.logEvent("access_reminder_list_page_show");
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.appContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RemindListAdapter(R.layout.item_reminder, reminders);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewInitialized() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is looked up by position in the adapter's data, which is the reminders
                // list.
                RemindListResponse remind = (RemindListResponse) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_delete:
                        showDeleteDialog(getString(R.string.sure_delelte), remind.getId(), position);
                        Analytics.logEvent("delete_button_click");
                        break;
                    case R.id.iv_edit:
                        // Edit passes the whole reminder as JSON to the add-reminder route.
                        String remindJson = new Gson().toJson(remind);
                        RouteNavigator.getInstance().navigateToFragmentWithParams("/map/addreminder", remindJson);
                        Analytics.logEvent("edit_button_click");
                        break;
                }
            }
        });
    }

    @OnClick({R.id.title_black_iv, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_black_iv:
                if (getActivity() != null)
                    getActivity().finish();
                break;
            case R.id.tv_add:
                // Without a user there is no member to add a reminder for.
                if (user == null)
                    break;
                // A new reminder carries only the member's id and family mobile number when it is
                // sent to the add-reminder route.
                RemindListResponse defaultRemindList = new RemindListResponse(user.getId());
                defaultRemindList.setMobile(user.getFamily_mobile());
                String remindJson = new Gson().toJson(defaultRemindList);
                RouteNavigator.getInstance().navigateToFragmentWithParams("/map/addreminder", remindJson);
                Analytics.logEvent("add_location_button_click");
                break;
        }
    }

    @Override
    protected RemindListPresenter createPresenter() {
        return new RemindListPresenter();
    }

}
