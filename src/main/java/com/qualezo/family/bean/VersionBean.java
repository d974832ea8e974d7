/*
 * Pairs a status string with a VersionConfigBean value; a plain holder with no logic, and either
 * field stays null until it is set.
 */
package com.qualezo.family.bean;

public class VersionBean {

    private String status;

    private VersionConfigBean value;

    public String getStatus() {
        return status;
    }

    public VersionConfigBean getValue() {
        return value;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setValue(VersionConfigBean value) {
        this.value = value;
    }
}
