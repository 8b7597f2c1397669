/*
 * Read-only holder of a user's id and display name, filled when the list response is deserialized.
 */
package cn.com.solbevel.pajx_spp.bean;

/**
 * One school user from api/dd/school/user/list.
 */
public class SchoolUserBean {

    public String user_id;
    public String user_name;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }
}
