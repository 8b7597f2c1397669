/*
 * Handles callbacks from the push SDK, and only transmitted messages lead to any action. When the
 * IS_PUSH preference allows it, the payload is parsed as JSON into a PushBean. A notification is
 * shown only if the bean has a non-empty dest_phone. Tapping it broadcasts msg_type and msg_param
 * to PushReceiver. The SHOW_PUSH_VOICE preference picks a sounding or a silent channel. Every
 * other callback only logs or does nothing.
 */
package cn.com.solbevel.pajx_spp.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.PushBean;
import cn.com.solbevel.pajx_spp.broadcast.PushReceiver;
import cn.com.solbevel.pajx_spp.utils.LogUtils;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * 推送消息处理
 */
public class GTNoticeService extends GTIntentService {

  @RequiresApi(api = Build.VERSION_CODES.O)
  private void showNotification(Context context, PushBean bean) {
    Intent i = new Intent(context, PushReceiver.class);
    i.putExtra("msg_type", bean.getMsg_type());
    i.putExtra("msg_param", bean.getMsg_param());

    // The request code is the current time cast to int, which keeps its low 32 bits. Each
    // notification therefore gets its own PendingIntent, so FLAG_UPDATE_CURRENT does not overwrite
    // the extras of an earlier one. The exception is two calls in the same millisecond.
    PendingIntent pendingIntent =
        PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(),
            i, PendingIntent.FLAG_UPDATE_CURRENT);
    NotificationManager nm =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Creating a channel that already exists does not change its importance or sound, so these
      // settings only take effect the first time each id is created.
      NotificationChannel notificationChannel =
          new NotificationChannel("channel_id", "channel_name", NotificationManager.IMPORTANCE_HIGH);
      nm.createNotificationChannel(notificationChannel);
      NotificationChannel silentChannel =
          new NotificationChannel("channel_id_silent", "channel_name", NotificationManager.IMPORTANCE_HIGH);
      // This channel differs from the first only in having no sound and no vibration.
      silentChannel.setSound(null, null);
      silentChannel.enableVibration(false);
      nm.createNotificationChannel(silentChannel);
    }

    Notification.Builder builder;
    builder = new Notification.Builder(context).setAutoCancel(true)// 点击后自动消失
        // 设置通知的标题
        .setContentTitle(bean.getMsg_title())
        // 滚动提示的话
        .setTicker(bean.getMsg_content())
        // 设置通知的内容
        .setContentText(bean.getMsg_content()).setContentIntent(pendingIntent)
        // 设置通知图案
        .setSmallIcon(R.drawable.pajx_logo);

    // The preference defaults to true, so sound is on until it is stored as false.
    boolean isPlaySound =
        SharePreferencesUtil.getInstance().getBoolean("SHOW_PUSH_VOICE", true);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Must match an id created above, because on API 26+ a notification with no valid channel
      // is not shown.
      builder.setChannelId(isPlaySound ? "channel_id" : "channel_id_silent");
    }
    // Below API 26, DEFAULT_ALL supplies the default sound, vibration and lights; on API 26+ the
    // chosen channel decides these.
    if (isPlaySound) {
      builder.setDefaults(Notification.DEFAULT_ALL);
    }

    // The id comes from the bean's toString hash, so a later bean with the same text replaces the
    // earlier notification instead of adding one.
    Notification mNot = builder.build();
    // 通过NotificationManger来发送通知,id需要在应用内唯一
    nm.notify(bean.toString().hashCode(), mNot);
  }

  @Override
  public void onReceiveServicePid(Context context, int pid) {

  }

  @Override
  public void onReceiveClientId(Context context, String clientid) {
    LogUtils.logInfo("onReceiveClientId -> " + "client_id = " + clientid);
  }

  @RequiresApi(api = Build.VERSION_CODES.O)
  @Override
  public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
    // The preference defaults to true; when it is false, the message is dropped before its payload
    // is read.
    boolean isPush = SharePreferencesUtil.getInstance().getBoolean("IS_PUSH", true);
    if (!isPush) {
      return;
    }
    try {
      // The bytes are decoded with the platform default charset.
      String data = new String(msg.getPayload());
      LogUtils.logInfo("data -> " + "data = " + data);
      PushBean pushBean = new Gson().fromJson(data, PushBean.class);
      // Gson yields null for an empty payload. That case, or a missing or empty dest_phone, ends
      // the call without a notification.
      if (!TextUtils.isEmpty(pushBean != null ? pushBean.getDest_phone() : null)) {
        showNotification(context, pushBean);
      }
    } catch (Exception ex) {
      // Parsing failures are printed and dropped, so a malformed payload shows nothing.
      ex.printStackTrace();
    }
  }

  @Override
  public void onReceiveOnlineState(Context context, boolean online) {
    LogUtils.logInfo("onReceiveOnlineState -> " + online);
  }

  @Override
  public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    LogUtils.logInfo("onReceiveCommandResult -> " + cmdMessage.toString());
  }

  @Override
  public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
    LogUtils.logInfo("onNotificationMessageArrived -> " + gtNotificationMessage.getContent());
  }

  @Override
  public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
    LogUtils.logInfo("onNotificationMessageClicked -> " + gtNotificationMessage.getContent());
  }
}
