/*
 * Request starters for profile actions. All return nothing, so ProfileApiImpl delivers their
 * results through a callback.
 */
package com.qualezo.family.profile.api;

public interface ProfileApi {

    /*
     * 获取版本信息
     */
    void getVersion(String version);

    /*
     * 上传文件
     */
    void uploadFile(String file, String userId);

    /*
     * 修改昵称或者头像
     */
    void updateUserInfo(String userId, String value, int mode);
    void queryRefundStatus();
    void logout();
    void cancelAccount();
    void queryCancelled();
    void getDiscounts();
}
