package com.valnovan.android.utils;

import java.util.Collection;

public class CollectionUtils {
    /**
     * A null collection counts as empty.
     */
    public static int sizeOf(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
