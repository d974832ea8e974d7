/*
 * Shows the screen for adding an address reminder. initLayout sets the layout; initView styles the
 * status bar, sets the title and logs a page-show event. observeAddress writes each posted
 * PositionEvent's address into the address text. Taps on the back, settings and more views all
 * reach onViewClicked, which closes the screen, routes to the search-settings fragment, or opens
 * the label dialog.
 */
package com.qualezo.family.map;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.guarding.relatives.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualezo.family.base.BaseActivity;
import com.qualezo.family.tools.Analytics;
import com.qualezo.family.tools.RouteNavigator;
import com.qualezo.family.tools.StatusBarHelper;
import com.qualezo.family.tools.dialogUtil.AppDialogs;

public class AddReminderActivity extends BaseActivity{
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.title_name_tv)
    TextView titleNameTv;

    @Override
    public void observeAddress() {
        // The observer is bound to this activity's lifecycle, so updates are delivered only while
        // the activity is alive.
        LiveEventBus.get(PositionEvent.class).observe(this, new Observer<PositionEvent>() {
            @Override
            public void onChanged(@Nullable PositionEvent positionEvent) {
                // A null event leaves the current address text unchanged.
                if (positionEvent != null) {
                    tvAddress.setText(positionEvent.getAddress());
                }
            }
        });
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_add_reminder);
    }

    @Override
    public void initView() {
        StatusBarHelper.setStatusBar(this);
        titleNameTv.setText(R.string.add_address_reminder);
        Analytics.logEvent("add_position_detail_page_show");
    }

    @Override
    public void initData() {

    }

    /**
     * One handler serves three view ids and branches on the clicked view's id; the click listeners
     * are attached by AddReminderActivity_ViewBinding.
     */
    @OnClick({R.id.title_black_iv, R.id.tem_go_set, R.id.tem_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_black_iv:
                finish();
                break;
            case R.id.tem_go_set:
                RouteNavigator.getInstance().navigateToFragment("/map/settingSearch");
                break;
            case R.id.tem_more:
                AppDialogs.showLabelDialog(this, new AppDialogs.LabelSelectListener() {
                    @Override
                    public void onLabelSelected(String label, String color) {

                    }
                });
                break;
        }
    }
}
