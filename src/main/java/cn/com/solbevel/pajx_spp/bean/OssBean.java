/*
 * Holds one set of storage credentials in public fields read through getters. Nothing here
 * compares expiratatime with the current time, and the secret and token are held as plain strings.
 */
package cn.com.solbevel.pajx_spp.bean;

/**
 * Temporary (STS) object storage credentials from api/dd/school/file/library/info/accessKey.
 * expiratatime ("yyyy-MM-dd HH:mm:ss") is when they run out; bucketname may be absent.
 */
public class OssBean {

    public String accesskeyid;
    public String accesskeysecret;
    public String securitytoken;
    public String expiratatime;
    public String bucketname;

    public String getAccesskeyid() {
        return accesskeyid;
    }

    public String getAccesskeysecret() {
        return accesskeysecret;
    }

    public String getSecuritytoken() {
        return securitytoken;
    }

    public String getExpiratatime() {
        return expiratatime;
    }

    public String getBucketname() {
        return bucketname;
    }
}
