package me.drarebex.compress.naming;

import android.graphics.Bitmap;

import me.drarebex.compress.naming.CacheNameFactory;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import java.util.Random;

import kotlin.NoWhenBranchMatchedException;

@Metadata(mv = {1, 1, 13}, d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 \u00072\u00020\u0001:\u0001\u0007B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0016\u00a8\u0006\b", d2 = {"Lme/drarebex/compress/naming/DefaultNameFactory;", "Lme/drarebex/compress/naming/CacheNameFactory;", "()V", "getFileName", "", "format", "Landroid/graphics/Bitmap$CompressFormat;", "Companion", "library_release"})
public final class DefaultNameFactory implements CacheNameFactory {
    public static final Companion companion = new Companion(null);

    private DefaultNameFactory() {
    }

    public DefaultNameFactory(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    @Override
    public final String getFileName(Bitmap.CompressFormat format) {
        String suffix;
        Intrinsics.checkParameterIsNotNull(format, "format");
        StringBuilder sb = new StringBuilder();
        sb.append(String.valueOf(System.currentTimeMillis() + new Random().nextInt()));
        switch (format) {
            case PNG:
                suffix = ".png";
                break;
            case JPEG:
                suffix = ".jpeg";
                break;
            case WEBP:
                suffix = ".webp";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        sb.append(suffix);
        return sb.toString();
    }

    @Metadata(mv = {1, 1, 13}, d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u0003\u001a\u00020\u0004\u00a8\u0006\u0005", d2 = {"Lme/drarebex/compress/naming/DefaultNameFactory$Companion;", "", "()V", "get", "Lme/drarebex/compress/naming/DefaultNameFactory;", "library_release"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public static DefaultNameFactory get() {
            return new DefaultNameFactory(null);
        }
    }
}
