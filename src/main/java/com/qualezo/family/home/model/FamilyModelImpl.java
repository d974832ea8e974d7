/*
 * Network-backed FamilyModel in which every method follows one pattern: get ApiService from the
 * ApiClient singleton, subscribe on the io scheduler, observe on the Android main thread, and hand
 * the result to the presenter given at construction. Failures pass status and message through
 * unchanged. Successes pass the response bean with a tag string that differs per method, so a
 * single onSuccess can tell the requests apart. The returned Subscription is never kept, so a
 * request cannot be cancelled here, and its callback reaches the presenter whenever the response
 * arrives.
 */
package com.qualezo.family.home.model;

import com.blankj.utilcode.util.LogUtils;
import com.qualezo.family.api.ApiClient;
import com.qualezo.family.api.ApiService;
import com.qualezo.family.base.ResponseObserver;
import com.qualezo.family.bean.AddFamilyResultBean;
import com.qualezo.family.bean.BaseBean;
import com.qualezo.family.bean.FamilyUserBean;
import com.qualezo.family.bean.HelpContactBean;
import com.qualezo.family.home.presenter.AddFamilyContract;
import com.qualezo.family.tools.support.UserSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * It holds no request state besides the presenter, so concurrent calls do not interfere with each
 * other here.
 */
public class FamilyModelImpl implements FamilyModel {

    /**
     * This is the sole receiver of every result, and its callbacks always run on the main thread
     * because of observeOn.
     */
    private AddFamilyContract presenter;

    /**
     * The presenter is stored without a null check, so a null presenter only fails later, when the
     * first response is delivered.
     */
    public FamilyModelImpl(AddFamilyContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void sendSos(String token) {
        ApiClient.getInstance()
                .create(ApiService.class)
                .sendSos(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {

                    @Override
                    public void onFailure(int status, String message) {
                        // Status and message go through unchanged, with no retry or local
                        // handling.
                        presenter.onFailure(status, message);
                    }

                    @Override
                    public void onSuccess(BaseBean o) {
                        // The tag string is the only thing that separates this success from the
                        // others at the presenter, so changing it affects any comparison made
                        // there.
                        presenter.onSuccess(o, "一键求救");
                    }
                });
    }

    @Override
    public void reviewFamilyMember(String token, String familyId, int status) {
        // The caller passes the token here, unlike editFamilyNote and the other methods that read
        // UserSession when the call is built.
        ApiClient.getInstance()
                .create(ApiService.class)
                .reviewFamilyMember(token, familyId, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {

                    @Override
                    public void onFailure(int status, String message) {
                        presenter.onFailure(status, message);
                    }

                    @Override
                    public void onSuccess(BaseBean o) {
                        presenter.onSuccess(o, "家人审核");
                    }
                });
    }

    @Override
    public void deleteContact(String token, String contactId) {
        ApiClient.getInstance()
                .create(ApiService.class)
                .deleteContact(token, contactId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {


                    @Override
                    public void onSuccess(BaseBean o) {
                        presenter.onSuccess(o, "联系人删除");
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        presenter.onFailure(status, message);
                    }
                });
    }

    @Override
    public void getShortcutMenu() {
        // The menu request takes no token and no response-shape argument.
        ApiClient.getInstance()
                .create(ApiService.class)
                .getShortcutMenu()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {

                    @Override
                    public void onSuccess(BaseBean o) {
                        presenter.onSuccess(o, "快捷菜单");
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        presenter.onFailure(status, message);
                    }
                });
    }

