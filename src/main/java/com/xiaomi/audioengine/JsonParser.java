package com.xiaomi.audioengine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the dictation result JSON of the speech engine: "ws" holds the words, each with its
 * candidates in "cw" (the first one is taken); "bg" and "ed" are the segment's begin and end.
 */
public class JsonParser {

    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).optJSONArray("ws");
            for (int i = 0; words != null && i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).optJSONArray("cw");
                if (candidates != null && candidates.length() > 0) {
                    text.append(candidates.getJSONObject(0).optString("w"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text.toString();
    }

    public static long getBegin(String json) {
        return readLong(json, "bg");
    }

    public static long getEnd(String json) {
        return readLong(json, "ed");
    }

    private static long readLong(String json, String key) {
        if (json == null) {
            return 0;
        }
        try {
            return new JSONObject(json).optLong(key);
        } catch (JSONException e) {
            return 0;
        }
    }
}
