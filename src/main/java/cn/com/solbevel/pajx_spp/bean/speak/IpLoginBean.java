/*
 * Carries an int Ret, a String Remark and a String JSessionID, each a public field with a getter
 * and setter that pass the value through unchanged.
 */
package cn.com.solbevel.pajx_spp.bean.speak;

public class IpLoginBean {

    public int Ret;
    public String Remark;
    public String JSessionID;

    public int getRet() {
        return Ret;
    }

    public void setRet(int Ret) {
        this.Ret = Ret;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getJSessionID() {
        return JSessionID;
    }

    public void setJSessionID(String JSessionID) {
        this.JSessionID = JSessionID;
    }
}
