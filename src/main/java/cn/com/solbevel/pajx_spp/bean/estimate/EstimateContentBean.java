/*
 * The three-argument constructor sets the row type; the two-argument one leaves view_type at 0,
 * which makes that row a heading row.
 */
package cn.com.solbevel.pajx_spp.bean.estimate;

/**
 * A title/description row of an estimate. view_type 0 is a heading row, 1 a text row.
 */
public class EstimateContentBean {

    public String title;
    public String des;
    public int view_type;

    public EstimateContentBean(String title, String des, int view_type) {
        this.title = title;
        this.des = des;
        this.view_type = view_type;
    }

    public EstimateContentBean(String title, String des) {
        this.title = title;
        this.des = des;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public int getView_type() {
        return view_type;
    }
}
