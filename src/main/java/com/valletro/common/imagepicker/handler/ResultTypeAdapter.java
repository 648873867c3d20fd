/*
 * Converts a picker Result to and from a flat JSON object with Gson's streaming API. write emits
 * the Result's uri and five extras under fixed names, using defaults where an extra is absent.
 * read walks the fields in any order, puts each known one back as the same extra and skips unknown
 * ones. The uri is handled apart from the extras: the builder starts from Uri.EMPTY and is
 * replaced when uriString is met.
 */
package com.valletro.common.imagepicker.handler;

import android.net.Uri;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.valletro.zalrivo.imagepickerext.utils.ImagePickerExtUtils;
import com.qingmei2.rximagepicker.entity.Result;

import java.io.IOException;

/**
 * @Description Result 的 gson 序列化适配器
 */
public final class ResultTypeAdapter extends TypeAdapter<Result> {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    @Override
    public Result read(JsonReader jsonReader) throws IOException {
        // A null reader gives a Result with an empty uri and no extras instead of throwing.
        if (jsonReader == null) {
            Uri uri = Uri.EMPTY;
            return new Result.Builder(uri).build();
        }
        Uri emptyUri = Uri.EMPTY;
        Result.Builder mainBuilder = new Result.Builder(emptyUri);
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            JsonToken peek = jsonReader.peek();
            // A token that is not a NAME gives "", which matches no case; its value is then
            // skipped.
            String nextName = JsonToken.NAME == peek ? jsonReader.nextName() : "";
            if (nextName != null) {
                // The name's hashCode picks a case and equals then confirms it, so a case is
                // reached only when its label equals the hash of its key; renaming a key needs a
                // new label as well.
                switch (nextName.hashCode()) {
                    case -1992012396:
                        if (nextName.equals("duration")) {
                            // Numeric fields go through nextLong, which throws on a value that is
                            // not a whole number, and that fails the whole read.
                            mainBuilder.putLongExtra("EXTRA_OPTIONAL_ITEM_DURATION", jsonReader.nextLong());
                            break;
                        }
                        break;
                    case -1392120434:
                        if (nextName.equals(KEY_MIME_TYPE)) {
                            String mimeType = jsonReader.nextString();
                            if (mimeType == null) {
                                mimeType = "";
                            }
                            mainBuilder.putStringExtra("EXTRA_OPTIONAL_MIME_TYPE", mimeType);
                            break;
                        }
                        break;
                    case -735662143:
                        if (nextName.equals(KEY_FILE_PATH)) {
                            String filePath = jsonReader.nextString();
                            if (filePath == null) {
                                filePath = "";
                            }
                            mainBuilder.putStringExtra("EXTRA_OPTIONAL_FILE_PATH", filePath);
                            break;
                        }
                        break;
                    case 3355:
                        if (nextName.equals("id")) {
                            mainBuilder.putLongExtra("EXTRA_OPTIONAL_ITEM_ID", jsonReader.nextLong());
                            break;
                        }
                        break;
                    case 3530753:
                        if (nextName.equals("size")) {
                            mainBuilder.putLongExtra("EXTRA_OPTIONAL_ITEM_SIZE", jsonReader.nextLong());
                            break;
                        }
                        break;
                    case 1278562461:
                        if (nextName.equals(KEY_URI_STRING)) {
                            Result busBuild = mainBuilder.build();
                            String uriString = jsonReader.nextString();
                            if (uriString == null) {
                                uriString = "";
                            }
                            mainBuilder = ImagePickerExtUtils.toBuilder(busBuild, Uri.parse(uriString));
                            break;
                        }
                        break;
                    default:
                        jsonReader.skipValue();
                        break;
                }
            }
        }
        // Unknown keys are skipped, so a field this adapter does not know has its value read past
        // before endObject.
        jsonReader.endObject();
        return mainBuilder.build();
    }

    @Override
    public void write(JsonWriter jsonWriter, Result result) throws IOException {
        // With no writer or no Result, nothing at all is written, not even a JSON null.
        if (jsonWriter == null || result == null) {
            return;
        }
        jsonWriter.beginObject();

        // Absent extras are written as defaults: id as -1, size and duration as 0 and strings as
        // empty. Reading the JSON back therefore stores these defaults as real extras.
        jsonWriter.name("id");
        jsonWriter.value(result.getLongExtra("EXTRA_OPTIONAL_ITEM_ID", -1L));

        jsonWriter.name(KEY_URI_STRING);
        // The uri is written in its string form, which read turns back into a Uri with Uri.parse.
        jsonWriter.value(result.getUri().toString());

        jsonWriter.name(KEY_MIME_TYPE);
        jsonWriter.value(result.getStringExtra("EXTRA_OPTIONAL_MIME_TYPE", ""));

        jsonWriter.name(KEY_SIZE);
        jsonWriter.value(result.getLongExtra("EXTRA_OPTIONAL_ITEM_SIZE", 0L));

        jsonWriter.name("duration");
        jsonWriter.value(result.getLongExtra("EXTRA_OPTIONAL_ITEM_DURATION", 0L));

        jsonWriter.name(KEY_FILE_PATH);
        jsonWriter.value(result.getStringExtra("EXTRA_OPTIONAL_FILE_PATH", ""));

        jsonWriter.endObject();
    }

    /**
     * Field names shared by read and write.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_URI_STRING = "uriString";
    private static final String KEY_MIME_TYPE = "mimeType";
    private static final String KEY_SIZE = "size";
    private static final String KEY_DURATION = "duration";
    private static final String KEY_FILE_PATH = "filePath";
}
