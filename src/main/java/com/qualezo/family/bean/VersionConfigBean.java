/*
 * Plain holder of 13 release-related values (ten strings and three ints) with getters and setters
 * and no validation; VersionBean carries it as its value.
 */
package com.qualezo.family.bean;

public class VersionConfigBean {

    /**
     * version and VersionName are separate fields; setting one never updates the other.
     */
    private String version;
    private String VersionName;
    private int VersionCode;
    private String UploadTime;
    private String ModifyContent;
    /**
     * ApkSize and UploadTime are Strings, so size and time arrive as text and are not parsed or
     * checked here.
     */
    private String ApkSize;
    private String DownloadUrl;
    private int UpdateStatus;
    /**
     * Kept as text; this class neither computes nor compares the digest.
     */
    private String apk_md5;
    private String segment_id;
    private int intent_tab;
    private String redpak_url;
    private String redpak_icon;

    public String getApkSize() {
        return ApkSize;
    }

    public String getApk_md5() {
        return apk_md5;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public int getIntent_tab() {
        return intent_tab;
    }

    public String getModifyContent() {
        return ModifyContent;
    }

    public String getRedpak_icon() {
        return redpak_icon;
    }

    public String getRedpak_url() {
        return redpak_url;
    }

    public String getSegment_id() {
        return segment_id;
    }

    public int getUpdateStatus() {
        return UpdateStatus;
    }

    public String getUploadTime() {
        return UploadTime;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return VersionCode;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setApkSize(String apkSize) {
        // The capitalised fields are assigned without this. because the lower-case parameter name
        // differs. Renaming the parameter to match the field would make the assignment write the
        // parameter to itself and leave the field unchanged.
        ApkSize = apkSize;
    }

    public void setApk_md5(String apk_md5) {
        this.apk_md5 = apk_md5;
    }

    public void setDownloadUrl(String downloadUrl) {
        DownloadUrl = downloadUrl;
    }

    public void setIntent_tab(int intent_tab) {
        this.intent_tab = intent_tab;
    }

    public void setModifyContent(String modifyContent) {
        ModifyContent = modifyContent;
    }

    public void setRedpak_icon(String redpak_icon) {
        this.redpak_icon = redpak_icon;
    }

    public void setRedpak_url(String redpak_url) {
        this.redpak_url = redpak_url;
    }

    public void setSegment_id(String segment_id) {
        this.segment_id = segment_id;
    }

    public void setUpdateStatus(int updateStatus) {
        UpdateStatus = updateStatus;
    }

    public void setUploadTime(String uploadTime) {
        UploadTime = uploadTime;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(int versionCode) {
        VersionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }
}
