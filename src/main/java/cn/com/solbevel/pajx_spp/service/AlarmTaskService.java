/*
 * A started service that arms one exact wake-up alarm whose PendingIntent restarts this same
 * service with action_alarm at taskTime, so each firing re-enters onStartCommand and arms the next
 * alarm. From the second start on, each start also broadcasts alarmIntent on the main thread.
 */
package cn.com.solbevel.pajx_spp.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;

import cn.com.solbevel.pajx_spp.utils.LogUtils;

/**
 * 定时发送广播的后台服务
 */
public class AlarmTaskService extends Service {
  public Handler handler = new Handler(Looper.getMainLooper());
  public Intent alarmIntent = new Intent("cn.com.solbevel.pajx_spp.alarm.RECEIVER");
  public boolean alarmScheduled = false;
  public static String alarmAction = "action_alarm";
  public long taskTime;

  @Override
  @Nullable
  public IBinder onBind(Intent intent) {
    return new Binder();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null) {
      // A restart from the alarm carries no TASK_TIME, so it falls back to now plus 55 × 60 × 1000
      // = 3,300,000 ms, 55 minutes ahead; a null intent keeps the previous taskTime.
      taskTime = intent.getLongExtra("TASK_TIME", System.currentTimeMillis() + 55 * 60 * 1000);
    }
    scheduleAlarm();
    return super.onStartCommand(intent, flags, startId);
  }

  private void scheduleAlarm() {
    if (alarmScheduled) {
      handler.post(() -> sendBroadcast(alarmIntent));
    }
    AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
    Intent intent = new Intent(AlarmTaskService.this, AlarmTaskService.class);
    intent.setAction(alarmAction);
    // Request code 0 with FLAG_UPDATE_CURRENT gives an equal PendingIntent on every call, so
    // setExact replaces any pending alarm instead of adding another.
    PendingIntent pendingIntent =
        PendingIntent.getService(AlarmTaskService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    LogUtils.logInfo("system=" + System.currentTimeMillis());
    alarmScheduled = true;
    LogUtils.logInfo("taskTime=" + taskTime);
    alarmManager.setExact(AlarmManager.RTC_WAKEUP, taskTime, pendingIntent);
  }
}
