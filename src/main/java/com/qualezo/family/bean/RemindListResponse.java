/*
 * Plain holder for one reminder entry, with ids as longs and the other values as strings. The
 * one-argument constructor sets only uId and leaves everything else at its default.
 */
package com.qualezo.family.bean;

public class RemindListResponse {
    private String position;
    private String latitude;
    private String longitude;
    private String add_time;
    private String leave_status;
    private String label_name;
    private String mobile;
    private String reach_status;
    private long id;
    private long user_id;
    /**
     * app_id is a long here, but FamilyUserBean and HelpContactBean keep it as a String.
     */
    private long app_id;
    /**
     * The only field a constructor fills in. Its accessors are named getuId and setuId.
     */
    private String uId;

    public String getAdd_time() {
        return add_time;
    }

    public long getApp_id() {
        return app_id;
    }

    public long getId() {
        return id;
    }

    public String getLabel_name() {
        return label_name;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLeave_status() {
        return leave_status;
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

    public String getReach_status() {
        return reach_status;
    }

    public long getUser_id() {
        return user_id;
    }

    public String getuId() {
        return uId;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setApp_id(long app_id) {
        this.app_id = app_id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLeave_status(String leave_status) {
        this.leave_status = leave_status;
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

    public void setReach_status(String reach_status) {
        this.reach_status = reach_status;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    /**
     * Sets uId alone. The other strings stay null and the longs stay 0.
     */
    public RemindListResponse(String uId) {
        this.uId = uId;
    }
    /**
     * Leaves every field at its default, including uId as null.
     */
    public RemindListResponse() {
    }
}
