/*
 * Starts two server calls for a ProfileView, a refund application and an image upload, and reports
 * back through the view field inherited via ProfilePresenter. Each method first passes a progress
 * string resource to showError, then subscribes to the API observable. On completion it hides
 * loading and calls the matching view callback. Success callbacks are skipped while the view is
 * null.
 */
package com.qualezo.family.familyuser;

import com.blankj.utilcode.util.ToastUtils;
import com.guarding.relatives.R;
import com.qualezo.family.base.CommonObserver;
import com.qualezo.family.base.ResponseObserver;
import com.qualezo.family.bean.BaseBean;
import com.qualezo.family.bean.BaseHttpResponse;
import com.qualezo.family.bean.RefundAppayBean;
import com.qualezo.family.api.ApiClient;
import com.qualezo.family.api.ApiFactory;
import com.qualezo.family.api.ApiService;
import com.qualezo.family.api.RxTransformers;
import com.qualezo.family.profile.ProfilePresenter;
import com.qualezo.family.tools.ToastUtils2;
import com.qualezo.family.tools.support.UserSession;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends refund applications and uploads their images. It talks to ApiService directly, not through
 * ProfileApiImpl.
 */
public class FamilyMemberPresenter extends ProfilePresenter {

    /**
     * Sends the token, image, reason and description together with the action built above. The
     * response body is never read: its arrival alone triggers onRefundApplied, which runs before
     * loading is hidden.
     */
    public void applyRefund(String reason, String description, String image) {
        String action = "";
        showError(R.string.commiting);
        ApiFactory.create(ApiService.class)
                .requestFamilyMember(UserSession.getToken(), image, action, reason, description)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new CommonObserver<BaseHttpResponse<RefundAppayBean>>() {
                    // On failure the view gets no callback; loading is hidden and the server
                    // message is shown in a centered toast.
                    @Override
                    public void onFailure(int errorNo, String errorMsg) {
                        hideLoading();
                        ToastUtils2.showCenteredShortToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(BaseHttpResponse<RefundAppayBean> response) {
                        if (view != null) view.onRefundApplied();
                        hideLoading();
                    }
                });
    }

    /**
     * Mirrors ProfileApiImpl.uploadFile but reports to ProfileView rather than FamilyUserView. The
     * path becomes a File, and the same RequestBody goes both as a standalone argument and inside
     * the multipart part named pic, which carries the file's own name.
     */
    public void uploadImage(String file, String user_id) {
        showError(R.string.upload_imaging);
        File image = new File(file);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), image);
        MultipartBody.Part body = MultipartBody.Part.createFormData("pic", image.getName(), requestFile);
        ApiClient.getInstance().getService(ApiService.class).uploadFile(requestFile, body, user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<String>() {
                    // Failure uses the plain short toast rather than the centered one, then the
                    // presenter's own hideLoading.
                    @Override
                    public void onFailure(int errorNo, String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(BaseBean<String> response) {
                        // On success, only the view's hideLoading runs, before the response is
                        // handed over; the presenter's own hideLoading is not called.
                        if (view != null) {
                            view.hideLoading();
                            view.onUploadSuccess(response);
                        }
                    }
                });
    }
}
