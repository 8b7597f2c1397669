/*
 * Holds a list of handling-log entries, each a HandleLogBean with a status, log text, time, user
 * and one attachment as Strings. HandleLogBean has no no-argument constructor, so it can only be
 * created with a status. All other fields start as null and are filled in afterwards by setters or
 * direct assignment.
 */
package cn.com.solbevel.pajx_spp.bean.risk;

import java.util.List;

public class RiskProgressBean {

    /**
     * Null until set; the getter and setter pass the same list reference with no copy.
     */
    public List<HandleLogBean> handle_log;

    public List<HandleLogBean> getHandle_log() {
        return handle_log;
    }

    public void setHandle_log(List<HandleLogBean> handle_log) {
        this.handle_log = handle_log;
    }

    /**
     * Static nested, so entries are created with new RiskProgressBean.HandleLogBean(status) and
     * need no outer instance.
     */
    public static class HandleLogBean {
        public String hd_status;

        /**
         * Declaring this constructor removes the default one, so code must always pass a status
         * (which may be null); setHd_status can change it later.
         */
        public HandleLogBean(String hd_status) {
            this.hd_status = hd_status;
        }

        public String id;
        public String log_info;
        public String create_time;
        public String operate_status;
        public String user_name;
        /**
         * Stores the attachment as three loose strings, just as RiskDetailBean does, rather than
         * as an AttachmentBean.
         */
        public String attachment_name;
        public String attachment_ext;
        public String attachment_url;

        public String getAttachment_ext() {
            return attachment_ext;
        }

        public String getAttachment_name() {
            return attachment_name;
        }

        public String getAttachment_url() {
            return attachment_url;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getHd_status() {
            return hd_status;
        }

        public String getId() {
            return id;
        }

        public String getLog_info() {
            return log_info;
        }

        public String getOperate_status() {
            return operate_status;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setAttachment_ext(String attachment_ext) {
            this.attachment_ext = attachment_ext;
        }

        public void setAttachment_name(String attachment_name) {
            this.attachment_name = attachment_name;
        }

        public void setAttachment_url(String attachment_url) {
            this.attachment_url = attachment_url;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setHd_status(String hd_status) {
            this.hd_status = hd_status;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLog_info(String log_info) {
            this.log_info = log_info;
        }

        public void setOperate_status(String operate_status) {
            this.operate_status = operate_status;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }
}
