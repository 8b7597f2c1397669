/*
 * Combines two parts describing one risk point: estimate_detail with an evaluation's result and
 * the person who made it, and risk_detail with the risk record's owners, levels and status. The
 * two nested types overlap on several fields, among them risk_name, risk_rank, risk_type,
 * risk_category, risk_category_name, risk_relation_name and estimate_type, but nothing links or
 * syncs them, so each copy holds only what was stored in it. The wrapper and both nested types are
 * plain holders whose accessors touch public fields directly.
 */
package cn.com.solbevel.pajx_spp.bean.estimate;

//风险点评价详情
public class EstimateRiskDetailBean {

    /**
     * Either part may be null when never set, so callers must check it before reading any of its
     * fields.
     */
    public EstimateDetailBean estimate_detail;
    public RiskDetailBean risk_detail;

    /**
     * Returns the stored object itself, so edits made through it change this wrapper's data.
     */
    public EstimateDetailBean getEstimate_detail() {
        return estimate_detail;
    }

    public void setEstimate_detail(EstimateDetailBean estimate_detail) {
        this.estimate_detail = estimate_detail;
    }

    public RiskDetailBean getRisk_detail() {
        return risk_detail;
    }

    public void setRisk_detail(RiskDetailBean risk_detail) {
        this.risk_detail = risk_detail;
    }

    /**
     * Evaluation part: its time, type, evaluator name and result, plus its own copies of the
     * risk's naming and ranking fields.
     */
    public static class EstimateDetailBean {

        public String estimate_time;
        public String estimate_type;
        public String estimate_user_name;
        /**
         * The field and both accessors use the name estmate_result, so any code that reaches it by
         * name must use that exact spelling.
         */
        public String estmate_result;
        public String risk_category;
        public String risk_category_name;
        public String risk_name;
        public String risk_rank;
        public String risk_relation_name;
        public String risk_type;

        public String getEstimate_time() {
            return estimate_time;
        }

        public void setEstimate_time(String estimate_time) {
            this.estimate_time = estimate_time;
        }

        public String getEstimate_type() {
            return estimate_type;
        }

        public void setEstimate_type(String estimate_type) {
            this.estimate_type = estimate_type;
        }

        public String getEstimate_user_name() {
            return estimate_user_name;
        }

        public void setEstimate_user_name(String estimate_user_name) {
            this.estimate_user_name = estimate_user_name;
        }

        public String getEstmate_result() {
            return estmate_result;
        }

        public void setEstmate_result(String estmate_result) {
            this.estmate_result = estmate_result;
        }

        public String getRisk_category() {
            return risk_category;
        }

        public void setRisk_category(String risk_category) {
            this.risk_category = risk_category;
        }

        public String getRisk_category_name() {
            return risk_category_name;
        }

        public void setRisk_category_name(String risk_category_name) {
            this.risk_category_name = risk_category_name;
        }

        public String getRisk_name() {
            return risk_name;
        }

        public void setRisk_name(String risk_name) {
            this.risk_name = risk_name;
        }

        public String getRisk_rank() {
            return risk_rank;
        }

        public void setRisk_rank(String risk_rank) {
            this.risk_rank = risk_rank;
        }

        public String getRisk_relation_name() {
            return risk_relation_name;
        }

        public void setRisk_relation_name(String risk_relation_name) {
            this.risk_relation_name = risk_relation_name;
        }

        public String getRisk_type() {
            return risk_type;
        }

        public void setRisk_type(String risk_type) {
            this.risk_type = risk_type;
        }
    }

    /**
     * Risk record part with twenty-two text fields: identity values such as risk_id, risk_name and
     * scl_id, responsibility by department and by person, levels, result, status and creation
     * data.
     */
    public static class RiskDetailBean {

