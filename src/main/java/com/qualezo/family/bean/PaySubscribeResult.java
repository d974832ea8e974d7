/*
 * Gson matches code by its name and maps the sub_msg key to subMsg; a missing key leaves null.
 */
package com.qualezo.family.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Alipay's alipay_user_agreement_page_sign_response; code "10000" means the agreement was signed.
 */
public class PaySubscribeResult {
    private String code;
    @SerializedName("sub_msg")
    private String subMsg;

    public String getCode() {
        return code;
    }

    public String getSubMsg() {
        return subMsg;
    }
}
