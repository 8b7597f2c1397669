/*
 * Pairs a patrol status string with an int count; the count starts at 0 and the status starts null
 * until set.
 */
package cn.com.solbevel.pajx_spp.bean.inspection;

public class InspectionCountBean {

    public int count;
    public String patrol_status;

    public int getCount() {
        return count;
    }

    public String getPatrol_status() {
        return patrol_status;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPatrol_status(String patrol_status) {
        this.patrol_status = patrol_status;
    }
}
