/*
 * Describes one evaluation type by code, name and description, built through one of two
 * constructors. The two-argument constructor sets only name and description and leaves
 * estimate_type null, while the three-argument one sets all three, so code reading estimate_type
 * must allow for null.
 */
package cn.com.solbevel.pajx_spp.bean.estimate;

public class EstimateTypeBean {

    public String estimate_type;
    public String estimate_name;
    public String estimate_des;
    /**
     * For example, new EstimateTypeBean("n", "d") gives estimate_type null, estimate_name "n" and
     * estimate_des "d".
     */
    public EstimateTypeBean(String estimate_name, String estimate_des) {
        this.estimate_name = estimate_name;
        this.estimate_des = estimate_des;
    }

    public String getEstimate_des() {
        return estimate_des;
    }

    public void setEstimate_des(String estimate_des) {
        this.estimate_des = estimate_des;
    }

    public String getEstimate_name() {
        return estimate_name;
    }

    public void setEstimate_name(String estimate_name) {
        this.estimate_name = estimate_name;
    }

    public String getEstimate_type() {
        return estimate_type;
    }

    public void setEstimate_type(String estimate_type) {
        this.estimate_type = estimate_type;
    }

    /**
     * Parameters follow the field declaration order: type, name, description.
     */
    public EstimateTypeBean(String estimate_type, String estimate_name, String estimate_des) {
        this.estimate_type = estimate_type;
        this.estimate_name = estimate_name;
        this.estimate_des = estimate_des;
    }
}
