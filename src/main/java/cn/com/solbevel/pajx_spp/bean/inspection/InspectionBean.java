/*
 * Plain data holder for one patrol inspection record, with every value, including rate and the day
 * and nextday dates, kept as a String exactly as supplied. The implicit no-argument constructor
 * leaves all seven fields null until a setter or a direct field write fills them. Public fields
 * and getter/setter pairs reach the same storage.
 */
package cn.com.solbevel.pajx_spp.bean.inspection;

public class InspectionBean {

    public String patrol_id;
    public String patrol_name;
    /**
     * Kept as text, so any arithmetic on the rate needs parsing by the caller first.
     */
    public String patrol_rate;
    public String patrol_status;
    public String patrol_content;
    public String day;
    public String nextday;

    public String getDay() {
        return day;
    }

    public String getNextday() {
        return nextday;
    }

    public String getPatrol_content() {
        return patrol_content;
    }

    public String getPatrol_id() {
        return patrol_id;
    }

    public String getPatrol_name() {
        return patrol_name;
    }

    public String getPatrol_rate() {
        return patrol_rate;
    }

    public String getPatrol_status() {
        return patrol_status;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setNextday(String nextday) {
        this.nextday = nextday;
    }

    public void setPatrol_content(String patrol_content) {
        this.patrol_content = patrol_content;
    }

    public void setPatrol_id(String patrol_id) {
        this.patrol_id = patrol_id;
    }

    public void setPatrol_name(String patrol_name) {
        this.patrol_name = patrol_name;
    }

    public void setPatrol_rate(String patrol_rate) {
        this.patrol_rate = patrol_rate;
    }

    public void setPatrol_status(String patrol_status) {
        this.patrol_status = patrol_status;
    }
}
