/*
 * Turns a list of emergency progress steps into a JSON string and back with one shared Gson,
 * letting Room keep the list in one TEXT column.
 */
package cn.com.solbevel.pajx_spp.room;

import androidx.room.TypeConverter;

import cn.com.solbevel.pajx_spp.bean.emergency.EmergencyProgressBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class EmergencyPlanConverter {
    public static Gson gson = new Gson();

    @TypeConverter
    public static String toJson(List<EmergencyProgressBean> platList) {
        return gson.toJson(platList);
    }

    @TypeConverter
    public static List<EmergencyProgressBean> fromJson(String value) {
        // Null yields an immutable empty list. Otherwise the TypeToken tells Gson to build
        // EmergencyProgressBean elements.
        if (value == null) {
            return Collections.emptyList();
        }
        Type type = new TypeToken<List<EmergencyProgressBean>>() {
        }.getType();
        return gson.fromJson(value, type);
    }
}
