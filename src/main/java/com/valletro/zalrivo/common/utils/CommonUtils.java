/*
 * Checks collections, maps and text for emptiness, counting null as empty. The list-named methods
 * pass on to the collection check, one of them negated.
 */
package com.valletro.zalrivo.common.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe emptiness checks.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(CharSequence text) {
        // Only length zero counts as empty, so text made only of spaces is not empty.
        return text == null || text.length() == 0;
    }

    public static boolean isListEmpty(Collection<?> collection) {
        return isEmpty(collection);
    }

    /** True when the list holds something. */
    public static boolean isCheckListValid(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
