/*
 * Holds a paged list of risk evaluation entries, each a ListBean of eleven text fields covering
 * the evaluation itself and the risk it concerns. It extends BasePagingBean as EmergencyBean does
 * but does not implement Parcelable. Both types carry only data: getters and setters read and
 * write the public fields directly, with no checks.
 */
package cn.com.solbevel.pajx_spp.bean.estimate;

import cn.com.solbevel.pajx_spp.bean.BasePagingBean;

import java.util.List;

public class EstimateBean extends BasePagingBean {

    /**
     * Null until set; the getter returns the stored reference, so callers share the same list with
     * this bean.
     */
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * All eleven fields are Strings, so values such as risk_rank or estimate_time arrive as text
     * and any ordering or date handling falls to callers; comparing "10" and "9" as strings puts
     * "10" first.
     */
    public static class ListBean {

        public String estimate_status;
        public String estimate_time;
        public String estimate_type;
        public String estimate_user_name;
        /**
         * risk_category and risk_category_name are set independently, and nothing here keeps the
         * two consistent with each other.
         */
        public String risk_category;
        public String risk_category_name;
        public String risk_id;
        public String risk_name;
        public String risk_rank;
        public String risk_relation_name;
        public String risk_type;

        public String getEstimate_status() {
            return estimate_status;
        }

        public void setEstimate_status(String estimate_status) {
            this.estimate_status = estimate_status;
        }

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
}
