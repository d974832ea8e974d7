/*
 * Builds a WeChat web-page message and sends it through the shared App.wxApi, after checking that
 * the client is installed.
 */
package com.qualezo.family.tools

import android.app.Activity
import com.qualezo.family.App
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

/**
 * Shares a web page to a WeChat chat through App.wxApi.
 */
object ShareUtils {

    fun shareWebPage(activity: Activity, url: String, title: String, desc: String) {
        if (!App.wxApi.isWXAppInstalled) {
            ToastUtils2.showLargeLongToast("未安装微信客户端！")
            // Without the client a long toast is shown and nothing is sent.
            return
        }
        val message = WXMediaMessage(WXWebpageObject().apply { webpageUrl = url })
        message.title = title
        message.description = desc
        val request = SendMessageToWX.Req()
        // A time-based transaction string gives each request its own tag.
        request.transaction = "webpage" + System.currentTimeMillis()
        request.message = message
        request.scene = SendMessageToWX.Req.WXSceneSession
        App.wxApi.sendReq(request)
    }
}
