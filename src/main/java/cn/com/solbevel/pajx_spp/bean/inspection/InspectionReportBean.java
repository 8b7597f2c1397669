/*
 * Plain holder for one inspection report row: status, result, the reporting user and time, an
 * hd_id value, and the attachment name, URL and extension, all as Strings. With no declared
 * constructor every field starts null, so code reading attachment fields should expect null for
 * any field never set. Getters and setters pass straight through to the public fields.
 */
package cn.com.solbevel.pajx_spp.bean.inspection;

public class InspectionReportBean {

    public String patrol_status;
    public String id;
    public String hd_id;
    public String patrol_result;
    public String attachment_name;
    /**
     * The URL is stored as given and is not checked or resolved here. The extension is a separate
     * field, so nothing ties it to the URL's own suffix.
     */
    public String attachment_url;
    public String attachment_ext;
    public String user_name;
    public String create_time;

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

    public String getHd_id() {
        return hd_id;
    }

    public String getId() {
        return id;
    }

    public String getPatrol_result() {
        return patrol_result;
    }

    public String getPatrol_status() {
        return patrol_status;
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

    public void setHd_id(String hd_id) {
        this.hd_id = hd_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPatrol_result(String patrol_result) {
        this.patrol_result = patrol_result;
    }

    public void setPatrol_status(String patrol_status) {
        this.patrol_status = patrol_status;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
