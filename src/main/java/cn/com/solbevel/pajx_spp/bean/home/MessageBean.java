/*
 * A mutable message record whose constructor fills type, title, content and update_time. chat_id,
 * no_read_count, group_id, from_id, user_name and msg_type start at null or 0 and must be set
 * afterwards through the setters or by direct assignment.
 */
package cn.com.solbevel.pajx_spp.bean.home;

public class MessageBean {

    /**
     * type and msg_type are separate int fields; the constructor sets only type, so msg_type stays
     * 0 unless it is set later.
     */
    public int type;
    public String title;
    public String content;
    public String update_time;

    public String chat_id;
    /**
     * A primitive int, so an unread count that was never set reads as 0.
     */
    public int no_read_count;
    public String group_id;
    public String from_id;
    public String user_name;
    public int msg_type;

    /**
     * This is the only constructor, so every instance needs these four values up front; there is
     * no no-argument form.
     */
    public MessageBean(int type, String title, String content, String update_time) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.update_time = update_time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public int getNo_read_count() {
        return no_read_count;
    }

    public void setNo_read_count(int no_read_count) {
        this.no_read_count = no_read_count;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getFrom_id() {
        return from_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }
}
