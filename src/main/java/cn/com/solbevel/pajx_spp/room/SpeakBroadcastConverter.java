/*
 * Room type converters that store a List of SpeakBroadcastBean.TermListBean as one JSON text
 * column via a shared Gson instance, and parse it back when read.
 */
package cn.com.solbevel.pajx_spp.room;

import androidx.room.TypeConverter;

import cn.com.solbevel.pajx_spp.bean.speak.SpeakBroadcastBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class SpeakBroadcastConverter {
  public static Gson gson = new Gson();

  @TypeConverter
  public static String listToString(List<SpeakBroadcastBean.TermListBean> someObjects) {
    return gson.toJson(someObjects);
  }

  @TypeConverter
  public static List<SpeakBroadcastBean.TermListBean> stringToList(String someObjectListString) {
    if (someObjectListString == null) {
      // A NULL column gives an immutable empty list instead of null.
      return Collections.emptyList();
    }
    // The anonymous TypeToken subclass keeps the element type at runtime, which erasure would
    // otherwise drop from List.
    Type listType = new TypeToken<List<SpeakBroadcastBean.TermListBean>>() {}.getType();
    return gson.fromJson(someObjectListString, listType);
  }
}
