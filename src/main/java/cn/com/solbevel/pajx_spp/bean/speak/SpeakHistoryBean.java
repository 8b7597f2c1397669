/*
 * Pairs a group name with a creation time string. The single constructor sets both, and they can
 * then be read or replaced through the public fields or the accessors.
 */
package cn.com.solbevel.pajx_spp.bean.speak;

public class SpeakHistoryBean {

    public SpeakHistoryBean(String group_name, String creat_time) {
        this.group_name = group_name;
        this.creat_time = creat_time;
    }

    public String group_name;

    public String creat_time;

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getCreat_time() {
        return creat_time;
    }

    public void setCreat_time(String creat_time) {
        this.creat_time = creat_time;
    }
}
