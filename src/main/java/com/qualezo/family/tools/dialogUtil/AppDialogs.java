/*
 * Builds and shows the app's popups: a trial-offer prompt, a payment chooser, a place-label
 * picker, privacy consent, help notes, a discount coupon with countdowns, a paged history-track
 * sheet and a date picker. The Dialog-based methods load a layout into a themed Dialog, wire click
 * handlers that log analytics events and report back through the small listener interfaces, then
 * show it; several size the window from the display and return it to the caller. Static payType is
 * shared state that the coupon confirm reads and resets. The history-track and picker methods are
 * instance methods: showHistoryTrackDialog fills fields that refreshTrackList and
 * finishWithNoMoreData later use, so it must run first on the same instance.
 */
package com.qualezo.family.tools.dialogUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.guarding.relatives.R;
import com.qualezo.family.App;
import com.qualezo.family.adapter.HistoryPositionAdapter;
import com.qualezo.family.bean.HistoryPositionResponse;
import com.qualezo.family.bean.VipCouponBean;
import com.qualezo.family.home.view.BaseWebActivity;
import com.qualezo.family.tools.Analytics;
import com.qualezo.family.tools.StatusBarHelper;
import com.qualezo.family.tools.ToastUtils2;
import com.qualezo.family.tools.callback.Cancellable;
import com.qualezo.family.tools.support.ScreenUtil;
import com.qualezo.family.tools.support.SpUtil;
import com.qualezo.family.tools.support.TimeFormatUtil;
import com.qualezo.family.tools.support.UserSession;
import com.qualezo.family.view.timepicker.TimePicker;
import com.qualezo.family.view.timepicker.TimeSelectListener;
import com.qualezo.family.view.timepicker.TimeType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;
import java.util.concurrent.TimeUnit;
import com.jakewharton.rxbinding.view.RxView;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Static helpers need no instance, but the history-track methods share fields, so the caller keeps
 * one instance for the sheet and its later updates.
 */
public class AppDialogs {
    public static int defaultState;
    /**
     * Shared by every caller: the coupon confirm sends it to Cancellable.confirm and then resets
     * it to "0", so a value set before the tap is sent only once.
     */
    public static String payType = "0";

    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * type is "1", "2" or "3" for the three preset labels and "0" for text the user typed.
     */
    public interface LabelSelectListener {
        void onLabelSelected(String label, String type);
    }

    /**
     * Each callback runs after the payment sheet has already been dismissed.
     */
    public interface PayListener {
        void onWechatPay();
        void onAlipayPay();
    }

