/*
 * Groups display settings and VIP guide settings; Gson fills the fields from the JSON keys
 * display_info and vip_guide named in the annotations, not from the field names.
 */
package com.qualezo.family.bean;

import com.google.gson.annotations.SerializedName;

public class ConfigInfoBean {

    @SerializedName("display_info")
    private DisplayInfoBean displayInfo;

    @SerializedName("vip_guide")
    private VipGuideBean vipGuideInfo;

    public DisplayInfoBean getDisplayInfo() {
        return displayInfo;
    }
    public VipGuideBean getVipGuideInfo() {
        return vipGuideInfo;
    }

    public void setDisplayInfo(DisplayInfoBean displayInfo) {
        this.displayInfo = displayInfo;
    }
    public void setVipGuideInfo(VipGuideBean vipGuideInfo) {
        this.vipGuideInfo = vipGuideInfo;
    }

}
