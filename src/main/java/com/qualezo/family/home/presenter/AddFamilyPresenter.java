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
     * 删除成员
     *
     * @param code
     */
    @Override
    public void removeMember(String code) {
        view.showLoading();
        view.setLoading(true);
        model.sendSos(code);
    }

    /**
     * 修改成员名字
     *
     * @param code
     * @param newPhoneNumber
     * @param relationId
     */
    @Override
    public void updateMember(String code, String newPhoneNumber, int relationId) {
        view.showLoading();
        view.setLoading(true);
        model.reviewFamilyMember(code,newPhoneNumber,relationId);
    }

    /**
     * Arguments are bound by position. The interface's newCode arrives here as codeOld, and its
     * memberId arrives as newCode.
     */
    @Override
    public void changeGuardianCode(String codeOld, String newCode) {
        view.showLoading();
        view.setLoading(true);
        model.deleteContact(codeOld,newCode);
    }


    @Override
    public void refresh() {
        // No loading indicator is shown here. The result still passes through onSuccess or
        // onFailure, and both call setLoading(false).
        model.getShortcutMenu();
    }

    /**
     * 搜索
     *
     * @param code
     */
    @Override
    public void queryMember(String code) {
        model.getDiscountInfo(code);
    }


    @Override
    public void deleteMember(String code) {
        view.showLoading();
        view.setLoading(true);
        model.getContactList(code);
    }

    /**
     * 添加成员
     *
     * @param creator
     * @param hospital
     * @param illneess
     * @param intro
     * @param bloodType
     */
    @Override
    public void createMember(String creator, String hospital, String illneess, String intro, int bloodType) {
        // A failed check shows a toast and returns before any loading state is set or the model is
        // called. illneess must be non-empty and a phone number. intro only has to be non-empty.
        if (TextUtils.isEmpty(illneess)){
            ToastUtils2.showCenteredShortToast(context.getResources().getString(R.string.input_msg1));
            return;
        }
        if (TextUtils.isEmpty(intro)){

            ToastUtils2.showCenteredShortToast(context.getResources().getString(R.string.input_msg2));
            return;
        }
        // The empty check runs first, so a blank value gets the "input" hint rather than the "not
        // a phone" hint.
        if (!StatusBarHelper.isPhoneNumber(illneess))
        {
            ToastUtils2.showCenteredShortToast(context.getString(R.string.input_not_phone_hint));
            return;
        }
        view.showLoading();
        view.setLoading(true);
        model.editContact(creator,hospital,illneess,intro,bloodType);
    }

    /**
     * 添加成员
     *
     * @param phoneNumber
     * @param nickname
     */
    @Override
    public void addMember(String phoneNumber, String nickname) {
        // Same checks in the same order as createMember. phoneNumber must be non-empty and a phone
        // number, and nickname must be non-empty.
        if (TextUtils.isEmpty(phoneNumber)){
            ToastUtils2.showCenteredShortToast(context.getResources().getString(R.string.input_msg1));
            return;
        }
        if (TextUtils.isEmpty(nickname)){

            ToastUtils2.showCenteredShortToast(context.getResources().getString(R.string.input_msg2));
            return;
        }
        if (!StatusBarHelper.isPhoneNumber(phoneNumber))
        {
            ToastUtils2.showCenteredShortToast(context.getString(R.string.input_not_phone_hint));
            return;
        }
        view.showLoading();
        view.setLoading(true);
        model.addContact(phoneNumber,nickname);
    }

    /**
     * 校验邀请码
     *
     * @param code
     */
    @Override
    public void checkCode(String code) {
        view.showLoading();
        view.setLoading(true);
        model.getFamilyList(code);
    }

    /**
     * 设置备注
     *
     * @param code
     * @param phoneNumber
     */
    @Override
    public void submitRelation(String code, String phoneNumber) {
        // An empty phoneNumber stops here with a toast. code is not checked.
        if (TextUtils.isEmpty(phoneNumber)&&TextUtils.isEmpty(phoneNumber)){
            ToastUtils2.showCenteredShortToast(context.getResources().getString(R.string.input_msg4));
            return;
        }
        view.showLoading();
        view.setLoading(true);
        model.editFamilyNote(code, phoneNumber);
    }

    /**
     * 设置状态
     *
     * @param code
     * @param state
     */
    @Override
    public void setMemberState(String code, int state) {
        view.showLoading();
        view.setLoading(true);
        model.setFamilyViewSwitch(code, state);
    }

    /**
     * 请求邀请码
     *
     * @param phoneNumber
     */
    @Override
    public void requestCode(String phoneNumber) {
        view.showLoading();
        view.setLoading(true);
        model.receiveDiscount(phoneNumber);
    }

    /**
     * 取消请求
     *
     * @param code
     */
    @Override
    public void cancelRequest(String code) {
        view.showLoading();
        view.setLoading(true);
        model.unbindFamily(code);

    }

    /**
     * 重新加载会员信息
     */
    @Override
    public void reloadData() {
        view.showLoading();
        view.setLoading(true);
        model.getVipInfo();
    }

    /**
     * 保存会员信息
     *
     * @param code
     * @param nickname
     * @param realname
     * @param phone
     * @param remarks
     * @param courtesyName
     * @param status
     */
    @Override
    public void saveMemberInfo(String code, String nickname, String realname, String phone, String remarks, String
            courtesyName, int status) {
        // Status 1 needs at least one of nickname or realname. Any other status needs a non-empty,
        // valid phone and a non-empty realname, checked in that order.
        if (status == 1) {
            if (TextUtils.isEmpty(nickname)&&TextUtils.isEmpty(realname)) {
                ToastUtils2.showCenteredShortToast(context.getString(R.string.input_famliy_mrak_hint));
                return;
            }
        } else {
            if (TextUtils.isEmpty(phone)) {
                ToastUtils2.showCenteredShortToast(context.getString(R.string.input_phone_hint));
                return;
            }
            if (!StatusBarHelper.isPhoneNumber(phone))
            {
                ToastUtils2.showCenteredShortToast(context.getString(R.string.input_not_phone_hint));
                return;
            }
            if (TextUtils.isEmpty(realname)) {
                ToastUtils2.showCenteredShortToast(context.getString(R.string.input_msg4));
                return;
            }
        }

        view.showLoading();
        view.setLoading(true);
        model.addFamily(code, nickname, realname, phone, remarks, courtesyName, status);

    }

}
