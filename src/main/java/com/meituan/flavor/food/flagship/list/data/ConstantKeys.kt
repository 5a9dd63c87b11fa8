/*
 * Holds a set of string keys as static fields of the companion object, so Java callers read them
 * directly as ConstantKeys.emptyTipKey and the like, without going through Companion.
 */
package com.meituan.flavor.food.flagship.list.data

class ConstantKeys {
    companion object {

        /**
         * Each key is a var, so any caller can reassign it for the whole program.
         */
        @JvmField
        var emptyTipKey = "b_1dz4gnen"


        @JvmField
        var backKey = "b_0sxhgtrs"

        @JvmField
        var mapKey = "b_i9lr52qt"

        @JvmField
        var FOOTER_CLICK = "b_mal2ch6d"

        @JvmField
        var filterSelectKey = "b_8qkpmqvp"

        @JvmField
        var FOOTER_VIEW = "b_v44z7l39"

        @JvmField
        var POI_CLICK = "b_k3agwi6e"

        @JvmField
        var poiItemKey = "b_1c5deoui"

        @JvmField
        var sortSelectKey = "b_zfyn9ayl"

        @JvmField
        var tabClickKey = "b_nwi8tk6w"

        @JvmField
        val instance: ConstantKeys = ConstantKeys()

    }
}
