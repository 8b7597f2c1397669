/*
 * A lazily created singleton that opens the "pajx_spp" private preferences on every access rather
 * than holding them. Typed getters return fixed defaults: "" for strings, 0 for numbers and the
 * caller's choice for booleans. The map and bean helpers build on the string pair and use Gson to
 * convert to and from JSON. The bean setters go through the committing putString2, and the map
 * setter through the applying putString.
 */
package cn.com.solbevel.pajx_spp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.solbevel.pajx_spp.BaseApp;
import cn.com.solbevel.pajx_spp.bean.SchoolDeviceBean;
import cn.com.solbevel.pajx_spp.bean.emergency.EmergencyBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

/**
 * The app's one preferences store. The plain put methods write in the background (apply), the
 * "2" methods write at once (commit); both write the same keys that the getters read. Maps and
 * beans are kept as JSON text.
 */
public class SharePreferencesUtil {
    private static final String NAME = "pajx_spp";
    private static final String DEVICE_BEAN = "DEVICE_BEAN";
    private static final String EMERGENCY_BEAN = "EMERGENCY_BEAN";
    /**
     * Created lazily in getInstance; it holds no preference data itself.
     */
    private static SharePreferencesUtil instance;

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized SharePreferencesUtil getInstance() {
        if (instance == null) {
            instance = new SharePreferencesUtil();
        }
        return instance;
    }

    /**
     * Taken from the current application on every call, so a new application gets its own store.
     */
    private SharedPreferences preferences() {
        return BaseApp.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // An absent key gives "", never null; the JSON getters below rely on that.
        return preferences().getString(key, "");
    }

    public void putString(String key, String value) {
        // apply returns at once and writes to disk later; reads through getString see the new
        // value immediately.
        preferences().edit().putString(key, value).apply();
    }

    public void putString2(String key, String value) {
        // commit writes synchronously and blocks the calling thread; its success result is
        // discarded.
        preferences().edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public void putBoolean2(String key, boolean value) {
        preferences().edit().putBoolean(key, value).commit();
    }

    public int getInt(String key) {
        // An absent key gives 0, so a stored 0 and a missing key look the same.
        return preferences().getInt(key, 0);
    }

    public void putInt2(String key, int value) {
        preferences().edit().putInt(key, value).commit();
    }

    public long getLong(String key) {
        return preferences().getLong(key, 0L);
    }

    public void putLong2(String key, long value) {
        preferences().edit().putLong(key, value).commit();
    }

    /**
     * An absent key gives an empty map.
     */
    public LinkedHashMap<String, String> getLinkedHashMap(String key) {
        String json = getString(key);
        LinkedHashMap<String, String> map = null;
        if (!json.isEmpty()) {
            // Invalid JSON throws JsonSyntaxException; the text "null" parses to null, which the
            // next line turns into an empty map.
            map = new Gson().fromJson(json, new TypeToken<LinkedHashMap<String, String>>() {
            }.getType());
        }
        return map == null ? new LinkedHashMap<>() : map;
    }

    public void putLinkedHashMap(String key, LinkedHashMap<String, String> map) {
        // Written with apply, unlike the bean setters, which commit.
        putString(key, new Gson().toJson(map));
    }

    /**
     * The stored broadcast device, or null when none is stored.
     */
    public SchoolDeviceBean getDeviceBean() {
        String json = getString(DEVICE_BEAN);
        // The empty text that putDeviceBean(null) writes counts as no device.
        return json.isEmpty() ? null : new Gson().fromJson(json, SchoolDeviceBean.class);
    }

    /**
     * Stores the device; null removes the stored one.
     */
    public void putDeviceBean(SchoolDeviceBean bean) {
        // Writing "" rather than removing the key works because getDeviceBean treats an empty text
        // as absent.
        putString2(DEVICE_BEAN, bean == null ? "" : new Gson().toJson(bean));
    }

    /**
     * The running drill's plan, or null when none is stored.
     */
    public EmergencyBean.ListBean getEmergencyBean() {
        String json = getString(EMERGENCY_BEAN);
        // Treated like the device bean: empty text means no plan, anything else is read as JSON.
        return json.isEmpty() ? null : new Gson().fromJson(json, EmergencyBean.ListBean.class);
    }

    /**
     * Stores the plan; null removes the stored one.
     */
    public void putEmergencyBean(EmergencyBean.ListBean bean) {
        putString2(EMERGENCY_BEAN, bean == null ? "" : new Gson().toJson(bean));
    }
}
