/*
 * Holds a location lookup result made up of status fields and region fields, all kept as strings.
 * Each getter turns a null field into an empty string, so callers can compare or show the values
 * without null checks. toString prints the raw fields instead, so a field that was never set shows
 * as "null" there, while its getter returns "".
 */
package com.qualezo.family.bean;

public class GaoDeLocationBean {

    private String status;
    private String info;
    private String infocode;
    private String province;
    private String city;
    private String adcode;
    private String rectangle;

    public String getAdcode() {
        // An unset adcode comes back as "" rather than null. Every other getter in this class
        // works the same way.
        return adcode == null ? "" : adcode;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public String getInfo() {
        return info == null ? "" : info;
    }

    public String getInfocode() {
        return infocode == null ? "" : infocode;
    }

    public String getProvince() {
        return province == null ? "" : province;
    }

    public String getRectangle() {
        return rectangle == null ? "" : rectangle;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRectangle(String rectangle) {
        this.rectangle = rectangle;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Reads the fields directly and does not go through the null-to-empty getters.
        return "GaoDeLocationBean{" +
                "status='" + status + '\'' +
                ", info='" + info + '\'' +
                ", infocode='" + infocode + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", adcode='" + adcode + '\'' +
                ", rectangle='" + rectangle + '\'' +
                '}';
    }
}
