/*
 * Lets Gson read and write android Uri values as plain JSON strings: UriDeserializer builds the
 * Uri from the element's string with Uri.parse, and UriSerializer writes the Uri's toString() as a
 * JSON string primitive, so a Uri written out is read back from the same text.
 */
package com.valletro.zalrivo.room.signal.agora.roombgm;

import android.net.Uri;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * 解析房间音乐数据适配
 */
public class RoomBgmItemGsonAdapter {

    public static class UriDeserializer implements JsonDeserializer<Uri> {

        @Override
        public Uri deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return Uri.parse(json.getAsString());
        }
    }

    public static class UriSerializer implements JsonSerializer<Uri> {

        @Override
        public JsonElement serialize(Uri src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.toString());
        }

    }
}
