/*
 * Stores schedule reminders and keeps device alarms in step with them by broadcasting to the
 * "com.belsavex.ScheduleAlertReceive" action. A successful save, or an edit from a form bean,
 * broadcasts an add when the begin time has not yet passed, and a successful delete broadcasts a
 * cancel. Begin times are stored as millisecond strings, which the day query and the alarm check
 * both parse back with Long.parseLong. Records are matched by the server-side schedulealert_id,
 * while updates use the local primary key.
 */
package com.belsavex.clientManagerModule.dao.daoImpl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dradera.mobile.core.app.AppBaseApplication;
import com.belsavex.clientManagerModule.dao.Client;
import com.belsavex.clientManagerModule.dao.ScheduleAlert;
import com.belsavex.clientManagerModule.net.netBean.AddContactAlert;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 内容摘要：日程提醒
 */
public class ScheduleAlertJumi18Dao extends Jumi18DaoDataSupport {

    /**
     * 通用查询指定日程提醒使用
     *
     * @param alertId
     * @return
     */
    public static ScheduleAlert findById(int alertId) {
        // Matches the server id column schedulealert_id, not the local primary key.
        List<ScheduleAlert> alertList = DataSupport.where("schedulealert_id = ?", String.valueOf(alertId)).find(ScheduleAlert.class);
        if (alertList != null && alertList.size() > 0) {
            return alertList.get(0);
        }
        return null;
    }

    /**
     * 找出指定客户的所有日程提醒
     *
     * @param customerId
     * @return
     */
    public static List<ScheduleAlert> findAll(int customerId) {
        return findAll(String.valueOf(customerId));
    }

    public static List<ScheduleAlert> findAll(String customerId) {
        return DataSupport.where("customerId = ? ", customerId).find(ScheduleAlert.class);
    }

    /**
     * Loads every alert of every client; the day filter below narrows the list in memory.
     */
    private static List<ScheduleAlert> findAll() {
        return DataSupport.findAll(ScheduleAlert.class);
    }

    /**
     * 找出选中那一天的所有日程提醒，按开始时间排序
     *
     * @param context
     * @param selectedCalendar
     * @return
     */

    public static List<ScheduleAlert> findByAllDayAlertData(final Context context, Calendar selectedCalendar) {
        // getStartTime and getEndTime both change the caller's calendar. For a calendar at 14:30,
        // start becomes 00:00:00 and end becomes 23:59:59 of that day, and the calendar is left at
        // the end time. Only hour, minute and second are set, so the calendar's milliseconds carry
        // into both bounds.
        long startTime = getStartTime(selectedCalendar);

        long endTime = getEndTime(selectedCalendar);

        // The result stays null when no alerts exist at all, and is an empty list when none fall
        // on the day.
        List<ScheduleAlert> target = null;
        List<ScheduleAlert> allAlerts = findAll();

        if (allAlerts != null && allAlerts.size() > 0) {
            target = new ArrayList<>();
            int len = allAlerts.size();
            for (int i = 0; i < len; i++) {
                ScheduleAlert alert = allAlerts.get(i);
                long currentAlertTime = Long.parseLong(alert.getBeginTime());
                // Both bounds are inclusive.
                if (currentAlertTime >= startTime && currentAlertTime <= endTime)
                    target.add(alert);
            }
            Collections.sort(target, new Comparator<ScheduleAlert>() {
                @Override
                public int compare(ScheduleAlert firstAlert, ScheduleAlert secondAlert) {
                    //时间排序
                    return firstAlert.getBeginTime().compareTo(secondAlert.getBeginTime());
                }
            });

        }
        return target;

    }

    public static long getEndTime(Calendar selectedCalendar) {
        //选中的那一天结束时间
        selectedCalendar.set(Calendar.HOUR_OF_DAY, 23);
        selectedCalendar.set(Calendar.MINUTE, 59);
        selectedCalendar.set(Calendar.SECOND, 59);
        long endTime = selectedCalendar.getTimeInMillis();
        return endTime;
    }

    public static long getStartTime(Calendar selectedCalendar) {
        //选中的那一天开始时间
        selectedCalendar.set(Calendar.HOUR_OF_DAY, 0);
        selectedCalendar.set(Calendar.MINUTE, 0);
        selectedCalendar.set(Calendar.SECOND, 0);
        long startTime = selectedCalendar.getTimeInMillis();
        return startTime;
    }

    /**
     * 更新日程提醒
     *
     * @param scheduleAlert
     * @return
     */
    public static int updateScheduleAlert(ScheduleAlert scheduleAlert) {
        // Reduces the updated-row count to 1 or 0.
        return (scheduleAlert.update(scheduleAlert.getId()) > 0) ? 1 : 0;
    }


    /**
     * 增加日程提醒
     *
     * @param bean
     */
    public static ScheduleAlert saveScheduleAlert(AddContactAlert bean) {
        ScheduleAlert alert = null;
        Client client = ClientJumi18Dao.findById(String.valueOf(bean.CustomerId));
        if (client != null) {
            // The second argument is stored as the alert's customer name.
            alert = getScheduleAlert(bean, bean.getMethodName());
            if (!saveScheduleAlert(alert, client))
                alert = null;
        }
        return alert;
    }

    /**
     * 编辑日程提醒
     *
     * @param bean
     * @param id
     */
    public static ScheduleAlert updateScheduleAlert(AddContactAlert bean, int id) {
        ScheduleAlert alert = getScheduleAlert(bean, bean.getMethodName());
        alert.setId(id);
        int row = updateScheduleAlert(alert);
        if (row > 0) {
            // Broadcasts again after a successful edit, so the alarm follows the new begin time.
            addOrEditScheduleAlert(alert);
        } else {
            alert = null;
        }
        return alert;


    }

