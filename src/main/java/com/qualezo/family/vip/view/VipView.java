/*
 * Screen contract for VipPresenter: loading comes from BaseView, and these callbacks carry the
 * order, the subscription status and the pay-result answer. Each is called on the main thread and
 * only while the view is attached.
 */
package com.qualezo.family.vip.view;

import com.qualezo.family.base.presenter.BaseView;
import com.qualezo.family.bean.BaseBean;
import com.qualezo.family.bean.PayOrderBean;
import com.qualezo.family.bean.PayStatusBean;

public interface VipView extends BaseView {
    /**
     * Subscription state of an order; status 2 = paid.
     */
    void onPayStatusChanged(PayStatusBean status);

    /**
     * The order to pay, with the pay type it was asked for (wx_pay, aliPay, alipay_subscribe).
     */
    void onPayOrderReceived(PayOrderBean order, String type);

    /**
     * The server's answer to sendPayResult; error_code 0 = done.
     */
    void onRechargeResult(BaseBean<?> result);
}
