/*
 * Lets the user choose between two home modes, kept as the "IS_OLD_APP" boolean preference.
 * initData reads the stored flag and highlights the matching card through updateUserModelUi. A tap
 * on either card logs the choice, writes the new flag, closes the activities held by
 * ActivityStack, starts MainActivity and posts a getLocation event on EventBus. initView posts an
 * empty logoutUserType event on LiveEventBus.
 */
package com.qualezo.family.home.view;

import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.guarding.relatives.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualezo.family.MainActivity;
import com.qualezo.family.base.ActivityStack;
import com.qualezo.family.base.BaseActivity;
import com.qualezo.family.bean.BaseEventBus;
import com.qualezo.family.constant.EventTypes;
import com.qualezo.family.tools.Analytics;
import com.qualezo.family.tools.StatusBarHelper;
import com.qualezo.family.tools.support.SpUtil;
import com.qualezo.family.tools.view.CircleImageView;

import org.greenrobot.eventbus.EventBus;

public class SetUserModelActivity extends BaseActivity {
    @BindView(R.id.title_black_iv)
    ImageView titleBlackIv;
    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    @BindView(R.id.yang_user_iv)
    CircleImageView yangUserIv;
    @BindView(R.id.yang_user_layout)
    LinearLayout yangUserLayout;
    @BindView(R.id.old_user_iv)
    CircleImageView oldUserIv;
    @BindView(R.id.old_user_layout)
    LinearLayout oldUserLayout;

    /**
     * Mirrors the stored "IS_OLD_APP" flag; true means the old_user card is the selected one.
     */
    private boolean isOldApp = false;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.set_user_model_layout);
        StatusBarHelper.setStatusBar(this);
        Analytics.logEvent("choose_version_page_show");
    }

    @Override
    public void initData() {
        titleNameTv.setText(this.getResources().getString(R.string.set_user_str));
        // The cast expects the stored value to be a Boolean, and Boolean.FALSE is passed as the
        // default, so with false the yang_user card is highlighted.
        isOldApp = (Boolean) SpUtil.get("IS_OLD_APP", Boolean.FALSE);
        updateUserModelUi(isOldApp);
    }

    @Override
    public void initView() {
        // Only the event type carries meaning here, since the payload is an empty string.
        LiveEventBus.get(EventTypes.logoutUserType).post("");
    }

    @Override
    public void initEvents() {
    }

    /**
     * One card gets the selected background and a 595FFF border, and the other gets the unselected
     * background and a transparent border. Example: isOldApp true puts the border on oldUserIv and
     * clears it on yangUserIv; false does the reverse.
     */
    private void updateUserModelUi(boolean isOldApp) {
        if (isOldApp) {
            yangUserLayout.setBackground(this.getResources().getDrawable(R.drawable.set_user_model_un_background));
            oldUserLayout.setBackground(this.getResources().getDrawable(R.drawable.set_user_model_background));
            yangUserIv.setBorderColor(this.getResources().getColor(R.color.transparent));
            oldUserIv.setBorderColor(this.getResources().getColor(R.color.color595FFF));
        } else {
            yangUserLayout.setBackground(this.getResources().getDrawable(R.drawable.set_user_model_background));
            oldUserLayout.setBackground(this.getResources().getDrawable(R.drawable.set_user_model_un_background));
            yangUserIv.setBorderColor(this.getResources().getColor(R.color.color595FFF));
            oldUserIv.setBorderColor(this.getResources().getColor(R.color.transparent));
        }
    }

    @OnClick({R.id.title_black_iv, R.id.yang_user_layout, R.id.old_user_layout})
    public void onClick(View view) {
        // A single empty Intent serves both mode cases; setClass fills in MainActivity only when a
        // card is tapped.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_black_iv:
                // Back only closes this screen and leaves the stored mode as it was.
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.yang_user_layout:
                // 埋点
                Analytics.logEvent("choose_version_button_click", Pair.create("button_type", "进入标准版"));
                isOldApp = false;
                // The flag is stored before finishAll and the new MainActivity start, in the same
                // order in both mode branches.
                SpUtil.put("IS_OLD_APP", false);
                updateUserModelUi(isOldApp);
                // Tears down the activities tracked by ActivityStack, and then a new MainActivity
                // is started from this context.
                ActivityStack.getInstance().finishAll();
                startActivity(intent.setClass(SetUserModelActivity.this, MainActivity.class));
                // Posted after MainActivity is requested; only the getLocation type matters, since
                // the payload is an empty string.
                EventBus.getDefault().post(new BaseEventBus<>(EventTypes.getLocation, ""));
                break;
            case R.id.old_user_layout:
                // 埋点
                Analytics.logEvent("choose_version_button_click", Pair.create("button_type", "进入老年版"));
                // Mirrors the yang_user branch with the flag set to true; the two branches differ
                // only in this flag and in the logged button_type.
                isOldApp = true;
                SpUtil.put("IS_OLD_APP", true);
                updateUserModelUi(isOldApp);
                ActivityStack.getInstance().finishAll();
                startActivity(intent.setClass(SetUserModelActivity.this, MainActivity.class));
                EventBus.getDefault().post(new BaseEventBus<>(EventTypes.getLocation, ""));
                break;
        }
    }
}
