/*
 * Treats a null collection as empty, so callers can test both cases with one call.
 */
package com.solnorix.utils.collections;

import java.util.Collection;

public final class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    private CollectionUtil() {
    }
}
