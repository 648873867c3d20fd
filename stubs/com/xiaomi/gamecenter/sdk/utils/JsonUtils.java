// Replacement for the game-center SDK's JSON helper (com.xiaomi.gamecenter.sdk.utils.JsonUtils, not
// served): a protobuf message's set fields as JSON, under their JSON names (nested messages as
// objects, repeated fields as arrays, enums by name).
package com.xiaomi.gamecenter.sdk.utils;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {
    }

    public static JSONObject toJsonObject(Map<Descriptors.FieldDescriptor, Object> fields) {
        JSONObject json = new JSONObject();
        putFields(json, fields);
        return json;
    }

    public static String toJsonString(Map<Descriptors.FieldDescriptor, Object> fields) {
        return toJsonObject(fields).toString();
    }

    public static void putFields(JSONObject json, Map<Descriptors.FieldDescriptor, Object> fields) {
        for (Map.Entry<Descriptors.FieldDescriptor, Object> field : fields.entrySet()) {
            try {
                json.put(field.getKey().getJsonName(), toJson(field.getValue()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static Object toJson(Object value) {
        if (value instanceof Message) {
            return toJsonObject(((Message) value).getAllFields());
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.put(toJson(item));
            }
            return array;
        }
        if (value instanceof Descriptors.EnumValueDescriptor) {
            return ((Descriptors.EnumValueDescriptor) value).getName();
        }
        return value;
    }
}
