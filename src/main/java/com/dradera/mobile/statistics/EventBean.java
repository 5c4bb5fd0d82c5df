/*
 * Serializable record of one analytics event that travels to DispatcherService as an intent extra,
 * is stored by EventDbManager and is rendered to JSON inside ReqBean. Each build method stamps an
 * event type, fills only the fields that type uses and returns this for chaining; fields it does
 * not touch keep their earlier values, so each event needs a fresh instance. rowId is set only
 * when a row is read back from the database, and deletion matches on it.
 */
package com.dradera.mobile.statistics;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 事件bean
 */
public class EventBean implements Serializable {

    //数据库记录ID
    public int rowId;
    //事件类型_
    public String eventType;
    //会话Id_
    public String sessionId;
    //行为名称_
    public String eventName;
    //自定义参数
    public String customParam;
    //行为触发时间_
    public String currentTime;
    //用户Id_
    public String userId;
    //用户名
    public String userName;
    //行为发生页面
    public String currentPage;
    //上一页面
    public String lastPage;
    //启动的渠道
    public String channel;
    //更新到的新版本
    public String newVersion;
    //启动次数
    public String startTimes;
    //退出时间
    public String exitTime;
    //页面停留时间
    public String stayTimes;

    /**
     * Install events carry a channel but no user fields.
     */
    public EventBean buildInstallEvent(String sessionId, String currentTime, String channel) {
        this.eventType = "install";
        this.sessionId = sessionId;
        this.currentTime = currentTime;
        this.channel = channel;
        return this;
    }

    public EventBean buildStartEvent(String sessionId, String currentTime, String userId, String userName) {
        this.eventType = "start";
        this.sessionId = sessionId;
        this.currentTime = currentTime;
        // Each start event reports a fixed count of "1".
        this.startTimes = "1";
        this.userId = userId;
        this.userName = userName;
        return this;
    }

    public EventBean buildUpdateEvent(String sessionId, String currentTime, String newVersion, String userId, String userName) {
        this.eventType = "update";
        this.sessionId = sessionId;
        this.currentTime = currentTime;
        this.newVersion = newVersion;
        this.userId = userId;
        this.userName = userName;
        return this;
    }

    /**
     * Custom events carry a caller-defined name and a free-form customParam, which toJson may nest
     * as JSON.
     */
    public EventBean buildCustomEvent(String sessionId, String currentTime, String eventName, String customParam, String userId, String userName) {
        this.eventType = "custom";
        this.sessionId = sessionId;
        this.currentTime = currentTime;
        this.eventName = eventName;
        this.customParam = customParam;
        this.userId = userId;
        this.userName = userName;
        return this;
    }

    /**
     * View events carry both pages and stayTimes as strings.
     */
    public EventBean buildViewEvent(String sessionId, String currentTime, String currentPage, String lastPage, String stayTimes, String userId, String userName) {
        this.eventType = "view";
        this.sessionId = sessionId;
        this.currentTime = currentTime;
        this.currentPage = currentPage;
        this.lastPage = lastPage;
        this.stayTimes = stayTimes;
        this.userId = userId;
        this.userName = userName;
        return this;
    }

    public EventBean buildExceptionEvent(String sessionId, String currentTime, String customParam, String userId, String userName) {
        this.eventType = "exception";
        this.sessionId = sessionId;
        this.currentTime = currentTime;
        // eventName is fixed to "exception", matching eventType, and customParam carries the
        // caller's text.
        this.eventName = "exception";
        this.customParam = customParam;
        this.userId = userId;
        this.userName = userName;
        return this;
    }

    /**
     * Exit events record exitTime instead of currentTime.
     */
    public EventBean buildExitEvent(String sessionId, String exitTime, String userId, String userName) {
        this.eventType = "exit";
        this.sessionId = sessionId;
        this.exitTime = exitTime;
        this.userId = userId;
        this.userName = userName;
        return this;
    }

    /**
     * Only non-null fields are written, since putJsonValue skips nulls; rowId is never included.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        DeviceUtils.putJsonValue(object, "eventType", eventType);
        DeviceUtils.putJsonValue(object, "sessionId", sessionId);
        DeviceUtils.putJsonValue(object, "eventName", eventName);
        try {
            // A customParam that parses as a JSON object, e.g. {"k":"v"}, is nested as an object;
            // anything else falls to the catch, where a null value is skipped and text is kept as
            // a plain string.
            DeviceUtils.putJsonValue(object, "customParam", new JSONObject(customParam));
        } catch (Exception e) {
            DeviceUtils.putJsonValue(object, "customParam", customParam);
        }
        DeviceUtils.putJsonValue(object, "currentTime", currentTime);
        DeviceUtils.putJsonValue(object, "userId", userId);
        DeviceUtils.putJsonValue(object, "userName", userName);
        DeviceUtils.putJsonValue(object, "currentPage", currentPage);
        DeviceUtils.putJsonValue(object, "lastPage", lastPage);
        DeviceUtils.putJsonValue(object, "channel", channel);
        DeviceUtils.putJsonValue(object, "newVersion", newVersion);
        DeviceUtils.putJsonValue(object, "exitTime", exitTime);
        DeviceUtils.putJsonValue(object, "startTimes", startTimes);
        DeviceUtils.putJsonValue(object, "stayTimes", stayTimes);
        return object;
    }
}
