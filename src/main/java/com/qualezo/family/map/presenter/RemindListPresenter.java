/*
 * Loads a device's reminder list into the attached view and deletes single reminders. Both calls
 * show the loading indicator first and hide it when a result arrives, provided a view is still
 * attached. The list goes through the factory service with the shared io-to-main transformer and
 * the disposables. The delete goes through the client instance with io and main-thread schedulers
 * set explicitly and a plain subscriber.
 */
package com.qualezo.family.map.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.qualezo.family.base.CommonObserver;
import com.qualezo.family.bean.BaseBean;
import com.qualezo.family.bean.BaseHttpListResponse;
import com.qualezo.family.bean.RemindListResponse;
import com.qualezo.family.api.ApiClient;
import com.qualezo.family.api.ApiFactory;
import com.qualezo.family.api.ApiService;
import com.qualezo.family.api.RxTransformers;
import com.qualezo.family.map.contract.RemindListPresenterBase;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RemindListPresenter extends RemindListPresenterBase {

    /**
     * Needs an attached view when called, since showLoading is invoked without a null check.
     */
    public void loadRemindList(String deviceId) {
        view.showLoading();
        ApiService apiService = ApiFactory.create(ApiService.class);
        apiService.getRemindList(deviceId).compose(RxTransformers.ioToMain())
                .subscribe(new CommonObserver<BaseHttpListResponse<RemindListResponse>>(disposables) {
                    @Override
                    public void onFailure(int code, String message) {
                        if (view != null) {
                            view.hideLoading();
                            ToastUtils.showShort(message);
                        }
                    }

                    @Override
                    public void onSuccess(BaseHttpListResponse<RemindListResponse> response) {
                        if (view != null) {
                            view.hideLoading();
                            // A null response, null data or an empty list all become
                            // showReminders(null), so the view sees "nothing to show" as null
                            // rather than as an empty list.
                            if (response != null && response.getData() != null && response.getData().size() > 0) {
                                view.showReminders(response.getData());
                            } else {
                                view.showReminders(null);
                            }
                        }
                    }
                });
    }

    /**
     * position is captured at call time and passed unchanged to removeReminder once the delete
     * succeeds.
     */
    public void deleteRemind(long remindId, final int position) {
        view.showLoading();
        ApiService service = ApiClient.getInstance().create(ApiService.class);
        // The id is sent as its decimal string, so 42 becomes "42".
        service.deleteReminder(String.valueOf(remindId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                            ToastUtils.showShort(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(BaseBean<String> response) {
                        // Any reply reaching onNext counts as success; its body is not inspected
                        // before the row at position is removed.
                        if (view != null) {
                            view.hideLoading();
                            view.removeReminder(position);
                        }
                    }
                });
    }
}
