/*
 * Holds the details of one handling record as eleven String fields with void getters and setters,
 * with no validation or derived values.
 */
package cn.com.solbevel.pajx_spp.bean.risk;

public class ProgressInfoBean {

    /**
     * Every field is a String, including level, type and result, so any comparison or mapping of
     * these values has to be done on text by the caller; unset fields are null.
     */
    public String hd_desc;
    public String hd_handle_tips;
    public String hd_level;
    /**
     * The reject reason, remark and treat result are stored separately. Setting one does not clear
     * or change the others.
     */
    public String hd_reject_reason;
    public String hd_remark;
    /**
     * The responsible person's id and name are independent fields, and nothing here keeps them
     * consistent with each other.
     */
    public String hd_response_man_id;
    public String hd_response_man_name;
    public String hd_result;
    public String hd_treat_result;
    public String hd_type;
    /**
     * The only field without the hd_ prefix; RiskBean.ListBean and RiskDetailBean use hd_position
     * for a similar value.
     */
    public String position;

    public String getHd_desc() {
        return hd_desc;
    }

    public String getHd_handle_tips() {
        return hd_handle_tips;
    }

    public String getHd_level() {
        return hd_level;
    }

    public String getHd_reject_reason() {
        return hd_reject_reason;
    }

    public String getHd_remark() {
        return hd_remark;
    }

    public String getHd_response_man_id() {
        return hd_response_man_id;
    }

    public String getHd_response_man_name() {
        return hd_response_man_name;
    }

    public String getHd_result() {
        return hd_result;
    }

    public String getHd_treat_result() {
        return hd_treat_result;
    }

    public String getHd_type() {
        return hd_type;
    }

    public String getPosition() {
        return position;
    }

    public void setHd_desc(String hd_desc) {
        this.hd_desc = hd_desc;
    }

    public void setHd_handle_tips(String hd_handle_tips) {
        this.hd_handle_tips = hd_handle_tips;
    }

    public void setHd_level(String hd_level) {
        this.hd_level = hd_level;
    }

    public void setHd_reject_reason(String hd_reject_reason) {
        this.hd_reject_reason = hd_reject_reason;
    }

    public void setHd_remark(String hd_remark) {
        this.hd_remark = hd_remark;
    }

    public void setHd_response_man_id(String hd_response_man_id) {
        this.hd_response_man_id = hd_response_man_id;
    }

    public void setHd_response_man_name(String hd_response_man_name) {
        this.hd_response_man_name = hd_response_man_name;
    }

    public void setHd_result(String hd_result) {
        this.hd_result = hd_result;
    }

    public void setHd_treat_result(String hd_treat_result) {
        this.hd_treat_result = hd_treat_result;
    }

    public void setHd_type(String hd_type) {
        this.hd_type = hd_type;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
