/*
 * Holds the outcome of a group-buy self verification as plain Serializable fields and builds it
 * from a DPObject response. fromDPObject copies top-level keys into the model and, when a nested
 * "receiptVerifyInfo" object is present, fills a CodeVerifyInfo with the deal title, phone tail,
 * time and receipt list. Every setter with a body, each init block and the factory first ask
 * PatchProxy whether the call is supported for the class's changeQuickRedirect. If it is, the work
 * goes to accessDispatch and the normal body is skipped.
 */
package com.meituan.flavor.food.selfverify.verifyresult

import android.support.annotation.Keep
import com.dianping.archive.DPObject
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

@Keep
class FoodReceiptVerifyResultModel : Serializable {
    /**
     * Filled from the response key "statusMsg"; stays null when fromDPObject is given a null
     * object.
     */
    var result: String? = null
    /**
     * Set only when the response carries a non-null "receiptVerifyInfo" object, so readers must
     * handle null.
     */
    var verifyInfo: CodeVerifyInfo? = null

    /**
     * 错误原因描述
     */
    var errorMessages: Array<String>? = null

    /**
     * 团购订单ID
     */
    var orderId: Long = 0
        set(value) {
            // When PatchProxy takes over the call, the backing field is not assigned and keeps its
            // earlier value.
            if (PatchProxy.isSupport(arrayOf(value), this, changeQuickRedirect, false, "1559a11d2e4cb1ea6cf86aa66c33b0d4", 4611686018427387904L, arrayOf(java.lang.Long.TYPE), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(value), this, changeQuickRedirect, false, "1559a11d2e4cb1ea6cf86aa66c33b0d4", arrayOf(java.lang.Long.TYPE), Void.TYPE)
            } else {
                field = value
            }
        }

    /**
     * 门店ID
     */
    var shopId: Long = 0
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, changeQuickRedirect, false, "87a1b728ade5b3f870120caea47d38b4", 4611686018427387904L, arrayOf(java.lang.Long.TYPE), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(value), this, changeQuickRedirect, false, "87a1b728ade5b3f870120caea47d38b4", arrayOf(java.lang.Long.TYPE), Void.TYPE)
            } else {
                field = value
            }
        }
    /**
     * 门店名称
     */
    var shopName: String? = null

    /**
     * Runs on every construction; without PatchProxy support it does nothing, so all fields keep
     * their declared defaults.
     */
    init {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "4dc332966c75a376ffa34ba4eedb0ce9", 6917529027641081856L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "4dc332966c75a376ffa34ba4eedb0ce9", arrayOf<Class<*>>(), Void.TYPE)
        }
    }

    /**
     * Per-code details for the success screen; FoodReceiptVerifyResultSuccessView.setData reads
     * all four fields.
     */
    @Keep
    class CodeVerifyInfo : Serializable {
        /**
         * Mapped from "receiptList"; null or empty means the success view shows no code text.
         */
        var codes: Array<String>? = null
        var time: String? = null
        var dealName: String? = null
        var phoneNumberTail: String? = null

        init {
            if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "72828658ac70da59036c77c2a0711fa4", 6917529027641081856L, arrayOf<Class<*>>(), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "72828658ac70da59036c77c2a0711fa4", arrayOf<Class<*>>(), Void.TYPE)
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        /**
         * Static field passed to every PatchProxy check in the outer class; it stays null unless
         * it is assigned from outside.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Never returns null: a null input yields a model with null strings, zero IDs and no
         * verifyInfo.
         */
        fun fromDPObject(dpObject: DPObject?): FoodReceiptVerifyResultModel {
            if (PatchProxy.isSupport(arrayOf(dpObject), this, changeQuickRedirect, false, "4df2966927ac08533e619f2699426234", 4611686018427387904L, arrayOf(DPObject::class.java), FoodReceiptVerifyResultModel::class.java)) {
                return PatchProxy.accessDispatch(arrayOf(dpObject), this, changeQuickRedirect, false, "4df2966927ac08533e619f2699426234", arrayOf(DPObject::class.java), FoodReceiptVerifyResultModel::class.java) as FoodReceiptVerifyResultModel
            } else {
                val model = FoodReceiptVerifyResultModel()
                if (dpObject != null) {
                    model.result = dpObject.f("statusMsg")
                    // The value read for "shopId" is converted with toLong to fit the Long
                    // property, while "grouponOrderId" is assigned directly.
                    model.shopId = dpObject.e("shopId").toLong()
                    model.shopName = dpObject.f("shopName")
                    model.errorMessages = dpObject.m("errorTips")
                    model.orderId = dpObject.g("grouponOrderId")
                    // A missing nested object leaves verifyInfo null rather than an empty
                    // CodeVerifyInfo.
                    val receiptVerifyInfoDPObject = dpObject.j("receiptVerifyInfo")
                    if (receiptVerifyInfoDPObject != null) {
                        val receiptVerifyInfo = CodeVerifyInfo()
                        receiptVerifyInfo.dealName = receiptVerifyInfoDPObject.f("dealTitle")
                        receiptVerifyInfo.phoneNumberTail = receiptVerifyInfoDPObject.f("mobile")
                        receiptVerifyInfo.time = receiptVerifyInfoDPObject.f("time")
                        receiptVerifyInfo.codes = receiptVerifyInfoDPObject.m("receiptList")
                        model.verifyInfo = receiptVerifyInfo
                    }
                }
                return model
            }
        }
    }
}
