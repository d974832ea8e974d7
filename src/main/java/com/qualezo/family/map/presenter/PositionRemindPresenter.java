/*
 * Supplies the position-reminder editor with its preset address labels and saves reminders to the
 * server. addRemind and updateRemind follow the same path: show the loading indicator and send the
 * request. On success they hide it and report onSaveSuccess; on failure they toast the message and
 * hide it. Results are dropped when no view is attached by the time they arrive.
 */
package com.qualezo.family.map.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.qualezo.family.base.CommonObserver;
import com.qualezo.family.bean.AddressLabel;
import com.qualezo.family.bean.BaseHttpResponse;
import com.qualezo.family.bean.PositionRemindRequest;
import com.qualezo.family.api.ApiFactory;
import com.qualezo.family.api.ApiService;
import com.qualezo.family.api.RxTransformers;
import com.qualezo.family.map.contract.RemindPresenterBase;

import java.util.LinkedList;

public class PositionRemindPresenter extends RemindPresenterBase {

    /**
     * Appends the three presets to the given list and returns that same list, so it grows by three
     * on each call; only the first preset is created with true.
     */
    public LinkedList<AddressLabel> addDefaultLabels(LinkedList<AddressLabel> labels) {
        labels.add(new AddressLabel("家", true));
        labels.add(new AddressLabel("公司", false));
        labels.add(new AddressLabel("学校", false));
        return labels;
    }

    public void addRemind(PositionRemindRequest remindRequest) {
        // view is used here without a null check, so a view must be attached when this is called.
        view.showLoading();
        ApiService service = ApiFactory.create(ApiService.class);
        service.addReminder(remindRequest)
                .compose(RxTransformers.ioToMain())
                .subscribe(new CommonObserver<BaseHttpResponse<String>>(disposables) {
                    @Override
                    public void onFailure(int code, String message) {
                        // When no view remains, the message is not toasted either.
                        if (view != null) {
                            ToastUtils.showShort(message);
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onSuccess(BaseHttpResponse<String> response) {
                        if (view != null) {
                            view.hideLoading();
                            view.onSaveSuccess();
                        }
                    }
                });
    }

    /**
     * Differs from addRemind only in calling updateReminder; both end in onSaveSuccess, so the
     * view cannot tell an add from an update by that callback.
     */
    public void updateRemind(PositionRemindRequest remindRequest) {
        view.showLoading();
        ApiService service = ApiFactory.create(ApiService.class);
        service.updateReminder(remindRequest)
                .compose(RxTransformers.ioToMain())
                .subscribe(new CommonObserver<BaseHttpResponse<String>>(disposables) {
                    @Override
                    public void onFailure(int code, String message) {
                        if (view != null) {
                            ToastUtils.showShort(message);
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onSuccess(BaseHttpResponse<String> response) {
                        if (view != null) {
                            view.hideLoading();
                            view.onSaveSuccess();
                        }
                    }
                });
    }
}
