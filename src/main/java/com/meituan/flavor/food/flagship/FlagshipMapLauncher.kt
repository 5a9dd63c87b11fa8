/*
 * Converts a list of PoiInfo entries into Poi objects and serializes them to JSON with the shared
 * Gson instance. It then starts the map screen with an ACTION_VIEW intent that carries that JSON
 * in its "merchants" extra. Before doing any of this, launchMap asks PatchProxy whether a patch
 * replaces it; if so, the patch runs and the body is skipped.
 */
package com.meituan.flavor.food.flagship

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.meituan.flavor.food.flagship.list.data.PoiInfo
import com.meituan.food.android.compat.model.GsonManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.model.dao.Poi

object FlagshipMapLauncher {

    @JvmField var patchRedirect: ChangeQuickRedirect? = null

    init {
        if (PatchProxy.isSupport(emptyArray(), this, patchRedirect, false, "fd2d9f0c6c08d89ffe7c4f59ef5ead9f", 6917529027641081856L, emptyArray<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(emptyArray(), this, patchRedirect, false, "fd2d9f0c6c08d89ffe7c4f59ef5ead9f", emptyArray<Class<*>>(), Void.TYPE)
        }
    }

    @JvmStatic fun launchMap(context: Context, source: String, list: List<PoiInfo>) {
        if (PatchProxy.isSupport(arrayOf(context, source, list), null, patchRedirect, true, "17636391ffc18af11aaa5c7c7d886870", 4611686018427387904L, arrayOf<Class<*>>(Context::class.java, String::class.java, List::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(context, source, list), null, patchRedirect, true, "17636391ffc18af11aaa5c7c7d886870", arrayOf<Class<*>>(Context::class.java, String::class.java, List::class.java), Void.TYPE)
            return
        }
        val gson = GsonManager.getInstance().gson
        // Sized to the input list. An empty list still produces a JSON array, and the map is still
        // started.
        val pois = ArrayList<Poi>(list.size)
        for (it in list) {
            pois.add(Poi().apply {
                setId(it.poiId.toLong())
                setAvgPrice(it.avgPrice)
                setAvgScore(it.avgScore)
                setFrontImg(it.frontImg)
                setLat(it.lat)
                setLng(it.lng)
                setName(it.name)
                // Every converted entry gets the same flag string, whatever the source item holds.
                setFlag("1")
                setDistrictName(it.districtName)
            })
        }
        val poiString = gson.toJson(pois)
        // The receiving screen is resolved from this fixed app-scheme URI alone. The poi list
        // travels only as the JSON string in the extra below.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("imeituan://www.meituan.com/food/flagship/map"))
        intent.putExtra("merchants", poiString)
        // The intent is started with the caller's context as given. No task flags are added here.
        context.startActivity(intent)
    }

}
