/*
 * A mutable Map.Entry holding a String key and a String value. Both are public fields, so callers
 * can also change them directly.
 */
package app.util;

import java.util.Map;

public final class StringEntry implements Map.Entry {
    public String key;
    public String value;

    public StringEntry(String key, String value) {
        // Neither argument is checked, so null is stored as given.
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object setValue(Object v) {
        // A non-String value throws ClassCastException; the old value is
        // returned.
        String old = this.value;
        this.value = (String) v;
        return old;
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
