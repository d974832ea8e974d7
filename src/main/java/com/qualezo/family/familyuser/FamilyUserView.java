/*
 * Contract that FamilyUserPresenter implements and ProfileApiImpl reports to. It adds
 * placeholder-bean builders and profile request starters to ResultListener's onFailure and
 * onSuccess.
 */
package com.qualezo.family.familyuser;

import com.qualezo.family.bean.FamilyUserBean;
import com.qualezo.family.tools.callback.ResultListener;

public interface FamilyUserView extends ResultListener {

    /*
     * 获得 默认的家人
     * */
    FamilyUserBean getDefaultFamilyUser();

    /*
     * 获得 我自己
     * */
    FamilyUserBean getSelfFamilyUser();

    /*
     * 获取版本
     * */
    void getVersion(String version);

    /*
     * 获取上传文件
     * */
    void uploadFile(String file, String user_id);

    /*
     * 更新用户信息
     * */
    void updateUserInfo(String userId, String value, int mode);
    void queryRefundStatus();
    void logout();
    void cancelAccount();
    void queryCancelled();
    void getDiscounts();
}
