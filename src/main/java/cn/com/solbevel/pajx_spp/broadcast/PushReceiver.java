/*
 * Turns a push broadcast into navigation. It reads a message type and a parcelable parameter from
 * the extras. If no user role is stored in shared preferences, it opens the login screen.
 * Otherwise it maps the type to a target screen. Most types open their target on top of the main
 * screen with startActivities, so backing out of the target lands on the main screen. F07001 and
 * unknown types open only the main screen, with a tab position extra.
 */
package cn.com.solbevel.pajx_spp.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.solbevel.pajx_spp.bean.PushBean;
import cn.com.solbevel.pajx_spp.ui.activity.LoginActivity;
import cn.com.solbevel.pajx_spp.ui.activity.MainActivity;
import cn.com.solbevel.pajx_spp.ui.activity.emergency.EmergencyActivity;
import cn.com.solbevel.pajx_spp.ui.activity.home.ArticleActivity;
import cn.com.solbevel.pajx_spp.ui.activity.inspection.InspectionActivity;
import cn.com.solbevel.pajx_spp.ui.activity.notice.NoticeDetailActivity;
import cn.com.solbevel.pajx_spp.ui.activity.risk.RiskActivity;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;

import java.util.Objects;

public class PushReceiver extends BroadcastReceiver {

    /**
     * Tab index passed to the main screen as the POSITION extra when there is no target intent.
     * Only the F07001 case sets it, to 2; otherwise it keeps its current value, which is 0 on a
     * fresh instance.
     */
    public int position;

    /**
     * Puts the title, the risk id and the stage flag into one bundle. The two risk message types
     * differ only in stage: 0 for F03001 and 1 for F03002.
     */
    private void putRiskExtras(String id, Intent intent, String stage) {
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", "隐患详情");
        bundle.putString("RISK_ID", id);
        bundle.putString("IS_OPERATE", stage);
        intent.putExtras(bundle);
    }

    /**
     * With a target intent, main and target start together, so main sits beneath the target in the
     * back stack. NEW_TASK is set because a receiver context is not an activity and cannot start
     * one without it.
     */
    private void launchMainActivity(Context context, Intent intent) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        if (intent != null) {
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivities(new Intent[]{mainIntent, intent});
        } else {
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainIntent.putExtra("POSITION", position);
            context.startActivity(mainIntent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String msgType = bundle.getString("msg_type");
        PushBean.MsgParamBean msgParam = bundle.getParcelable("msg_param");
        // The literal string null marks a message with nothing to open, so the broadcast is
        // dropped.
        if (msgType.equals("null")) {
            return;
        }
        // The id is read before the login check, so a missing msg_param throws
        // NullPointerException here even when the user would be sent to login.
        String id = Objects.requireNonNull(msgParam).getId();
        // An empty stored role counts as not logged in; the push target is discarded and only the
        // login screen opens.
        if (TextUtils.isEmpty(SharePreferencesUtil.getInstance().getString("MAIN_USER_ROLE"))) {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(loginIntent);
        } else {

            Intent mIntent = new Intent();
            // Any exception while building or starting the intents is printed and swallowed, so a
            // failed launch leaves the user on the current screen.
            try {
                switch (msgType) {
                    case "F03001":
                        mIntent.setClass(context, RiskActivity.class);
                        putRiskExtras(id, mIntent, "0");
                        launchMainActivity(context, mIntent);
                        break;
                    case "F03002":
                        mIntent.setClass(context, RiskActivity.class);
                        putRiskExtras(id, mIntent, "1");
                        launchMainActivity(context, mIntent);
                        break;
                    // Opens no separate screen; selects tab 2 of the main screen through the
                    // position field.
                    case "F07001":
                        position = 2;
                        launchMainActivity(context, null);
                        break;
                    case "F04001":
                        mIntent.setClass(context, InspectionActivity.class);
                        mIntent.putExtra("TITLE", "安全巡查");
                        launchMainActivity(context, mIntent);
                        break;
                    case "F05001":
                        mIntent.setClass(context, ArticleActivity.class);
                        mIntent.putExtra("TITLE", "安全文章");
                        launchMainActivity(context, mIntent);
                        break;
                    // Both notice types open the same detail screen, with NOTICE_RECEIVE always 0.
                    case "F06001":
                    case "F06002":
                        mIntent.setClass(context, NoticeDetailActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("TITLE", "通知详情");
                        mBundle.putString("NOTICE_ID", id);
                        mBundle.putInt("NOTICE_RECEIVE", 0);
                        mIntent.putExtras(mBundle);
                        launchMainActivity(context, mIntent);
                        break;
                    case "F08001":
                        mIntent.setClass(context, EmergencyActivity.class);
                        mIntent.putExtra("TITLE", "应急演练");
                        launchMainActivity(context, mIntent);
                        break;
                    // Unknown types fall back to the main screen with the current position.
                    default:
                        launchMainActivity(context, null);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
