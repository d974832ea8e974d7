/*
 * Plain holder for one stored location entry. It keeps ids as longs and coordinates and dates as
 * strings, plus one isBlur flag that is set on the client side. It is not Parcelable and has no
 * logic beyond getters and setters. isBlur uses getIsBlur and setIsBlur instead of the is-prefix
 * style, so bean tools that derive property names may treat it as "isBlur".
 */
package com.qualezo.family.bean;

/**
 * @Description: 历史位置
 */
public class HistoryPositionResponse {
    /**
     * Both ids are longs here, while other beans in this package keep comparable ids as int or
     * String.
     */
    private long id;
    private long user_id;
    private String app_id;
    private String position;
    private String latitude;
    private String longitude;
    private String add_time;
    /**
     * stay_time is numeric, but stay_num below is a string, so the two cannot be compared without
     * parsing.
     */
    private long stay_time;
    private String mobile;
    private String last_up_date;
    private String last_up_time;
    /**
     * Kept as text, so any arithmetic on it needs a parse first.
     */
    private String stay_num;
    /**
     * Defaults to false. Its accessor pair is named getIsBlur and setIsBlur.
     */
    private boolean isBlur;

    public String getAdd_time() {
        return add_time;
    }

    public String getApp_id() {
        return app_id;
    }

    public long getId() {
        return id;
    }

    /**
     * Uses the get prefix on a boolean, unlike isSpecial in FamilyUserBean.
     */
    public boolean getIsBlur() {
        return isBlur;
    }

    public String getLast_up_date() {
        return last_up_date;
    }

    public String getLast_up_time() {
        return last_up_time;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPosition() {
        return position;
    }

    public String getStay_num() {
        return stay_num;
    }

    public long getStay_time() {
        return stay_time;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsBlur(boolean blur) {
        isBlur = blur;
    }

    public void setLast_up_date(String last_up_date) {
        this.last_up_date = last_up_date;
    }

    public void setLast_up_time(String last_up_time) {
        this.last_up_time = last_up_time;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setStay_num(String stay_num) {
        this.stay_num = stay_num;
    }

    public void setStay_time(long stay_time) {
        this.stay_time = stay_time;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }
}
