/*
 * Holds the fields of the version response behind getters only, with no setters, so the values
 * come solely from deserialization.
 */
package cn.com.solbevel.pajx_spp.bean;

/**
 * The newest app version as api/sys/app/version gives it: the version name ("1.2.3"), where the
 * APK is downloaded from, and what the update brings.
 */
public class AppBean {
    private String version;
    private String download_url;
    private String description;

    public String getVersion() {
        return version;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getDescription() {
        return description;
    }
}
