/*
 * Holds one public constant, isPatch, set to true; @Keep stops code shrinking from removing the
 * class.
 */
package com.meituan.flavor.food;

import android.support.annotation.Keep;

@Keep
public class hydra_935e6596_0d4c_4223_9403_aa62a374a74a {

    public static final boolean isPatch = true;

}
