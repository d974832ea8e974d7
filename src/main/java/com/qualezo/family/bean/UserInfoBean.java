/*
 * Holds a user record's fields as plain values with getters and setters, and lets the record
 * travel between Android components as a Parcelable. writeToParcel flattens the fields in a fixed
 * order, and the protected Parcel constructor, reached through CREATOR, reads them back in that
 * same order, so the two must stay aligned. No method checks or converts anything, so whatever a
 * setter receives is exactly what is later written and read back.
 */
package com.qualezo.family.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoBean implements Parcelable {

    /**
     * Kept as a String while remote_user_id is an int, so the two ids cannot be swapped or
     * compared without a conversion.
     */
    private String id;
    private int remote_user_id;
    private int app_id;
    private String username;
    private String user_nickname;
    private String user_avatar;
    private String token;
    /**
     * An int like the other counters here; a bean that was never filled reports 0, which callers
     * cannot tell apart from a real 0.
     */
    private int token_expire;
    private String birthday;
    private int sex;
    private String mobile;
    private String imei;
    private String email;
    /**
     * Stored as text rather than a number, so nothing in this class rounds it; any arithmetic has
     * to parse it first.
     */
    private String money;
    private int status;
    private int is_real;
    private int remote_sync_status;
    private int login_num;
    private int login_time;
    private String create_time;
    private String wechat;
    private String auth;

    private String vip;

    private String guardian_code;

    /**
     * Leaves every String null and every int 0; the setters then fill fields one at a time.
     */
    public UserInfoBean() {
    }


    /**
     * Returns the same static CREATOR instance that the Parcel framework uses.
     */
    public static Creator<UserInfoBean> getCREATOR() {
        return CREATOR;
    }

    public int getApp_id() {
        return app_id;
    }

    public String getAuth() {
        return auth;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getEmail() {
        return email;
    }

    public String getGuardian_code() {
        return guardian_code;
    }

    public String getId() {
        return id;
    }

    public String getImei() {
        return imei;
    }

    public int getIs_real() {
        return is_real;
    }

    public int getLogin_num() {
        return login_num;
    }

    public int getLogin_time() {
        return login_time;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMoney() {
        return money;
    }

    public int getRemote_sync_status() {
        return remote_sync_status;
    }

    public int getRemote_user_id() {
        return remote_user_id;
    }

    public int getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public int getToken_expire() {
        return token_expire;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUsername() {
        return username;
    }

    public String getVip() {
        return vip;
    }

    public String getWechat() {
        return wechat;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGuardian_code(String guardian_code) {
        this.guardian_code = guardian_code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIs_real(int is_real) {
        this.is_real = is_real;
    }

    public void setLogin_num(int login_num) {
        this.login_num = login_num;
    }

    public void setLogin_time(int login_time) {
        this.login_time = login_time;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setRemote_sync_status(int remote_sync_status) {
        this.remote_sync_status = remote_sync_status;
    }

    public void setRemote_user_id(int remote_user_id) {
        this.remote_user_id = remote_user_id;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setToken_expire(int token_expire) {
        this.token_expire = token_expire;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    @Override
    public int describeContents() {
        // 0 declares that the flattened form holds no file descriptors; all 24 fields are strings
        // or ints.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these calls is the wire format: 15 strings and 9 ints interleaved exactly
        // as the Parcel constructor reads them. Adding a field only here would shift every later
        // read, so that token_expire, for example, would be read from the bytes of a different
        // slot. writeString accepts null, and readString gives null back.
        dest.writeString(this.id);
        dest.writeInt(this.remote_user_id);
        dest.writeInt(this.app_id);
        dest.writeString(this.username);
        dest.writeString(this.user_nickname);
        dest.writeString(this.user_avatar);
        dest.writeString(this.token);
        dest.writeInt(this.token_expire);
        dest.writeString(this.birthday);
        dest.writeInt(this.sex);
        dest.writeString(this.mobile);
        dest.writeString(this.imei);
        dest.writeString(this.email);
        dest.writeString(this.money);
        dest.writeInt(this.status);
        dest.writeInt(this.is_real);
        dest.writeInt(this.remote_sync_status);
        dest.writeInt(this.login_num);
        dest.writeInt(this.login_time);
        dest.writeString(this.create_time);
        dest.writeString(this.wechat);
        dest.writeString(this.auth);
        dest.writeString(this.vip);
        dest.writeString(this.guardian_code);
    }

    /**
     * Must read in the same order and with the same type per slot as writeToParcel wrote them; a
     * Parcel carries no field names, so a mismatch shows up only as wrong values or read errors.
     */
    protected UserInfoBean(Parcel in) {
        this.id = in.readString();
        this.remote_user_id = in.readInt();
        this.app_id = in.readInt();
        this.username = in.readString();
        this.user_nickname = in.readString();
        this.user_avatar = in.readString();
        this.token = in.readString();
        this.token_expire = in.readInt();
        this.birthday = in.readString();
        this.sex = in.readInt();
        this.mobile = in.readString();
        this.imei = in.readString();
        this.email = in.readString();
        this.money = in.readString();
        this.status = in.readInt();
        this.is_real = in.readInt();
        this.remote_sync_status = in.readInt();
        this.login_num = in.readInt();
        this.login_time = in.readInt();
        this.create_time = in.readString();
        this.wechat = in.readString();
        this.auth = in.readString();
        this.vip = in.readString();
        this.guardian_code = in.readString();
    }

    /**
     * Android looks up this public static field by name when unparcelling, so it must keep the
     * name CREATOR and stay static final.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            // Returns an array of nulls of the requested length for the framework to fill.
            return new UserInfoBean[size];
        }
    };
}
