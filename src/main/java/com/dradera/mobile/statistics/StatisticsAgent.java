/*
 * Builds analytics events (install, update, start, custom, exception, page view, exit) and hands
 * each one to DispatcherService through an Intent. All state is static and shared by every caller:
 * a session id made lazily from a hash of the first use time, the user id and name that setUser
 * attaches to later events, and page start times keyed by the Context class name. init compares
 * the version saved in shared storage with the current one to choose an install or update event,
 * and only then sends the start event. For each page, onPageStart must come before onPageEnd,
 * which works out the stay time and the previous page.
 */
package com.dradera.mobile.statistics;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * 统计代理
 */
public class StatisticsAgent {

    /**
     * Created lazily by getInstance and used only to reach the instance methods getSessionId and
     * sendEvent.
     */
    private static StatisticsAgent instance;
    private static long sessionStartTime;//sessionId 时间戳
    private static String sessionId;//会话id
    private static String userId;//用户Id
    private static String userName;//用户名称
    /**
     * Keys are fully qualified class names and values are System.currentTimeMillis() readings.
     */
    private static HashMap<String, Long> startTimes;//页面开始时间 用于计算停留时间
    /**
     * Set at the end of each onPageEnd, so a view event carries the page that ended before it; it
     * is null for the first page.
     */
    private static String previousPage;//上一页 用于计算打开方式

    private static StatisticsAgent getInstance() {
        if (instance == null)
            instance = new StatisticsAgent();
        return instance;
    }

    public static void init(Context context) {
        String processName = DeviceUtils.getProcessName(context);
        String packageName = context.getPackageName();
        log("processName=" + processName);
        log("packageName=" + packageName);
        // The crash handler is set up in every process, but events are sent only when the process
        // name equals the package name.
        CrashHandler.getInstance().init(context);
        if (packageName != null && packageName.equals(processName)) {
            //获取上次启动时保存的版本号
            String version_key = "version";
            String previous_version = DeviceUtils.getSharedString(context, version_key);
            //获取当前版本号
            String current_version = DeviceUtils.getAppVersion(context);
            EventBean event;//事件实体
            // An empty saved version means no earlier launch stored one, so this counts as an
            // install. Example: saved null and current "1.2" sends install and stores "1.2"; the
            // next launch finds "1.2" equal and sends only start; after an upgrade to "1.3" it
            // sends update.
            if (TextUtils.isEmpty(previous_version)) {
                log("install start=" + current_version);
                String channel = DeviceUtils.getChannel(context);
                event = new EventBean().buildInstallEvent(getInstance().getSessionId(), getTimestamp(), channel);
                log("install in sql over");
                //保存当前版本号
                DeviceUtils.putSharedString(context, version_key, current_version);
                getInstance().sendEvent(context, event);
            } else {
                if (!current_version.equals(previous_version)) {
                    //更新事件
                    event = new EventBean().buildUpdateEvent(getInstance().getSessionId(), getTimestamp(), current_version, userId, userName);
                    //保存当前版本号
                    DeviceUtils.putSharedString(context, version_key, current_version);
                    getInstance().sendEvent(context, event);
                }
            }
            // Sent on every main-process init, whichever branch ran above.
            event = new EventBean().buildStartEvent(getInstance().getSessionId(), getTimestamp(), userId, userName);
            getInstance().sendEvent(context, event);
        }

    }

    /**
     * @Title: onEvent
     * @Description: 自定义事件统计
     */
    public static void onEvent(Context context, String key, String value) {
        log("onEvent instart eventName=" + key + ",eventParam=" + value);
        EventBean event = new EventBean().buildCustomEvent(getInstance().getSessionId(), getTimestamp(), key, value, userId, userName);
        getInstance().sendEvent(context, event);
        log("onEvent insert=" + key);
    }

    /**
     * @Title: onEventWithParams
     * @Description: 自定义事件统计，参数表转为字符串
     */
    public static void onEventWithParams(Context context, String key, HashMap<String, String> keyValueMap) {
        // A null map sends an empty string as the value, not null.
        if (keyValueMap != null) {
            String str = DeviceUtils.mapToJsonString(keyValueMap);
            onEvent(context, key, str);
        } else {
            onEvent(context, key, "");
        }
    }

    /***
     * 埋点异常异常信息
     */
    public static void reportException(Context context, String stackTrace) {
        log("onEvent instart eventName=exception ,eventParam=" + stackTrace);
        EventBean event = new EventBean().buildExceptionEvent(getInstance().getSessionId(), getTimestamp(), stackTrace, userId, userName);
        getInstance().sendEvent(context, event);
        log("onEvent insert=exception ");
    }

    /**
     * 日志输出，当前不输出任何内容
     */
    public static void log(String msg) {
    }

    /***
     * 设置用户信息 用户名和Id
     */
    public static void setUser(String id, String name) {
        // Only events built after this call pick up the new values.
        userId = id;
        userName = name;
    }

    /**
     * Returns a raw HashMap, so callers must cast the values to Long.
     */
    private static HashMap getStartTimes() {
        if (startTimes == null)
            startTimes = new HashMap<String, Long>();
        return startTimes;
    }

    public static void onPageStart(Context context) {

        if (context != null) {
            log(context.getClass().getSimpleName());
            // A second start for the same class before its end overwrites the earlier time.
            getStartTimes().put(context.getClass().getName(), System.currentTimeMillis());
        }
    }

    /**
     * 初始化会话id
     */
    private void initSessionId() {
        sessionStartTime = System.currentTimeMillis();
        try {
            // The session id is the hash of the start millis as a decimal string; if hashing
            // throws, sessionId is left empty and the next getSessionId tries again.
            sessionId = HashUtils.hash(Long.toString(sessionStartTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPageEnd(Context context) {
        if (context != null) {
            log(context.getClass().getName());
            String key = context.getClass().getName();
            // With no matching start, nothing is sent and previousPage stays unchanged.
            if (getStartTimes().containsKey(key)) {
                // Example: start 10000 and end 13500 give totalTime 3500, which is sent as "3500".
                long totalTime = System.currentTimeMillis() - (Long) getStartTimes().get(key);
                EventBean event = new EventBean().buildViewEvent(getInstance().getSessionId(), getTimestamp(), key, previousPage, Long.toString(totalTime), userId, userName);
                getInstance().sendEvent(context, event);
                previousPage = key;
                // Removing the entry means a repeated end with no new start sends nothing.
                getStartTimes().remove(key);

            }
        }
    }

    /**
     * 获取会话id，如果没有则先初始化
     */
    private String getSessionId() {
        // Once set, the id is kept for the life of the static fields; onExit does not clear it.
        if (TextUtils.isEmpty(sessionId)) {
            initSessionId();
        }
        return sessionId;
    }

    /**
     * 退出事件
     */
    public static void onExit(Context context) {
        EventBean event = new EventBean().buildExitEvent(getInstance().getSessionId(), getTimestamp(), userId, userName);
        getInstance().sendEvent(context, event);
    }

    /**
     * 获取时间戳
     */
    private static String getTimestamp() {
        // Milliseconds since the epoch as a decimal string, sent as the event time.
        return Long.toString(System.currentTimeMillis());
    }

    /**
     * @Title: sendEvent
     * @Description: 将事件交给服务处理存库并发送后台
     */
    public void sendEvent(Context context, EventBean event) {
        Intent intent = new Intent(context, DispatcherService.class);
        // EventBean must be Serializable or Parcelable for putExtra to accept it; every event
        // starts the service once.
        intent.putExtra("event_bean", event);
        context.startService(intent);
    }


}
