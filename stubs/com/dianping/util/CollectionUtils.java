// Stand-in for outside code: the collection helpers.
package com.dianping.util;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
