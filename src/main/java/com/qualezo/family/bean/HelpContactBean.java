/*
 * Holds one contact record and can be passed between Android components as a Parcelable. Values go
 * into the Parcel through writeToParcel and come back through the protected constructor, which
 * CREATOR calls. The two must agree field by field: two strings, one int, one string, then two
 * ints.
 */
package com.qualezo.family.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HelpContactBean implements Parcelable {

    /**
     * The two contact strings come first in the Parcel order.
     */
    private String linkman_mobile;
    private String linkman_name;
    private int user_id;
    private String app_id;
    private int add_time;
    private int id;

    public int getAdd_time() {
        return add_time;
    }

    public String getApp_id() {
        return app_id;
    }

    public int getId() {
        return id;
    }

    public String getLinkman_mobile() {
        return linkman_mobile;
    }

    public String getLinkman_name() {
        return linkman_name;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLinkman_mobile(String linkman_mobile) {
        this.linkman_mobile = linkman_mobile;
    }

    public void setLinkman_name(String linkman_name) {
        this.linkman_name = linkman_name;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.linkman_mobile);
        dest.writeString(this.linkman_name);
        dest.writeInt(this.user_id);
        dest.writeString(this.app_id);
        dest.writeInt(this.add_time);
        dest.writeInt(this.id);
    }

    /**
     * The no-argument constructor leaves the strings null and the ints 0 until the setters fill
     * them in.
     */
    public HelpContactBean() {
    }

    /**
     * Mirrors writeToParcel exactly. Any change to one method must be made in the other as well.
     */
    protected HelpContactBean(Parcel in) {
        this.linkman_mobile = in.readString();
        this.linkman_name = in.readString();
        this.user_id = in.readInt();
        this.app_id = in.readString();
        this.add_time = in.readInt();
        this.id = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<HelpContactBean> CREATOR = new Parcelable.Creator<HelpContactBean>() {
        @Override
        public HelpContactBean createFromParcel(Parcel source) {
            return new HelpContactBean(source);
        }

        @Override
        public HelpContactBean[] newArray(int size) {
            return new HelpContactBean[size];
        }
    };
}
