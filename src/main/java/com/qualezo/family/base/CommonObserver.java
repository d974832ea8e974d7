/*
 * Abstract RxJava 2 observer that turns each network result into one success or failure callback.
 * onNext accepts only BaseResponse values: code 200 with any error code other than 20400 or 40100
 * goes to onSuccess, and every other response goes to onFailure. Error code 40100 also posts a
 * login-expired event on the default EventBus. Errors raised by the stream are mapped to localized
 * messages and always reported with code -1. Passing a CompositeDisposable to the constructor
 * registers the observer, so disposing that container cancels it.
 */
package com.qualezo.family.base;

import com.guarding.relatives.R;
import com.qualezo.family.App;
import com.qualezo.family.bean.BaseEventBus;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownServiceException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import retrofit2.HttpException;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

public abstract class CommonObserver<T> extends DisposableObserver<T> {
    /**
     * 成功回调
     */
    public abstract void onSuccess(T object);

    public CommonObserver(CompositeDisposable disposable) {
        // It passes itself to disposable.add only when disposable is non-null and not yet disposed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.add(this);
        }
    }

    public CommonObserver() {

    }

    @Override
    public void onError(Throwable e) {
        handleError(e);
    }

    /**
     * 异常错类型处理
     */
    private void handleError(Throwable throwable) {
        String errorMsg = "";
        if (throwable instanceof JSONException) {
            // The checks run in order and the first matching type wins. UnknownServiceException
            // and ConnectException share one message, HttpException uses its string form, and any
            // other throwable uses getMessage, which can be null.
            errorMsg = App.appContext.getResources().getString(R.string.net_json_error);
        } else if (throwable instanceof NullPointerException) {
            errorMsg = App.appContext.getResources().getString(R.string.net_json_null_error);
        } else if (throwable instanceof SocketTimeoutException) {
            errorMsg = App.appContext.getResources().getString(R.string.base_sockettimeoutexception);
        } else if (throwable instanceof HttpException) {
            errorMsg = String.valueOf(throwable);
        } else if (throwable instanceof UnknownServiceException) {
            errorMsg = App.appContext.getResources().getString(R.string.net_connect_fail);
        } else if (throwable instanceof ConnectException) {
            errorMsg = App.appContext.getResources().getString(R.string.net_connect_fail);
        } else {
            errorMsg = throwable.getMessage();
        }
        onFailure(-1, errorMsg);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(T value) {
        if (value instanceof BaseResponse) {
            BaseResponse response = (BaseResponse) value;
            int responseCode = response.getResponseCode();
            int responseErrorCode = response.getResponseErrorCode();
            String responseMessage = response.getResponseMessage();
            // Example: code 200 with error code 20400 reports onFailure(20400, msg). Code 200 with
            // 40100 posts the event, then reports onFailure(200, msg). A code such as 500 reports
            // onFailure(500, msg) whatever the error code.
            if (responseCode == 200) {
                if (responseErrorCode == 20400) {
                    onFailure(responseErrorCode, responseMessage);
                } else if (responseErrorCode == 40100) { // 登录过期
                    EventBus.getDefault().post(new BaseEventBus<>("LOGINTIME", "LOGINTIME"));
                    onFailure(responseCode, responseMessage);
                } else {
                    onSuccess(value);
                }
            } else {
                onFailure(responseCode, responseMessage);
            }
        } else {
            // Any value that is not a BaseResponse fails with code -1 and the return-type error
            // message.
            onFailure(-1, App.appContext.getResources().getString(R.string.common_return_type_error));
        }
    }

    public abstract void onFailure(int response, String msg);

}
