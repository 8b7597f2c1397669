/*
 * Pairs a text flag with an int count (default 0) through plain getters and setters.
 */
package cn.com.solbevel.pajx_spp.bean.risk;

public class BadgeBean {

    public String flag;
    public int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
