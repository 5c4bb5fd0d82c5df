package com.belsavex.utils;

import android.content.Intent;
import android.text.TextUtils;

import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.web.bean.TargetBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlIntentHelper {
    /**
     * Set at construction; a null url makes putUrlParamsInto and getTargetClass throw, whereas
     * isDraderaUrl checks for empty first.
     */
    String url;

    public UrlIntentHelper(String url) {
        this.url = url;
    }

    public Object parseBeanValue(TargetBean bean) {
        if (bean != null) {
            // A null type makes equals throw, and an unmatched type or a class that fails the
            // check below gives null.
            if (bean.type.equals("Serializable")) {
                try {
                    // Only the app's own beans, which an extra takes as Serializable
                    Class<?> clz = Class.forName(bean.targetBean, false, UrlIntentHelper.class.getClassLoader());
                    if (clz.getName().startsWith("com.belsavex.") && Serializable.class.isAssignableFrom(clz))
                        return GsonUtil.fromJson3(bean.content, clz);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (bean.type.equals("String")) {
                return bean.content;
            } else if (bean.type.equals("Integer")) {
                // Bad numeric content throws NumberFormatException, which putJsonExtras catches
                // only in its outer handler, so the remaining keys are skipped.
                return Integer.parseInt(bean.content);
            } else if (bean.type.equals("Boolean")) {
                return Boolean.parseBoolean(bean.content);
            } else if (bean.type.equals("Long")) {
                return Long.parseLong(bean.content);
            } else if (bean.type.equals("Double")) {
                return Double.parseDouble(bean.content);
            }
        }

        return null;
    }

    public Object toBeanValue(String str) {
        TargetBean bean = GsonUtil.fromJson3(str, TargetBean.class);
        return parseBeanValue(bean);
    }

    public void putUrlParamsInto(Intent intent) {
        if (url.indexOf("dradera://") != -1) {
            // With no '?' indexOf gives -1, so the substring starts at 0 and the whole url is
            // parsed as JSON; that fails inside putJsonExtras and no extras are added.
            String params = url.substring(url.indexOf("?") + "?".length());
            if (params != null) {
                putJsonExtras(params, intent);
            }
        }
    }

    public void putJsonExtras(String json, Intent intent) {
        HashMap<String, Object> extras = new HashMap<String, Object>();
        try {
            JSONObject jsonObj = new JSONObject(json);
            Iterator<String> it = jsonObj.keys();
            while (it.hasNext()) {
                String key = String.valueOf(it.next());
                String value = null;
                try {
                    // getString turns nested objects into their JSON text, so each value can be
                    // parsed again as a TargetBean.
                    value = jsonObj.getString(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                extras.put(key, toBeanValue(value));
                putExtra(key, extras.get(key), intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void putExtra(String key, Object value, Intent intent) {
        if (intent == null) {
            return;
        }

        // A missing intent, key or value adds nothing.
        if (key == null || value == null) {
            return;
        }

        // Chooses the Intent.putExtra overload from the runtime type, testing Serializable first.
        if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        } else if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Integer) {
            intent.putExtra(key, (Integer) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (Boolean) value);
        } else if (value instanceof Long) {
            intent.putExtra(key, (Long) value);
        } else if (value instanceof Double) {
            intent.putExtra(key, (Double) value);
        }
    }

    public boolean isDraderaUrl() {
        return !TextUtils.isEmpty(url) && url.indexOf("dradera://") != -1;
    }

    public Class getTargetClass() {
        Class clz = null;
        if (url.indexOf("dradera://") != -1) {
            int end = url.indexOf("?") < 0 ? url.length() : url.indexOf("?");
            String clzName = url.substring(url.indexOf("dradera://") + "dradera://".length(), end);
            try {
                clz = Class.forName(clzName);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return clz;
    }
}
