/*
 * Holds a nickname, an avatar string and an int update time, and can be passed as a Parcelable.
 * writeToParcel and the protected constructor move the same three fields in the same order: two
 * strings, then one int.
 */
package com.qualezo.family.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateUserInfoBean implements Parcelable {
    private String user_nickname;
    private String user_avatar;
    /**
     * Kept as an int, so it goes through the Parcel with writeInt and readInt.
     */
    private int update_time;

    public int getUpdate_time() {
        return update_time;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_nickname);
        dest.writeString(this.user_avatar);
        dest.writeInt(this.update_time);
    }

    /**
     * Leaves both strings null and update_time 0.
     */
    public UpdateUserInfoBean() {
    }

    /**
     * Must match writeToParcel. Swapping the two string reads would quietly exchange nickname and
     * avatar.
     */
    protected UpdateUserInfoBean(Parcel in) {
        this.user_nickname = in.readString();
        this.user_avatar = in.readString();
        this.update_time = in.readInt();
    }

    /**
     * Android locates this field by name when it rebuilds instances from a Parcel.
     */
    public static final Creator<UpdateUserInfoBean> CREATOR = new Creator<UpdateUserInfoBean>() {
        @Override
        public UpdateUserInfoBean createFromParcel(Parcel source) {
            return new UpdateUserInfoBean(source);
        }

        @Override
        public UpdateUserInfoBean[] newArray(int size) {
            return new UpdateUserInfoBean[size];
        }
    };
}
