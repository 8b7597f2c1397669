/*
 * Holds the full detail of one emergency plan: its text fields plus three lists for the response
 * groups, the equipment involved and the plan steps. Each nested type is a plain holder of public
 * fields with matching getters and setters, and no method checks, copies or sorts anything, so
 * each list comes back as the same reference that was stored. Unlike EmergencyBean, none of these
 * types implements Parcelable or Serializable.
 */
package cn.com.solbevel.pajx_spp.bean.emergency;

import java.util.List;

public class EmergencyInfoBean {

    /**
     * Alongside the plan_name, plan_type, risk_category and plan_knowledge fields it shares with
     * EmergencyBean.ListBean, this detail type also carries plan_content.
     */
    public String plan_content;
    public String plan_knowledge;
    public String plan_name;
    public String plan_type;
    public String risk_category;
    /**
     * Each of the three lists is null until set and may be empty, and the getters hand them back
     * unchanged, so callers must check both cases before indexing.
     */
    public List<EmergencyGroupBean> emergency_group;
    public List<EquipmentInfoBean> equipment_info;
    public List<PlanStepsBean> plan_steps;

    public String getPlan_content() {
        return plan_content;
    }

    public void setPlan_content(String plan_content) {
        this.plan_content = plan_content;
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

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean too.
     */
    public List<EmergencyGroupBean> getEmergency_group() {
        return emergency_group;
    }

    public void setEmergency_group(List<EmergencyGroupBean> emergency_group) {
        this.emergency_group = emergency_group;
    }

    public List<EquipmentInfoBean> getEquipment_info() {
        return equipment_info;
    }

    public void setEquipment_info(List<EquipmentInfoBean> equipment_info) {
        this.equipment_info = equipment_info;
    }

    public List<PlanStepsBean> getPlan_steps() {
        return plan_steps;
    }

    public void setPlan_steps(List<PlanStepsBean> plan_steps) {
        this.plan_steps = plan_steps;
    }

    /**
     * One contact group of the plan, with an id, a name and a phone number, all kept as text.
     */
    public static class EmergencyGroupBean {

        public String group_name;
        /**
         * Held as a String, so leading zeros and separators pass through exactly as given.
         */
        public String group_phone;
        public String id;

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public String getGroup_phone() {
            return group_phone;
        }

        public void setGroup_phone(String group_phone) {
            this.group_phone = group_phone;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * One piece of equipment tied to the plan: its name, location, status, a count and the person
     * responsible with a phone number.
     */
    public static class EquipmentInfoBean {

        public String eq_pl_id;
        public String equipment_location;
        public String equipment_name;
        public String equipment_status;
        /**
         * The only numeric field of this type; it reads 0 when never set, which cannot be told
         * apart from a real count of zero.
         */
        public int euqipment_count;
        public String id;
        public String response_man;
        public String response_man_phone;

        public String getEq_pl_id() {
            return eq_pl_id;
        }

        public void setEq_pl_id(String eq_pl_id) {
            this.eq_pl_id = eq_pl_id;
        }

        public String getEquipment_location() {
            return equipment_location;
        }

        public void setEquipment_location(String equipment_location) {
            this.equipment_location = equipment_location;
        }

        public String getEquipment_name() {
            return equipment_name;
        }

        public void setEquipment_name(String equipment_name) {
            this.equipment_name = equipment_name;
        }

        public String getEquipment_status() {
            return equipment_status;
        }

        public void setEquipment_status(String equipment_status) {
            this.equipment_status = equipment_status;
        }

        public int getEuqipment_count() {
            return euqipment_count;
        }

        public void setEuqipment_count(int euqipment_count) {
            this.euqipment_count = euqipment_count;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getResponse_man() {
            return response_man;
        }

        public void setResponse_man(String response_man) {
            this.response_man = response_man;
        }

        public String getResponse_man_phone() {
            return response_man_phone;
        }

        public void setResponse_man_phone(String response_man_phone) {
            this.response_man_phone = response_man_phone;
        }
    }

    /**
     * One step of the plan, with its content, type, broadcast fields and receiving user name.
     */
    public static class PlanStepsBean {

        public String broadcast_type;
        public String emer_id;
        public String id;
        public String receive_user_name;
        public String step_broadcast_url;
        public String step_content;
        /**
         * An int, so steps compare numerically, e.g. 2 before 10, where comparing the same values
         * as strings would put "10" first.
         */
        public int step_order;
        public String step_type;

        public String getBroadcast_type() {
            return broadcast_type;
        }

        public void setBroadcast_type(String broadcast_type) {
            this.broadcast_type = broadcast_type;
        }

        public String getEmer_id() {
            return emer_id;
        }

        public void setEmer_id(String emer_id) {
            this.emer_id = emer_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStep_broadcast_url() {
            return step_broadcast_url;
        }

        public void setStep_broadcast_url(String step_broadcast_url) {
            this.step_broadcast_url = step_broadcast_url;
        }

        public String getStep_content() {
            return step_content;
        }

        public void setStep_content(String step_content) {
            this.step_content = step_content;
        }

        public int getStep_order() {
            return step_order;
        }

        public void setStep_order(int step_order) {
            this.step_order = step_order;
        }

        public String getStep_type() {
            return step_type;
        }

        public void setStep_type(String step_type) {
            this.step_type = step_type;
        }
    }
}
