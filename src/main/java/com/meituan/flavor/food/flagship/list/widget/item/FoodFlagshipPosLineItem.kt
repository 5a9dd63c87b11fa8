/*
 * A row view that shows the district of a PoiInfo and its distance from the location
 * LocationSingleton returns. Each text is hidden when it has nothing to show, and the row hides
 * itself when both are empty. The three-argument constructor inflates the row layout and binds the
 * two TextViews, and the shorter constructors delegate to it. setData fills the district, works
 * out the distance in meters or kilometers, and sets every visibility in one pass. Each method
 * first asks PatchProxy whether a redirect is installed through changeQuickRedirect, and if one
 * is, accessDispatch runs in place of the body.
 */
package com.meituan.flavor.food.flagship.list.widget.item

import android.content.Context
import android.location.Location
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.meituan.android.singleton.LocationSingleton
import com.meituan.flavor.food.R
import com.meituan.flavor.food.flagship.list.data.PoiInfo
import com.meituan.food.android.compat.geo.GeoDistanceUtils
import com.meituan.food.android.compat.geo.LocationCoordinateSource
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.text.DecimalFormat

class FoodFlagshipPosLineItem : LinearLayout {

    /**
     * Both views are bound once in the three-argument constructor, and setData reads them, so the
     * layout must be inflated before any data is set.
     */
    private lateinit var districtView: TextView
    private lateinit var distanceView: TextView

    /**
     * The call to the three-argument constructor comes first, so inflation has already happened
     * when this PatchProxy check runs; a redirect here runs after that setup rather than replacing
     * it.
     */
    constructor(context: Context): this(context, null, 0) {
        if (PatchProxy.isSupport(arrayOf<Any>(context), this, changeQuickRedirect, false, "22dc1f32c8f2054020abf6629bf56a93", 6917529027641081856L, arrayOf<Class<*>>(Context::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(context), this, changeQuickRedirect, false, "22dc1f32c8f2054020abf6629bf56a93", arrayOf<Class<*>>(Context::class.java), Void.TYPE)
        }
    }

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0) {
        if (PatchProxy.isSupport(arrayOf<Any?>(context, attrs), this, changeQuickRedirect, false, "8bc62b8daffb2a3eb27eb6b075187264", 6917529027641081856L, arrayOf<Class<*>>(Context::class.java, AttributeSet::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context, attrs), this, changeQuickRedirect, false, "8bc62b8daffb2a3eb27eb6b075187264", arrayOf<Class<*>>(Context::class.java, AttributeSet::class.java), Void.TYPE)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle){
        if (PatchProxy.isSupport(arrayOf<Any?>(context, attrs, defStyle), this, changeQuickRedirect, false, "d0c935c2550aaabfa24c61102f15fbd9", 6917529027641081856L, arrayOf<Class<*>>(Context::class.java, AttributeSet::class.java, Int::class.javaPrimitiveType!!), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context, attrs, defStyle), this, changeQuickRedirect, false, "d0c935c2550aaabfa24c61102f15fbd9", arrayOf<Class<*>>(Context::class.java, AttributeSet::class.java, Int::class.javaPrimitiveType!!), Void.TYPE)
        } else {
            gravity = Gravity.CENTER_VERTICAL
            // Passing this as the root attaches the layout's views to the row, which lets the
            // findViewById calls below resolve their ids.
            LayoutInflater.from(context).inflate(R.layout.food_flagship_list_item_pos_line, this)
            districtView = findViewById(R.id.text_pos)
            distanceView = findViewById(R.id.text_distance)
        }
    }