    @Override
    public void addContact(String mobile, String name) {
        // The token is read from UserSession when the call is built, and every space is stripped
        // from mobile, so "123 456 78" becomes "12345678"; mobile must be non-null. The last
        // argument "object" is used by the single-object calls, while the list calls pass "array".
        ApiClient.getInstance()
                .create(ApiService.class)
                .addContact(UserSession.getToken(), mobile.replaceAll(" ", ""), name,"object")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<HelpContactBean>() {
                    @Override
                    public void onFailure(int status, String message) {
                        presenter.onFailure(status, message);
                    }

                    // The observer is typed, so o carries a HelpContactBean payload rather than a
                    // raw BaseBean.
                    @Override
                    public void onSuccess(BaseBean<HelpContactBean> o) {
                        presenter.onSuccess(o, "添加联系人");
                    }
                });
    }

    @Override
    public void getDiscountInfo(String key) {
        // The key is sent as given, with "object" as the response-shape argument like the other
        // single-item calls.
        ApiClient.getInstance()
                .create(ApiService.class)
                .getDiscountInfo(key,"object")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {

                    @Override
                    public void onSuccess(BaseBean o) {
                        presenter.onSuccess(o, "折扣券信息");
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        presenter.onFailure(status, message);
                    }
                });
    }

    @Override
    public void getContactList(String token) {
        // "array" marks a list response, the same as in getFamilyList.
        ApiClient.getInstance()
                .create(ApiService.class)
                .getContactList(token,"array")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {

                    @Override
                    public void onSuccess(BaseBean o) {
                        presenter.onSuccess(o, "联系人列表");
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        presenter.onFailure(status, message);
                    }
                });
    }

    @Override
    public void editContact(String token, String contactId, String contactPhone, String contactName, int mode) {

        // A map lets each mode send only the keys it changes, and token and id are always present.
        Map<String,String> hashMap = new HashMap<String,String>();
        hashMap.put("token", token);
        hashMap.put("id", contactId);
        // For example, mode 0 with name "A" and phone "1 2" sends linkman_name=A and
        // linkman_mobile=12. contactPhone must be non-null unless mode is 2, because replaceAll is
        // called on it.
        if(mode ==1){
            hashMap.put("linkman_mobile", contactPhone.replaceAll(" ",""));
        }else if(mode ==2){
            // The name is sent as given, without trimming.
            hashMap.put("linkman_name", contactName);
        }else{
            hashMap.put("linkman_name", contactName);
            // In this fall-through branch both keys are sent, so any mode other than 1 or 2
            // behaves the same.
            hashMap.put("linkman_mobile", contactPhone.replaceAll(" ",""));
        }
        ApiClient.getInstance()
                .create(ApiService.class)
                .editContact(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseBean>() {

                    @Override
                    public void onSuccess(BaseBean o) {
                        presenter.onSuccess(o, "联系人修改");
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        presenter.onFailure(status, msg);
                    }
                });
    }

    @Override
    public void getFamilyList(String token) {
        // The observer is typed as List<FamilyUserBean>, so the success bean holds the member
        // list, and "array" selects the list response shape.
        ApiClient.getInstance()
                .create(ApiService.class)
                .getFamilyList(token,"array")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<FamilyUserBean>>() {
                    @Override
                    public void onFailure(int status, String message) {
                        presenter.onFailure(status, message);
                    }

                    @Override
                    public void onSuccess(BaseBean<List<FamilyUserBean>> o) {
                        presenter.onSuccess(o, "家人列表");
                    }
                });
    }

    @Override
    public void editFamilyNote(String id, String remark) {
        // The first parameter is the family id, and the session token comes from UserSession, not
        // from the caller.
        ApiClient.getInstance()
                .create(ApiService.class)
                .editFamilyNote(UserSession.getToken(), id, remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onFailure(int status, String message) {
                        presenter.onFailure(status, message);
                    }

                    @Override
                    public void onSuccess(BaseBean o) {
                        presenter.onSuccess(o, "家人修改备注");
                    }
                });
    }

    @Override
    public void setFamilyViewSwitch(String userFamilyId, int status) {
        // The int status is sent as its decimal string, so 1 becomes "1".
        ApiClient.getInstance()
                .create(ApiService.class)
                .setFamilyViewSwitch(UserSession.getToken(), userFamilyId, String.valueOf(status))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<String>() {
                    @Override
                    public void onFailure(int status, String message) {
                        // Only this method logs its failure message at error level before
                        // forwarding it.
                        LogUtils.e("SUN", "修改家人查看开关:ERROR-" + message);
                        presenter.onFailure(status, message);
                    }

                    @Override
                    public void onSuccess(BaseBean<String> o) {
                        presenter.onSuccess(o, "修改家人查看开关");
                    }
                });
    }

    @Override
    public void receiveDiscount(String id) {
        // Only the session token and the discount id are sent, with no response-shape argument.
        ApiClient.getInstance()
                .create(ApiService.class)
                .receiveDiscount(UserSession.getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onFailure(int status, String message) {
                        presenter.onFailure(status, message);
                    }

                    @Override
                    public void onSuccess(BaseBean o) {
                        presenter.onSuccess(o, "领取折扣券");
                    }

                });
    }

    @Override
    public void unbindFamily(String familyId) {
        ApiClient.getInstance()
                .create(ApiService.class)
                .unbindFamily(UserSession.getToken(), familyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onFailure(int status, String message) {
                        presenter.onFailure(status, message);
                    }

                    @Override
                    public void onSuccess(BaseBean o) {
                        presenter.onSuccess(o, "解除绑定");
                    }

                });
    }

    @Override
    public void getVipInfo() {
        // This takes no parameters: the token comes from UserSession and "object" selects a
        // single-object response.
        ApiClient.getInstance()
                .create(ApiService.class)
                .getVipInfo(UserSession.getToken(), "object")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onFailure(int status, String message) {
                        presenter.onFailure(status, message);
                    }

                    @Override
                    public void onSuccess(BaseBean o) {
                        presenter.onSuccess(o, "VIP用户信息");
                    }

                });
    }

    @Override
    public void addFamily(String token, String myIdentity, String familyName, String familyMobile, String guardianCode, String content, int addType) {
        // All seven caller values are forwarded in order, with addType as an int and "object"
        // appended. Nothing is trimmed or checked here, unlike the space stripping in addContact.
        ApiClient.getInstance()
                .create(ApiService.class)
                .addFamily(token, myIdentity, familyName, familyMobile, guardianCode, content,addType,"object")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<AddFamilyResultBean>() {

                    @Override
                    public void onSuccess(BaseBean<AddFamilyResultBean> o) {
                        // The observer is typed, so the bean handed on carries an
                        // AddFamilyResultBean.
                        presenter.onSuccess(o, "添加家人");
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        presenter.onFailure(status, message);
                    }

                });
    }
}
