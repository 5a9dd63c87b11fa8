/*
 * Binds a list of PoiInfo to inflated row views of one type and reports taps and impressions.
 * poiList starts empty and is read by getItemCount, binding and impression logging, so callers
 * fill or replace it before notifying. Each bind sets a fresh click listener that holds that row's
 * info and position. onItemShown logs a view event with the POI id and index through BrandParams.
 */
package com.meituan.flavor.food.flagship.list.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.meituan.flavor.food.R
import com.meituan.flavor.food.flagship.list.data.ConstantKeys
import com.meituan.flavor.food.flagship.list.data.PoiInfo
import com.meituan.flavor.food.flagship.list.widget.FoodFlagshipCouponView
import com.meituan.flavor.food.flagship.list.widget.FoodFlagshipDashLine
import com.meituan.flavor.food.flagship.list.widget.item.FoodFlagshipPosLineItem
import com.meituan.flavor.food.flagship.list.widget.item.FoodFlagshipStarLineItem
import com.meituan.flavor.food.flagship.list.widget.item.FoodFlagshipTagLineItem
import com.meituan.flavor.food.flagship.list.widget.item.FoodFlagshipTitleLineItem
import com.meituan.flavor.food.flagship.utils.BrandParams
import com.meituan.food.android.common.view.FoodDPNetworkImageView

/**
 * Supplies the POI rows wrapped by HeaderFooterAdapter. onItemShown receives indices into poiList
 * with the header already removed.
 */
class PoiListAdapter(private val context: Context) : RecyclerView.Adapter<PoiListAdapter.PoiViewHolder>(), HeaderFooterAdapter.ItemShownListener {
    /**
     * This is lateinit but assigned in init, so it is never unset. A new list is only shown after
     * a notify call on this adapter or on its wrapper.
     */
    lateinit var poiList: ArrayList<PoiInfo>
    var itemClickListener: OnPoiItemClickListener? = null

    init {
        poiList = ArrayList()
    }

    /**
     * position indexes poiList directly, so a wrapping adapter must remove its header offset
     * first.
     */
    override fun onBindViewHolder(holder: PoiViewHolder?, position: Int) {
        val info = poiList[position]
        if (holder != null) {
            // The listener keeps the info and position from this bind and is replaced each time
            // the holder is rebound.
            holder.layoutPoi.setOnClickListener { itemClickListener?.onItemClick(info, position) }
            holder.shopPicThumb.setImage(info.frontImg)
            holder.titleItem.setData(info)
            holder.starItem.setData(info)
            holder.posItem.setData(info)
            holder.tagItem.setData(info)
            holder.couponView.setData(info)
            // The dash divider shows only when the POI has at least one discount; an empty
            // discounts list hides it.
            if (info.discounts.isEmpty()) holder.dividerView.visibility = View.GONE else holder.dividerView.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): PoiViewHolder {
        // The parent is passed for layout params but the view is not attached, because
        // RecyclerView attaches it later.
        val item = LayoutInflater.from(context).inflate(R.layout.food_flagship_list_item, group, false)
        return PoiViewHolder(item)
    }

    override fun getItemCount(): Int = poiList.size

    /**
     * Expects header-free indices as supplied by HeaderFooterAdapter; an index outside poiList
     * throws IndexOutOfBoundsException.
     */
    override fun onItemShown(position: Int) {
        val map = mapOf("poi_id" to poiList[position].poiId, "index" to position)
        BrandParams.logView(map, ConstantKeys.poiItemKey)
    }

    inner class PoiViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        @JvmField
        val layoutPoi: LinearLayout ;
        @JvmField
        val shopPicThumb: FoodDPNetworkImageView;
        @JvmField
        val titleItem: FoodFlagshipTitleLineItem ;
        @JvmField
        val starItem: FoodFlagshipStarLineItem ;
        @JvmField
        val posItem: FoodFlagshipPosLineItem ;
        @JvmField
        val tagItem: FoodFlagshipTagLineItem ;
        @JvmField
        val couponView: FoodFlagshipCouponView;
        @JvmField
        val dividerView: FoodFlagshipDashLine;

        init {
            layoutPoi = v.findViewById(R.id.layout_poi)
            shopPicThumb = v.findViewById(R.id.shop_pic_thumb)
            titleItem = v.findViewById(R.id.item_title)
            starItem = v.findViewById(R.id.item_star)
            posItem = v.findViewById(R.id.item_pos)
            tagItem = v.findViewById(R.id.item_tag)
            couponView = v.findViewById(R.id.coupon_view)
            dividerView = v.findViewById(R.id.item_divider)
        }
    }

    /**
     * Receives the tapped POI and its index in poiList as captured at bind time.
     */
    interface OnPoiItemClickListener {
        fun onItemClick(info: PoiInfo, position: Int)
    }
}
