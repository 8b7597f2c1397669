/*
 * Groups the detail for one inventory item: an activity section, a facility section and a list of
 * risk entries, each held in a static nested class. Only RiskListBean implements Parcelable, so a
 * single risk entry can go into a Bundle or Intent and be rebuilt on the other side, while the
 * outer bean and the two sections cannot travel that way. RiskListBean's Parcel constructor and
 * writeToParcel handle its 27 fields in one shared order, sorted by field name, with the single
 * int in its slot among the strings. Keeping those two sequences identical is the rule any edit
 * must preserve.
 */
package cn.com.solbevel.pajx_spp.bean.inventory;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class InventoryDetailBean {

    /**
     * All three sections start null because no constructor assigns them, and each can be missing
     * independently, so a consumer should check each one before dereferencing it.
     */
    public ActivityDetailBean activity_detail;
    public FacilityDetailBean facility_detail;
    /**
     * getRisk_list returns this same list object, so edits through it change this bean. A null
     * list and an empty list are different states that callers may need to handle separately.
     */
    public List<RiskListBean> risk_list;

    /**
     * Returns the stored section object itself, so changes made to a returned section show in this
     * bean.
     */
    public ActivityDetailBean getActivity_detail() {
        return activity_detail;
    }

    public FacilityDetailBean getFacility_detail() {
        return facility_detail;
    }

    public List<RiskListBean> getRisk_list() {
        return risk_list;
    }

    /**
     * Setters store the given references without copying, so later changes to the passed objects
     * are visible through this bean.
     */
    public void setActivity_detail(ActivityDetailBean activity_detail) {
        this.activity_detail = activity_detail;
    }

    public void setFacility_detail(FacilityDetailBean facility_detail) {
        this.facility_detail = facility_detail;
    }

    public void setRisk_list(List<RiskListBean> risk_list) {
        this.risk_list = risk_list;
    }

    /**
     * Activity section made of six String fields with direct getters and setters and no
     * constructor, so all start null. Nothing here checks that id or location_id match any other
     * record.
     */
    public static class ActivityDetailBean {

        public String building_name;
        public String location_id;
        public String activity_type;
        public String id;
        public String activity_content;
        public String activity_name;

        public String getActivity_content() {
            return activity_content;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public String getActivity_type() {
            return activity_type;
        }

        public String getBuilding_name() {
            return building_name;
        }

        public String getId() {
            return id;
        }

        public String getLocation_id() {
            return location_id;
        }

        public void setActivity_content(String activity_content) {
            this.activity_content = activity_content;
        }

        public void setActivity_name(String activity_name) {
            this.activity_name = activity_name;
        }

        public void setActivity_type(String activity_type) {
            this.activity_type = activity_type;
        }

        public void setBuilding_name(String building_name) {
            this.building_name = building_name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLocation_id(String location_id) {
            this.location_id = location_id;
        }
    }

    /**
     * Facility section made of seven String fields. create_time is kept as text with no date
     * parsing, so any time formatting or comparison happens in the caller.
     */
    public static class FacilityDetailBean {

        public String building_name;
        public String facility_type;
        public String facility_no;
        public String facility_desc;
        public String facility_name;
        public String create_time;
        public String id;

        public String getBuilding_name() {
            return building_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getFacility_desc() {
            return facility_desc;
        }

        public String getFacility_name() {
            return facility_name;
        }

        public String getFacility_no() {
            return facility_no;
        }

        public String getFacility_type() {
            return facility_type;
        }

        public String getId() {
            return id;
        }

        public void setBuilding_name(String building_name) {
            this.building_name = building_name;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setFacility_desc(String facility_desc) {
            this.facility_desc = facility_desc;
        }

        public void setFacility_name(String facility_name) {
            this.facility_name = facility_name;
        }

        public void setFacility_no(String facility_no) {
            this.facility_no = facility_no;
        }

        public void setFacility_type(String facility_type) {
            this.facility_type = facility_type;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * One risk entry with 26 String fields and one int, risk_rank_score. Implementing Parcelable
     * lets it be flattened by writeToParcel and rebuilt by CREATOR through the Parcel constructor.
     * Only that constructor is declared, so the compiler adds no no-argument one and new
     * RiskListBean() with no arguments does not compile.
     */
    public static class RiskListBean implements Parcelable{

        public String risk_measure_control;
        public String risk_measure_project;
        public String risk_measure_personal;
        public String risk_relation_name;
        public String risk_type;
        public String risk_id;
        public String responsible_man_name;
        public String potential_risk;
        public String responsible_dept_name;
        public String risk_according;
        public String control_level;
        public String responsible_man;
        public String risk_measure_education;
        public String responsible_dept;
        public String risk_relation_id;
        public String estimate_type;
        public String risk_status;
        public String risk_category;
        /**
         * Plain text as given; the class applies no format check to this value.
         */
        public String responsible_man_phone;
        /**
         * The rank appears three ways here: risk_rank and risk_rank_name as text and
         * risk_rank_score as an int. The class never derives one from another, so a setter that
         * changes one leaves the other two untouched.
         */
        public String risk_rank;
        public String remaining_risk;
        public String risk_result;
        public String risk_emergency;
        public String risk_rank_name;
        public String risk_name;
        /**
         * Primitive, so an unset score reads as 0 rather than null, and it crosses the Parcel
         * through writeInt and readInt instead of the string calls.
         */
        public int risk_rank_score;
        public String risk_category_name;

        /**
         * Rebuilds an entry by reading values in exactly the order writeToParcel wrote them. A
         * Parcel stores only a sequence, so reading is purely positional. For example, if the
         * risk_rank_name read were removed, readInt would consume the slot written for
         * risk_rank_name, and every later field would shift by one slot.
         */
        public RiskListBean(Parcel in) {
            control_level = in.readString();
            estimate_type = in.readString();
            potential_risk = in.readString();
            remaining_risk = in.readString();
            responsible_dept = in.readString();
            responsible_dept_name = in.readString();
            responsible_man = in.readString();
            responsible_man_name = in.readString();
            responsible_man_phone = in.readString();
            risk_according = in.readString();
            risk_category = in.readString();
            risk_category_name = in.readString();
            risk_emergency = in.readString();
            risk_id = in.readString();
            risk_measure_control = in.readString();
            risk_measure_education = in.readString();
            risk_measure_personal = in.readString();
            risk_measure_project = in.readString();
            risk_name = in.readString();
            risk_rank = in.readString();
            risk_rank_name = in.readString();
            // The 22nd value and the only int. It must keep the same position in writeToParcel,
            // between risk_rank_name and risk_relation_id.
            risk_rank_score = in.readInt();
            risk_relation_id = in.readString();
            risk_relation_name = in.readString();
            risk_result = in.readString();
            risk_status = in.readString();
            // Last of the 27 reads. Afterwards the Parcel position sits just past this entry,
            // which lets a following object be read from the same Parcel.
            risk_type = in.readString();
        }

        /**
         * Android uses this required public static field to rebuild entries from a Parcel.
         * createFromParcel delegates to the Parcel constructor, and newArray only allocates, so
         * size 3 gives three null slots to be filled later.
         */
        public static final Creator<RiskListBean> CREATOR = new Creator<RiskListBean>() {
            @Override
            public RiskListBean createFromParcel(Parcel in) {
                return new RiskListBean(in);
            }

            @Override
            public RiskListBean[] newArray(int size) {
                return new RiskListBean[size];
            }
        };

        /**
         * The getters from here on return the public fields directly, with no copy or default.
         * Each can return null for a field that was never written or that was written as null into
         * the Parcel.
         */
        public String getControl_level() {
            return control_level;
        }

        public String getEstimate_type() {
            return estimate_type;
        }

        public String getPotential_risk() {
            return potential_risk;
        }

        public String getRemaining_risk() {
            return remaining_risk;
        }

        public String getResponsible_dept() {
            return responsible_dept;
        }

        public String getResponsible_dept_name() {
            return responsible_dept_name;
        }

        public String getResponsible_man() {
            return responsible_man;
        }

        public String getResponsible_man_name() {
            return responsible_man_name;
        }

        public String getResponsible_man_phone() {
            return responsible_man_phone;
        }

        public String getRisk_according() {
            return risk_according;
        }

        public String getRisk_category() {
            return risk_category;
        }

        public String getRisk_category_name() {
            return risk_category_name;
        }

        public String getRisk_emergency() {
            return risk_emergency;
        }

        public String getRisk_id() {
            return risk_id;
        }

        public String getRisk_measure_control() {
            return risk_measure_control;
        }

        public String getRisk_measure_education() {
            return risk_measure_education;
        }

        public String getRisk_measure_personal() {
            return risk_measure_personal;
        }

        public String getRisk_measure_project() {
            return risk_measure_project;
        }

        public String getRisk_name() {
            return risk_name;
        }

        public String getRisk_rank() {
            return risk_rank;
        }

        public String getRisk_rank_name() {
            return risk_rank_name;
        }

        /**
         * Returns the raw int. No range is enforced here, so any int written in comes back
         * unchanged.
         */
        public int getRisk_rank_score() {
            return risk_rank_score;
        }

        public String getRisk_relation_id() {
            return risk_relation_id;
        }

        public String getRisk_relation_name() {
            return risk_relation_name;
        }

        public String getRisk_result() {
            return risk_result;
        }

        public String getRisk_status() {
            return risk_status;
        }

        public String getRisk_type() {
            return risk_type;
        }

        /**
         * Setters assign without validation. Changes made after writeToParcel do not alter a
         * Parcel already written, since writing copies the values current at that moment.
         */
        public void setControl_level(String control_level) {
            this.control_level = control_level;
        }

        public void setEstimate_type(String estimate_type) {
            this.estimate_type = estimate_type;
        }

        public void setPotential_risk(String potential_risk) {
            this.potential_risk = potential_risk;
        }

        public void setRemaining_risk(String remaining_risk) {
            this.remaining_risk = remaining_risk;
        }

        public void setResponsible_dept(String responsible_dept) {
            this.responsible_dept = responsible_dept;
        }

        public void setResponsible_dept_name(String responsible_dept_name) {
            this.responsible_dept_name = responsible_dept_name;
        }

        public void setResponsible_man(String responsible_man) {
            this.responsible_man = responsible_man;
        }

        public void setResponsible_man_name(String responsible_man_name) {
            this.responsible_man_name = responsible_man_name;
        }

        public void setResponsible_man_phone(String responsible_man_phone) {
            this.responsible_man_phone = responsible_man_phone;
        }

        public void setRisk_according(String risk_according) {
            this.risk_according = risk_according;
        }

        public void setRisk_category(String risk_category) {
            this.risk_category = risk_category;
        }

        public void setRisk_category_name(String risk_category_name) {
            this.risk_category_name = risk_category_name;
        }

        public void setRisk_emergency(String risk_emergency) {
            this.risk_emergency = risk_emergency;
        }

        public void setRisk_id(String risk_id) {
            this.risk_id = risk_id;
        }

        public void setRisk_measure_control(String risk_measure_control) {
            this.risk_measure_control = risk_measure_control;
        }

        public void setRisk_measure_education(String risk_measure_education) {
            this.risk_measure_education = risk_measure_education;
        }

        public void setRisk_measure_personal(String risk_measure_personal) {
            this.risk_measure_personal = risk_measure_personal;
        }

        public void setRisk_measure_project(String risk_measure_project) {
            this.risk_measure_project = risk_measure_project;
        }

        public void setRisk_name(String risk_name) {
            this.risk_name = risk_name;
        }

        public void setRisk_rank(String risk_rank) {
            this.risk_rank = risk_rank;
        }

        public void setRisk_rank_name(String risk_rank_name) {
            this.risk_rank_name = risk_rank_name;
        }

        public void setRisk_rank_score(int risk_rank_score) {
            this.risk_rank_score = risk_rank_score;
        }

        public void setRisk_relation_id(String risk_relation_id) {
            this.risk_relation_id = risk_relation_id;
        }

        public void setRisk_relation_name(String risk_relation_name) {
            this.risk_relation_name = risk_relation_name;
        }

        public void setRisk_result(String risk_result) {
            this.risk_result = risk_result;
        }

        public void setRisk_status(String risk_status) {
            this.risk_status = risk_status;
        }

        public void setRisk_type(String risk_type) {
            this.risk_type = risk_type;
        }

        /**
         * Returns 0, declaring that the flattened entry holds no file descriptors, which matches
         * writeToParcel writing only strings and one int.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the 27 fields in the same name-sorted order the Parcel constructor reads, not in
         * declaration order, and ignores flags. A field added to the class must be written here
         * and read in the constructor at the same position; otherwise it comes back as null after
         * a round trip through a Parcel.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The first write must match the constructor's first read, control_level. A null value
            // is written as a null string and read back as null.
            dest.writeString(control_level);
            dest.writeString(estimate_type);
            dest.writeString(potential_risk);
            dest.writeString(remaining_risk);
            dest.writeString(responsible_dept);
            dest.writeString(responsible_dept_name);
            dest.writeString(responsible_man);
            dest.writeString(responsible_man_name);
            dest.writeString(responsible_man_phone);
            dest.writeString(risk_according);
            dest.writeString(risk_category);
            dest.writeString(risk_category_name);
            dest.writeString(risk_emergency);
            dest.writeString(risk_id);
            dest.writeString(risk_measure_control);
            dest.writeString(risk_measure_education);
            dest.writeString(risk_measure_personal);
            dest.writeString(risk_measure_project);
            dest.writeString(risk_name);
            dest.writeString(risk_rank);
            dest.writeString(risk_rank_name);
            // writeInt here, not writeString, has to match the constructor's readInt. Changing the
            // score's type would need both calls changed together.
            dest.writeInt(risk_rank_score);
            dest.writeString(risk_relation_id);
            dest.writeString(risk_relation_name);
            dest.writeString(risk_result);
            dest.writeString(risk_status);
            dest.writeString(risk_type);
        }
    }
}
