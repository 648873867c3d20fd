package com.valletro.zalrivo.common.data.share;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcelable;

import com.valletro.zalrivo.common.data.manager.UserManager;
import com.tencent.mmkv.MMKV;

import kotlin.Metadata;
import java.util.Collections;
import java.util.Set;

@Metadata(mv = {1, 1, 16}, d1 = "\0d\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0010\u0012\n\0\n\u0002\u0010\u0006\n\u0002\b\u0002\n\u0002\u0010\u0007\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\t\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\"\n\u0002\b\u0007\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u000b\u001a\u00020\fJ\u0015\u0010\r\u001a\u0004\u0018\u00010\u000e2\u0006\u0010\u000f\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0010J\u0010\u0010\u0011\u001a\u0004\u0018\u00010\u00122\u0006\u0010\u000f\u001a\u00020\u0004J\u0015\u0010\u0013\u001a\u0004\u0018\u00010\u00142\u0006\u0010\u000f\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0015J\u0015\u0010\u0016\u001a\u0004\u0018\u00010\u00172\u0006\u0010\u000f\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0018J\u0015\u0010\u0019\u001a\u0004\u0018\u00010\u001a2\u0006\u0010\u000f\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u001bJ\u0015\u0010\u001c\u001a\u0004\u0018\u00010\u001d2\u0006\u0010\u000f\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u001eJ-\u0010\u001f\u001a\u0004\u0018\u0001H \"\b\b\0\u0010 *\u00020!2\u0006\u0010\u000f\u001a\u00020\u00042\f\u0010\"\u001a\b\u0012\u0004\u0012\u0002H 0#\u00a2\u0006\u0002\u0010$J\u0010\u0010%\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u000f\u001a\u00020\u0004J\u0016\u0010&\u001a\n\u0012\u0004\u0012\u00020\u0004\u0018\u00010'2\u0006\u0010\u000f\u001a\u00020\u0004J'\u0010(\u001a\u00020\f\"\b\b\0\u0010 *\u00020!2\u0006\u0010\u000f\u001a\u00020\u00042\b\u0010)\u001a\u0004\u0018\u0001H \u00a2\u0006\u0002\u0010*J\u0018\u0010(\u001a\u00020\f2\u0006\u0010\u000f\u001a\u00020\u00042\b\u0010+\u001a\u0004\u0018\u00010\u0001J\u001e\u0010(\u001a\u00020\f2\u0006\u0010\u000f\u001a\u00020\u00042\u000e\u0010,\u001a\n\u0012\u0004\u0012\u00020\u0004\u0018\u00010'J\u000e\u0010-\u001a\u00020\f2\u0006\u0010\u000f\u001a\u00020\u0004R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u001c\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\n\u00a8\u0006.", d2 = {"Lcom/valletro/zalrivo/common/data/share/SpUtil;", "", "()V", "KEY_USER_MATE_STAR", "", "mmkv", "Lcom/tencent/mmkv/MMKV;", "getMmkv", "()Lcom/tencent/mmkv/MMKV;", "setMmkv", "(Lcom/tencent/mmkv/MMKV;)V", "clearAll", "", "decodeBoolean", "", "key", "(Ljava/lang/String;)Ljava/lang/Boolean;", "decodeByteArray", "", "decodeDouble", "", "(Ljava/lang/String;)Ljava/lang/Double;", "decodeFloat", "", "(Ljava/lang/String;)Ljava/lang/Float;", "decodeInt", "", "(Ljava/lang/String;)Ljava/lang/Integer;", "decodeLong", "", "(Ljava/lang/String;)Ljava/lang/Long;", "decodeParcelable", "T", "Landroid/os/Parcelable;", "tClass", "Ljava/lang/Class;", "(Ljava/lang/String;Ljava/lang/Class;)Landroid/os/Parcelable;", "decodeString", "decodeStringSet", "", "encode", "t", "(Ljava/lang/String;Landroid/os/Parcelable;)V", "value", "sets", "removeKey", "common_release"})
public final class SpUtil {
    public static final String KEY_USER_MATE_STAR = "KEY_USER_MATE_STAR";
    public static final SpUtil INSTANCE = new SpUtil();
    private static MMKV mmkv;

