package com.zenvetia.exam.util;

import java.util.Collection;
import java.util.Map;

/**
 * Checks on collections that may be null.
 */
public class CollectionUtil {

    /** True for a null or empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** True for a null or empty map. */
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
