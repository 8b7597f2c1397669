/*
 * Represents one page of facility records. It extends BasePagingBean, inheriting whatever that
 * class declares, and adds the list of ListBean rows for the page. Each row describes one facility
 * with its number, type, location, building, creator name and time, a risk rank as text and
 * ri_count as an int. Neither class declares a constructor, so list and every String start null
 * and ri_count starts at 0.
 */
package cn.com.solbevel.pajx_spp.bean.inventory;

import cn.com.solbevel.pajx_spp.bean.BasePagingBean;

import java.util.List;

/**
 * 设施管理实体
 */

public class FacilityManagerBean extends BasePagingBean {

    /**
     * Null until set. getList returns this very reference rather than a copy, so callers that
     * change the returned list change the bean's state.
     */
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so rows can be created without an outer FacilityManagerBean instance.
     */
    public static class ListBean {

        public String facility_name;
        public String id;
        public String facility_no;
        public String facility_desc;
        public String facility_type;
        public String user_name;
        public String facility_location;
        public String create_time;
        public String building_name;
        /**
         * Text rather than a number, so comparing ranks numerically needs parsing first.
         */
        public String risk_rank;
        /**
         * Primitive int, so an absent value reads as 0 rather than null and can't be told apart
         * from a real zero.
         */
        public int ri_count;

        public String getBuilding_name() {
            return building_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getFacility_desc() {
            return facility_desc;
        }

        public String getFacility_location() {
            return facility_location;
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

        public int getRi_count() {
            return ri_count;
        }

        public String getRisk_rank() {
            return risk_rank;
        }

        public String getUser_name() {
            return user_name;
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

        public void setFacility_location(String facility_location) {
            this.facility_location = facility_location;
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

        public void setRi_count(int ri_count) {
            this.ri_count = ri_count;
        }

        public void setRisk_rank(String risk_rank) {
            this.risk_rank = risk_rank;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }
}