    // The store is scoped to the user that is current when this class loads.
    static {
        UserManager instance = UserManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "UserManager.getInstance()");
        mmkv = MMKV.mmkvWithID("USER_ID:" + instance.getCurrentUserId());
    }

    private SpUtil() {
    }

    public final MMKV getMmkv() {
        return mmkv;
    }

    public final void setMmkv(MMKV mmkv) {
        SpUtil.mmkv = mmkv;
    }

    public final void encode(String key, Object value) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (value instanceof String) {
            MMKV current = mmkv;
            if (current != null) {
                current.encode(key, (String) value);
            }
        } else if (value instanceof Float) {
            MMKV current = mmkv;
            if (current != null) {
                current.encode(key, ((Number) value).floatValue());
            }
        } else if (value instanceof Boolean) {
            MMKV current = mmkv;
            if (current != null) {
                current.encode(key, ((Boolean) value).booleanValue());
            }
        } else if (value instanceof Integer) {
            MMKV current = mmkv;
            if (current != null) {
                current.encode(key, ((Number) value).intValue());
            }
        } else if (value instanceof Long) {
            MMKV current = mmkv;
            if (current != null) {
                current.encode(key, ((Number) value).longValue());
            }
        } else if (value instanceof Double) {
            MMKV current = mmkv;
            if (current != null) {
                current.encode(key, ((Number) value).doubleValue());
            }
        } else if (value instanceof byte[]) {
            MMKV current = mmkv;
            if (current != null) {
                current.encode(key, (byte[]) value);
            }
        } else if (value instanceof Void) {
        }
    }

    public final <T extends Parcelable> void encode(String key, T t) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (t != null) {
            MMKV current = mmkv;
            if (current != null) {
                current.encode(key, t);
            }
        }
    }

    public final void encode(String key, Set<String> set) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (set != null) {
            MMKV current = mmkv;
            if (current != null) {
                current.encode(key, set);
            }
        }
    }

    public final Integer decodeInt(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        MMKV current = mmkv;
        if (current != null) {
            return Integer.valueOf(current.decodeInt(key, -1));
        }
        return null;
    }

    public final Double decodeDouble(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        MMKV current = mmkv;
        if (current != null) {
            return Double.valueOf(current.decodeDouble(key, 0.0d));
        }
        return null;
    }

    public final Long decodeLong(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        MMKV current = mmkv;
        if (current != null) {
            return Long.valueOf(current.decodeLong(key, 0L));
        }
        return null;
    }

    public final Boolean decodeBoolean(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        MMKV current = mmkv;
        if (current != null) {
            return Boolean.valueOf(current.decodeBool(key, false));
        }
        return null;
    }

    public final Float decodeFloat(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        MMKV current = mmkv;
        if (current != null) {
            return Float.valueOf(current.decodeFloat(key, 0.0f));
        }
        return null;
    }

    public final byte[] decodeByteArray(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        MMKV current = mmkv;
        if (current != null) {
            return current.decodeBytes(key);
        }
        return null;
    }

    public final String decodeString(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        MMKV current = mmkv;
        if (current != null) {
            return current.decodeString(key, "");
        }
        return null;
    }

    public final <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(tClass, "tClass");
        MMKV current = mmkv;
        if (current != null) {
            return current.decodeParcelable(key, tClass);
        }
        return null;
    }

    public final Set<String> decodeStringSet(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        MMKV current = mmkv;
        if (current != null) {
            return current.decodeStringSet(key, Collections.emptySet());
        }
        return null;
    }

    public final void removeKey(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        MMKV current = mmkv;
        if (current != null) {
            current.removeValueForKey(key);
        }
    }

    public final void clearAll() {
        MMKV current = mmkv;
        if (current != null) {
            current.clearAll();
        }
    }
}
