/*
 * Plain holder for one patrol location entry: its name, rate and content, an NFC code, the
 * patrolling person's name and id, and a creation time. All of these are Strings with no parsing
 * or validation. No constructor is declared, so every field starts null, and getters and setters
 * simply read and write the public fields.
 */
package cn.com.solbevel.pajx_spp.bean.inspection;

public class InspectionLocationBean {

    public String id;
    public String patrol_name;
    public String patrol_rate;
    public String patrol_content;
    public String user_name;
    /**
     * Held as text without normalising, so any comparison with another code depends on the caller
     * using the same case and format.
     */
    public String nfc_code;
    public String patrol_man_id;
    public String create_time;

    public String getCreate_time() {
        return create_time;
    }

    public String getId() {
        return id;
    }

    public String getNfc_code() {
        return nfc_code;
    }

    public String getPatrol_content() {
        return patrol_content;
    }

    public String getPatrol_man_id() {
        return patrol_man_id;
    }

    public String getPatrol_name() {
        return patrol_name;
    }

    public String getPatrol_rate() {
        return patrol_rate;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNfc_code(String nfc_code) {
        this.nfc_code = nfc_code;
    }

    public void setPatrol_content(String patrol_content) {
        this.patrol_content = patrol_content;
    }

    public void setPatrol_man_id(String patrol_man_id) {
        this.patrol_man_id = patrol_man_id;
    }

    public void setPatrol_name(String patrol_name) {
        this.patrol_name = patrol_name;
    }

    public void setPatrol_rate(String patrol_rate) {
        this.patrol_rate = patrol_rate;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
