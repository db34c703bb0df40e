/*
 * Emptiness checks that accept null, so callers need no separate null test before asking about
 * size.
 */
package com.zenvetia.exam.util;

import java.util.Collection;
import java.util.Map;

public class CollectionUtil {

    /** True for null or empty. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** True for null or empty. */
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
