/*
 * Builds the inflated error row for the flagship list, optionally with a replacement message, and
 * opens a shop page by id through an ACTION_VIEW intent on a custom URI.
 */
package com.meituan.flavor.food.flagship.list

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.meituan.flavor.food.R
import com.meituan.robust.ChangeQuickRedirect

object ErrorItemFactory {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun createErrorView(context: Context, text: String = ""): View {
        return LayoutInflater.from(context).inflate(R.layout.food_flagship_error_item, null, false).apply {
            // An empty text leaves whatever text1 already holds in the layout.
            if (text.isNotEmpty()) (findViewById<TextView>(R.id.text1)).text = text
        }
    }

    /**
     * Opens the shop's page, which lives outside this module, through its URI.
     */
    fun startTo(context: Context, poiId: Int) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("food://poi?id=$poiId")))
    }

}
