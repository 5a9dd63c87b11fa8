package com.meituan.flavor.food.flagship.list.data

class ConstantKeys {
    companion object {

        /**
         * These are static mutable fields on ConstantKeys, so any caller can reassign a key at
         * runtime.
         */
        @JvmField
        var key1 = "b_1dz4gnen"


        @JvmField
        var key2 = "b_0sxhgtrs"

        @JvmField
        var key3 = "b_i9lr52qt"

        @JvmField
        var key4 = "b_mal2ch6d"

        @JvmField
        var key5 = "b_8qkpmqvp"

        @JvmField
        var key6 = "b_v44z7l39"

        @JvmField
        var key7 = "b_k3agwi6e"

        @JvmField
        var key8 = "b_1c5deoui"

        @JvmField
        var key9 = "b_zfyn9ayl"

        @JvmField
        var key10 = "b_nwi8tk6w"

        /**
         * The names the screen reports under, each pointing at one of the keys above.
         */
        val emptyTipKey: String get() = key1
        val backKey: String get() = key2
        val mapKey: String get() = key3
        val FOOTER_CLICK: String get() = key4
        val FOOTER_VIEW: String get() = key6
        val POI_CLICK: String get() = key7
        val poiItemKey: String get() = key8
        val sortSelectKey: String get() = key9
        val tabClickKey: String get() = key10

        /**
         * ConstantKeys holds no state of its own, so this one instance serves everyone.
         */
        @JvmField
        val instance: ConstantKeys = ConstantKeys()

    }
}
