package com.qualezo.family.home.presenter;

import com.qualezo.family.tools.callback.ResultListener;

/**
 * Implementations also receive the request results through the ResultListener callbacks onSuccess
 * and onFailure.
 */
public interface AddFamilyContract extends ResultListener {
    /**
     * 一键呼救
     */
    public void sendSos(String token);

    /**
     * 审核家人
     */
    public void reviewFamilyMember(String token, String familyId, int status);

    /**
     * 删除联系人
     */
    public void deleteContact(String token, String contactId);


    /**
     * 快捷菜单
     */
    public void getShortcutMenu();

    /**
     * 获取优惠券
     *
     * @param key
     */
    void getDiscountInfo(String key);

    /**
     * 联系人列表
     */
    void getContactList(String token);

    /**
     * 添加联系人
     *
     * @param mobile
     * @param name
     */
    void addContact(String mobile, String name);

    /**
     * 修改联系人
     */
    public void editContact(String token, String contactId, String contactPhone, String contactName, int mode);

    /**
     * 获取家人列表
     *
     * @param token
     */
    void getFamilyList(String token);

    /**
     * 设置备注
     *
     * @param familyId
     * @param remark
     */
    void editFamilyNote(String familyId, String remark);

    /**
     * 设置状态
     *
     * @param userFamilyId
     * @param status
     */
    void setFamilyViewSwitch(String userFamilyId, int status);


    /**
     * 领取优惠券
     *
     * @param id
     */
    void receiveDiscount(String id);

    /**
     * 解除绑定
     *
     * @param familyId
     */
    void unbindFamily(String familyId);

    /**
     * 重新加载会员信息
     */
    void getVipInfo();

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
    void addFamily(String token, String myIdentity, String familyName, String familyMobile, String guardianCode, String
            content, int addType);
}
