/*
 * Turns a wrapped RecyclerView adapter into a LoadMoreAdapter list whose first row is a header,
 * built as a DropDownMenu in init. Position 0 and view type 0 mark the header. Raw view types are
 * raised by one, and positions handed to the raw adapter are lowered by headerCount for binding
 * and shown-item reports. A raw onChanged triggers a full refresh here. The loading and error
 * views are built once and returned on every request.
 */
package com.meituan.flavor.food.flagship.list.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.meituan.flavor.food.R
import com.meituan.flavor.food.flagship.list.ErrorItemFactory
import com.meituan.flavor.food.flagship.list.widget.menu.DropDownMenu

/**
 * Wraps rawAdapter behind a single header row at position 0. Positions passed on to rawAdapter are
 * shifted down by headerCount.
 */
class HeaderFooterAdapter<VH : RecyclerView.ViewHolder>(private val context: Context, private val rawAdapter: RecyclerView.Adapter<VH>) : LoadMoreAdapter<RecyclerView.ViewHolder>(context) {

    var headerView: View? = null
    var itemShownListener: ItemShownListener? = null
    private var footerView: View? = null
    private var loadingView: View? = null

    init {
        headerView = DropDownMenu(context)
        // Only onChanged is overridden, so finer raw notifications such as range inserts are not
        // relayed by this observer.
        rawAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                notifyDataSetChanged()
            }
        })
        loadingView = LayoutInflater.from(context).inflate(R.layout.food_flagship_loading_item, null, false)
        footerView = ErrorItemFactory.createErrorView(context)
    }


    override fun createLoadingView(): View? {
        return loadingView
    }


    override fun createErrorView(): View? {
        return footerView
    }

    override fun onItemShown(position: Int) {
        // The header is never reported; for example, adapter position 3 reaches the listener as
        // raw index 2.
        if (position>0) {
            itemShownListener?.onItemShown(position - headerCount)
        }
    }

    /**
     * Counts the header too, so 10 raw items give 11 data rows.
     */
    override val dataCount: Int
        get() = rawAdapter.itemCount + headerCount

    // View types of the wrapped adapter are shifted so they never collide with the header type
    override fun getDataViewType(position: Int): Int {
        return if (position == 0) headerViewType else rawItemViewTypeOffset + rawAdapter.getItemViewType(position)
    }

    override fun createDataViewHolder(group: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // The header holder starts as an empty FrameLayout, and bindDataViewHolder attaches the
        // header view to it. Raw types are shifted back, so raw type 0 arrives here as 1 and
        // reaches rawAdapter as 0.
        return if (viewType == headerViewType) HeaderViewHolder(FrameLayout(context)) else
            rawAdapter.onCreateViewHolder(group, viewType - rawItemViewTypeOffset);
    }

    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            val headerHolder = holder.itemView as FrameLayout
            // The frame is refilled only when it is empty or already shows headerView, so a frame
            // holding any other child is left untouched.
            if (headerHolder.childCount == 0 || headerHolder.getChildAt(0) == headerView) {
                headerHolder.removeAllViews()
                headerView?.also {
                    // A View can have only one parent, so headerView is detached from any earlier
                    // holder frame before addView; otherwise addView throws.
                    if (it.parent != null) (it.parent as ViewGroup).removeView(it)
                }
                headerHolder.addView(headerView)
            }
        } else {
            // The cast holds because every non-header view type was created by
            // rawAdapter.onCreateViewHolder.
            rawAdapter.onBindViewHolder(holder as VH, position - headerCount)
        }
    }


    private val rawItemViewTypeOffset: Int =1

    private val headerViewType = 0


    private val headerCount: Int = 1

    inner class HeaderViewHolder(v: View) : RecyclerView.ViewHolder(v)

    interface ItemShownListener {
        fun onItemShown(position: Int)
    }
}
