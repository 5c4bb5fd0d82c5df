/*
 * Resolves a text argument that is either a string resource ID or a literal String into a String.
 */
package com.dradera.mobile.core.util;

import android.content.Context;

/**
 * 与Context相关的工具集合
 */
@SuppressWarnings("unused")
public class ContextUtil {

    /**
     * 获取文本
     * @param context 上下文
     * @param textRes String类型还是Integer类型(String 类型直接读取,Integer 类型读取id)
     * @return 文本内容
     */
    public static String getString(Context context, Object textRes){
        // Any other type, null, or a failed lookup such as an unknown resource ID yields the empty
        // string, because the exception is swallowed.
        String result = "";
        try {
            if (textRes instanceof Integer) {
                result = context.getResources().getString((int) textRes);

            } else if (textRes instanceof String) {
                result = (String) textRes;
            }
        }catch (Exception e){
            //ignore
        }
        return result;
    }
}