        public String control_level;
        public String create_oper;
        /**
         * Kept as the raw string given, with no parsing or time zone handling here.
         */
        public String create_time;
        public String estimate_type;
        /**
         * potential_risk and remaining_risk are both text, so comparing them as levels needs
         * parsing by the caller.
         */
        public String potential_risk;
        public String remaining_risk;
        /**
         * responsible_dept and responsible_dept_name are set separately, so changing one leaves
         * the other as it was; the same holds for responsible_man with responsible_man_name and
         * risk_relation_id with risk_relation_name.
         */
        public String responsible_dept;
        public String responsible_dept_name;
        public String responsible_man;
        public String responsible_man_name;
        public String risk_according;
        public String risk_category;
        public String risk_category_name;
        public String risk_id;
        public String risk_name;
        public String risk_rank;
        public String risk_relation_id;
        public String risk_relation_name;
        public String risk_result;
        public String risk_status;
        public String risk_type;
        /**
         * Stored beside risk_id as a separate value; nothing here ties either one to the other.
         */
        public String scl_id;

        public String getControl_level() {
            return control_level;
        }

        public void setControl_level(String control_level) {
            this.control_level = control_level;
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

        public String getEstimate_type() {
            return estimate_type;
        }

        public void setEstimate_type(String estimate_type) {
            this.estimate_type = estimate_type;
        }

        public String getPotential_risk() {
            return potential_risk;
        }

        public void setPotential_risk(String potential_risk) {
            this.potential_risk = potential_risk;
        }

        public String getRemaining_risk() {
            return remaining_risk;
        }

        public void setRemaining_risk(String remaining_risk) {
            this.remaining_risk = remaining_risk;
        }

        public String getResponsible_dept() {
            return responsible_dept;
        }

        public void setResponsible_dept(String responsible_dept) {
            this.responsible_dept = responsible_dept;
        }

        public String getResponsible_dept_name() {
            return responsible_dept_name;
        }

        public void setResponsible_dept_name(String responsible_dept_name) {
            this.responsible_dept_name = responsible_dept_name;
        }

        public String getResponsible_man() {
            return responsible_man;
        }

        public void setResponsible_man(String responsible_man) {
            this.responsible_man = responsible_man;
        }

        public String getResponsible_man_name() {
            return responsible_man_name;
        }

        public void setResponsible_man_name(String responsible_man_name) {
            this.responsible_man_name = responsible_man_name;
        }

        public String getRisk_according() {
            return risk_according;
        }

        public void setRisk_according(String risk_according) {
            this.risk_according = risk_according;
        }

        public String getRisk_category() {
            return risk_category;
        }

        public void setRisk_category(String risk_category) {
            this.risk_category = risk_category;
        }

        public String getRisk_category_name() {
            return risk_category_name;
        }

        public void setRisk_category_name(String risk_category_name) {
            this.risk_category_name = risk_category_name;
        }

        public String getRisk_id() {
            return risk_id;
        }

        public void setRisk_id(String risk_id) {
            this.risk_id = risk_id;
        }

        public String getRisk_name() {
            return risk_name;
        }

        public void setRisk_name(String risk_name) {
            this.risk_name = risk_name;
        }

        public String getRisk_rank() {
            return risk_rank;
        }

        public void setRisk_rank(String risk_rank) {
            this.risk_rank = risk_rank;
        }

        public String getRisk_relation_id() {
            return risk_relation_id;
        }

        public void setRisk_relation_id(String risk_relation_id) {
            this.risk_relation_id = risk_relation_id;
        }

        public String getRisk_relation_name() {
            return risk_relation_name;
        }

        public void setRisk_relation_name(String risk_relation_name) {
            this.risk_relation_name = risk_relation_name;
        }

        public String getRisk_result() {
            return risk_result;
        }

        public void setRisk_result(String risk_result) {
            this.risk_result = risk_result;
        }

        public String getRisk_status() {
            return risk_status;
        }

        public void setRisk_status(String risk_status) {
            this.risk_status = risk_status;
        }

        public String getRisk_type() {
            return risk_type;
        }

        public void setRisk_type(String risk_type) {
            this.risk_type = risk_type;
        }

        public String getScl_id() {
            return scl_id;
        }

        public void setScl_id(String scl_id) {
            this.scl_id = scl_id;
        }
    }
}
