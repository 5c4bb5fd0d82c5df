/*
 * Registers or cancels an AlarmManager alarm for one schedule alert, driven by string extras on
 * the incoming intent. A non-empty "cancel_alarm" id takes precedence over "add_alarm". Both paths
 * parse the id into the PendingIntent request code on an intent with action
 * com.belsavex.ScheduleAlertNotifyReceive. Matching action and request code are what let a later
 * cancel find the alarm an earlier add set. When the alarm fires, its broadcast carries
 * "schedulealert_id" as an int.
 */
package com.belsavex.clientManagerModule.receive;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belsavex.utils.AppLogger;

/**
 * 注册或取消日程提醒闹钟的广播接收器
 */
public class ScheduleAlertReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        AlarmManager alarmmanager = (AlarmManager) paramContext
            .getSystemService(Context.ALARM_SERVICE);
        String cancelArarmId = paramIntent.getStringExtra("cancel_alarm");
        //要启动的广播
        Intent alarmintent = new Intent("com.belsavex.ScheduleAlertNotifyReceive");
        // Extras are not part of PendingIntent matching, so this bare intent still matches the
        // alarm added with the same id; Integer.valueOf throws NumberFormatException on a
        // non-numeric id.
        if (!TextUtils.isEmpty(cancelArarmId)) {
            //取消一个闹钟
            PendingIntent operation = PendingIntent.getBroadcast(paramContext, Integer
                .valueOf(cancelArarmId), alarmintent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmmanager.cancel(operation);
            AppLogger.logDebug("取消一个闹钟成功-->" + cancelArarmId);
        } else {
            String addAlarmId = paramIntent.getStringExtra("add_alarm");
            if (!TextUtils.isEmpty(addAlarmId)) {
                alarmintent.putExtra("schedulealert_id", Integer.valueOf(addAlarmId));
                PendingIntent operation = PendingIntent.getBroadcast(paramContext, Integer
                    .valueOf(addAlarmId), alarmintent, 1);
                long alarmTime = paramIntent.getLongExtra("alarm_time", -1);
                // -1 is the "no time given" sentinel; in that case only a log line is written and
                // no alarm is set.
                if (alarmTime != -1) {
                    AppLogger.logDebug(addAlarmId + " 注册闹钟成功，执行时间-->" + alarmTime);
                    // RTC_WAKEUP takes wall-clock milliseconds and wakes the device; setting with
                    // a matching PendingIntent replaces that alert's earlier alarm.
                    alarmmanager.set(AlarmManager.RTC_WAKEUP, alarmTime, operation);
                } else {
                    AppLogger.logDebug(addAlarmId + " 注册闹钟失败，执行时间-->" + alarmTime);
                }
            }
        }
    }
}
