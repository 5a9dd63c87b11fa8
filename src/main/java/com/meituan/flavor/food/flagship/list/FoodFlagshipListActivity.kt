/*
 * Hosts the flagship shop list: it sets a centered custom action bar title, reads brandId and
 * brandName from the launch URI, and places a FoodFlagshipListFragment built from them. The
 * fragment drives the map menu item through mapMenuVisible and invalidateOptionsMenu. It also gets
 * the first chance at back presses, so it can close its drop-down menu. Back, up and map clicks
 * are logged through BrandParams before the activity acts on them.
 */
package com.meituan.flavor.food.flagship.list

import android.os.Bundle
import android.support.v7.app.ActionBar
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import com.dianping.imagemanager.utils.ImageManagerInitializer
import com.meituan.flavor.food.R
import com.meituan.flavor.food.base.FoodBaseActivity
import com.meituan.flavor.food.flagship.list.data.ConstantKeys
import com.meituan.flavor.food.flagship.utils.BrandParams

class FoodFlagshipListActivity : FoodBaseActivity() {
    private lateinit var
            fragment: FoodFlagshipListFragment
    private var brandId: String = ""
    private var brandName: String = ""
    var mapMenuVisible = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImageManagerInitializer(this).init()
        val view = layoutInflater.inflate(R.layout.food_flagship_list_actionbar_layout, null)
        supportActionBar?.run {
            setBackgroundDrawable(resources.getDrawable(R.color.food_flagship_white))
            setTitle("")
            setDisplayShowCustomEnabled(true)
            view.findViewById<TextView>(R.id.food_flagship_actionbar_title)
                .text = getString(R.string.food_flagship_title_list)
            setCustomView(view,
                    ActionBar.LayoutParams(Gravity.CENTER))
        }
        // Missing query parameters become empty strings, and brandId is also copied into the
        // shared BrandParams object.
        intent.data.run {
            brandId = getQueryParameter("brandId") ?: ""
            brandName = getQueryParameter("brandName") ?: ""
            BrandParams.brandId = "" + brandId
        }
        setContentView(R.layout.food_flagship_activity_list)
        fragment = FoodFlagshipListFragment.create(brandName, brandId)
        supportFragmentManager.beginTransaction()
                .replace(R.id.layout, fragment)
                .commit()
    }

    override fun onBackPressed() {
        // The fragment returns true when it closed an open drop-down menu. Only otherwise is the
        // back click logged and the activity left.
        if (!fragment.handleBackPressed()) {
                BrandParams.logClick(null, ConstantKeys.backKey)
                super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.food_flagship_list_menu, menu)
        // This runs again on each invalidateOptionsMenu call, so the item follows mapMenuVisible
        // as the fragment flips it between the loading, list and tip states.
        menu?.findItem(R.id.map)?.isVisible = mapMenuVisible
        return true
    }

    override fun onOptionsItemSelected(menuItem: MenuItem?): Boolean {
        return when {
            menuItem?.itemId == R.id.map -> {
                BrandParams.logClick(null, ConstantKeys.mapKey)
                fragment.onMapBtnClicked()
                true
            }
            menuItem?.itemId == android.R.id.home -> {
                BrandParams.logClick(null, ConstantKeys.backKey)
                finish()
                true
            }
            else -> false
        }
    }

    override fun getPageId(): String? {
        return "c_eruac4zr"
    }

    override fun getPageParams(): Map<String, String>? {
        // Falls back to an empty brand_id when the URI had no brandId.
        return mapOf("brand_id" to ("" + brandId))
    }

    companion object
}
