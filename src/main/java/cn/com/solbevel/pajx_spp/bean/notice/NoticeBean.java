/*
 * Adds the notice rows to BasePagingBean's page count. One ListBean type serves list rows,
 * receivers of a notice and client-made date rows, so each use fills only some of its fields.
 */
package cn.com.solbevel.pajx_spp.bean.notice;

import cn.com.solbevel.pajx_spp.bean.BasePagingBean;

import java.util.List;

/**
 * A page of notices from api/dd/notice/info/paginate. The same row type also holds one receiver
 * of a notice (user_name, avatar, is_review).
 */
public class NoticeBean extends BasePagingBean {

    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * is_review: 0 not yet read/confirmed. view_type is set on the client: 1 a date row, 0 a
     * notice row.
     */
    public static class ListBean {

        public String notice_id;
        public String notice_title;
        public String notice_content;
        public String create_time;
        public String user_name;
        public String avatar;
        public int is_review;
        public int view_type;

        /**
         * Leaves every field unset and view_type at 0, which is a notice row.
         */
        public ListBean() {
        }

        /**
         * Builds a date separator: only create_time and view_type are set and the notice fields
         * stay null; for example new ListBean(time, 1) is a date row.
         */
        public ListBean(String create_time, int view_type) {
            this.create_time = create_time;
            this.view_type = view_type;
        }

        public String getNotice_id() {
            return notice_id;
        }

        public String getNotice_title() {
            return notice_title;
        }

        public String getNotice_content() {
            return notice_content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getIs_review() {
            return is_review;
        }

        public int getView_type() {
            return view_type;
        }

        public void setView_type(int view_type) {
            this.view_type = view_type;
        }
    }
}
