/*
 * Shows a two-step screen for adding a family member. Step one offers two expandable cards, and
 * opening either one closes the other. The next button moves to step two and draws a QR code built
 * from the signed-in user's mobile number and guardian code. Step two can go back to step one or
 * close the screen. A help link is shown only when app config supplies a non-empty video URL, and
 * it opens that URL in a web screen.
 */
package com.qualezo.family.home.view;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.guarding.relatives.R;
import com.qualezo.family.App;
import com.qualezo.family.base.ActivityStack;
import com.qualezo.family.base.BaseActivity;
import com.qualezo.family.bean.DisplayInfoBean;
import com.qualezo.family.tools.Analytics;
import com.qualezo.family.tools.StatusBarHelper;
import com.qualezo.family.tools.ToastUtils2;
import com.qualezo.family.tools.support.AppConfigUtil;
import com.yzq.zxinglibrary.encode.CodeCreator;

public class AddFamilyActivity extends BaseActivity {

    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    @BindView(R.id.family_code_iv)
    ImageView familyCodeIv;
    @BindView(R.id.family_code_open_iv)
    ImageView familyCodeOpenIv;
    @BindView(R.id.family_store_open_iv)
    ImageView familyStoreOpenIv;
    @BindView(R.id.family_store_iv)
    ImageView familyStoreIv;
    @BindView(R.id.step_1_tv)
    TextView step1tv;
    @BindView(R.id.step_2_tv)
    TextView step2tv;

    @BindView(R.id.family_code_tv)
    TextView familyCodeTv;
    @BindView(R.id.add_family_msg_tv)
    TextView addFamilyMsgTv;
    @BindView(R.id.step_1_group)
    Group step1group;
    @BindView(R.id.step_2_group)
    Group step2group;
    @BindView(R.id.add_family_color_tv)
    TextView addFamilyColorTv;
    @BindView(R.id.tv_user_help)
    TextView tvUserHelp;

    @BindView(R.id.dot1)
    View dot1;
    @BindView(R.id.dot2)
    View dot2;
    @BindView(R.id.step_layout)
    RelativeLayout stepLayout;
    @BindView(R.id.step_name_layout)
    LinearLayout stepNameLayout;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;


    /**
     * Which expandable card is open. onClick keeps at most one of these two flags true: opening a
     * card sets the other flag false and hides its content, while closing a card touches only its
     * own views.
     */
    private boolean familyCodeIsOpen=false;
    private boolean storeCodeIsOpen=false;

    /**
     * Set by loadVideoUrl only when config holds a non-empty URL; otherwise it stays null, and the
     * help click passes it on unchanged.
     */
    private String videoUrl;


    @Override
    public void initData() {


        titleNameTv.setText(getResources().getString(R.string.add_family_str));

        // The message text is styled so that characters at indices 3 through 8 (end index 9 is
        // exclusive) are drawn in a fixed colour with no underline.
        SpannableString spannableString = new SpannableString(getResources().getString(R
                .string.add_family_msg12));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The super call sets the link colour and underline from the paint's defaults; the
                // next two lines then override both.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.color595FFF));
            }

