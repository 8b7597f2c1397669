/*
 * Holds one page of records: paging members come from BasePagingBean, and the entries are ListBean
 * instances in a public list. Each ListBean is twelve String fields with void getters and setters,
 * and no logic runs here. The list and its elements are shared by reference, so changes made
 * through any holder are seen by all.
 */
package cn.com.solbevel.pajx_spp.bean.risk;

import cn.com.solbevel.pajx_spp.bean.BasePagingBean;

import java.util.List;

/**
 * Adds only the entry list to the paging members it inherits from BasePagingBean.
 */
public class RiskBean extends BasePagingBean {
    /**
     * Null until it is set; getList returns the same list instance, not a copy.
     */
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so entries can be built on their own with new RiskBean.ListBean().
     */
    public static class ListBean {

        /**
         * create_time is kept as text with no parsing, so any ordering by time relies on how the
         * caller compares the strings.
         */
        public String create_time;
        public String create_user_name;
        public String hd_desc;
        public String hd_handle_tips;
        public String hd_level;
        public String hd_position;
        public String hd_response_man_name;
        /**
         * hd_status is a String with no fixed set of values here, so callers must compare text.
         */
        public String hd_status;
        public String hd_treat_result;
        public String hd_type;
        public String id;
        /**
         * is_operation is held as a String, not a boolean, so callers test it by comparing text
         * and must handle null when it is not set.
         */
        public String is_operation;

        public String getCreate_time() {
            return create_time;
        }

        public String getCreate_user_name() {
            return create_user_name;
        }

        public String getHd_desc() {
            return hd_desc;
        }

        public String getHd_handle_tips() {
            return hd_handle_tips;
        }

        public String getHd_level() {
            return hd_level;
        }

        public String getHd_position() {
            return hd_position;
        }

        public String getHd_response_man_name() {
            return hd_response_man_name;
        }

        public String getHd_status() {
            return hd_status;
        }

        public String getHd_treat_result() {
            return hd_treat_result;
        }

        public String getHd_type() {
            return hd_type;
        }

        public String getId() {
            return id;
        }

        public String getIs_operation() {
            return is_operation;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setCreate_user_name(String create_user_name) {
            this.create_user_name = create_user_name;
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

        public void setHd_position(String hd_position) {
            this.hd_position = hd_position;
        }

        public void setHd_response_man_name(String hd_response_man_name) {
            this.hd_response_man_name = hd_response_man_name;
        }

        public void setHd_status(String hd_status) {
            this.hd_status = hd_status;
        }

        public void setHd_treat_result(String hd_treat_result) {
            this.hd_treat_result = hd_treat_result;
        }

        public void setHd_type(String hd_type) {
            this.hd_type = hd_type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_operation(String is_operation) {
            this.is_operation = is_operation;
        }
    }
}
