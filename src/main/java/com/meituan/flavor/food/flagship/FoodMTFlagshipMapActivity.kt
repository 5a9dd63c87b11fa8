/*
 * Hosts a NearPoiMapFragmentMap with no layout of its own. onCreate places the fragment into the
 * window's content area in one fragment transaction. Both the constructor and onCreate first check
 * PatchProxy, which may run a patch instead.
 */
package com.meituan.flavor.food.flagship

import android.os.Bundle
import com.meituan.flavor.food.base.FoodBaseActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.aimeituan.MapLib.plugin.map.NearPoiMapFragmentMap

class FoodMTFlagshipMapActivity: FoodBaseActivity() {

    companion object {
        @JvmField var patchRedirect: ChangeQuickRedirect? = null
    }
    init {
        if (PatchProxy.isSupport(emptyArray(), this, patchRedirect, false, "4a7c4e559acd21b19b91faf7d46cb38c", 6917529027641081856L, emptyArray<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(emptyArray(), this, patchRedirect, false, "4a7c4e559acd21b19b91faf7d46cb38c", emptyArray<Class<*>>(), Void.TYPE)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        if (PatchProxy.isSupport(arrayOf(bundle), this, patchRedirect, false, "a381e230ef7c2e6ab1a11e63ef507957", 4611686018427387904L, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(bundle), this, patchRedirect, false, "a381e230ef7c2e6ab1a11e63ef507957", arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)
            return
        }
        super.onCreate(bundle)
        val transaction = supportFragmentManager.beginTransaction()
        // If beginTransaction() yields null, nothing is put into android.R.id.content and no map
        // fragment is shown.
        transaction?.let {
            // android.R.id.content is the window's root content container, so no setContentView
            // call is needed. The fragment is instantiated by class name without an arguments
            // bundle.
            it.replace(android.R.id.content, NearPoiMapFragmentMap.instantiate(this, NearPoiMapFragmentMap::class.java.name))
            // commit schedules the transaction. On a recreated activity, replace swaps out
            // whatever fragment the system restored into that container.
            it.commit()
        }
    }

}
