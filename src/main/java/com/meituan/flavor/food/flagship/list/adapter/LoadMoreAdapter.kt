/*
 * Shows a list of subclass-supplied data rows, and in footer states 2 to 4 adds one footer row
 * that shows a loading view, an error view or an end tip. A scroll listener added on attach
 * watches for the last row to become visible. In state 2 it sets the loading flag and asks
 * loadMoreListener for more data; in state 4 it tells footerListener the end was reached. On every
 * scroll it also reports newly visible data positions through onItemShown. Callers start a load
 * with startLoading and call updateFooterState when it ends, which clears the flag so the next
 * scroll to the bottom can load again.
 */
package com.meituan.flavor.food.flagship.list.adapter

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.meituan.flavor.food.FoodScreenUtils
import com.meituan.flavor.food.R
import java.util.HashSet

abstract class LoadMoreAdapter<VH : RecyclerView.ViewHolder>(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    abstract inner class LoadMoreScrollListener : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
            // Requires a LinearLayoutManager; the cast throws for any other layout manager or a
            // null RecyclerView.
            val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
            val totalCount = recyclerView!!.adapter!!.itemCount
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            val visibleCount = recyclerView.childCount
            // The loading flag blocks repeat calls while the same bottom row stays visible across
            // scroll events; only updateFooterState sets it back to false.
            if (lastVisibleItem == totalCount - 1 && visibleCount > 0 && footerState == 2 && !loading) {
                loading = true
                loadMore()
            }
            // There is no guard flag here, so footerListener is notified on every scroll callback
            // while the end-tip row is the last visible one.
            if (lastVisibleItem == totalCount - 1 && visibleCount > 0 && footerState == 4) {
                footerListener?.onFooterReached()
            }
            reportVisibleItems(layoutManager, totalCount, dy)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {}

        abstract fun loadMore()
    }

    inner class InnerLoadMoreListener : LoadMoreScrollListener() {

        /**
         * Forwards to whatever loadMoreListener is set at call time, so the listener can be
         * assigned after the adapter is attached.
         */
        override fun loadMore() {
            loadMoreListener?.loadMore()
        }
    }

    companion object

    interface OnLoadMoreListener {

        fun loadMore()
    }

    /**
     * 底部FooterView点击和滑到底部事件处理接口
     */
    interface OnFooterListener {

        fun onFooterClicked()

        fun onFooterReached()
    }

    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private var loading: Boolean = false
    private var loadMoreEnabled = true
    var loadMoreListener: OnLoadMoreListener? = null
    var footerListener: OnFooterListener? = null
    // 0 and 1 show no footer; 2 loading, 3 error, 4 end tip
    private var footerState: Int = 0
    /**
     * Data view types are shifted up by headerCount, so they cannot equal this footer type as long
     * as getDataViewType returns zero or more.
     */
    private var footerViewType: Int = 0
    private var headerCount = 1
    /**
     * Holds the positions already passed to onItemShown. Nothing in this class clears it, so
     * positions are reported again only after the set is cleared from outside.
     */
    var reportedPositions = HashSet<Int>()
    private var emptyTip = ""

    fun setEmptyTip(tip: String) {
        emptyTip = tip
    }

    // Reports each visible position once, leaving out the footer row
    private fun reportVisibleItems(layoutManager: LinearLayoutManager, count: Int, dy: Int) {
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        for (position in firstVisibleItem..lastVisibleItem) {
            // While a footer is shown, index count - 1 is the footer. For example, dataCount 10 in
            // state 2 gives count 11, and position 10 is skipped.
            if (footerState != 0 && footerState != 1 && position == count - 1) {
                continue
            }
            if (!reportedPositions.contains(position)) {
                onItemShown(position)
                reportedPositions.add(position)
            }
        }
    }

    abstract val dataCount: Int

    abstract fun getDataViewType(position: Int): Int

    abstract fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder

    open fun createLoadingView(): View? {
        return null
    }

    open fun createErrorView(): View? {
        return null
    }

    abstract fun bindDataViewHolder(viewHolder: VH, position: Int)

    override fun getItemViewType(position: Int): Int {
        if (footerState == 0 || footerState == 1) {
            return headerCount + getDataViewType(position)
        } else {
            // Example: dataCount 5 in state 3 gives itemCount 6. Positions 0 to 4 map to
            // getDataViewType(p) + 1, and position 5 maps to footer type 0.
            return if (position < itemCount - 1) headerCount + getDataViewType(position) else footerViewType
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == footerViewType) {
            // The footer holder gets a bare, centered LinearLayout; onBindViewHolder fills its
            // content for each state.
            val footerView = LinearLayout(context)
            footerView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            footerView.gravity = Gravity.CENTER
            FooterViewHolder(footerView)
        } else {
            // Removes the headerCount shift so the subclass sees its own view type.
            createDataViewHolder(parent, viewType - headerCount)
        }
    }

    override fun getItemCount(): Int {
        var baseCount = dataCount
        // Only states 2, 3 and 4 add the single footer row.
        if (footerState != 0 && footerState != 1) {
            baseCount += 1
        }
        return baseCount
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView?) {
        // Each attach registers a new listener that reads this adapter's loading and footer state.
        recyclerView?.addOnScrollListener(InnerLoadMoreListener())
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (position == itemCount - 1) {
            // Cast only in the footer states: in 0 and 1 the last row is a data or header row.
            val footerView by lazy { viewHolder.itemView as LinearLayout }
            when (footerState) {
                0, 1 -> bindDataViewHolder(viewHolder as VH, position)
                3 -> {
                    // Clearing first stops a reused footer holder from stacking views left from an
                    // earlier state.
                    footerView.removeAllViews()
                    var errorView: View? = createErrorView()
                    if (errorView == null) {
                        errorView = TextView(context).apply {
                            text = "error..."
                            textSize = 20f
                        }
                    }
                    footerView.addView(errorView)
                    // Retry: switches the footer to loading, rebinds only the last row and calls
                    // loadMoreListener directly, without waiting for a scroll.
                    viewHolder.itemView.setOnClickListener {
                        if (loadMoreEnabled) {
                            footerState = 2
                            notifyItemChanged(itemCount - 1)
                            loadMoreListener?.loadMore()
                        }
                    }
                }
                2 -> {
                    footerView.removeAllViews()
                    var loadingView: View? = createLoadingView()
                    if (loadingView == null) {
                        loadingView = TextView(context).apply {
                            text = "loading..."
                            textSize = 20f
                        }
                    }
                    footerView.addView(loadingView)
                }
                4 -> {
                    footerView.removeAllViews()
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    val footerText = TextView(context).apply {
                        gravity = Gravity.CENTER
                        setPadding(
                            0,
                            FoodScreenUtils.dpToPx(context, 15f),
                            0,
                            FoodScreenUtils.dpToPx(context, 23f)
                        )
                        setTextColor(context.resources.getColor(R.color.food_flagship_tip_gray))
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                        // Reads emptyTip from setEmptyTip at bind time, so a later change shows
                        // only after this row is rebound.
                        text = emptyTip
                    }
                    footerView.addView(footerText, params)
                    viewHolder.itemView.setOnClickListener { footerListener?.onFooterClicked() }
                }
            }
        } else {
            bindDataViewHolder(viewHolder as VH, position)
        }
    }

    fun updateFooterState(state: Int) {
        // Ends a load. The new state may add or drop the footer row, so the whole list is
        // refreshed rather than one item.
        footerState = state
        loading = false
        notifyDataSetChanged()
    }

    fun startLoading() {
        footerState = 2
        // Setting loading here stops the scroll listener from firing a second loadMore for the
        // same request.
        loading = true
        notifyDataSetChanged()
    }

    /**
     * Called once per position by reportVisibleItems; does nothing unless overridden.
     */
    open fun onItemShown(position: Int) {}
}
