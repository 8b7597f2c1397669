/*
 * Subclass of HttpApiService that changes only the base URL and the token. Request building,
 * execution and envelope parsing are inherited. It is a lazily created singleton, separate from
 * HttpApiService's own instance.
 */
package cn.com.solbevel.pajx_spp.api;

import cn.com.solbevel.pajx_spp.bean.SchoolDeviceBean;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;

import java.io.IOException;

/**
 * Talks to the school's broadcast server the same way HttpApiService talks to the app server. Its
 * address is the stored broadcast device (equ_ip:equ_port, written by HomeFragment before a
 * broadcast screen opens), read on every request; the app's login token does not go to it.
 */
public class AudioApiService extends HttpApiService {
    private static AudioApiService instance;

    public static synchronized AudioApiService getInstance() {
        if (instance == null) {
            instance = new AudioApiService();
        }
        return instance;
    }

    @Override
    protected String baseUrl() {
        SchoolDeviceBean device = SharePreferencesUtil.getInstance().getDeviceBean();
        if (device == null || device.getEqu_ip() == null || device.getEqu_ip().isEmpty()) {
            // Thrown from inside the request callable, so it reaches the subscriber's onError
            // instead of the caller.
            throw new IllegalStateException("no broadcast device stored");
        }
        return "http://" + device.getEqu_ip() + ":" + device.getEqu_port() + "/";
    }

    @Override
    protected String token() {
        // null means execute adds no token header.
        return null;
    }
}
