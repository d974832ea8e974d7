/*
 * Wraps a status, a message and a nested DataBean, and lets both levels pass between Android
 * components as Parcelables. VipUserBean writes its DataBean with writeParcelable and reads it
 * back with DataBean's class loader, so the nested part follows DataBean's own write order and
 * constructor. DataBean's getEnd_time does not return the raw field: it turns a seconds timestamp
 * into a yyyy-MM-dd date, or returns a fixed label when longType is 1 or parsing fails.
 */
package com.qualezo.family.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;

public class VipUserBean implements Parcelable {

    private int status;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeString(this.msg);
        // writeParcelable records the class name before the data, which is how readParcelable
        // finds DataBean.CREATOR; a null data is written as null and read back as null.
        dest.writeParcelable(this.data, flags);
    }

    public VipUserBean() {
    }

    protected VipUserBean(Parcel in) {
        this.status = in.readInt();
        this.msg = in.readString();
        // Passing DataBean's class loader lets the nested class be resolved during unparcelling.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public static final Creator<VipUserBean> CREATOR = new Creator<VipUserBean>() {
        @Override
        public VipUserBean createFromParcel(Parcel source) {
            return new VipUserBean(source);
        }

        @Override
        public VipUserBean[] newArray(int size) {
            return new VipUserBean[size];
        }
    };

    /**
     * Parcelable in its own right; its writeToParcel order is user_id, start_time, end_time,
     * longType, cycle, which is not the declaration order.
     */
    public static class DataBean implements Parcelable {

        private String user_id;
        private String start_time;
        private String end_time;
        private int cycle;
        // 会员类型，1：永久
        private int longType;

        public static Creator<DataBean> getCREATOR() {
            return CREATOR;
        }

        public int getCycle() {
            return cycle;
        }

        /**
         * Trace: longType 1 returns "永久" whatever end_time holds. Otherwise end_time "86400"
         * becomes 86400000 ms and formats as 1970-01-02 under UTC. The formatter uses the device's
         * default time zone, so the day can differ elsewhere. A null or non-numeric end_time
         * throws inside the try and lands in the catch.
         */
        public String getEnd_time() {
            try {
                if (getLongType() == 1) {
                    return "永久";
                }
                Long time = new Long(end_time); // 秒级时间戳，转为毫秒
                // time * 1000 unboxes to long arithmetic, so large second counts do not overflow
                // an int.
                return new SimpleDateFormat("yyyy-MM-dd").format(time * 1000);
            } catch (Exception e) {
                // The literal text "null" passes through unchanged; a real null or any other
                // unparseable text becomes "----".
                return "null".equals(end_time) ? end_time : "----";
            }
        }

        public int getLongType() {
            return longType;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setCycle(int cycle) {
            this.cycle = cycle;
        }

        /**
         * Stores the raw text; only getEnd_time reformats it, and writeToParcel sends this raw
         * value.
         */
        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setLongType(int longType) {
            this.longType = longType;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public DataBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The call order here is the wire format and must match the Parcel constructor below;
            // for example, longType is written before cycle even though cycle is declared first.
            dest.writeString(this.user_id);
            dest.writeString(this.start_time);
            dest.writeString(this.end_time);
            dest.writeInt(this.longType);
            dest.writeInt(this.cycle);
        }

        protected DataBean(Parcel in) {
            this.user_id = in.readString();
            this.start_time = in.readString();
            this.end_time = in.readString();
            this.longType = in.readInt();
            this.cycle = in.readInt();
        }

        /**
         * Looked up by name when VipUserBean reads its nested data, so it must stay public static
         * final and keep the name CREATOR.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
