package com.qualezo.family.profile;

import com.qualezo.family.base.presenter.BaseView;
import com.qualezo.family.bean.BaseBean;

/**
 * Callbacks for a finished refund application and a finished image upload.
 */
public interface ProfileView extends BaseView {

    void onUploadSuccess(BaseBean<String> response);

    void onRefundApplied();
}
