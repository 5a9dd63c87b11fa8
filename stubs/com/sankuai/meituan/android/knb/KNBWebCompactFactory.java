// Stand-in for outside code: the KNB factory of KNBWebCompat containers.
package com.sankuai.meituan.android.knb;

public class KNBWebCompactFactory {

    /** Every type gets the same container here; the caller then picks the delegate. */
    public static KNBWebCompat getKNBCompact(int type) {
        return new KNBWebCompat();
    }
}
