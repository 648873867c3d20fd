package com.xiaomi.gamecenter.sdk;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.LogInfo;

import java.io.File;
import java.io.IOException;

import kotlin.Pair;

@Metadata(mv = {1, 1, 16}, d1 = "\0>\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J&\u0010\t\u001a\u00020\n2\b\u0010\u000b\u001a\u0004\u0018\u00010\f2\b\u0010\r\u001a\u0004\u0018\u00010\u000e2\b\u0010\u000f\u001a\u0004\u0018\u00010\u0010H\u0007J\b\u0010\u0011\u001a\u00020\u0004H\u0007J\b\u0010\u0012\u001a\u00020\u0004H\u0007J\n\u0010\u0013\u001a\u0004\u0018\u00010\u0014H\u0007J\n\u0010\u0015\u001a\u0004\u0018\u00010\u0004H\u0007J\u001c\u0010\u0016\u001a\u000e\u0012\u0004\u0012\u00020\u000e\u0012\u0004\u0012\u00020\u00040\u00172\u0006\u0010\u0018\u001a\u00020\u0004H\u0007J\u0010\u0010\u0019\u001a\u00020\u000e2\u0006\u0010\u001a\u001a\u00020\u0004H\u0007J\n\u0010\u001b\u001a\u0004\u0018\u00010\u0004H\u0007R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u001c", d2 = {"Lcom/valletro/zalrivo/common/utils/PathUtils;",
        "", "()V", "FILE_AUTHORITIES", "", "PATH_ZALRIVO", "PATH_AVATAR", "TAKE_PHOTO_CROP", "TAKE_PHOTO_FROM_CAMERA",
        "checkUri", "", "context", "Landroid/content/Context;", "outPutUri", "Landroid/net/Uri;", "intent",
        "Landroid/content/Intent;", "defaultAvatarPath", "defaultBlindDateResultPath", "getLocalImageCacheFile",
        "Ljava/io/File;", "getLocalImageCachePath", "getLocalPhotoUrl", "Lkotlin/Pair;", "name", "getPathUri", "path",
        "getSDCardPath", "common_release"})
public final class PathUtils2 {
    public static final PathUtils2 INSTANCE = new PathUtils2();

    private PathUtils2() {}

    public static final String getZalrivoDir() {
        String sdCardPath = getSdCardPath();
        if (sdCardPath == null) {
            sdCardPath = AppContextProvider.getAppContext().getFilesDir().getAbsolutePath();
        }
        return sdCardPath + File.separator + "zalrivo" + File.separator;
    }

    // Prefers the external cache dir and falls back to the internal one.
    public static final String getAvatarDir() {
        StringBuilder builder = new StringBuilder();
        Context appContext = AppContextProvider.getAppContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "AppContextProvider.getAppContext()");
        File externalCacheDir = appContext.getExternalCacheDir();
        if (externalCacheDir != null) {
            String absolutePath = externalCacheDir.getAbsolutePath();
            if (absolutePath != null) {
                String str = absolutePath;
                return builder.append(str).append(File.separator).append("avatar").append(File.separator).toString();
            }
        }
        Context appContext2 = AppContextProvider.getAppContext();
        Intrinsics.checkNotNullExpressionValue(appContext2, "AppContextProvider.getAppContext()");
        File cacheDir = appContext2.getCacheDir();
        Intrinsics.checkNotNullExpressionValue(cacheDir, "AppContextProvider.getAppContext().cacheDir");
        String absolutePath2 = cacheDir.getAbsolutePath();
        return builder.append(absolutePath2).append(File.separator).append("avatar").append(File.separator).toString();
    }

    public static final Pair<Uri, String> getLocalPhotoUrl(String name) {
        Pair<Uri, String> pair;
        File picture;
        Intrinsics.checkNotNullParameter(name, "name");
        Context appContext = AppContextProvider.getAppContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "AppContextProvider.getAppContext()");
        File externalCacheDir = appContext.getExternalCacheDir();
        if (externalCacheDir != null) {
            if (!externalCacheDir.exists()) {
                externalCacheDir.mkdirs();
            }
            picture = new File(externalCacheDir, "/pic");
            if (!picture.exists()) {
                picture.mkdirs();
            }
        } else {
            picture = null;
        }
        String path;
        if (picture != null) {
            path = picture.getPath();
        } else {
            path = null;
        }
        name = (path != null ? path : appContext.getCacheDir().getPath()) + File.separator + name;
        File file = new File(name);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pair = new Pair<>(FileProvider.getUriForFile(AppContextProvider.getAppContext(), "com.valletro.zalrivo", file), file.getAbsolutePath().toString());
        } else {
            pair = new Pair<>(Uri.fromFile(file), file.getAbsolutePath().toString());
        }
        return pair;
    }

    public static final Uri getPathUri(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uriForFile = FileProvider.getUriForFile(AppContextProvider.getAppContext(), "com.valletro.zalrivo", new File(path));
            Intrinsics.checkNotNullExpressionValue(uriForFile, "FileProvider.getUriForFi…              File(path))");
            return uriForFile;
        }
        Uri fromFile = Uri.fromFile(new File(path));
        Intrinsics.checkNotNullExpressionValue(fromFile, "Uri.fromFile(File(path))");
        return fromFile;
    }

    private static String getSdCardPath() {
        boolean exist = false;
        try {
            exist = Intrinsics.areEqual(Environment.getExternalStorageState(), "mounted");
        } catch (Exception e) {
            LogInfo.log("sd卡未挂载" + e.getMessage());
        }
        if (!exist) {
            return null;
        }
        File sdDir = Environment.getExternalStorageDirectory();
        Intrinsics.checkNotNullExpressionValue(sdDir, "file");
        return sdDir.getAbsolutePath();
    }
}
