package com.meituan.flavor.food.selfverify.verifyresult

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.meituan.flavor.food.base.FoodBaseActivity

/**
 * Host of [FoodReceiptVerifyResultFragment], opened by
 * dianping://foodselfverificationresult?orderid=&receipt=&receiptnum=&shopid=. The query values are
 * strings, so they are parsed into the argument types the fragment reads. A URI without an order id
 * gives the fragment no arguments, and the fragment closes the screen.
 */
class FoodReceiptVerifyResultActivity : FoodBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            return
        }
        val fragment = FoodReceiptVerifyResultFragment()
        val uri = intent.data
        if (uri?.getQueryParameter("orderid") != null) {
            fragment.arguments = Bundle().apply {
                putLong(argPoiId(), uri.getQueryParameter("shopid")?.toLongOrNull() ?: 0)
                putLong(argOrderId(), uri.getQueryParameter("orderid")?.toLongOrNull() ?: 0)
                putString(argCode(), uri.getQueryParameter("receipt") ?: "")
                putInt(argCodeCount(), uri.getQueryParameter("receiptnum")?.toIntOrNull() ?: 0)
            }
        }
        supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
    }

    /**
     * The order page lives outside this module: the order id goes back to the caller, which opens it.
     */
    fun onResultClick(orderId: Long) {
        setResult(Activity.RESULT_OK, Intent().putExtra("orderid", orderId))
        finish()
    }

    companion object {
        @JvmStatic
        fun argPoiId() = "shopid"

        @JvmStatic
        fun argOrderId() = "orderid"

        @JvmStatic
        fun argCode() = "receipt"

        @JvmStatic
        fun argCodeCount() = "receiptnum"
    }
}
