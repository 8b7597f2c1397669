/*
 * Holds the full details of one record, including its attachment fields, as ten public String
 * fields with void getters and setters. It does not override equals or hashCode, so two instances
 * are equal only if they are the same object.
 */
package cn.com.solbevel.pajx_spp.bean.risk;

public class RiskDetailBean {

    /**
     * These three attachment strings match the fields of AttachmentBean, but this class does not
     * build or hold an AttachmentBean; callers have to copy the values across themselves.
     */
    public String attachment_ext;
    public String attachment_name;
    public String attachment_url;
    public String create_time;
    public String hd_desc;
    public String hd_level;
    /**
     * hd_position here has the same role as position in ProgressInfoBean, but under a different
     * field name.
     */
    public String hd_position;
    public String hd_status;
    public String hd_type;
    /**
     * Like every other field, user_name is null until it is set.
     */
    public String user_name;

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

    public String getHd_desc() {
        return hd_desc;
    }

    public String getHd_level() {
        return hd_level;
    }

    public String getHd_position() {
        return hd_position;
    }

    public String getHd_status() {
        return hd_status;
    }

    public String getHd_type() {
        return hd_type;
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

    public void setHd_desc(String hd_desc) {
        this.hd_desc = hd_desc;
    }

    public void setHd_level(String hd_level) {
        this.hd_level = hd_level;
    }

    public void setHd_position(String hd_position) {
        this.hd_position = hd_position;
    }

    public void setHd_status(String hd_status) {
        this.hd_status = hd_status;
    }

    public void setHd_type(String hd_type) {
        this.hd_type = hd_type;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
