/*
 * Represents one page of activity records. It extends BasePagingBean for whatever that class
 * declares and adds a list of ListBean rows. Each row holds a name, type, content, building,
 * location id, creator name and time, and an id. No constructor is declared, so list and all row
 * fields start null.
 */
package cn.com.solbevel.pajx_spp.bean.inventory;

import cn.com.solbevel.pajx_spp.bean.BasePagingBean;

import java.util.List;

public class TeachingManagerBean extends BasePagingBean {

    public List<ListBean> list;

    /**
     * Returns the stored list itself, so changes made by the caller show up in this bean.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        public String activity_name;
        public String user_name;
        /**
         * Typed as Object, not String, so callers must check its runtime type before treating it
         * as text. Calling toString on an unset value throws NullPointerException.
         */
        public Object activity_content;
        public String building_name;
        public String create_time;
        public String location_id;
        public String activity_type;
        public String id;

        /**
         * Returns whatever was stored with no conversion, since setActivity_content accepts any
         * object.
         */
        public Object getActivity_content() {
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

        public String getCreate_time() {
            return create_time;
        }

        public String getId() {
            return id;
        }

        public String getLocation_id() {
            return location_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setActivity_content(Object activity_content) {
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

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLocation_id(String location_id) {
            this.location_id = location_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }
}
