/*
 * Keeps the same shape as the other models, a presenter field plus startLoadData, but its load
 * method has an empty body, so no request is sent and no presenter callback fires.
 */
package com.meituan.flavor.food.flagship.list.model

import android.content.Context
import android.support.v4.app.LoaderManager
import com.meituan.flavor.food.flagship.list.presenter.FoodFlagshipDataCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PresenterHolderModel {
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    init {
        // When isSupport answers true, construction is routed to PatchProxy.accessDispatch;
        // otherwise init does nothing more.
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, patchRedirect, false, "02ddd040f21aaa94e71c2ead21a6dc96",
                6917529027641081856L, arrayOfNulls<Class<*>>(0), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, patchRedirect, false, "02ddd040f21aaa94e71c2ead21a6dc96"
                    , arrayOfNulls<Class<*>>(0), Void.TYPE)
        }
    }

    @JvmField
    var presenter: FoodFlagshipDataCallback? = null

    /**
     * The list screen has no recommend data to fetch, so nothing is loaded.
     */
    fun startLoadData(context: Context, loaderManager: LoaderManager, brandId: String) {
    }
}
