/*
 * Pairs a risk_category value with its getRisk_category_name text, both required by the only
 * constructor, and prints both through toString.
 */
package cn.com.solbevel.pajx_spp.bean.estimate;

public class RiskTypeBean {

    public String risk_category;
    /**
     * The field itself is named getRisk_category_name, so its accessors become
     * getGetRisk_category_name and setGetRisk_category_name.
     */
    public String getRisk_category_name;

    public RiskTypeBean(String risk_category, String getRisk_category_name) {
        this.risk_category = risk_category;
        this.getRisk_category_name = getRisk_category_name;
    }

    public String getGetRisk_category_name() {
        return getRisk_category_name;
    }

    public void setGetRisk_category_name(String getRisk_category_name) {
        this.getRisk_category_name = getRisk_category_name;
    }

    public String getRisk_category() {
        return risk_category;
    }

    public void setRisk_category(String risk_category) {
        this.risk_category = risk_category;
    }

    /**
     * Builds text such as RiskTypeBean{risk_category='a', getRisk_category_name='b'}; a null value
     * shows as 'null' inside the quotes, the same as a stored string null.
     */
    @Override
    public String toString() {
        return "RiskTypeBean{" +
                "risk_category='" + risk_category + '\'' +
                ", getRisk_category_name='" + getRisk_category_name + '\'' +
                '}';
    }
}