    public static void addOrEditScheduleAlert(ScheduleAlert scheduleAlert) {
        AppLogger.logDebug("进来了-->addOrEditScheduleAlert");

        // An empty begin time sends no broadcast.
        if (!TextUtils.isEmpty(scheduleAlert.getBeginTime())) {
            Calendar calendar = Calendar.getInstance();
            // Seconds are zeroed but milliseconds are kept. For example, at 10:15:42.300
            // currentTime becomes 10:15:00.300, and the threshold is 10:14:59.800. An alert at
            // 10:15:00.000 is still scheduled, while one at 10:14:30 is not.
            calendar.set(Calendar.SECOND, 0);
            long currentTime = calendar.getTimeInMillis() ;
            long targetTime = Long.parseLong(scheduleAlert.getBeginTime());
            AppLogger.logDebug("当前时间-->" + currentTime + "  闹钟时间-->" + targetTime);
            if (targetTime >= (currentTime - 500))//防止发通知时间延迟差
            {
                AppLogger.logDebug("增加一个闹钟-->" + scheduleAlert.getScheduleAlert_id());
                Intent intent = new Intent("com.belsavex.ScheduleAlertReceive");
                // add_alarm carries the server alert id as a string and alarm_time carries the
                // trigger time in milliseconds.
                intent.putExtra("add_alarm", scheduleAlert.getScheduleAlert_id());
                intent.putExtra("alarm_time", targetTime);
                AppBaseApplication.CONTEXT.sendBroadcast(intent);
            }
        }
    }

    public static void delScheduleAlert(int delId) {
        AppLogger.logDebug("取消一个闹钟-->" + delId);
        Intent intent = new Intent("com.belsavex.ScheduleAlertReceive");
        // The cancel request sends the id as a string under a different extra key on the same
        // action.
        intent.putExtra("cancel_alarm", String.valueOf(delId));
        AppBaseApplication.CONTEXT.sendBroadcast(intent);
    }

    /**
     * Splits a comma-separated id list. A string of only commas yields an empty array and returns
     * false. Otherwise it returns true whatever each delete returned.
     */
    public static boolean deleteScheduleAlerts(String delId) {
        boolean isSuccess = false;
        if (!TextUtils.isEmpty(delId)) {
            String[] arrs = delId.split(",");
            if (arrs != null && arrs.length > 0) {
                int len = arrs.length;
                for (int i = 0; i < len; i++) {
                    deleteScheduleAlert(arrs[i]);
                }
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    public static boolean updateScheduleAlerts(List<ScheduleAlert> scheduleAlerts) {
        boolean isSuccess = false;
        if (scheduleAlerts != null && scheduleAlerts.size() > 0) {
            int len = scheduleAlerts.size();
            for (int i = 0; i < len; i++) {
                ScheduleAlert scheduleAlert = scheduleAlerts.get(i);
                // Integer.parseInt throws on a non-numeric schedulealert_id.
                ScheduleAlert stored = findById(Integer.parseInt(scheduleAlert.getScheduleAlert_id()));
                if (stored != null) {
                    // 服务器数据没有本地id，按已存记录的id更新
                    scheduleAlert.setId(stored.getId());
                    AppLogger.logInfo("更新日程提醒-->" + scheduleAlert.getCustomerId());
                    // The update branch sends no alarm broadcast; only the insert branch reaches
                    // addOrEditScheduleAlert through the save.
                    updateScheduleAlert(scheduleAlert);
                } else {
                    AppLogger.logInfo("增加日程提醒-->" + scheduleAlert.getCustomerId());
                    saveScheduleAlert(scheduleAlert);
                }
            }
            isSuccess = true;
        }
        return isSuccess;
    }

    public static boolean saveScheduleAlert(ScheduleAlert scheduleAlert) {
        return saveScheduleAlert(scheduleAlert, null);
    }

    public static boolean saveScheduleAlert(ScheduleAlert scheduleAlert, Client client) {
        boolean isSuccess = false;
        if (client == null) {
            // With no client given, the owner is found from the alert's customerId. If none is
            // found, nothing is saved.
            client = ClientJumi18Dao.findById(String.valueOf(scheduleAlert.getCustomerId()));
        }
        if (client != null) {
            scheduleAlert.setClient(client);
            isSuccess = scheduleAlert.save();
            // The alarm is requested only after the row is stored.
            if (isSuccess) {
                addOrEditScheduleAlert(scheduleAlert);
            }
        }
        return isSuccess;
    }

    public static boolean deleteScheduleAlert(String id) {
        boolean isSuccess;
        int delResult = DataSupport.deleteAll(ScheduleAlert.class, "schedulealert_id = ?", id);
        if (delResult > 0) {
            // The id is parsed only when a row was removed, so a non-numeric id that matches
            // nothing returns false without throwing.
            delScheduleAlert(Integer.parseInt(id));
            isSuccess = true;
        } else {
            isSuccess = false;
        }
        return isSuccess;
    }

    private static ScheduleAlert getScheduleAlert(AddContactAlert bean, String customerName) {
        ScheduleAlert alert = new ScheduleAlert();
        alert.setScheduleAlert_id(String.valueOf(bean.Id));
        alert.setCustomerId(bean.CustomerId);
        alert.setContactTypeId(bean.ContactTypeId);
        alert.setContent(bean.Content);
        alert.setCustomerName(customerName);
        // BeginTime is converted to epoch milliseconds and stored as a decimal string.
        alert.setBeginTime(String.valueOf(CommonUtils.parseDateTimeToMillis(bean.BeginTime)));
        return alert;
    }
}
