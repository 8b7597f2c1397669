/*
 * Callback giving whether a check succeeded and a string result.
 */
package cn.com.solbevel.pajx_spp.mvp;

public interface ICheckBiz {
    void onCheckResult(boolean isSuccess, String object);
}
