/*
 * Request envelope for an event upload: the constructor gathers platform, channel, device id, app
 * and OS versions, model, network type and, for an Activity context, screen size through
 * DeviceUtils; DispatcherService then sets events and calls toJson. Null fields such as remark or
 * a missing uid are left out of the JSON.
 */
package com.dradera.mobile.statistics;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReqBean {

    //厂商
    public String platform = "hz";
    //渠道号
    public String channel;
    //设备号
    public String uid;
    //当前版本
    public String currentVersion;
    //系统明
    public String osType = "Android";
    //系统版本
    public String osVersion;
    //当前网络类型
    public String netType;
    //当前屏幕宽高
    public String screen;
    //事件集合
    public List<EventBean> events;
    //手机型号
    public String phoneModel;
    //备注
    public String remark;
    //插件版本
    public String pluginVersion = "1.1";

    public ReqBean(Context context) {
        // Replaces the "hz" initializer, though getPlatform itself falls back to "hz".
        platform = DeviceUtils.getPlatform(context);
        channel = DeviceUtils.getChannel(context);
        uid = DeviceUtils.getDeviceId2(context);
        currentVersion = DeviceUtils.getAppVersion(context);
        osVersion = DeviceUtils.getOsVersion();
        phoneModel = DeviceUtils.getDeviceModel();
        // Only an Activity has a window to measure; with a service or application context, screen
        // stays null and is left out.
        if (context instanceof Activity) {
            DisplayMetrics dm = DeviceUtils.getDisplayMetrics((Activity) context);
            // Written as width*height, e.g. 1080*1920.
            screen = dm.widthPixels + "*" + dm.heightPixels;
        }
        netType = DeviceUtils.getNetworkType(context);
    }

    public String toJson() {
        JSONObject jsonObj = new JSONObject();
        DeviceUtils.putJsonValue(jsonObj, "platform", platform);
        DeviceUtils.putJsonValue(jsonObj, "channel", channel);
        DeviceUtils.putJsonValue(jsonObj, "osType", osType);
        DeviceUtils.putJsonValue(jsonObj, "uid", uid);
        DeviceUtils.putJsonValue(jsonObj, "currentVersion", currentVersion);
        DeviceUtils.putJsonValue(jsonObj, "osVersion", osVersion);
        DeviceUtils.putJsonValue(jsonObj, "netType", netType);
        DeviceUtils.putJsonValue(jsonObj, "screen", screen);
        DeviceUtils.putJsonValue(jsonObj, "phoneModel", phoneModel);
        DeviceUtils.putJsonValue(jsonObj, "remark", remark);
        DeviceUtils.putJsonValue(jsonObj, "pluginVersion", pluginVersion);
        if (events != null) {
            JSONArray jsonArray = new JSONArray();
            for (EventBean eventBean : events) {
                jsonArray.put(eventBean.toJson());
            }
            // Events go under the key "datas", one EventBean.toJson object per element; a null
            // list leaves out the key, and an empty list sends [].
            DeviceUtils.putJsonValue(jsonObj, "datas", jsonArray);
        }
        return jsonObj.toString();
    }

}
