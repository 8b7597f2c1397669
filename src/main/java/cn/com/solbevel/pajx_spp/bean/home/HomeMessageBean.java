/*
 * Both classes are empty, so deserializing into them keeps no values.
 */
package cn.com.solbevel.pajx_spp.bean.home;

/**
 * System messages. No field of a row is read anywhere, so a row declares none.
 */
public class HomeMessageBean {

    public static class ListBean {
    }
}
