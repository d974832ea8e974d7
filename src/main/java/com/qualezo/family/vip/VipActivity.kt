/*
 * Hosts a web-based VIP purchase page in a bridge web view and turns the page's JavaScript payment
 * requests into native WeChat Pay, Alipay payment or Alipay deduction-agreement flows. A page
 * handler keeps the page's JsCallback, parses the request body into a RechargeBean and asks the
 * presenter for an order. The presenter answers through onPayOrderReceived, whose type string
 * picks the payment SDK. Every success path ends in onPaySuccess, which answers the kept callback
 * once, clears it and dismisses the shortcut dialog. Intents with a non-negative task_key open a
 * shortcut dialog that leads, after a login check, to a channel picker and the same recharge call.
 */
package com.qualezo.family.vip

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.widget.TextView
import com.alipay.sdk.app.OpenAuthTask
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qualezo.family.App
import com.qualezo.family.R
import com.qualezo.family.base.MvpActivity
import com.qualezo.family.bean.BaseBean
import com.qualezo.family.bean.PayOrderBean
import com.qualezo.family.bean.PayStatusBean
import com.qualezo.family.bean.PaySubscribeResult
import com.qualezo.family.bean.RechargeBean
import com.qualezo.family.constant.EventNames
import com.qualezo.family.jswebview.ActivityWebView
import com.qualezo.family.jswebview.BridgeWebView
import com.qualezo.family.jswebview.JsCallback
import com.qualezo.family.jswebview.JsHandler
import com.qualezo.family.jswebview.RegisteHandlerManager
import com.qualezo.family.jswebview.WebLoadingLayout
import com.qualezo.family.tools.Analytics
import com.qualezo.family.tools.ToastUtils2
import com.qualezo.family.tools.VipInfoHelper
import com.qualezo.family.tools.dialogUtil.AppDialogs
import com.qualezo.family.tools.support.ChannelUtil
import com.qualezo.family.tools.support.UserSession
import com.qualezo.family.vip.presenter.VipPresenter
import com.qualezo.family.vip.view.VipView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class VipActivity : MvpActivity<VipPresenter>(), VipView {

    /**
     * Last accepted task_key, which trackPackageType maps to an analytics label; the starting
     * value -100 matches no package, so nothing is tracked until handleTaskIntent sets it.
     */
    private var taskKey: Int = -100
    /**
     * Price text from the same intent, reported as package_price on success; it stays null when no
     * task was passed.
     */
    private var packagePrice: String? = null
    /**
     * Callback of the page request that started the current payment. Each payment handler
     * overwrites it, and onPaySuccess answers it and then clears it, so a second success reaches
     * no page request.
     */
    private var jsCallback: JsCallback? = null
    /**
     * payDialog is the shortcut dialog from handleTaskIntent; channelDialog is the WeChat/Alipay
     * picker opened from it. Both are kept so that a new task intent can dismiss them.
     */
    private var payDialog: Dialog? = null
    private var channelDialog: Dialog? = null

    /**
     * Created on first use; initView registers it with APP_ID before any handler or wxPay can use
     * it.
     */
    private val wxApi: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(this, APP_ID)
    }

    companion object {
        private const val APP_ID = "YOUR_WECHAT_APP_ID"
        private const val BASE_VIP_URL_PATTERN =
            "https://www.vip-host.example/h5/app51/family_vest/h5_1_5_2/user_vip.html?phone=%s&channel=%s"

        /**
         * Package keys that may arrive as task_key; here they only choose the label in
         * trackPackageType.
         */
        private const val VIP_PACKAGE_GIFT = 1028
        private const val VIP_PACKAGE_MONTH = 1029
        private const val VIP_PACKAGE_YEAR = 1030
        private const val VIP_PACKAGE_TEST = 1031
        private const val VIP_PACKAGE_DOWNLOAD = 2001

        /**
         * Used when the intent has no task_key; it is negative, so handleTaskIntent ignores it.
         */
        private const val DEFAULT_TASK_KEY = -100
    }

    override fun setLayoutContent() {
        setContentView(com.guarding.relatives.R.layout.activity_vip)
    }

    /**
     * The web view is set up before handleTaskIntent, so a shortcut dialog from the launching
     * intent opens over a page that is already loading. The source extra falls back to "未知" when
     * absent.
     */
    override fun initView() {
        wxApi.registerApp(APP_ID)
        initWebView()
        val source = intent.extras?.getString("source", "未知")
        Analytics.logEvent(
            "vip_page_show",
            Pair("source", source)
        )
        handleTaskIntent(intent)
    }

    override fun onViewsReady() {}

    /**
     * Back does not finish the activity; it forwards to the page's requestH5Api handler, so
     * leaving is up to the page, for example through closeWebView.
     */
    override fun onBackPressed() {
        val bridgeWebView: BridgeWebView? = findViewById(R.id.webView)
        bridgeWebView?.callHandler("requestH5Api", "") {
            // No-op
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<ActivityWebView>(R.id.webView).removeAllViews()
        findViewById<ActivityWebView>(R.id.webView).destroy()
    }

    override fun observeLiveEvents() {
        // After login, a stored register code is sent through sendPayResult. Without one, the page
        // is reloaded with the mobile and channel of the newly logged-in user.
        LiveEventBus.get(EventNames.loginSuccess, String::class.java).observe(this) {
            if (!TextUtils.isEmpty(RegisteHandlerManager.getInstance().registerCode)) {
                presenter?.sendPayResult(RegisteHandlerManager.getInstance().registerCode)
            } else {
                val webView: ActivityWebView? = findViewById(R.id.webView)
                webView?.setLoadUrl(
                    String.format(
                        BASE_VIP_URL_PATTERN,
                        UserSession.getMobile(),
                        ChannelUtil.getChannel(this@VipActivity)
                    )
                )
            }
        }
        // WeChat results arrive only through this event, so the label "微信" is tracked here rather
        // than in wxPay.
        LiveEventBus.get(EventNames.openVipSuccess, String::class.java).observe(this) {
            onPaySuccess()
            trackPackageType("微信")
            VipInfoHelper.refreshVipInfo(UserSession.getToken())
        }
    }

    override fun onPayStatusChanged(status: PayStatusBean?) {
        // Only status 2 counts as paid; a null status or any other value leaves the page waiting
        // with its callback still kept.
        if (status?.status == 2) {
            onPaySuccess()
            VipInfoHelper.refreshVipInfo(UserSession.getToken())
        }
    }

    override fun onPayOrderReceived(date: PayOrderBean, type: String) {
        // type is the string passed to recharge, so "aliPay" comes from zfb_pay or the picker.
        // Unknown types are silently ignored.
        when (type) {
            "aliPay" -> aliPay(date)
            "wx_pay" -> wxPay(date)
            "alipay_subscribe" -> aliPayGrant(date)
        }
    }

    override fun onRechargeResult(resp: BaseBean<*>?) {
        // error_code 0 marks the coupon as received and reloads the page so it reflects that; any
        // other code only shows the server's msg.
        if (resp!!.error_code == 0) {
            UserSession.setCouponReceived(true)
            val webView: ActivityWebView? = findViewById(R.id.webView)
            webView?.setLoadUrl(
                String.format(
                    BASE_VIP_URL_PATTERN,
                    UserSession.getMobile(),
                    ChannelUtil.getChannel(App.appContext)
                )
            )
        } else {
            ToastUtils2.showCenteredShortToast(resp.msg)
        }
    }

    override fun createPresenter(): VipPresenter {
        return VipPresenter()
    }

    /**
     * Starts Alipay deduction authorization with the order's pay_str as sign_params. Only status
     * 9000 is handled, by parsing the agreement response JSON from the bundle. Code "10000" leads
     * to querySubscribe for the order number, and other codes show subMsg. Any other status gives
     * no feedback at all.
     */
    private fun aliPayGrant(tPayActionResultBean: PayOrderBean) {
        val aliPayHelper = OpenAuthTask(
            this
        )
        aliPayHelper.execute(
            "alipay_result", OpenAuthTask.BizType.Deduct,
            mapOf("sign_params" to tPayActionResultBean.pay_str),
            object : OpenAuthTask.Callback {
                override fun onResult(status: Int, desc: String?, bundle: Bundle?) {
                    if (status == 9000) {
                        val bundleString = bundle?.getString("alipay_user_agreement_page_sign_response")
                        bundleString?.let {
                            val paySubscribeResult =
                                Gson().fromJson(
                                    it,
                                    PaySubscribeResult::class.java
                                )
                            if (paySubscribeResult.code == "10000") {
                                presenter?.querySubscribe(tPayActionResultBean.order_number)
                            } else {
                                ToastUtils2.showCenteredShortToast(
                                    paySubscribeResult.subMsg
                                )
                            }
                        }
                    }
                }
            },
            true
        )
    }

    private fun aliPay(tPayActionResultBean: PayOrderBean?) {
        // payV2 blocks until Alipay returns, so it runs on the IO dispatcher, and the UI work
        // switches back to Main. resultStatus is compared as text, so {resultStatus=6001} shows
        // "支付失败".
        GlobalScope.launch(Dispatchers.IO) {
            val alipay = PayTask(this@VipActivity)
            val result = alipay.payV2(tPayActionResultBean?.pay_str, true)
            withContext(Dispatchers.Main) {
                if (TextUtils.equals("${result["resultStatus"]}", "9000")) {
                    ToastUtils2.showCenteredShortToast("支付成功")
                    onPaySuccess()
                    trackPackageType("支付宝")
                    VipInfoHelper.refreshVipInfo(UserSession.getToken())
                } else {
                    ToastUtils2.showCenteredShortToast("支付失败")
                }
            }
        }
    }

    /**
     * Copies the server-signed fields into PayReq with the fixed package value "Sign=WXPay".
     * sendReq only launches WeChat; success comes back later as the openVipSuccess event.
     */
    private fun wxPay(tPayActionResultBean: PayOrderBean) {
        val request = PayReq()
        request.appId = APP_ID
        request.partnerId = tPayActionResultBean.partnerid
        request.prepayId = tPayActionResultBean.prepayid
        request.packageValue = "Sign=WXPay"
        request.nonceStr = tPayActionResultBean.noncestr
        request.timeStamp = tPayActionResultBean.timestamp
        request.sign = tPayActionResultBean.sign
        wxApi.sendReq(request)
    }

    /**
     * price_key is the shortcut task key. It becomes the RechargeBean's first field, with 0 as the
     * second, for whichever channel the user picks.
     */
    private fun showPayDialog(price_key: Int) {
        channelDialog = AppDialogs.showPayDialog(
            this,
            object : AppDialogs.PayListener {
                override fun onWechatPay() {
                    presenter?.recharge(
                        RechargeBean(
                            price_key,
                            0
                        ), "wx_pay"
                    )
                }

                override fun onAlipayPay() {
                    presenter?.recharge(
                        RechargeBean(
                            price_key,
                            0
                        ), "aliPay"
                    )
                }
            }
        )
    }


    private fun trackPackageType(payType: String?) {
        // Example: taskKey 1029 gives "外部第二种套餐". Any unmatched key, including the default -100,
        // logs no event.
        val packageType = when (taskKey) {
            VIP_PACKAGE_GIFT -> "外部第一种套餐"
            VIP_PACKAGE_MONTH -> "外部第二种套餐"
            VIP_PACKAGE_YEAR -> "外部第三种套餐"
            VIP_PACKAGE_TEST -> "首页体验套餐"
            VIP_PACKAGE_DOWNLOAD -> "应用外套餐"
            else -> null
        }
        packageType?.let {
            trackPaySuccess(it, payType)
        }
    }

    private fun trackPaySuccess(packageType: String?, payType: String?) {
        // is_Discount and is_automatic_renewal are always sent as "0".
        Analytics.logEvent(
            "pay_success_pop_show",
            Pair("package_type", packageType),
            Pair("package_price", packagePrice),
            Pair("pay_phone_number", UserSession.getMobile()),
            Pair("is_Discount", "0"),
            Pair("payment_method", payType),
            Pair("is_automatic_renewal", "0")
        )
    }

    private fun onPaySuccess() {
        // The page receives {"paySuccess":true}. Clearing jsCallback afterwards stops a duplicate
        // success event from answering the same request twice.
        val jsonObject = JSONObject()
        jsonObject.put("paySuccess", true)
        jsCallback?.onResult(jsonObject.toString())
        jsCallback = null
        payDialog?.dismiss()
    }

    private fun initWebView() {
        // The same URL is used for the loading page, the first load and the error-page retry.
        val url = String.format(
            BASE_VIP_URL_PATTERN,
            UserSession.getMobile(),
            ChannelUtil.getChannel(App.appContext)
        )
        val loadingLayout: WebLoadingLayout? = findViewById(R.id.webview_loading_view)
        loadingLayout!!.loadLoadingPage(url)
        val webView: ActivityWebView = findViewById(R.id.webView)
        webView.setLoadUrl(url)
        webView.setLoadingViews(null, findViewById(R.id.webview_loading_view))
        webView.registerHandler("wx_pay", object : JsHandler {
            override fun handle(s: String, jsCallback: JsCallback) {
                // The callback is stored only when WeChat is installed; otherwise a toast is shown
                // and the page's request is never answered.
                if (wxApi.isWXAppInstalled) {
                    this@VipActivity.jsCallback = jsCallback
                    requestRecharge(s, "wx_pay")
                } else {
                    ToastUtils2.showLargeLongToast("未安装微信客户端！")
                }
            }
        })
        webView.registerHandler("zfb_pay", object : JsHandler {
            override fun handle(s: String, jsCallback: JsCallback) {
                this@VipActivity.jsCallback = jsCallback
                requestRecharge(s, "aliPay")
            }
        })

        webView.registerHandler("alipay_subscribe", object : JsHandler {
            override fun handle(s: String, jsCallback: JsCallback) {
                this@VipActivity.jsCallback = jsCallback
                requestRecharge(s, "alipay_subscribe")
            }
        })


        // Finishes the activity whatever data the page sends.
        webView.registerHandler("closeWebView", object : JsHandler {
            override fun handle(data: String?, function: JsCallback?) {
                finish()
            }
        })

        // Swaps the web view for the error layout. Retry reloads the original URL and swaps the
        // views back without waiting for the load result.
        webView.setErrorPageListener(object : ActivityWebView.ErrorPageListener {
            override fun onErrorPage() {
                webView.visibility = View.GONE
                findViewById<View>(R.id.error_layout).visibility = View.VISIBLE
                val errorBtn = findViewById<TextView>(R.id.add_submit_tv)
                errorBtn.text = webView.context.getString(com.guarding.relatives.R.string.click_retry)
                errorBtn.setOnClickListener {
                    webView.setLoadUrl(url)
                    findViewById<View>(R.id.error_layout).visibility = View.GONE
                    webView.visibility = View.VISIBLE
                }
            }
        })
    }

    private fun requestRecharge(body: String, paytype: String) {
        // The page's request body must be RechargeBean JSON; its fields go to the presenter
        // unchanged.
        val rechargeBean =
            Gson().fromJson(body, RechargeBean::class.java)
        presenter?.recharge(rechargeBean, paytype)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Task intents delivered to an existing instance take the same path as the launching
        // intent.
        handleTaskIntent(intent)
    }

    private fun handleTaskIntent(intent: Intent?) {
        // A missing task_key reads as -100, and with a null intent or extras taskId is null; both
        // return early and keep the previous taskKey and price.
        val taskId = intent?.extras?.getInt("task_key", DEFAULT_TASK_KEY)
        val taskTitle = intent?.extras?.getString("task_title")
        val taskPrice = intent?.extras?.getString("task_price")
        if (taskId == null || taskId < 0) {
            return
        }
        taskKey = taskId
        packagePrice = taskPrice
        // Dismissing both dialogs first leaves at most one shortcut dialog, and no stale picker,
        // on screen. Example: task_key 1030 replaces any earlier shortcut dialog.
        payDialog?.dismiss()
        channelDialog?.dismiss()
        payDialog = AppDialogs.showVipShortcutDialog(
            this,
            taskId,
            taskTitle,
            taskPrice,
            object : AppDialogs.ConfirmListener {
                override fun onConfirm() {
                    // When not logged in, checkLoginOrRedirect returns false and no picker opens;
                    // the loginSuccess observer later reloads the page instead.
                    if (UserSession.checkLoginOrRedirect(this@VipActivity)) {
                        showPayDialog(taskId)
                    }
                }
            }

        )
    }
}
