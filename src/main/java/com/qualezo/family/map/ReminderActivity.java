/*
 * Shows the reminder layout in an activity with a title and two click targets. The back icon
 * closes the activity, and the add text opens the add-reminder route without parameters.
 */
package com.qualezo.family.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.guarding.relatives.R;
import com.qualezo.family.base.BaseActivity;
import com.qualezo.family.tools.RouteNavigator;
import com.qualezo.family.tools.StatusBarHelper;

public class ReminderActivity extends BaseActivity {

    @BindView(R.id.title_black_iv)
    ImageView titleBlackIv;
    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    @BindView(R.id.tv_add)
    TextView tvAdd;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_reminder);
    }

    @Override
    public void initView() {
        StatusBarHelper.setStatusBar(this);
        titleNameTv.setText(R.string.reminder_title);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Receives clicks from both bound views and tells them apart by view id; any other id does
     * nothing.
     */
    @OnClick({R.id.title_black_iv, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_black_iv:
                finish();
                break;
            case R.id.tv_add:
                RouteNavigator.getInstance().navigateToFragment("/map/addreminder");
                break;
        }
    }
}
