/*
 * The field initializers leave empty strings when a key is missing, since Gson keeps them; an
 * explicit JSON null still sets null, and key defaults to 0.
 */
package com.qualezo.family.bean;

/**
 * The "vip_guide" part of the system config: code is a comma list of blocked places.
 */
public class VipGuideBean {
    private String code = "";
    private String price = "";
    private int key;
    private String name = "";
    private String remark = "";

    public String getCode() {
        return code;
    }

    public String getPrice() {
        return price;
    }

    public int getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }
}
