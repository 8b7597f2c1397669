/*
 * Holds one page of chat messages: the page data comes from BasePagingBean, and the messages sit
 * in a list of nested ListBan records. Each ListBan is a plain set of public fields with getters
 * and setters that return the same object, so a message can be built in one chained expression.
 * Nothing is checked or copied, so callers see and change the same list and objects they put in.
 */
package cn.com.solbevel.pajx_spp.bean.notice;

import cn.com.solbevel.pajx_spp.bean.BasePagingBean;

import java.util.List;

/**
 * Inherits its paging members from BasePagingBean; this class adds only the message list.
 */
public class ChatMessageBean extends BasePagingBean {

    /**
     * Stays null until setList is called or the field is assigned, so readers must handle null as
     * well as an empty list.
     */
    public List<ListBan> list;

    public List<ListBan> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getList.
     */
    public void setList(List<ListBan> list) {
        this.list = list;
    }

    /**
     * Static nested, so a message can be created without an outer ChatMessageBean, for example new
     * ChatMessageBean.ListBan().
     */
    public static class ListBan {

        public String from_id;
        public String to_id;
        /**
         * The int fields msg_type, chat_type and view_type default to 0 when never set, so 0
         * cannot be told apart from "not given".
         */
        public int msg_type;
        public int chat_type;
        public String content;
        public String group_id;
        public int view_type;
        public String name;
        public String avatar_url;
        public String create_time;
        public String id;
        /**
         * Defaults to false on a new instance until setSend_status(true) is called.
         */
        public boolean send_status;
        public String rec_id;

        public String getAvatar_url() {
            return avatar_url;
        }

        public int getChat_type() {
            return chat_type;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getFrom_id() {
            return from_id;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getId() {
            return id;
        }

        public int getMsg_type() {
            return msg_type;
        }

        public String getName() {
            return name;
        }

        public String getRec_id() {
            return rec_id;
        }

        public String getTo_id() {
            return to_id;
        }

        public int getView_type() {
            return view_type;
        }

        public boolean isSend_status() {
            return send_status;
        }

        /**
         * Each setter returns this, so calls chain: new
         * ListBan().setFrom_id("a").setTo_id("b").setContent("hi") gives one object with all three
         * fields set.
         */
        public ListBan setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
            return this;
        }

        public ListBan setChat_type(int chat_type) {
            this.chat_type = chat_type;
            return this;
        }

        public ListBan setContent(String content) {
            this.content = content;
            return this;
        }

        public ListBan setCreate_time(String create_time) {
            this.create_time = create_time;
            return this;
        }

        public ListBan setFrom_id(String from_id) {
            this.from_id = from_id;
            return this;
        }

        public ListBan setGroup_id(String group_id) {
            this.group_id = group_id;
            return this;
        }

        public ListBan setId(String id) {
            this.id = id;
            return this;
        }

        public ListBan setMsg_type(int msg_type) {
            this.msg_type = msg_type;
            return this;
        }

        public ListBan setName(String name) {
            this.name = name;
            return this;
        }

        public ListBan setRec_id(String rec_id) {
            this.rec_id = rec_id;
            return this;
        }

        public ListBan setSend_status(boolean send_status) {
            this.send_status = send_status;
            return this;
        }

        public ListBan setTo_id(String to_id) {
            this.to_id = to_id;
            return this;
        }

        public ListBan setView_type(int view_type) {
            this.view_type = view_type;
            return this;
        }

        /**
         * Debug text whose labels do not all match the field names: msg_type is printed as
         * msgType, chat_type as chatType and create_time as createTime, create_time is printed
         * without quotes, and rec_id is left out.
         */
        @Override
        public String toString() {
            return "ListBan{" +
                    "from_id='" + from_id + '\'' +
                    ", to_id='" + to_id + '\'' +
                    ", msgType=" + msg_type +
                    ", chatType=" + chat_type +
                    ", content='" + content + '\'' +
                    ", group_id='" + group_id + '\'' +
                    ", view_type=" + view_type +
                    ", name='" + name + '\'' +
                    ", avatar_url='" + avatar_url + '\'' +
                    ", createTime=" + create_time +
                    ", id='" + id + '\'' +
                    ", send_status=" + send_status +
                    '}';
        }
    }
}
