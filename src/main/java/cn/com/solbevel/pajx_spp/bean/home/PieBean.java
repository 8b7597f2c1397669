/*
 * Holds one chart slice's risk data and lets it move between Android components through a Parcel.
 * writeToParcel flattens the four fields in a fixed order, and CREATOR rebuilds an instance by
 * reading them back in that same order through the Parcel constructor. Fields are public and also
 * reachable through getters and setters, none of which validates values.
 */
package cn.com.solbevel.pajx_spp.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图标数据实体
 */

public class PieBean implements Parcelable {

    public String risk_grade;
    public int risk_count;
    public String risk_ratio;
    public String risk_rank;

    public PieBean(String risk_grade, int risk_count, String risk_ratio, String risk_rank) {
        this.risk_grade = risk_grade;
        this.risk_count = risk_count;
        this.risk_ratio = risk_ratio;
        this.risk_rank = risk_rank;
    }

    /**
     * Reads by position, since a Parcel keeps no field names, so the order must mirror
     * writeToParcel exactly: grade, count, ratio, rank. Swapping two string reads would compile
     * and silently swap those values.
     */
    public PieBean(Parcel in) {
        risk_grade = in.readString();
        risk_count = in.readInt();
        risk_ratio = in.readString();
        risk_rank = in.readString();
    }

    /**
     * Android requires this public static field to unparcel PieBean objects; createFromParcel
     * delegates to the Parcel constructor and newArray allocates an array of nulls.
     */
    public static final Creator<PieBean> CREATOR = new Creator<PieBean>() {
        @Override
        public PieBean createFromParcel(Parcel in) {
            return new PieBean(in);
        }

        @Override
        public PieBean[] newArray(int size) {
            return new PieBean[size];
        }
    };

    public int getRisk_count() {
        return risk_count;
    }

    public String getRisk_grade() {
        return risk_grade;
    }

    public String getRisk_rank() {
        return risk_rank;
    }

    public String getRisk_ratio() {
        return risk_ratio;
    }

    public void setRisk_count(int risk_count) {
        this.risk_count = risk_count;
    }

    public void setRisk_grade(String risk_grade) {
        this.risk_grade = risk_grade;
    }

    public void setRisk_rank(String risk_rank) {
        this.risk_rank = risk_rank;
    }

    public void setRisk_ratio(String risk_ratio) {
        this.risk_ratio = risk_ratio;
    }

    @Override
    public int describeContents() {
        // Zero declares that the flattened form holds no file descriptors, which fits writing only
        // three strings and one int.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(risk_grade);
        dest.writeInt(risk_count);
        dest.writeString(risk_ratio);
        dest.writeString(risk_rank);
    }
}
