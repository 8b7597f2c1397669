/*
 * Keeps one process-wide list of open activities, created on first add, in the order they
 * registered; the last entry counts as the top activity. Activities add and remove themselves.
 * finishOtherActivities closes all but the newest. exitApp finishes everything, reports the
 * process kill to the analytics SDK and ends the VM.
 */
package cn.com.solbevel.pajx_spp.utils;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ActivityManagerUtil {
    public static ActivityManagerUtil instance;
    public List<AppCompatActivity> activities;

    public static ActivityManagerUtil getInstance() {
        if (instance == null) {
            instance = new ActivityManagerUtil();
        }
        return instance;
    }

    public void addActivity(AppCompatActivity activity) {
        if (activities == null) {
            activities = new ArrayList<>();
        }
        activities.add(activity);
    }

    public void removeActivity(AppCompatActivity activity) {
        // Throws NullPointerException if nothing was ever added, because only addActivity creates
        // the list.
        activities.remove(activity);
    }

    public void finishOtherActivities(Context context) {
        if (activities == null) return;

        for (int i = 0; i < activities.size(); i++) {
            // Skips the last-registered entry. finish() does not remove entries here, so the list
            // holds them until removeActivity runs.
            if (i == activities.size() - 1) continue;
            activities.get(i).finish();
        }
    }

    public void clearActivities() {
        if (activities == null) return;
        activities.clear();
    }

    public void exitApp(Context context) {
        if (activities != null) {
            for (AppCompatActivity activity : activities) {
                // Activities that are already finishing are skipped, so finish is not called
                // twice.
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
        MobclickAgent.onKillProcess(context);
        System.exit(0);
    }

    public Activity getTopActivity() {
        if (activities != null && !activities.isEmpty()) {
            return activities.get(activities.size() - 1);
        }
        return null;
    }
}
