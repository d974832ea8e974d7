/*
 * Carries the result of an add-family request (a status, a message and a guardian code) and can
 * pass between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * keep the same field order, status then msg then guardian_code, or values land in the wrong
 * fields.
 */
package com.qualezo.family.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddFamilyResultBean implements Parcelable {

    private int status;
    private String msg;
    private String guardian_code;

    public AddFamilyResultBean(){
    }

    protected AddFamilyResultBean(Parcel in) {
        status = in.readInt();
        msg = in.readString();
        guardian_code = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel; createFromParcel delegates to the
     * protected constructor.
     */
    public static final Creator<AddFamilyResultBean> CREATOR = new Creator<AddFamilyResultBean>() {
        @Override
        public AddFamilyResultBean createFromParcel(Parcel in) {
            return new AddFamilyResultBean(in);
        }

        @Override
        public AddFamilyResultBean[] newArray(int size) {
            return new AddFamilyResultBean[size];
        }
    };

    public String getGuardian_code() {
        return guardian_code;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setGuardian_code(String guardian_code) {
        this.guardian_code = guardian_code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }



    @Override
    public int describeContents() {
        // Zero means the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(msg);
        dest.writeString(guardian_code);
    }
}
