/*
 * Built on the client from a string, one object per step, and read afterwards only through
 * getContent.
 */
package cn.com.solbevel.pajx_spp.bean.emergency;

/**
 * One step of an emergency plan: its text.
 */
public class EmergencyStepBean {

    public String content;

    public EmergencyStepBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