    /**
     * Every visibility is set again on each call, so the same row can be bound to a new PoiInfo
     * without leftovers from the last one showing.
     */
    fun setData(info: PoiInfo) {
        if (PatchProxy.isSupport(arrayOf<Any>(info), this, changeQuickRedirect, false, "a2aca9d01e45bc51a813b1afd31fe12a", 4611686018427387904L, arrayOf<Class<*>>(PoiInfo::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(info), this, changeQuickRedirect, false, "a2aca9d01e45bc51a813b1afd31fe12a", arrayOf<Class<*>>(PoiInfo::class.java), Void.TYPE)
        } else {
            // The text is set before the check, so a null or empty name also replaces the previous
            // text while the view is hidden.
            districtView.text = info.districtName
            if (info.districtName != null && info.districtName!!.isNotEmpty()) {
                districtView.visibility = View.VISIBLE
            } else {
                districtView.visibility = View.GONE
            }
            // It serves only as the receiver for the PatchProxy check below; the normal path reads
            // the location from LocationSingleton instead.
            val locationSource = LocationCoordinateSource.getInstance(context)
            val lat = info.lat
            val lng = info.lng
            val distance: String
            // When a redirect is installed for this step, its string is used as is, and the
            // location lookup and formatting below are skipped.
            if (PatchProxy.isSupport(arrayOf<Any>(lat, lng), locationSource, LocationCoordinateSource.changeQuickRedirect, false, "003805f898a7f45efc9cef8401b828bf", 4611686018427387904L, arrayOf<Class<*>>(Double::class.javaPrimitiveType!!, Double::class.javaPrimitiveType!!), String::class.java)) {
                distance = PatchProxy.accessDispatch(arrayOf<Any>(lat, lng), locationSource, LocationCoordinateSource.changeQuickRedirect, false, "003805f898a7f45efc9cef8401b828bf", arrayOf<Class<*>>(Double::class.javaPrimitiveType!!, Double::class.javaPrimitiveType!!), String::class.java) as String
            } else {
                // Without a location there is no distance text, rather than a distance of zero.
                val location: Location? = LocationSingleton.getInstance().getLocation()
                if (location != null) {
                    // The coordinates are passed as one comma-joined text, latitude first.
                    val meters = GeoDistanceUtils.distance("$lat,$lng", location)
                    // A distance of Float.MAX_VALUE is treated as no result and gives empty text,
                    // as the else-if below shows.
                    if (PatchProxy.isSupport(arrayOf<Any>(meters), null, GeoDistanceUtils.changeQuickRedirect, true, "b617fa3c1fb741f5fc41c91902d01cff", 4611686018427387904L, arrayOf<Class<*>>(Float::class.javaPrimitiveType!!), String::class.java)) {
                        distance = PatchProxy.accessDispatch(arrayOf<Any>(meters), null, GeoDistanceUtils.changeQuickRedirect, true, "b617fa3c1fb741f5fc41c91902d01cff", arrayOf<Class<*>>(Float::class.javaPrimitiveType!!), String::class.java) as String
                    } else if (meters != Float.MAX_VALUE) {
                        // Below 1 km in meters, up to 50 km in kilometers, farther stays blank
                        distance = if (meters < 1000.0f) {
                            "${meters.toInt()}m"
                        } else if (meters <= 50000.0f) {
                            // For example, 850.7 m shows as 850m because toInt truncates, and
                            // 12,340 m becomes 12.34, which the 0.0 pattern shows as 12.3km.
                            // Exactly 50,000 m still shows 50.0km, while 50,001 m gives empty
                            // text.
                            DecimalFormat("0.0").format((meters / 1000.0f).toDouble()) + "km"
                        } else {
                            ""
                        }
                    } else {
                        distance = ""
                    }
                } else {
                    distance = ""
                }
            }
            // Every branch above can end in empty text, and any of them hides the distance view,
            // so old text is not shown after a failed lookup.
            if (distance.isEmpty()) {
                distanceView.visibility = View.GONE
            } else {
                distanceView.visibility = View.VISIBLE
                distanceView.text = distance
            }

            // The row stays visible if either part has content. With neither, it collapses and
            // leaves no blank line.
            if ((info.districtName != null && info.districtName!!.isNotEmpty()) || distance.isNotEmpty()) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }


    /**
     * Every PatchProxy check in this class reads this field.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
