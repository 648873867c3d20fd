package com.valletro.zalrivo.common.imagepicker.handler;

import android.net.Uri;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.valletro.zalrivo.imagepickerext.utils.ImagePickerExtUtils;
import com.qingmei2.rximagepicker.entity.Result;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

@Metadata(
   mv = {1, 1, 16},
   d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\0 \f2\b\u0012\u0004\u0012\u00020\u00020\u0001:\u0001\fB\u0005\u00a2\u0006\u0002\u0010\u0003J\u0012\u0010\u0004\u001a\u00020\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006H\u0016J\u001c\u0010\u0007\u001a\u00020\b2\b\u0010\t\u001a\u0004\u0018\u00010\n2\b\u0010\u000b\u001a\u0004\u0018\u00010\u0002H\u0016\u00a8\u0006\r",
   d2 = {"Lcom/valletro/zalrivo/common/imagepicker/handler/ResultTypeAdapter;", "Lcom/google/gson/TypeAdapter;", "Lcom/qingmei2/rximagepicker/entity/Result;", "()V", "read", "in", "Lcom/google/gson/stream/JsonReader;", "write", "", "out", "Lcom/google/gson/stream/JsonWriter;", "value", "Companion", "common_release"}
)
public final class ResultTypeAdapter extends TypeAdapter<Result> {
   private static final String KEY_ID = "id";
   private static final String KEY_URI_STRING = "uriString";
   private static final String KEY_MIME_TYPE = "mimeType";
   private static final String KEY_SIZE = "size";
   private static final String KEY_DURATION = "duration";
   private static final String KEY_FILE_PATH = "filePath";
   public static final ResultTypeAdapter.Companion Companion = new ResultTypeAdapter.Companion((DefaultConstructorMarker)null);

   @Override
   public final void write(JsonWriter writer, Result result) throws IOException {
      if (writer != null && result != null) {
         writer.beginObject();
         writer.name("id");
         writer.value(result.getLongExtra("EXTRA_OPTIONAL_ITEM_ID", -1L));
         writer.name("uriString");
         writer.value(result.getUri().toString());
         writer.name("mimeType");
         writer.value(result.getStringExtra("EXTRA_OPTIONAL_MIME_TYPE", ""));
         writer.name("size");
         writer.value(result.getLongExtra("EXTRA_OPTIONAL_ITEM_SIZE", 0L));
         writer.name("duration");
         writer.value(result.getLongExtra("EXTRA_OPTIONAL_ITEM_DURATION", 0L));
         writer.name("filePath");
         writer.value(result.getStringExtra("EXTRA_OPTIONAL_FILE_PATH", ""));
         writer.endObject();
      }
   }

   @Override
   public final Result read(JsonReader reader) throws IOException {
      if (reader == null) {
         Uri uri = Uri.EMPTY;
         Intrinsics.checkNotNullExpressionValue(uri, "Uri.EMPTY");
         return new Result.Builder(uri).build();
      }
      Uri uri = Uri.EMPTY;
      Intrinsics.checkNotNullExpressionValue(uri, "Uri.EMPTY");
      Result.Builder builder = new Result.Builder(uri);
      reader.beginObject();
      while (reader.hasNext()) {
         JsonToken token = reader.peek();
         String key;
         if (JsonToken.NAME == token) {
            key = reader.nextName();
         } else {
            key = "";
         }
         if (key == null) {
            continue;
         }
         switch (key) {
            case "duration": {
               builder.putLongExtra("EXTRA_OPTIONAL_ITEM_DURATION", reader.nextLong());
               continue;
            }
            case "mimeType": {
               String value = reader.nextString();
               if (value == null) {
                  value = "";
               }
               builder.putStringExtra("EXTRA_OPTIONAL_MIME_TYPE", value);
               continue;
            }
            case "filePath": {
               String value = reader.nextString();
               if (value == null) {
                  value = "";
               }
               builder.putStringExtra("EXTRA_OPTIONAL_FILE_PATH", value);
               continue;
            }
            case "id": {
               builder.putLongExtra("EXTRA_OPTIONAL_ITEM_ID", reader.nextLong());
               continue;
            }
            case "size": {
               builder.putLongExtra("EXTRA_OPTIONAL_ITEM_SIZE", reader.nextLong());
               continue;
            }
            case "uriString": {
               // The uri is fixed when the builder is created, so rebuild it with the parsed uri and keep the extras read so far
               Result result = builder.build();
               String value = reader.nextString();
               if (value == null) {
                  value = "";
               }
               builder = ImagePickerExtUtils.toBuilder(result, Uri.parse(value));
               continue;
            }
            default:
               reader.skipValue();
               continue;
         }
      }
      reader.endObject();
      return builder.build();
   }

   @Metadata(
      mv = {1, 1, 16},
      d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0006\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\n",
      d2 = {"Lcom/valletro/zalrivo/common/imagepicker/handler/ResultTypeAdapter$Companion;", "", "()V", "KEY_DURATION", "", "KEY_FILE_PATH", "KEY_ID", "KEY_MIME_TYPE", "KEY_SIZE", "KEY_URI_STRING", "common_release"}
   )
   public static final class Companion {
      private Companion() {
      }

      // synthetic constructor
      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
