/*
 * Turns a fired schedule-alert broadcast into a status-bar notification. It reads the alert id
 * from the "schedulealert_id" extra, which is the key ScheduleAlertReceive puts on the alarm
 * intent, and loads that ScheduleAlert through ScheduleAlertJumi18Dao. It then posts a
 * notification keyed by the same id. Tapping the notification opens ACE_ClientScheduleAlert
 * directly when the app is in front. Otherwise it opens ACT_JumiTabMain with a "source" extra
 * naming that screen.
 */
package com.belsavex.clientManagerModule.receive;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belsavex.R;
import com.belsavex.activities.ACT_JumiTabMain;
import com.belsavex.clientManagerModule.activityes.ACE_ClientScheduleAlert;
import com.belsavex.clientManagerModule.dao.ScheduleAlert;
import com.belsavex.clientManagerModule.dao.daoImpl.ScheduleAlertJumi18Dao;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.CommonUtils;

/**
 * 日程提醒消息通知广播接收器
 */
public class ScheduleAlertNotifyReceive extends BroadcastReceiver {

    private NotificationManager notificationManager;
    private Notification       notification;


    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        // A missing extra gives -1, which is then used as both the request code and the lookup id;
        // nothing is posted unless findById returns a record.
        int id = paramIntent.getIntExtra("schedulealert_id", -1);
        //点击应跳转到的界面
        Intent intent = null;
        if (CommonUtils.isAppOnTop(paramContext)) {
            //在最前端
            intent = new Intent(paramContext, ACE_ClientScheduleAlert.class);
        } else {
            //不在最前端
            intent = new Intent(paramContext, ACT_JumiTabMain.class);
            // The main activity gets only the simple class name of the target screen, so the
            // receiving code must compare against that same string.
            intent.putExtra("source", CommonUtils.getClassSimpleName(ACE_ClientScheduleAlert.class));
        }
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Attached to the notification below as its content intent, so tapping it opens the screen.
        PendingIntent pendingIntent = PendingIntent.getActivity(paramContext, id,
            intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The PendingIntent request code is the alert id, so each alert keeps its own tap target;
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one with the same id.
        AppLogger.logDebug("收到广播了，马上提醒-->" + id);
        //根据id去数据库取出数据，发送到状态栏
        ScheduleAlert schedule = ScheduleAlertJumi18Dao.findById(id);
        if (null != schedule) {
            AppLogger.logDebug("id-->" + schedule.getScheduleAlert_id() + "  通知时间-->"
                    + System.currentTimeMillis());

            notificationManager = (NotificationManager) paramContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
            notification = new Notification(R.drawable.ic_logo, //显示在状态栏的小图标
                schedule.getCustomerName() + "的待办事项", //显示在状态栏的提示文字
                System.currentTimeMillis());
            //必须设置FLAG_AUTO_CANCEL,这样就能在notification被点击后自动取消了.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.contentIntent = pendingIntent;
            // Vibration pattern: wait 0 ms, then vibrate for 1000 ms.
            notification.vibrate = new long[] { 0L, 1000L };
            // Posting with the alert id as the notification id replaces any earlier notification
            // for the same alert instead of stacking a second one.
            notificationManager.notify(id, notification);
        }
    }
}
