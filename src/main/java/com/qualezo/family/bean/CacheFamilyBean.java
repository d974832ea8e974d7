/*
 * A locally held record of a family member being added: the caller's identity, the member's name
 * and mobile, the add type and free text. The constructor stamps the creation time as text.
 * Guardian code and token are not constructor inputs and stay null until their setters run.
 * Getters use camel-case names over the snake-case fields.
 */
package com.qualezo.family.bean;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CacheFamilyBean {

    private String my_identity;
    private String family_name;
    private String family_mobile;
    private String addType;
    private String content;
    private String date;
    private String guardian_code;
    private String token;

    /**
     * The lint suppression covers SimpleDateFormat using the default locale.
     */
    @SuppressLint("SimpleDateFormat")
    public CacheFamilyBean(String my_identity,
                           String family_name,
                           String family_mobile,
                           String addType,
                           String content) {
        this.my_identity = my_identity;
        this.family_name = family_name;
        this.family_mobile = family_mobile;
        this.addType = addType;
        this.content = content;

        // Formats in the device's default time zone and locale into year-month-day and a 24-hour
        // time with seconds; setDate can later overwrite the value with any string.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.date=df.format(new Date(System.currentTimeMillis()));
    }

    public String getAddType() {
        return addType;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getFamilyMobile() {
        return family_mobile;
    }

    public String getFamilyName() {
        return family_name;
    }

    public String getGuardianCode() {
        return guardian_code;
    }

    public String getMyIdentity() {
        return my_identity;
    }

    public String getToken() {
        return token;
    }

    public void setAddType(String addType) {
        this.addType = addType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFamilyMobile(String familyMobile) {
        this.family_mobile = familyMobile;
    }

    public void setFamilyName(String familyName) {
        this.family_name = familyName;
    }

    public void setGuardianCode(String guardianCode) {
        this.guardian_code = guardianCode;
    }

    public void setMyIdentity(String myIdentity) {
        this.my_identity = myIdentity;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
