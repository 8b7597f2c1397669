/*
 * A mutable record of four parallel groups, one, two, three and four, each with an int count and
 * two strings, a rank rate and a risk rank. No constructor is declared, so counts start at 0 and
 * the strings at null until they are set.
 */
package cn.com.solbevel.pajx_spp.bean.home;

public class HomeRiskGradeBean {

    /**
     * Fields and accessors are grouped alphabetically as four, one, three, two, so declaration
     * order is not numeric order. Each count is a primitive int, so a count that was never set
     * reads as 0, the same as a real zero.
     */
    public int four_count;
    /**
     * Rates are kept as strings rather than numbers, so any percentage math or comparison has to
     * parse them first and handle null or non-numeric text.
     */
    public String four_rank_rate;
    public String four_risk_rank;
    public int one_count;
    public String one_rank_rate;
    public String one_risk_rank;
    public int three_count;
    public String three_rank_rate;
    public String three_risk_rank;
    public int two_count;
    public String two_rank_rate;
    public String two_risk_rank;

    public int getFour_count() {
        return four_count;
    }

    public void setFour_count(int four_count) {
        this.four_count = four_count;
    }

    public String getFour_rank_rate() {
        return four_rank_rate;
    }

    public void setFour_rank_rate(String four_rank_rate) {
        this.four_rank_rate = four_rank_rate;
    }

    public String getFour_risk_rank() {
        return four_risk_rank;
    }

    public void setFour_risk_rank(String four_risk_rank) {
        this.four_risk_rank = four_risk_rank;
    }

    public int getOne_count() {
        return one_count;
    }

    public void setOne_count(int one_count) {
        this.one_count = one_count;
    }

    public String getOne_rank_rate() {
        return one_rank_rate;
    }

    public void setOne_rank_rate(String one_rank_rate) {
        this.one_rank_rate = one_rank_rate;
    }

    public String getOne_risk_rank() {
        return one_risk_rank;
    }

    public void setOne_risk_rank(String one_risk_rank) {
        this.one_risk_rank = one_risk_rank;
    }

    public int getThree_count() {
        return three_count;
    }

    public void setThree_count(int three_count) {
        this.three_count = three_count;
    }

    public String getThree_rank_rate() {
        return three_rank_rate;
    }

    public void setThree_rank_rate(String three_rank_rate) {
        this.three_rank_rate = three_rank_rate;
    }

    public String getThree_risk_rank() {
        return three_risk_rank;
    }

    public void setThree_risk_rank(String three_risk_rank) {
        this.three_risk_rank = three_risk_rank;
    }

    public int getTwo_count() {
        return two_count;
    }

    public void setTwo_count(int two_count) {
        this.two_count = two_count;
    }

    public String getTwo_rank_rate() {
        return two_rank_rate;
    }

    public void setTwo_rank_rate(String two_rank_rate) {
        this.two_rank_rate = two_rank_rate;
    }

    public String getTwo_risk_rank() {
        return two_risk_rank;
    }

    public void setTwo_risk_rank(String two_risk_rank) {
        this.two_risk_rank = two_risk_rank;
    }
}
