package app.util;

import java.util.Map;

/**
 * Mutable entry holding only String keys and values.
 */
public final class StringEntry implements Map.Entry {
    public String key;
    public String value;

    public StringEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object setValue(Object v) {
        // A non-String value throws ClassCastException; the new value, not the old one, is
        // returned.
        this.value = (String) v;
        return this.value;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }
}
