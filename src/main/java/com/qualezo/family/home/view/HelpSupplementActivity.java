/*
 * Shows the screen that HelpContactListActivity opens after a successful help request; its
 * acknowledge button and back arrow both close it through ActivityStack. initLayout sets the
 * layout and status bar and logs the page view, ButterKnife binds the views in onCreate, and
 * initTitle sets the title. initListener and initView have nothing to set up, because clicks
 * arrive through the annotated onClick.
 */
package com.qualezo.family.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.guarding.relatives.R;
import com.qualezo.family.base.ActivityStack;
import com.qualezo.family.base.BaseActivity;
import com.qualezo.family.tools.Analytics;
import com.qualezo.family.tools.StatusBarHelper;

public class HelpSupplementActivity extends BaseActivity {
    @BindView(R.id.title_black_iv)
    ImageView titleBlackIv;
    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    @BindView(R.id.konw_tv)
    TextView konwTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields, so initTitle, which writes to titleNameTv, needs this
        // binding to have happened.
        ButterKnife.bind(this);
    }

    @Override
    public void initTitle() {
        titleNameTv.setText(getResources().getString(R.string.onekey_help_str));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.help_suc_layout);
        StatusBarHelper.setStatusBar(this);
        Analytics.logEvent("one_key_for_help_success_page_show");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.title_black_iv,R.id.konw_tv})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // Only the acknowledge button logs an event before it shares the back arrow's finish path.
            case R.id.konw_tv:
                Analytics.logEvent("i_know_it_button_click");
                // fall through
            case R.id.title_black_iv:
                ActivityStack.getInstance().finishActivity(this);
                break;

        }
    }
}
