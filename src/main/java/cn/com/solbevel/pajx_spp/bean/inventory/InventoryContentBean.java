/*
 * A two-string row built on the client for a detail list; the constructor sets both fields and
 * getters read them.
 */
package cn.com.solbevel.pajx_spp.bean.inventory;

/**
 * A label/value row of a risk inventory detail.
 */
public class InventoryContentBean {

    public String title;
    public String content;

    public InventoryContentBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
