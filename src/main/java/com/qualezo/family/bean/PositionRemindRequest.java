/*
 * Carries the fields for a position reminder, on top of BaseRequest. Every field except id is set
 * once in the constructor and has no getter.
 */
package com.qualezo.family.bean;

import com.qualezo.family.base.presenter.BaseRequest;

public class PositionRemindRequest extends BaseRequest{
    private String latitude;
    /**
     * Not set by the constructor, so it stays 0 unless setId is called.
     */
    private long id;
    private String longitude;
    private String position;
    private String label_name;
    private String reach_status;
    private String leave_status;
    private String family_mobile;

    /**
     * Arguments are positional strings. Passing latitude and longitude in the wrong order would
     * compile without complaint.
     */
    public PositionRemindRequest(String latitude, String longitude, String position, String label_name, String reach_status, String leave_status, String family_mobile) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.position = position;
        this.label_name = label_name;
        this.reach_status = reach_status;
        this.leave_status = leave_status;
        this.family_mobile = family_mobile;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

}
