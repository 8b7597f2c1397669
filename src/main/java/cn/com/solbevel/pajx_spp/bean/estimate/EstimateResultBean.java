/*
 * Holds four text values under the one-letter names C, E, L and S, each with a plain getter and
 * setter and no checks or conversion.
 */
package cn.com.solbevel.pajx_spp.bean.estimate;

public class EstimateResultBean {

    /**
     * All four are Strings, so any arithmetic on them needs the caller to parse them first.
     */
    public String C;
    public String E;
    public String L;
    public String S;

    public String getC() {
        return C;
    }

    public void setC(String C) {
        this.C = C;
    }

    public String getE() {
        return E;
    }

    public void setE(String E) {
        this.E = E;
    }

    public String getL() {
        return L;
    }

    public void setL(String L) {
        this.L = L;
    }

    public String getS() {
        return S;
    }

    public void setS(String S) {
        this.S = S;
    }
}
