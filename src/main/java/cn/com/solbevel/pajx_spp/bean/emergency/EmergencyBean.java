/*
 * Holds a paged list of emergency plan entries, each a ListBean, and lets the outer object and its
 * entries travel through Android Parcels between components. The outer CREATOR rebuilds an
 * EmergencyBean through its private Parcel constructor. ListBean's CREATOR calls ListBean's public
 * Parcel constructor, which reads fields in exactly the order ListBean.writeToParcel wrote them.
 * The list field is public and also reachable through its getter and setter, so callers may use
 * either.
 */
package cn.com.solbevel.pajx_spp.bean.emergency;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.solbevel.pajx_spp.bean.BasePagingBean;

import java.util.List;

public class EmergencyBean extends BasePagingBean implements Parcelable {

    /**
     * Android looks this field up by the name CREATOR when unparceling; newArray only allocates an
     * array of null slots of the given size, e.g. size 3 yields three nulls.
     */
    public static final Creator<EmergencyBean> CREATOR = new Creator<EmergencyBean>() {
        @Override
        public EmergencyBean createFromParcel(Parcel in) {
            return new EmergencyBean(in);
        }

        @Override
        public EmergencyBean[] newArray(int size) {
            return new EmergencyBean[size];
        }
    };

    /**
     * Null until assigned through setList or a direct write, so code iterating it must check for
     * null first; the getter returns this same reference, not a copy.
     */
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One plan entry of one int and eight strings, parceled field by field, with its own CREATOR
     * so it can be read from a Parcel on its own.
     */
    public static class ListBean implements Parcelable {
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        public int count;
        public String create_oper;
        public String create_time;
        public String id;
        public String plan_knowledge;
        public String plan_name;
        public String plan_type;
        public String risk_category;
        public String start_time;

        /**
         * Reads the int first and then the eight strings in the sequence writeToParcel emits; if
         * one side changes order, values land in the wrong fields, e.g. plan_name would receive
         * the text written for plan_knowledge. readString gives back null for a string that was
         * written as null.
         */
        public ListBean(Parcel in) {
            count = in.readInt();
            create_oper = in.readString();
            create_time = in.readString();
            id = in.readString();
            plan_knowledge = in.readString();
            plan_name = in.readString();
            plan_type = in.readString();
            risk_category = in.readString();
            start_time = in.readString();
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getCreate_oper() {
            return create_oper;
        }

        public void setCreate_oper(String create_oper) {
            this.create_oper = create_oper;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPlan_knowledge() {
            return plan_knowledge;
        }

        public void setPlan_knowledge(String plan_knowledge) {
            this.plan_knowledge = plan_knowledge;
        }

        public String getPlan_name() {
            return plan_name;
        }

        public void setPlan_name(String plan_name) {
            this.plan_name = plan_name;
        }

        public String getPlan_type() {
            return plan_type;
        }

        public void setPlan_type(String plan_type) {
            this.plan_type = plan_type;
        }

        public String getRisk_category() {
            return risk_category;
        }

        public void setRisk_category(String risk_category) {
            this.risk_category = risk_category;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        /**
         * Zero means the parcel holds no file descriptors, which matches the fields written, since
         * they are only an int and strings.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This write order is the contract the Parcel constructor reads back, so any added field
         * needs a write here and a read there at the same position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(count);
            dest.writeString(create_oper);
            dest.writeString(create_time);
            dest.writeString(id);
            dest.writeString(plan_knowledge);
            dest.writeString(plan_name);
            dest.writeString(plan_type);
            dest.writeString(risk_category);
            dest.writeString(start_time);
        }
    }

    private EmergencyBean(Parcel in) {
    }

    /**
     * Zero: no file descriptors are declared for the outer object either.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
