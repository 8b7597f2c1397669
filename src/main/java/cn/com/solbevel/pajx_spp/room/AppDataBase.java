/*
 * Declares the app's one Room database over three tables and returns a DAO for each. getDatabase
 * builds a shared instance once, under a lock, and later callers get that same object.
 */
package cn.com.solbevel.pajx_spp.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import cn.com.solbevel.pajx_spp.bean.SchoolDeviceBean;
import cn.com.solbevel.pajx_spp.bean.emergency.EmergencyProgressBean;
import cn.com.solbevel.pajx_spp.bean.speak.SpeakGroupBean;

@Database(entities = {SpeakGroupBean.class, EmergencyProgressBean.class, SchoolDeviceBean.class}, version = 1, exportSchema = false)
public abstract class AppDataBase extends RoomDatabase {

    // Assigned only inside getDatabase while holding lock, and null until the first call.
    public static AppDataBase instance;
    public static final Object lock = new Object();

    public static AppDataBase getDatabase(Context context) {
        synchronized (lock) {
            if (instance == null) {
                // The application context keeps no Activity alive. A version change without a
                // migration drops and recreates the tables.
                instance = Room.databaseBuilder(context.getApplicationContext(), AppDataBase.class, "pajx_spp.db").allowMainThreadQueries().fallbackToDestructiveMigration().build();
            }
            return instance;
        }
    }

    public abstract SpeakGroupDao speakGroupDao();

    public abstract EmergencyPlanDao emergencyPlanDao();

    public abstract SchoolDeviceDao schoolDeviceDao();
}
