package com.qualezo.family.home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.guarding.relatives.R;
import com.qualezo.family.base.BaseView;
import com.qualezo.family.home.model.FamilyModel;
import com.qualezo.family.home.model.FamilyModelImpl;
import com.qualezo.family.tools.StatusBarHelper;
import com.qualezo.family.tools.ToastUtils2;

/**
 * Each request method follows the same order: show loading, set the loading flag, then call the
 * model. The model reports back through onSuccess or onFailure, which clear the flag.
 */
public class AddFamilyPresenter implements AddFamilyContract {
    private FamilyModel model;
    private BaseView view;
    private Context context;

    public AddFamilyPresenter(BaseView view, Context context) {
        this.view = view;
        // The presenter passes itself as the model's listener, so every model result arrives in
        // onSuccess or onFailure below.
        this.model = new FamilyModelImpl(this);
        this.context = context;
    }

    @Override
    public void onFailure(int code, String msg) {
        // The view gets the result before the loading flag is cleared.
        view.onFailure(code, msg);
        view.setLoading(false);
    }

    @Override
    public void onSuccess(Object data, String msg) {
        view.onSuccess(data, msg);
        view.setLoading(false);
    }

    /**
     * 一键呼救
     *
     * @param token
     */
    @Override
    public void sendSos(String token) {
        view.showLoading();
        view.setLoading(true);
        model.sendSos(token);
    }

    /**
     * 审核家人
     *
     * @param token
     * @param familyId
     * @param status
     */
    @Override
    public void reviewFamilyMember(String token, String familyId, int status) {
        view.showLoading();
        view.setLoading(true);
        model.reviewFamilyMember(token,familyId,status);
    }

    /**
     * 删除联系人
     */
    @Override
    public void deleteContact(String token, String contactId) {
        view.showLoading();
        view.setLoading(true);
        model.deleteContact(token,contactId);
    }


    @Override
    public void getShortcutMenu() {
        // No loading indicator is shown here. The result still passes through onSuccess or
        // onFailure, and both call setLoading(false).
        model.getShortcutMenu();
    }

    /**
     * 获取优惠券
     *
     * @param key
     */
    @Override
    public void getDiscountInfo(String key) {
        model.getDiscountInfo(key);
    }


    @Override
    public void getContactList(String token) {
        view.showLoading();
        view.setLoading(true);
        model.getContactList(token);
    }

    /**
     * 修改联系人
     *
     * @param token
     * @param contactId
     * @param contactPhone
     * @param contactName
     * @param mode
     */
    @Override
    public void editContact(String token, String contactId, String contactPhone, String contactName, int mode) {
        // A failed check shows a toast and returns before any loading state is set or the model is
        // called. contactPhone must be non-empty and a phone number. contactName only has to be
        // non-empty.
        if (TextUtils.isEmpty(contactPhone)){
            ToastUtils2.showCenteredShortToast(context.getResources().getString(R.string.input_msg1));
            return;
        }
        if (TextUtils.isEmpty(contactName)){

            ToastUtils2.showCenteredShortToast(context.getResources().getString(R.string.input_msg2));
            return;
        }
        // The empty check runs first, so a blank value gets the "input" hint rather than the "not
        // a phone" hint.
        if (!StatusBarHelper.isPhoneNumber(contactPhone))
        {
            ToastUtils2.showCenteredShortToast(context.getString(R.string.input_not_phone_hint));
            return;
        }
        view.showLoading();
        view.setLoading(true);
        model.editContact(token,contactId,contactPhone,contactName,mode);
    }

    /**
     * 添加联系人
     *
     * @param mobile
     * @param name
     */
    @Override
    public void addContact(String mobile, String name) {
        // Same checks in the same order as editContact. mobile must be non-empty and a phone
        // number, and name must be non-empty.
        if (TextUtils.isEmpty(mobile)){
            ToastUtils2.showCenteredShortToast(context.getResources().getString(R.string.input_msg1));
            return;
        }
        if (TextUtils.isEmpty(name)){

            ToastUtils2.showCenteredShortToast(context.getResources().getString(R.string.input_msg2));
            return;
        }
        if (!StatusBarHelper.isPhoneNumber(mobile))
        {
            ToastUtils2.showCenteredShortToast(context.getString(R.string.input_not_phone_hint));
            return;
        }
        view.showLoading();
        view.setLoading(true);
        model.addContact(mobile,name);
    }

    /**
     * 获取家人列表
     *
     * @param token
     */
    @Override
    public void getFamilyList(String token) {
        view.showLoading();
        view.setLoading(true);
        model.getFamilyList(token);
    }

    /**
     * 设置备注
     *
     * @param familyId
     * @param remark
     */
    @Override
    public void editFamilyNote(String familyId, String remark) {
        // An empty remark stops here with a toast. familyId is not checked.
        if (TextUtils.isEmpty(remark)){
            ToastUtils2.showCenteredShortToast(context.getResources().getString(R.string.input_msg4));
            return;
        }
        view.showLoading();
        view.setLoading(true);
        model.editFamilyNote(familyId, remark);
    }

    /**
     * 设置状态
     *
     * @param userFamilyId
     * @param status
     */
    @Override
    public void setFamilyViewSwitch(String userFamilyId, int status) {
        view.showLoading();
        view.setLoading(true);
        model.setFamilyViewSwitch(userFamilyId, status);
    }

    /**
     * 领取优惠券
     *
     * @param id
     */
    @Override
    public void receiveDiscount(String id) {
        view.showLoading();
        view.setLoading(true);
        model.receiveDiscount(id);
    }

    /**
     * 解除绑定
     *
     * @param familyId
     */
    @Override
    public void unbindFamily(String familyId) {
        view.showLoading();
        view.setLoading(true);
        model.unbindFamily(familyId);

    }

    /**
     * 重新加载会员信息
     */
    @Override
    public void getVipInfo() {
        view.showLoading();
        view.setLoading(true);
        model.getVipInfo();
    }

    /**
     * 添加家人
     *
     * @param token
     * @param myIdentity
     * @param familyName
     * @param familyMobile
     * @param guardianCode
     * @param content
     * @param addType
     */
    @Override
    public void addFamily(String token, String myIdentity, String familyName, String familyMobile, String guardianCode, String
            content, int addType) {
        // addType 1 needs at least one of myIdentity or familyName. Any other addType needs a
        // non-empty, valid familyMobile and a non-empty familyName, checked in that order.
        if (addType == 1) {
            if (TextUtils.isEmpty(myIdentity)&&TextUtils.isEmpty(familyName)) {
                ToastUtils2.showCenteredShortToast(context.getString(R.string.input_famliy_mrak_hint));
                return;
            }
        } else {
            if (TextUtils.isEmpty(familyMobile)) {
                ToastUtils2.showCenteredShortToast(context.getString(R.string.input_phone_hint));
                return;
            }
            if (!StatusBarHelper.isPhoneNumber(familyMobile))
            {
                ToastUtils2.showCenteredShortToast(context.getString(R.string.input_not_phone_hint));
                return;
            }
            if (TextUtils.isEmpty(familyName)) {
                ToastUtils2.showCenteredShortToast(context.getString(R.string.input_msg4));
                return;
            }
        }

        view.showLoading();
        view.setLoading(true);
        model.addFamily(token, myIdentity, familyName, familyMobile, guardianCode, content, addType);

    }

}
