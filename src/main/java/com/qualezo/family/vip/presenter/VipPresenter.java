/*
 * Sends the VIP order, subscription status and pay-result requests. Each call makes its own
 * ApiService, adds the session token and runs the request on an IO thread. The answers are handled
 * on the main thread, so each handler can touch the view directly. Only recharge shows and hides a
 * loading state. A failed status query or pay result gives the view no callback.
 */
package com.qualezo.family.vip.presenter;

import com.qualezo.family.api.ApiClient;
import com.qualezo.family.api.ApiService;
import com.qualezo.family.base.ResponseObserver;
import com.qualezo.family.base.presenter.BasePresenter;
import com.qualezo.family.bean.BaseBean;
import com.qualezo.family.bean.PayOrderBean;
import com.qualezo.family.bean.PayStatusBean;
import com.qualezo.family.bean.RechargeBean;
import com.qualezo.family.tools.ToastUtils2;
import com.qualezo.family.tools.support.UserSession;
import com.qualezo.family.vip.view.VipView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * VIP purchase requests. Answers reach the view only while it is attached.
 */
public class VipPresenter extends BasePresenter<VipView> {

    /**
     * Asks for an order of the package rechargeBean.task_key, to be paid with payType (wx_pay,
     * aliPay or alipay_subscribe).
     */
    public void recharge(RechargeBean rechargeBean, final String payType) {
        // Loading starts before the request, and either handler hides it once an answer comes.
        view.showLoading();
        ApiService service = ApiClient.getInstance().create(ApiService.class);
        service.recharge(UserSession.getToken(), rechargeBean.getTask_key(), rechargeBean.getDiscount(), payType)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<PayOrderBean>() {
                    @Override
                    public void onSuccess(BaseBean<PayOrderBean> response) {
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        // A nonzero error code or missing data shows the server's message as a
                        // toast, and the view gets no order.
                        if (response.getError_code() == 0 && response.getData() != null) {
                            view.onPayOrderReceived(response.getData(), payType);
                        } else {
                            ToastUtils2.showCenteredShortToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Failures only end the loading state; the user sees no message.
                        if (view != null) {
                            view.hideLoading();
                        }
                    }
                });
    }

    /**
     * Asks whether the Alipay subscription of orderNumber is paid.
     */
    public void querySubscribe(String orderNumber) {
        ApiService service = ApiClient.getInstance().create(ApiService.class);
        service.querySubscribe(UserSession.getToken(), orderNumber)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<PayStatusBean>() {
                    @Override
                    public void onSuccess(BaseBean<PayStatusBean> response) {
                        // Answers with a nonzero error code are dropped. With error code 0, the
                        // data goes on even when it is null.
                        if (view != null && response.getError_code() == 0) {
                            view.onPayStatusChanged(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
    }

    /**
     * Sends the register code a page left before login, now that the user is logged in.
     */
    public void sendPayResult(String registerCode) {
        ApiService service = ApiClient.getInstance().create(ApiService.class);
        service.sendPayResult(UserSession.getToken(), registerCode)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<String>() {
                    @Override
                    public void onSuccess(BaseBean<String> response) {
                        if (view != null) {
                            // The whole response goes to the view with any error code, and the
                            // view checks error_code itself.
                            view.onRechargeResult(response);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
    }
}
