/*
 * Abstract RxJava 1 subscriber for BaseBean responses. When the bean's error code is 40100, onNext
 * posts a login-expired event on the default EventBus and stops. Otherwise it hands the bean to
 * onSuccess without checking any other code. Stream errors are logged, sorted by exception type
 * into an internal code, shown as a centred toast and reported to onFailure. onCompleted does
 * nothing.
 */
package com.qualezo.family.base;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.JsonParseException;
import com.qualezo.family.bean.BaseBean;
import com.qualezo.family.bean.BaseEventBus;
import com.qualezo.family.tools.ToastUtils2;

import rx.Subscriber;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public abstract class ResponseObserver<T> extends Subscriber<BaseBean<T>> {

    @Override
    public void onNext(BaseBean t) {
        if (t.getError_code() == 40100) {
            EventBus.getDefault().post(new BaseEventBus<>("LOGINTIME", "LOGINTIME"));
            return;
        }
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        handleError(e);
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Every branch ends in onFailure with code -1, except an HTTP error whose body carries error
     * code 40100, which posts the login-expired event instead, as onNext does.
     */
    void handleError(Throwable e) {
        LogUtils.e("SUN", e.getMessage());
        // The type checks run in order. Example: a SocketTimeoutException takes the 1005 branch
        // and its request-timeout message. InterruptedException gets code 1002, and UnknownError
        // and any unlisted type both use 1004.
        if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            handleErrorCode(1001);
        } else if (e instanceof InterruptedException) {
            handleErrorCode(1002);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            handleErrorCode(1003);
        } else if (e instanceof SocketTimeoutException) {
            handleErrorCode(1005);
        } else if (e instanceof UnknownError) {
            handleErrorCode(1004);
        } else if (e instanceof HttpException) {
            // For HTTP errors the body is parsed as JSON for msg and error_code. A body that can't be
            // read or parsed is printed and reported with an empty msg.
            HttpException exception = (HttpException) e;
            String msg = "";
            //得到错误信息
            try {

                // Any exception while reading or parsing the body is caught below, so msg keeps
                // whatever it held when the failure happened.
                String mes = exception.response().errorBody().string();
                JSONObject jsonObject = new JSONObject(mes);
                // optString gives an empty string for a missing msg, and optInt gives 0 for a
                // missing error_code, so such a body falls through to the toast branch.
                msg = jsonObject.optString("msg");
                int error_code = jsonObject.optInt("error_code");
                if (error_code == 40100) { // 登录过期
                    EventBus.getDefault().post(new BaseEventBus<>("LOGINTIME", "LOGINTIME"));
                    return;
                } else {
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils2.showCenteredShortToast(msg);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            onFailure(-1, msg);
        } else {
            handleErrorCode(1004);
        }
    }

    void handleErrorCode(int code) {
        String message = "";
        // A code outside these five cases leaves message empty and shows no toast, but onFailure
        // still runs.
        switch (code) {
            case 1004:
                message = "未知错误";
                ToastUtils2.showCenteredShortToast("未知错误");
                break;

            case 1003:
                message = "解析错误";
                ToastUtils2.showCenteredShortToast("解析错误");
                break;

            case 1001:
                message = "网络异常";
                ToastUtils2.showCenteredShortToast("网络异常");
                break;

            case 1002:
                message = "连接超时";
                ToastUtils2.showCenteredShortToast("连接超时");
                break;

            case 1005:
                message = "请求超时";
                ToastUtils2.showCenteredShortToast("请求超时");
                break;

        }

        // Every code is reported as -1, so callers can tell the error type apart only by the
        // message text.
        onFailure(-1, message);
    }

    /**
     * 请求成功
     */
    public abstract void onSuccess(BaseBean<T> t);

    /**
     * 失败或错误方法
     */
    public abstract void onFailure(int code, String msg);
}
