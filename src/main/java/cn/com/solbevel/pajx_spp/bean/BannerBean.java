/*
 * Data holder with getters only; both fields are filled when a banner response is deserialized.
 */
package cn.com.solbevel.pajx_spp.bean;

/**
 * One home banner: the image path (banner) and the page it leads to (redirect_url).
 */
public class BannerBean {

    public String banner;
    public String redirect_url;

    public String getBanner() {
        return banner;
    }

    public String getRedirect_url() {
        return redirect_url;
    }
}
