/*
 * A mutable holder of a title, a des string and two int values, total and count. It can be built
 * empty, leaving nulls and zeros, or with all four values at once.
 */
package cn.com.solbevel.pajx_spp.bean.home;

public class HomeShowBean {
    public String title;
    public String des;
    public int total;
    public int count;

    public HomeShowBean() {
    }

    /**
     * Stores the values as given, with no check that count stays within total.
     */
    public HomeShowBean(String title, String des, int total, int count) {
        this.title = title;
        this.des = des;
        this.total = total;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
