/*
 * Private fields with getters only: deserialization fills the object, and the code that reads it
 * cannot change the values.
 */
package cn.com.solbevel.pajx_spp.bean;

/**
 * The signed-in user as api/login/user gives it (stored as MAIN_USER_ROLE).
 */
public class UserRoleBean {
    private String user_id;
    private String user_name;
    private String role_name;
    private String org_name;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getOrg_name() {
        return org_name;
    }
}