    /**
     * 会员体验套餐弹框
     *
     * @param mContext 上下文环境
     */
    public static Dialog showVipShortcutDialog(Context mContext, final int code, String title, String price, final ConfirmListener listener) {
        // mContext must be an Activity, because its window manager is read for the display width;
        // any other context fails the cast.
        final Dialog dialog = new Dialog(mContext, R.style.theme_dialog);
        dialog.setContentView(R.layout.dialog_vip_shotcut_layout);//去加载布局
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();//获取屏幕宽、高用
        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();//获取对话框自定义大小的参数
        window.setGravity(Gravity.CENTER);
        // The centred window is the display width minus 60dp converted to pixels, leaving a margin
        // on both sides.
        p.width = d.getWidth() - ScreenUtil.dp2px(60);
        dialog.getWindow().setAttributes(p);//设置自定生效
        // Back and outside taps are ignored, so only the close button or the returned Dialog
        // closes it; the confirm button calls the listener but leaves the dialog open.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_price = dialog.findViewById(R.id.tv_price);

        tv_title.setText(title);
        tv_price.setText(price);

        dialog.findViewById(R.id.vip_coupon_sub_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (listener != null) {
                    listener.onConfirm();
                }

                // Which event is logged depends on code through logExperienceEvent; the listener
                // runs first.
                logExperienceEvent(code, "external_first_experience_package_open_now_click",
                        "external_second_experience_package_open_now_click",
                        "external_third_experience_package_open_now_click");
            }
        });

        dialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                dialog.dismiss();
                logExperienceEvent(code, "external_first_experience_package_close_click",
                        "external_second_experience_package_close_click",
                        "external_third_experience_package_close_click");
            }
        });
        // The show event is logged once per call, just before the dialog appears.
        logExperienceEvent(code, "external_first_experience_package_pay_pop_show",
                "external_second_experience_package_pay_pop_show",
                "external_third_experience_package_pay_pop_show");
        dialog.show();
        return dialog;

    }

    /**
     * Same Activity cast as above; the sheet sits at the bottom at full display width.
     */
    public static Dialog showPayDialog(Context mContext, final PayListener listener) {
        final Dialog dialog = new Dialog(mContext, R.style.theme_dialog);
        dialog.setContentView(R.layout.dialog_pay);//去加载布局
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();//获取屏幕宽、高用
        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();//获取对话框自定义大小的参数
        window.setGravity(Gravity.BOTTOM);
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);//设置自定生效
        // Back and outside taps cancel the sheet without calling either listener method.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.findViewById(R.id.tv_wx_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Each button dismisses first, then calls back; with a null listener the tap just
                // closes the sheet.
                dialog.dismiss();
                if (listener != null) {
                    listener.onWechatPay();
                }
            }
        });

        dialog.findViewById(R.id.tv_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                dialog.dismiss();
                if (listener != null) {
                    listener.onAlipayPay();
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 选择标签
     *
     * @param mContext 上下文环境
     */
    public static Dialog showLabelDialog(final Context mContext, final LabelSelectListener listener) {
        // Not cancelable: it closes only through the close button, a preset label, or a non-empty
        // typed label.
        final Dialog dialog = new Dialog(mContext, R.style.theme_dialog);
        dialog.setContentView(R.layout.dialog_select_label);//去加载布局
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();//获取屏幕宽、高用
        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();//获取对话框自定义大小的参数
        window.setGravity(Gravity.BOTTOM);
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);//设置自定生效
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                dialog.dismiss();

            }
        });

        EditText et_address = dialog.findViewById(R.id.et_address);

        dialog.findViewById(R.id.img_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The field is set to a single space, which the trim on the OK button treats as
                // empty.
                et_address.setText(" ");
            }
        });

        final TextView tv_home_label = dialog.findViewById(R.id.tv_home_label);
        final TextView tv_company_label = dialog.findViewById(R.id.tv_company_label);
        final TextView tv_school_label = dialog.findViewById(R.id.tv_school_label);

        tv_home_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Preset labels send their displayed text with types "1", "2" and "3"; unlike the
                // typed path, they call the listener before dismissing.
                listener.onLabelSelected(tv_home_label.getText().toString(), "1");
                dialog.dismiss();
            }
        });

        tv_company_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                listener.onLabelSelected(tv_company_label.getText().toString(), "2");
                dialog.dismiss();
            }
        });
        tv_school_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                listener.onLabelSelected(tv_school_label.getText().toString(), "3");
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Trimming makes whitespace-only input count as empty, so the dialog stays open
                // and a toast asks for a label.
                String labelStr = et_address.getText().toString().trim();
                if (TextUtils.isEmpty(labelStr)) {
                    Toast.makeText(mContext, "请输入标签", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    if (listener != null) {
                        // Typed labels always use type "0", which keeps them apart from the three
                        // presets.
                        listener.onLabelSelected(labelStr, "0");
                    }
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Code 1028 logs first, 1029 logs second and 1030 logs third; any other code logs nothing.
     */
    private static void logExperienceEvent(int code, String first, String second, String third) {
        switch (code) {
            case 1028:
                Analytics.logEvent(first);
                break;
            case 1029:
                Analytics.logEvent(second);
                break;
            case 1030:
                Analytics.logEvent(third);
                break;
        }
    }

    /**
     * The clickable parts are fixed character ranges in the agreement_dialog_content string, so
     * changing that text shifts which characters act as links.
     */
    public static void showPrivacyAgreementDialog(final Activity host, ConfirmListener listener) {
        // Any exception while building or showing is caught and dropped; then nothing appears and
        // listener is not called.
        try {

            String agreementContentStrings = host.getResources().getString(R.string.agreement_dialog_content);
            SpannableString ss = new SpannableString(agreementContentStrings);
            // Characters 56 to 61 (end 62 is exclusive) open the user agreement page in
            // BaseWebActivity and log a click event.
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    Analytics.logEvent("user_agreement_click");
                    BaseWebActivity.start(host, "http://www.familyapp.example/h5/app51/family_vest/h5_1_5_2/user_agreement_vest.html",
                            host.getResources().getString(R.string.user_agreement_str));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // The link is drawn without underline in color595FFF.
                    ds.setUnderlineText(false);
                    ds.setColor(host.getResources().getColor(R.color.color595FFF));
                }
            }, 56, 62, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Sets 14 on the whole text; the true flag makes the unit density-independent pixels
            // rather than raw pixels.
            ss.setSpan(new AbsoluteSizeSpan(14, true), 0, agreementContentStrings.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Characters 63 to 68 (end 69 exclusive) open the privacy page.
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Analytics.logEvent("privacy_agreement_click");
                    BaseWebActivity.start(host, "http://www.familyapp.example/h5/app51/family_vest/h5_1_5_2/user_private_vest.html",
                            host.getResources().getString(R.string.user_privacy_str));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(host.getResources().getColor(R.color.color595FFF));
                }
            }, 63, 69, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            DefaultFirstDialog dialog = new DefaultFirstDialog(host);
            dialog.setSpannableContent(ss);
            // confirm() finishes host; cancel() stores agreement_agree as true through SpUtil
            // before calling listener.
            dialog.setButtonTextsAndListener(host.getString(R.string.resuse_exit1), host.getString(R.string.agree_continue1), new Cancellable() {
                @Override
                public void confirm(String... args) {
                    //不同意已阅读并同意
                    Analytics.logEvent("privacy_popup_disagree_button_click");
                    host.finish();
                }

                @Override
                public void cancel() {
                    //同意已阅读并同意
                    Analytics.logEvent("privacy_popup_agree_button_click");
                    SpUtil.put("agreement_agree", true);
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            });
            dialog.show();

            // Logged right after show, and only when nothing above threw.
            Analytics.logEvent("privacy_popup_show");
        } catch (Exception e) {
        }
    }

    public static void showAutoRenewalDialog(Context host) {
        // Html.fromHtml colours only the path inside the font tag. The title is blank and the only
        // action, confirm, dismisses the dialog.
        Spanned spanned = Html.fromHtml("您可在<font color='#5278FF'>\"支付宝-我的-右上角设置-支付设置-免密支付/自动扣款\"</font>关闭自动续费");
        DefaultSingleDialog dialog = new DefaultSingleDialog(host);
        dialog.setTitleText("");
        dialog.setCharContent(spanned);
        dialog.setListener(new Cancellable() {
            @Override
            public void confirm(String... args) {
                dialog.dismiss();
            }

            @Override
            public void cancel() {
            }
        });
        dialog.show();
        // Logged after show on each call; cancel() does nothing.
        Analytics.logEvent("cancel_automatic_renewal_instruction_pop_show");
    }

    /**
     * Builds on the default_single_dialog layout directly, finding its title, content and button
     * views by id.
     */
    public static void showWechatGroupDialog(final Context mContext) {
        final Dialog dialog = new Dialog(mContext, R.style.theme_dialog);
        dialog.setContentView(R.layout.default_single_dialog);//去加载布局
        // Only outside taps are blocked; the back key still closes the dialog.
        dialog.setCanceledOnTouchOutside(false);
        TextView titleContentTv = dialog.findViewById(R.id.title_content_tv);
        titleContentTv.setText("微信群");
        String WECHAT_ID = "helpdesk_demo01";
        // The text after the id is a fixed 17-character tail, so a range measured from the end
        // always lands on the same part of it, whatever the id's length.
        SpannableString span = new SpannableString("请添加客服微信：" + WECHAT_ID + " 复制微信号添加后，客服会拉您进群");
        // The span covers length-16 to length-11, five characters of that tail; it only gets taps
        // because the content TextView is given LinkMovementMethod below.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ((TextView) widget).setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
                // Copies the id itself, not the visible text, then shows a centred toast.
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(WECHAT_ID);
                ToastUtils2.showCenteredShortToast("复制成功");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(mContext.getResources().getColor(R.color.color595FFF));//设置文字颜色
            }
        }, span.length() - 16, span.length() - 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) dialog.findViewById(R.id.default_dialog_centent_tv)).setText(span);
        ((TextView) dialog.findViewById(R.id.default_dialog_centent_tv)).setMovementMethod(LinkMovementMethod.getInstance());

        // The single button only dismisses the dialog.
        dialog.findViewById(R.id.default_dialog_sign_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * bean and bean.getData() must be non-null; the dialog closes through close_iv, the confirm
     * button or the back key, and outside taps are ignored.
     */
    public static Dialog showVipCouponDialog(Context mContext, VipCouponBean bean, final Cancellable listener) {
        final Dialog dialog = new Dialog(mContext, R.style.theme_dialog);
        dialog.setContentView(R.layout.vip_coupon_dialog_1);//去加载布局
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.findViewById(R.id.model1_tv3_1)).setText(bean.getName());
        int discount = bean.getData().getDiscount();
        // Integer division drops the last digit: a discount of 85 shows "8" followed by the unit
        // character, and 5 shows "0".
        SpannableString ss = new SpannableString("" + discount / 10 + "折");
        // Both spans cover only the last character, the unit, giving it 12sp text and color62421C.
        ss.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(mContext, 12)), ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color62421C)), ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) dialog.findViewById(R.id.model1_tv2_1)).setText(ss);
        Analytics.logEvent("home_discount_coupon_pop_show");

        // At first the second countdown block is visible and the first hidden; when the long timer
        // ends, both are hidden.
        ConstraintLayout cl_count_down_1 = dialog.findViewById(R.id.cl_count_down_1);
        ConstraintLayout cl_count_down_2 = dialog.findViewById(R.id.cl_count_down_2);
        cl_count_down_1.setVisibility(View.INVISIBLE);
        cl_count_down_2.setVisibility(View.VISIBLE);

        // These two views are rewritten every 50 ms for 180 seconds by the timer below.
        final TextView tv_minute_1 = dialog.findViewById(R.id.tv_minute_1);
        final TextView tv_second_1 = dialog.findViewById(R.id.tv_second_1);
        //倒计时

        CountDownTimer countDownTimer = new CountDownTimer(180 * 1000, 50) {
            //第一个参数是总的时间，第二个是间隔时间
            @SuppressLint("DefaultLocale")
            @Override
            public void onTick(long millisUntilFinished) {
                // With at most 180000 ms left, days and hours are always 0; for example 125340 ms
                // gives 2 minutes, 5 seconds and tick 3, so minute shows formatTime(2) and second
                // shows formatTime(5) + ".3".
                long roundDay = millisUntilFinished / (24 * 3600 * 1000);//计算差多少天
                long leaveFromDay = millisUntilFinished - roundDay * 24 * 3600 * 1000;
                long roundHour = leaveFromDay / (3600 * 1000);//计算差多少小时
                long leaveFromHour = leaveFromDay - roundHour * 3600 * 1000;
                long roundMin = leaveFromHour / (60 * 1000);//计算差多少分钟
                long leaveFromMin = leaveFromHour - roundMin * 60 * 1000;
                long roundSec = leaveFromMin / 1000;//计算差多少秒
                // Tenths of a second come from the sub-second remainder: 340 ms gives 3.
                long roundTick = (millisUntilFinished % 1000) / 100;//计算差多少个100毫秒
                tv_minute_1.setText(TimeFormatUtil.formatTime(roundMin));
                tv_second_1.setText(TimeFormatUtil.formatTime(roundSec) + "." + roundTick);
            }

            @Override
            public void onFinish() {

                cl_count_down_1.setVisibility(View.INVISIBLE);
                cl_count_down_2.setVisibility(View.INVISIBLE);


            }
        }.start();//不要忘记调用开始的方法

        // Its interval equals its length, so it fires once after 3 seconds and only reveals
        // close_iv; onTick has nothing to do.
        CountDownTimer countDownTimer2 = new CountDownTimer(3 * 1000, 3 * 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if (dialog.findViewById(R.id.close_iv) != null) {
                    dialog.findViewById(R.id.close_iv).setVisibility(View.VISIBLE);

                }
            }
        }.start();//不要忘记调用开始的方法
        // The confirm button and the back key close the dialog too; its timers stop with it.
        dialog.setOnDismissListener(d -> {
            countDownTimer2.cancel();
            countDownTimer.cancel();
        });

        // Close stops both timers, then calls listener.cancel() and dismisses, but only while the
        // dialog is showing, so a tap after dismissal does nothing.
        dialog.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (countDownTimer2 != null) {
                    countDownTimer2.cancel();
                }

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                if (dialog != null) {
                    if (dialog.isShowing()) {
                        listener.cancel();
                        dialog.dismiss();
                    }
                }
            }
        });

        // throttleFirst keeps the first tap and drops further taps for one second, so a quick
        // double tap confirms once.
        RxView.clicks(dialog.findViewById(R.id.vip_coupon_sub_tv))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void avoid) {
                        //点击确定
                        if (listener != null) {
                            listener.confirm("" + payType);
                            payType = "0";
                        }
                        // Dismissing also runs the dismiss listener above, which stops both
                        // timers.
                        if (dialog.isShowing()) dialog.dismiss();

                    }
                });
        dialog.show();

        return dialog;
    }

    //================================================轨迹回放================================
    private HistoryPositionAdapter trackAdapter;
    private Display display;
    /**
     * Set by showHistoryTrackDialog; the detail button dismisses whatever this field holds, which
     * is the last sheet shown.
     */
    private Dialog historyDialog;
    private SmartRefreshLayout refreshLayout;

    /**
     * onDismissed follows the detail button closing the sheet; onRefresh asks the caller for the
     * next page when load-more triggers.
     */
    public interface HistoryTrackListener {
        void onDismissed();

        void onRefresh();
    }

    /**
     * Call once a requested page has been added to the list data: it redraws the list and ends the
     * load-more spinner. Before showHistoryTrackDialog it does nothing.
     */
    public void refreshTrackList() {
        if (trackAdapter != null) {
            trackAdapter.notifyDataSetChanged();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Ends loading with the no-more-data footer; does nothing before the sheet was built.
     */
    public void finishWithNoMoreData() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Stores the adapter, refresh layout and dialog in fields, so refreshTrackList and
     * finishWithNoMoreData act on this dialog. Calling it again replaces them.
     */
    public void showHistoryTrackDialog(Activity activity, List<HistoryPositionResponse> mDatas, boolean isEnd,
                                       boolean isVerify, final HistoryTrackListener listener) {
        // The display is read here only to give the container the full screen width below.
        display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        @SuppressLint("InflateParams") View view = LayoutInflater.from(activity).inflate(R.layout.dialog_show_history_track, null);
        ConstraintLayout container = view.findViewById(R.id.container);//主容器
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // Kept in a field so refreshTrackList and finishWithNoMoreData can end load-more later.
        refreshLayout = view.findViewById(R.id.refreshLayout);
        final TextView detailView = view.findViewById(R.id.tv_detail);
        // Pull-to-refresh is off; only load-more at the bottom is used, and it is wired to
        // listener.onRefresh.
        refreshLayout.setEnableRefresh(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.appContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built on mDatas and kept in a field for refreshTrackList.
        trackAdapter = new HistoryPositionAdapter(R.layout.item_history_track, mDatas);
        recyclerView.setAdapter(trackAdapter);

        // When isEnd is false, load-more is closed at once with the no-more-data footer.
        if (!isEnd) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // Visible only when the user is VIP or isVerify is true, and there are at least two
        // points; a VIP with one point gets GONE.
        detailView.setVisibility(UserSession.isVip() || isVerify ? mDatas.size() < 2 ? View.GONE
                : View.VISIBLE : View.GONE);
        // Taps within 2 seconds of the first are dropped; the tap closes the sheet, then reports
        // onDismissed.
        RxView.clicks(detailView)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        historyDialog.dismiss();
                        if (listener != null)
                            listener.onDismissed();
                    }
                });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (listener != null)
                    listener.onRefresh();
            }
        });

        // Outside taps close the sheet without calling onDismissed.
        historyDialog = new Dialog(activity, R.style.AlertDialogStyle);
        historyDialog.setContentView(view);
        historyDialog.getWindow().setGravity(Gravity.BOTTOM);
        historyDialog.setCanceledOnTouchOutside(true);

        // The container is given FrameLayout params at the full display width with content height,
        // before the sheet is shown.
        container.setLayoutParams(new FrameLayout.LayoutParams(
                display.getWidth(), FrameLayout.LayoutParams.WRAP_CONTENT));
        historyDialog.show();
    }

    /**
     * The picker starts at the current time, allows nothing earlier than createTime and reports
     * the choice to listener.
     */
    public void showYearMonthDayPicker(final String title, final long createTime, final FragmentActivity fragmentActivity, final TimeSelectListener listener) {
        TimePicker.Builder builder = new TimePicker.Builder();
        builder.setType(TimeType.ALL);
        builder.setTitle(title);
        builder.setCurrentTime(System.currentTimeMillis());
        builder.setMinTime(createTime);
        builder.setListener(listener);
        TimePicker dateTimePicker = builder.build();
        // A picker that is already added is not shown again; the tag identifies it in the fragment
        // manager.
        if (dateTimePicker != null && !dateTimePicker.isAdded()) {
            dateTimePicker.show(fragmentActivity.getSupportFragmentManager(), "year_month_day");
        }
    }
}
