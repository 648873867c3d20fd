package com.xiaomi.gamecenter.sdk;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.valletro.zalrivo.account.user.data.Location;
import com.valletro.zalrivo.common.utils.IOUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.List;

@Metadata(mv = {1, 1, 16}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0018\u0010\u0003\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u00042\u0006\u0010\u0006\u001a\u00020\u0007H\u0007\u00a8\u0006\b", d2 = {"Lcom/valletro/zalrivo/account/user/data/LocationManager;", "", "()V", "getLocations", "", "Lcom/valletro/zalrivo/account/user/data/Location;", "context", "Landroid/content/Context;", "account_release"})
public final class LocationManager {
    public static final LocationManager INSTANCE = new LocationManager();

    private LocationManager() {
    }

    public static List<Location> getLocations(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("locations.json");
            Gson gson = new Gson();
            Type type = new TypeToken<List<? extends Location>>() {
            }.getType();
            Reader inputStreamReader = new InputStreamReader(inputStream);
            JsonReader jsonReader = new JsonReader(inputStreamReader);
            return (List) gson.fromJson(jsonReader, type);
        } catch (Exception e) {
            throw sneakyThrow(e);
        } finally {
            IOUtils.closeInputStream(inputStream);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
