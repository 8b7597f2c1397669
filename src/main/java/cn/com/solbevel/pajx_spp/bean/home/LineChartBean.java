/*
 * One point of a month-based series: a month_time string paired with two int counts, hidden_count
 * and treat_count. The counts default to 0, and all three values are read and written through
 * plain accessors.
 */
package cn.com.solbevel.pajx_spp.bean.home;

public class LineChartBean {

    public int hidden_count;
    public String month_time;
    public int treat_count;

    public int getHidden_count() {
        return hidden_count;
    }

    public void setHidden_count(int hidden_count) {
        this.hidden_count = hidden_count;
    }

    public String getMonth_time() {
        return month_time;
    }

    public void setMonth_time(String month_time) {
        this.month_time = month_time;
    }

    public int getTreat_count() {
        return treat_count;
    }

    public void setTreat_count(int treat_count) {
        this.treat_count = treat_count;
    }
}