            @Override
            public void onClick(@NonNull View widget) {

            }
        }, 3, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        addFamilyColorTv.setText(spannableString);


    }

    @Override
    public void setContentLayout() {
        // Sets the layout that holds every view id the bound fields and click handlers refer to.
        setContentView(R.layout.add_family_layout);
        StatusBarHelper.setStatusBar(this);
        // Logged each time the layout is set, which counts how often this page is shown.
        Analytics.logEvent("add_family_Routine_page2_show");

    }

    @Override
    public void afterInit() {
        //添加下划线
        tvUserHelp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        loadVideoUrl();
    }

    @Override
    public void initView() {

    }

    private void loadVideoUrl() {
        // Nothing changes if config has no display info or its URL is empty. The help link then
        // stays as the layout set it, and videoUrl stays null.
        DisplayInfoBean displayInfoBean=AppConfigUtil.getDisplayInfo();
        if(displayInfoBean!=null&&!TextUtils.isEmpty(displayInfoBean.getVideoUrl())){
            tvUserHelp.setVisibility(View.VISIBLE);
            videoUrl =displayInfoBean.getVideoUrl();
        }
    }

    @OnClick({R.id.title_black_iv, R.id.add_family_code_card, R.id.step_next_tv, R.id.add_family_store_card,
            R.id.two_step_back, R.id.two_step_finish,R.id.tv_user_help})
    public void onClick(View view) {
        switch (view.getId()) {
            // The back icon falls through to the step-two finish button, so both close this screen
            // through the shared activity stack.
            case R.id.title_black_iv://退出按钮
            case R.id.two_step_finish:
                ActivityStack.getInstance().finishActivity(AddFamilyActivity.this);
                break;
            // Toggles the code card. Opening it shows the code text, turns its arrow up and forces
            // the store card closed: arrow down, image hidden, flag false.
            case R.id.add_family_code_card:
                if(familyCodeIsOpen){
                    familyCodeIsOpen=false;
                    familyCodeTv.setVisibility(View.GONE);
                    familyCodeOpenIv.setImageResource(R.mipmap.in_under_icon);
                }else{
                    familyCodeIsOpen=true;
                    familyCodeTv.setVisibility(View.VISIBLE);
                    familyCodeOpenIv.setImageResource(R.mipmap.in_top_icon);
                    familyStoreOpenIv.setImageResource(R.mipmap.in_under_icon);
                    familyStoreIv.setVisibility(View.GONE);
                    storeCodeIsOpen=false;
                }

                break;
            // Mirrors the code card: opening the store card shows its image and forces the code
            // card closed.
            case R.id.add_family_store_card:
                if(storeCodeIsOpen){
                    storeCodeIsOpen=false;
                    familyStoreOpenIv.setImageResource(R.mipmap.in_under_icon);
                    familyStoreIv.setVisibility(View.GONE);
                }else{
                    storeCodeIsOpen=true;
                    familyCodeIsOpen=false;
                    familyStoreOpenIv.setImageResource(R.mipmap.in_top_icon);
                    familyStoreIv.setVisibility(View.VISIBLE);
                    familyCodeTv.setVisibility(View.GONE);
                    familyCodeOpenIv.setImageResource(R.mipmap.in_under_icon);
                }

                break;
            case R.id.step_next_tv://第一步下一步按钮
                Analytics.logEvent("confirm_add_button_click");
                // Switches to step two before the QR code is built, so step two appears even when
                // building it fails and the toast is shown.
                showStep(true);
                try {
                    // The payload is the mobile number, the guardian code and a fixed label joined
                    // by commas. A null mobile or code is written as the text "null" by string
                    // concatenation. The image is 400 by 400 pixels. Any exception in this block,
                    // including a null App.userInfo, ends in the toast instead of a crash.
                    StringBuilder content=new StringBuilder();
                    content.append(App.userInfo.getMobile()+",");
                    content.append(App.userInfo.getGuardian_code()+",");
                    content.append("添加家人");
                    Bitmap bitmap = CodeCreator.createQRCode(content.toString(), 400, 400, null);
                    Glide.with(AddFamilyActivity.this).load(bitmap).into(familyCodeIv);
                }catch (Exception e){
                    ToastUtils2.showCenteredShortToast("二维码生成错误，请重试");
                }
                break;
            case R.id.two_step_back://第二部里的返回按钮
                // Returns to step one. The QR image already loaded stays in familyCodeIv.
                showStep(false);
                break;
            case R.id.tv_user_help:
                Analytics.logEvent("app_video_use_tutorial_click");
                // Opens the URL read by loadVideoUrl in a web screen with a fixed title.
                BaseWebActivity.start(AddFamilyActivity.this,videoUrl,"使用教程");
                break;
        }
    }

    /**
     * Sets every step indicator from one flag, so the two steps never show a mixed state. true
     * shows step two's group, the second line, and dot two and its label in full white, and dims
     * step one; false does the reverse. In step two the message is made INVISIBLE rather than
     * GONE, so it keeps its space and the layout does not shift.
     */
    private void showStep(boolean isStep2) {
        addFamilyMsgTv.setVisibility(isStep2 ? View.INVISIBLE : View.VISIBLE);
        line1.setVisibility(isStep2 ? View.GONE : View.VISIBLE);
        line2.setVisibility(isStep2 ? View.VISIBLE : View.GONE);
        dot1.setBackground(isStep2 ? ContextCompat.getDrawable(AddFamilyActivity.this, R.drawable.white60_code_cheked_dot) : ContextCompat
                .getDrawable(AddFamilyActivity.this, R.drawable.white_code_cheked_dot));
        dot2.setBackground(isStep2 ? ContextCompat.getDrawable(AddFamilyActivity.this, R.drawable.white_code_cheked_dot) :
                ContextCompat.getDrawable(AddFamilyActivity.this, R.drawable.white60_code_cheked_dot));
        step1group.setVisibility(isStep2 ? View.GONE : View.VISIBLE);
        step2group.setVisibility(isStep2 ? View.VISIBLE : View.GONE);
        step1tv.setTextColor(getResources().getColor(isStep2 ? R.color.colorWhite06 : R.color.colorWhite));
        step2tv.setTextColor(getResources().getColor(isStep2 ? R.color.colorWhite : R.color.colorWhite06));
    }
}
