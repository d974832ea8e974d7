/*
 * Drives the position history screen through the attached view. loadHistory pages position history
 * from the server, keeping the page number across calls, and routes each result to the list,
 * empty, no-more or error callback. The other methods fetch the member's online status, record in
 * the user session whether a discount coupon is available, build twenty blurred placeholder
 * entries and show a single-button tip dialog. The success callbacks check that a view is still
 * attached before using it.
 */
package com.qualezo.family.map.presenter;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.guarding.relatives.R;
import com.qualezo.family.base.CommonObserver;
import com.qualezo.family.base.ResponseObserver;
import com.qualezo.family.bean.BaseBean;
import com.qualezo.family.bean.BaseHttpListResponse;
import com.qualezo.family.bean.DisCountBean;
import com.qualezo.family.bean.HistoryPoitionRequest;
import com.qualezo.family.bean.HistoryPositionResponse;
import com.qualezo.family.api.ApiClient;
import com.qualezo.family.api.ApiFactory;
import com.qualezo.family.api.ApiService;
import com.qualezo.family.api.RxTransformers;
import com.qualezo.family.map.TrackActivity;
import com.qualezo.family.map.contract.HistoryPresenterBase;
import com.qualezo.family.tools.callback.Cancellable;
import com.qualezo.family.tools.dialogUtil.DefaultSingleDialog;
import com.qualezo.family.tools.support.DebugLog;
import com.qualezo.family.tools.support.UserSession;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HistoryPresenter extends HistoryPresenterBase {
    /**
     * Page last requested: reset to 1 on a clearing load, advanced on each appending load and
     * stepped back when that load fails.
     */
    private int page = 1;
    /**
     * Sent as the size of each request; a reply holding at least this many items is taken to mean
     * more may follow.
     */
    private int pageSize = 10000;

    /**
     * Position text placed in every entry built by createFakeHistory.
     */
    private String fakeAddress = "示例地址 100";

    /**
     * clear true starts over from page 1 after clearing the base class's history, false asks for
     * the next page. After a clearing load page is 1, the next appending load asks for 2, and if
     * that fails page drops back to 1 so a retry asks for 2 again.
     */
    public void loadHistory(HistoryPoitionRequest request, final boolean clear) {
        if (clear) {
            clearHistory();
            page = 1;
        } else {
            page++;
        }
        request.setPage(page);
        request.setSize(pageSize);
        ApiService apiService = ApiFactory.create(ApiService.class);
        apiService.getHistory(request).compose(RxTransformers.ioToMain())
                .subscribe(new CommonObserver<BaseHttpListResponse<HistoryPositionResponse>>(disposables) {
                    @Override
                    public void onFailure(int code, String message) {
                        if (clear) {
                            // stopRefresh runs only for clearing loads, on failure as well as on
                            // success.
                            stopRefresh();
                        }
                        ToastUtils.showShort(message);
                        view.showError(message, clear);
                        // Undoes the page step so the same page is asked for next time; after a
                        // failed clearing load this leaves page at 0, and the next appending load
                        // asks for page 1.
                        page--;
                    }

                    @Override
                    public void onSuccess(BaseHttpListResponse<HistoryPositionResponse> response) {
                        if (view != null) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                List<HistoryPositionResponse> data = response.getData();
                                // hasMore is true when the page came back full: 10000 items means
                                // more may follow, 9999 means not.
                                view.showHistoryList(data, clear, data.size() >= pageSize);
                            } else {
                                // An empty reply after the first page means the end of the list,
                                // while an empty first page means there is no history at all.
                                if (page > 1) {
                                    view.showNoMore();
                                } else {
                                    view.showEmpty();
                                }
                            }
                            if (clear) {
                                stopRefresh();
                            }
                        }
                    }
                });
    }

    /**
     * Skips the request once a coupon is recorded as received. Otherwise it records true only when
     * both the count and the remaining expiry are positive, and false otherwise; a non-zero error
     * code leaves the session flag untouched.
     */
    public void checkDiscount() {
        if (UserSession.isCouponReceived()) {
            return;
        }
        ApiService service = ApiClient.getInstance().create(ApiService.class);
        service.getDiscounts("object", "all")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<DisCountBean>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        // Failures are only logged, so the session flag keeps its earlier value.
                        DebugLog.logError(msg);
                    }

                    @Override
                    public void onSuccess(BaseBean<DisCountBean> disCountResponse) {
                        if (disCountResponse.getError_code() == 0) {
                            DisCountBean disCountBean = disCountResponse.getData();
                            if (disCountBean.getCount() > 0 && disCountBean.getRemainExpire() > 0) {
                                UserSession.setCouponReceived(true);
                            } else {
                                UserSession.setCouponReceived(false);
                            }
                        }
                    }
                });

    }

    /**
     * The member's online status ("2" online) reaches the view only while one is attached.
     */
    public void loadOnlineStatus(String familyMobile) {

        // The status string is the data of the getAddress reply, handed to showOnlineStatus
        // unchanged.
        ApiService service = ApiClient.getInstance().create(ApiService.class);
        service.getAddress(familyMobile)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("com.qualezo.family.TAG", "成功了");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors appear as a toast of the throwable's text and never reach the
                        // view.
                        ToastUtils.showShort(e.toString());
                    }

                    @Override
                    public void onNext(BaseBean<String> content) {
                        if (view != null) {
                            view.showOnlineStatus(content.getData());
                        }
                    }
                });
    }

    /**
     * 产生假数据
     */
    public List<HistoryPositionResponse> createFakeHistory() {
        List<HistoryPositionResponse> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        // Builds twenty entries one minute apart going back from now: entry 0 at the current time
        // and entry 19 nineteen minutes earlier, each with the placeholder address, a stay time of
        // 100 and the blur flag set.
        for (int i = 0; i < 20; i++) {

            HistoryPositionResponse history = new HistoryPositionResponse();
            // 60 * 1000 * i is i minutes in milliseconds; the pattern keeps only hours and
            // minutes, after a leading space.
            String time = TimeUtils.millis2String(now - 60 * 1000 * i, " HH:mm");
            history.setLast_up_date(time);
            history.setPosition(fakeAddress);
            history.setStay_time(100L);
            history.setIsBlur(true);
            list.add(history);
        }
        return list;
    }

    /**
     * Single-button dialog with an empty title. The button's confirm callback dismisses it, and cancel
     * does nothing.
     */
    public void showTipDialog(final TrackActivity activity, String msg) {
        // Final so that the confirm callback can dismiss this same instance.
        final DefaultSingleDialog dialog = new DefaultSingleDialog(activity);
        dialog.setTitleText("");
        dialog.setContentText(msg);
        dialog.setSignTextAndListener(activity.getString(R.string.konw_str1), new Cancellable() {
            @Override
            public void confirm(String... msg) {
                dialog.dismiss();
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show();
    }
}
