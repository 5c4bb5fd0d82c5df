/*
 * Joins the recognized words from a JSON speech result. For each entry in the ws array it takes
 * the first candidate in that entry's cw array and appends its w text, so
 * {"ws":[{"cw":[{"w":"你"}]},{"cw":[{"w":"好"}]}]} gives 你好.
 */
package com.belsavex.utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 语音解析类
 *
 */
public class SpeechResultParser {

    /**
     * 解析 string 型 JSON 语音识别结果
     */
    public static String parseWords(String jsonString) {
        StringBuffer buffer = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(jsonString);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                // Only the first candidate of each word is used; the other candidates in cw are
                // ignored.
                JSONObject obj = items.getJSONObject(0);
                buffer.append(obj.getString("w"));
            }
        } catch (Exception e) {
            // Any parse error stops the loop. Words appended before it are still returned, and a
            // string that is entirely invalid gives an empty result.
            e.printStackTrace();
        }

        return buffer.toString();
    }
}
