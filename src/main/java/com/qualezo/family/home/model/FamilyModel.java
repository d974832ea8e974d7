/*
 * Server operations for family members, help contacts, the shortcut menu, discounts and VIP info.
 * Each is started asynchronously and returns nothing, and outcomes reach the caller only through
 * the callback the implementation holds. Methods without a token parameter read it from the stored
 * user session in FamilyModelImpl.
 */
package com.qualezo.family.home.model;

/**
 * Phone numbers passed to addContact and editContact are sent with every space removed.
 * editContact's mode decides which of phone and name are sent, and the unused argument is ignored.
 */
public interface FamilyModel {

    /**
     * 一键呼救
     *
     * @param token token
     */
    void sendSos(String token);

    /**
     * 审核家人
     *
     * @param token    token
     * @param familyId 家人id
     * @param status   审核结果
     */
    void reviewFamilyMember(String token, String familyId, int status);

    /**
     * 删除联系人
     *
     * @param token    token
     * @param contactId 联系人id
     */
    void deleteContact(String token, String contactId);


    /**
     * 快捷菜单
     */
    void getShortcutMenu();

    /**
     * 添加联系人
     *
     * @param mobile 联系人手机号
     * @param name   联系人姓名
     */
    void addContact(String mobile, String name);

    /**
     * 获取优惠券
     *
     * @param key 优惠券key
     */
    void getDiscountInfo(String key);

    /**
     * 联系人列表
     *
     * @param token token
     */
    void getContactList(String token);

    /**
     * 修改联系人
     *
     * @param token        token
     * @param contactId    联系人Id
     * @param contactPhone 联系人手机号
     * @param contactName  联系人姓名
     * @param mode         修改模式(1：只修改手机号。2：只修改联系人，其他：两者都需要修改)
     */
    void editContact(String token, String contactId, String contactPhone, String contactName, int mode);

    /**
     * 获取家人列表
     *
     * @param token token
     */
    void getFamilyList(String token);

    /**
     * 修改家人备注
     *
     * @param familyId 家人id
     * @param remark   备注
     */
    void editFamilyNote(String familyId, String remark);

    /**
     * 修改家人查看开关
     *
     * @param userFamilyId 家人id
     * @param status       查看权限
     */
    void setFamilyViewSwitch(String userFamilyId, int status);

    /**
     * 领取优惠券
     */
    void receiveDiscount(String id);

    /**
     * 解除绑定
     */
    void unbindFamily(String familyId);

    /**
     * 获取vip用户信息
     */
    void getVipInfo();

    /**
     * 添加家人
     *
     * @param token   调用者token
     * @param familyMobile  家人手机号
     */
    void addFamily(String token, String myIdentity, String familyName, String familyMobile, String guardianCode,
                   String content, int addType);

}
