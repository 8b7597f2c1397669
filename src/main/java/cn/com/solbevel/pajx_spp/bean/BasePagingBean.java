/*
 * Holds the page count in an int field, so a missing count reads as 0.
 */
package cn.com.solbevel.pajx_spp.bean;

/**
 * The paging part of a paged list response: the page count. Each subclass adds its own list.
 */
public class BasePagingBean {

    public int totalPage;

    public int getTotalPage() {
        return totalPage;
    }
}
