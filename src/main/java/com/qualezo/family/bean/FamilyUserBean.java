/*
 * Plain data holder for one family member record that Android can pass between components as a
 * Parcelable. Values come either through the setters or from getDates, which turns cached entries
 * into minimal records. writeToParcel and the Parcel constructor must read and write the same
 * fields in the same order, and CREATOR connects that constructor to the Android unparceling
 * machinery. Fields that are never set keep Java defaults: null for strings, 0 for ints, false for
 * isSpecial.
 */
package com.qualezo.family.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 家人类
 */
public class FamilyUserBean implements Parcelable {
    private String id;
    private String user_avatar;
    private String family_name;
    private String family_mobile;
    private String position;
    private String add_time;
    private String po_id;
    private String date;
    private String latitude;
    private String longitude;
    private int apply_time;
    private String user_id;
    private String app_id;
    private int family_tow;
    private int status;
    private int add_channel;
    /**
     * Written to a Parcel as a single byte, 1 for true and 0 for false.
     */
    private boolean isSpecial = false;
    /**
     * Starts at 0 and travels through the Parcel as a plain int.
     */
    private int is_vip = 0;
    private int open_look = 0;

    public FamilyUserBean() {
    }


    /**
     * Builds one bean per cached entry, copying only the name and date and setting position to an
     * empty string. The id is the 1-based list index as text, so the third entry gets "3"; ids
     * therefore depend on list order, not on any stored key. All other fields keep their defaults.
     * An empty list gives an empty result, and a null list throws on size().
     */
    public static List<FamilyUserBean> getDates(List<CacheFamilyBean> cacheFamilyBeans) {
        List<FamilyUserBean> familyUserBeans = new ArrayList<>();
        for (int i = 0; i < cacheFamilyBeans.size(); i++) {
            CacheFamilyBean cacheFamilyBean = cacheFamilyBeans.get(i);
            FamilyUserBean familyUserBean = new FamilyUserBean();
            familyUserBean.setFamily_name(cacheFamilyBean.getFamilyName());
            // Adding i + 1 to an empty string forces string concatenation, so with i = 0 the
            // result is "1", not a number.
            familyUserBean.setId(i + 1 + "");
            familyUserBean.setDate(cacheFamilyBean.getDate());
            familyUserBean.setPosition("");
            familyUserBeans.add(familyUserBean);
        }
        return familyUserBeans;
    }


    public int getAdd_channel() {
        return add_channel;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getApp_id() {
        return app_id;
    }

    public int getApply_time() {
        return apply_time;
    }

    public String getDate() {
        return date;
    }

    public String getFamily_mobile() {
        return family_mobile;
    }

    public String getFamily_name() {
        return family_name;
    }

    public int getFamily_tow() {
        return family_tow;
    }

    public String getId() {
        return id;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getOpen_look() {
        return open_look;
    }

    public String getPo_id() {
        return po_id;
    }

    public String getPosition() {
        return position;
    }

    public int getStatus() {
        return status;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_id() {
        return user_id;
    }

    public boolean isSpecial() {
        return isSpecial;
    }

    public void setAdd_channel(int add_channel) {
        this.add_channel = add_channel;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setApply_time(int apply_time) {
        this.apply_time = apply_time;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFamily_mobile(String family_mobile) {
        this.family_mobile = family_mobile;
    }

    public void setFamily_name(String family_name) {
        this.family_name = family_name;
    }

    public void setFamily_tow(int family_tow) {
        this.family_tow = family_tow;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOpen_look(int open_look) {
        this.open_look = open_look;
    }

    public void setPo_id(String po_id) {
        this.po_id = po_id;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSpecial(boolean special) {
        isSpecial = special;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.user_avatar);
        dest.writeString(this.family_name);
        dest.writeString(this.family_mobile);
        dest.writeString(this.position);
        dest.writeString(this.add_time);
        dest.writeString(this.po_id);
        dest.writeString(this.date);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeInt(this.apply_time);
        dest.writeString(this.user_id);
        dest.writeString(this.app_id);
        dest.writeInt(this.family_tow);
        dest.writeInt(this.status);
        dest.writeInt(this.add_channel);
        dest.writeByte(this.isSpecial ? (byte) 1 : (byte) 0);
        dest.writeInt(this.is_vip);
        dest.writeInt(this.open_look);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Only CREATOR calls this
     * constructor.
     */
    protected FamilyUserBean(Parcel in) {
        this.id = in.readString();
        this.user_avatar = in.readString();
        this.family_name = in.readString();
        this.family_mobile = in.readString();
        this.position = in.readString();
        this.add_time = in.readString();
        this.po_id = in.readString();
        this.date = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.apply_time = in.readInt();
        this.user_id = in.readString();
        this.app_id = in.readString();
        this.family_tow = in.readInt();
        this.status = in.readInt();
        this.add_channel = in.readInt();
        // Any nonzero byte counts as true, which matches the 1 or 0 that writeToParcel writes.
        this.isSpecial = in.readByte() != 0;
        this.is_vip = in.readInt();
        this.open_look = in.readInt();
    }

    /**
     * Android finds this public static field by name when it rebuilds the object from a Parcel.
     * newArray lets the framework allocate typed arrays.
     */
    public static final Creator<FamilyUserBean> CREATOR = new Creator<FamilyUserBean>() {
        @Override
        public FamilyUserBean createFromParcel(Parcel source) {
            return new FamilyUserBean(source);
        }

        @Override
        public FamilyUserBean[] newArray(int size) {
            return new FamilyUserBean[size];
        }
    };
}
