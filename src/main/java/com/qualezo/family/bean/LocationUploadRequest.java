/*
 * Adds coordinates and an address string to BaseRequest, and offers a check that the coordinates
 * hold real values. All three fields start as empty strings, so a new request fails isNotNull
 * until both coordinates are set.
 */
package com.qualezo.family.bean;

import android.text.TextUtils;

import com.qualezo.family.base.presenter.BaseRequest;

/**
 * @Description: 上传位置信息
 */
public class LocationUploadRequest extends BaseRequest {

    /**
     * Starts as "" rather than null, but a setter can still store null.
     */
    private String longitude = "";

    private String latitude = "";

    private String position = "";

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPosition() {
        return position;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPosition(String position) {
        this.position = position;
    }


    /**
     * Returns false if either coordinate is null, empty, or the literal text "null". For example,
     * longitude "120.1" with latitude "null" gives false. position is not checked.
     */
    public boolean isNotNull() {
        return !(TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude) || "null".equals(longitude)||"null".equals(latitude));
    }
}
