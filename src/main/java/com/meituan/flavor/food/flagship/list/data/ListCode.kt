/*
 * Turns a JSON response root into a FoodFlagshipFilterDataRes, or throws. convert passes the root
 * to filterConvert, which expects an object with a "data" member and deserializes that member with
 * Gson using FilterListTypeToken. When "data" is missing, filterConvert hands any "error" member
 * to convertErrorElement, which throws an HttpResponseException if the error is an object. The
 * conversion neither reads nor writes code and errorMessage. Every member first checks
 * PatchProxy.isSupport and uses accessDispatch's result if the check is true.
 */
package com.meituan.flavor.food.flagship.list.data

import android.support.annotation.Keep
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.meituan.flavor.food.flagship.list.widget.filterview.data.FoodFlagshipFilterData
import com.meituan.food.android.compat.network.ConvertData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.apache.http.client.HttpResponseException
import java.io.IOException

@Keep
open class ListCode constructor(
        @JvmField var code: Int = 0,
        @JvmField var errorMessage: String = "") : ConvertData<FoodFlagshipFilterDataRes> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        if (PatchProxy.isSupport(arrayOf<Any?>(code, errorMessage), this, changeQuickRedirect, false, "dcb6b3646c2600a51873c2e2cb813837", 6917529027641081856L, arrayOf<Class<*>>(Int::class.java, String::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(code, errorMessage), this, changeQuickRedirect, false, "dcb6b3646c2600a51873c2e2cb813837", arrayOf<Class<*>>(Int::class.java, String::class.java), Void.TYPE)
        } else {
            this.code = code
            this.errorMessage = errorMessage
        }
    }

    /**
     * Builds a new result object on each call; the returned instance gets code 0 and an empty
     * message from ListCode's defaults.
     */
    override fun convert(element: JsonElement): FoodFlagshipFilterDataRes {
        return if (PatchProxy.isSupport(arrayOf<Any?>(element), this, changeQuickRedirect, false, "a3bcf8dc8f83212b4b99cb007e1fbda0", 4611686018427387904L, arrayOf<Class<*>>(JsonElement::class.java), FoodFlagshipFilterDataRes::class.java)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(element), this, changeQuickRedirect, false, "a3bcf8dc8f83212b4b99cb007e1fbda0", arrayOf<Class<*>>(JsonElement::class.java), FoodFlagshipFilterDataRes::class.java) as FoodFlagshipFilterDataRes
        } else {
            FoodFlagshipFilterDataRes(filterConvert(element))
        }
    }

    private fun filterConvert(element: JsonElement): List<FoodFlagshipFilterData> {
        var data: List<FoodFlagshipFilterData>
        if (PatchProxy.isSupport(arrayOf<Any?>(element), this, changeQuickRedirect, false, "51767ead516ab7b30c701706c524df2c", 4611686018427387904L, arrayOf<Class<*>>(JsonElement::class.java), List::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(element), this, changeQuickRedirect, false, "51767ead516ab7b30c701706c524df2c", arrayOf<Class<*>>(JsonElement::class.java), List::class.java) as List<FoodFlagshipFilterData>
        } else {
            // A root that is not an object, such as an array or a primitive, becomes an
            // IOException whose cause is a JsonParseException.
            if (!element.isJsonObject) {
                val e = IOException("Parse exception converting JSON to object")
                e.initCause(JsonParseException("Root is not JsonObject"))
                throw e
            } else {
                val result = element.asJsonObject
                if (!result.has("data")) {
                    // convertErrorElement returns normally only when error is not an object, so in
                    // that case, and when error is absent, the throw below raises
                    // IOException("Fail to get data").
                    if (result.has("error")) {
                        val error = result.get("error")
                        convertErrorElement(error)
                    }

                    throw IOException("Fail to get data")
                } else {
                    val dataElement = result.get("data")
                    // If the data value does not fit the list type, Gson throws its own exception
                    // here rather than an IOException.
                    data = Gson().fromJson(dataElement, FilterListTypeToken().type)
                }
            }
        }
        return data
    }

    private fun convertErrorElement(element: JsonElement) {
        if (PatchProxy.isSupport(arrayOf<Any?>(element), this, changeQuickRedirect, false, "8f05427ded6d7729b955f47f838e23e8", 4611686018427387904L, arrayOf<Class<*>>(JsonElement::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(element), this, changeQuickRedirect, false, "8f05427ded6d7729b955f47f838e23e8", arrayOf<Class<*>>(JsonElement::class.java), Void.TYPE)
        } else {
            if (element.isJsonObject) {
                val error = element.asJsonObject
                // Missing fields fall back to 400 and an empty message: {"message":"x"} throws
                // HttpResponseException(400, "x"), and {} throws HttpResponseException(400, "").
                val code: Int = if (error.has("code")) error.get("code").asInt else 400
                val message: String = if (error.has("message")) error.get("message").asString else ""
                throw HttpResponseException(code, message)
            }
        }
    }
}
