/*
 * Holds a time string and a count, and can be passed as a Parcelable. writeToParcel writes the
 * string and then the int, and the protected constructor reads them back in that same order.
 */
package com.qualezo.family.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NowHelpCountBean implements Parcelable {

    private String now_time;
    private int count;

    public int getCount() {
        return count;
    }

    public String getNow_time() {
        return now_time;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setNow_time(String now_time) {
        this.now_time = now_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string goes first and the int second. The Parcel constructor depends on this order.
        dest.writeString(this.now_time);
        dest.writeInt(this.count);
    }

    /**
     * Leaves now_time null and count 0.
     */
    public NowHelpCountBean() {
    }

    /**
     * Reads the fields in the order they were written. Changing one side without the other
     * corrupts the values.
     */
    protected NowHelpCountBean(Parcel in) {
        this.now_time = in.readString();
        this.count = in.readInt();
    }

    /**
     * Android needs this field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<NowHelpCountBean> CREATOR = new Parcelable.Creator<NowHelpCountBean>() {
        @Override
        public NowHelpCountBean createFromParcel(Parcel source) {
            return new NowHelpCountBean(source);
        }

        @Override
        public NowHelpCountBean[] newArray(int size) {
            return new NowHelpCountBean[size];
        }
    };
}
