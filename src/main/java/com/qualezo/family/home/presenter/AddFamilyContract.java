package com.qualezo.family.home.presenter;

import com.qualezo.family.tools.callback.ResultListener;

/**
 * Implementations also receive the request results through the ResultListener callbacks onSuccess
 * and onFailure.
 */
public interface AddFamilyContract extends ResultListener {
    /**
     * 删除成员
     */
    public void removeMember(String phoneNumber);

    /**
     * 修改家人
     */
    public void updateMember(String code, String newPhoneNumber, int relationId);

    /**
     * 更换守护码
     */
    public void changeGuardianCode(String newCode, String memberId);


    /**
     * 刷新数据
     */
    public void refresh();

    /**
     * 查询
     *
     * @param hot
     */
    void queryMember(String hot);

    /**
     * Takes only the member code. There is no separate confirmation step here.
     */
    void deleteMember(String code);

    /**
     * 添加家人
     *
     * @param phoneNumber
     * @param nickname
     */
    void addMember(String phoneNumber, String nickname);

    /**
     * 创建成员
     */
    public void createMember(String creator, String hospital, String illneess, String intro, int bloodType);

    /**
     * 校验邀请码
     *
     * @param code
     */
    void checkCode(String code);

    /**
     * 设置备注
     *
     * @param code
     * @param phoneNumber
     */
    void submitRelation(String code, String phoneNumber);

    /**
     * 设置状态
     *
     * @param code
     * @param state
     */
    void setMemberState(String code, int state);


    /**
     * 请求邀请码
     *
     * @param phoneNumber
     */
    void requestCode(String phoneNumber);

    /**
     * 取消请求
     *
     * @param code
     */
    void cancelRequest(String code);

    /**
     * 重新加载会员信息
     */
    void reloadData();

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
    void saveMemberInfo(String code, String nickname, String realname, String phone, String remarks, String
            courtesyName, int status);
}
