/*
 * Carries the fields of a single notice, such as its title, content, counts and one attachment, as
 * public fields with matching void getters and setters. No logic runs here; values are stored and
 * returned unchanged.
 */
package cn.com.solbevel.pajx_spp.bean.notice;

public class NoticeInfoBean {

    /**
     * already_receive and notice_count are ints, so they read as 0 when never set. All other
     * fields are Strings and start as null.
     */
    public int already_receive;
    /**
     * The attachment is kept as three separate strings: extension, display name and URL. None of
     * them is checked, and any of them may be null.
     */
    public String attachment_ext;
    public String attachment_name;
    public String attachment_url;
    public String create_time;
    public String notice_content;
    public int notice_count;
    public String notice_id;
    public String notice_title;
    public String user_name;

    public int getAlready_receive() {
        return already_receive;
    }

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

    public String getNotice_content() {
        return notice_content;
    }

    public int getNotice_count() {
        return notice_count;
    }

    public String getNotice_id() {
        return notice_id;
    }

    public String getNotice_title() {
        return notice_title;
    }

    public String getUser_name() {
        return user_name;
    }

    /**
     * These setters return void, unlike the chained setters of ChatMessageBean.ListBan, so calls
     * on this class cannot be chained.
     */
    public void setAlready_receive(int already_receive) {
        this.already_receive = already_receive;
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

    public void setNotice_content(String notice_content) {
        this.notice_content = notice_content;
    }

    public void setNotice_count(int notice_count) {
        this.notice_count = notice_count;
    }

    public void setNotice_id(String notice_id) {
        this.notice_id = notice_id;
    }

    public void setNotice_title(String notice_title) {
        this.notice_title = notice_title;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
