/*
 * Receives WeChat's payment callback. onCreate hands the launching intent to App.wxApi, which
 * calls back onReq or onResp on this handler, and the screen finishes at once without drawing
 * anything. Only onResp acts, turning a successful pay response into the openVipSuccess event. The
 * package must stay as it is, since WeChat finds the class by that name.
 */
package com.guarding.relatives.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualezo.family.App;
import com.qualezo.family.constant.EventNames;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat hands a payment's result to the app's <applicationId>.wxapi.WXPayEntryActivity. A paid
 * response is posted as openVipSuccess, which VipActivity observes; the screen then finishes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // App.wxApi is registered with the app id that VipActivity pays with.
        App.wxApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A cancelled or failed payment (any other errCode) posts nothing.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The payload is an empty string; observers react to the event itself.
            LiveEventBus.get(EventNames.openVipSuccess, String.class).post("");
        }
    }
}
