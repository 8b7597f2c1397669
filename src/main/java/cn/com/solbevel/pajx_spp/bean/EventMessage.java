/*
 * Each constructor fills a different pair of fields and leaves the rest null: the emergency
 * constructor sets view_flag and emergencyBean but no from_flag, so a receiver must check
 * from_flag for null before comparing it.
 */
package cn.com.solbevel.pajx_spp.bean;

import cn.com.solbevel.pajx_spp.bean.emergency.EmergencyBean;

/**
 * EventBus message. from_flag names the sender's reason ("REFRESH", "CHAT", ...); view_flag
 * carries a second value ("0"/"1" with an emergency plan, or a status description).
 */
public class EventMessage {

    public String from_flag;
    public String view_flag;
    public EmergencyBean.ListBean emergencyBean;

    public EventMessage(String from_flag) {
        this.from_flag = from_flag;
    }

    public EventMessage(String from_flag, String view_flag) {
        this.from_flag = from_flag;
        this.view_flag = view_flag;
    }

    /**
     * Differs from the two-string constructor only in its second parameter type, so passing a bare
     * null as the second argument does not compile without a cast.
     */
    public EventMessage(String view_flag, EmergencyBean.ListBean emergencyBean) {
        this.view_flag = view_flag;
        this.emergencyBean = emergencyBean;
    }

    public String getFrom_flag() {
        return from_flag;
    }

    public String getView_flag() {
        return view_flag;
    }

    public EmergencyBean.ListBean getEmergencyBean() {
        return emergencyBean;
    }
}
