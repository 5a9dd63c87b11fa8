/*
 * Shows a grid of SelectionController items, four columns wide, and tracks which positions are
 * selected. Callers fill items. The inner adapter wraps each controller's view in an inflated
 * FrameLayout cell and attaches a click handler that changes the selection. Selection is held in
 * two places that are kept in step: each controller's own applied or reset look, and the sorted
 * positions in selectedItems. setSelected rewrites both from a list of positions, and clicks
 * update them one cell at a time. Most methods first offer the call to PatchProxy and skip their
 * own body when it takes the call.
 */
package com.meituan.flavor.food.flagship.list.widget.filterview

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.meituan.flavor.food.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.TreeSet

class FilterGridView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    var onItemClickListener: FilterGridView.OnItemClickListener? = null
    // When true, each click toggles its own cell. When false, a click replaces the whole selection
    // with the clicked cell. The value is read at click time, so changing it leaves the current
    // selection as it is.
    var multiSelect = true
    // Passed to GridLayoutManager once in init and read again by lines, so changing it later
    // affects lines but not the columns already laid out.
    private var spanCount = 4
    // An index in this list is both the adapter position of its cell and the value stored in
    // selectedItems.
    internal val items = ArrayList<SelectionController>()
    // A TreeSet keeps positions sorted and without duplicates, so the single-select loop resets
    // them in ascending order.
    internal val selectedItems = TreeSet<Int>()
    private lateinit var adapter: FilterAdapter

    // Rows needed to show every item, the ceiling of items.size / spanCount. For example, 9 items
    // in 4 columns give 9 / 4 = 2 with remainder 1, so 3 rows. 8 items give 2 rows, and an empty
    // list gives 0.
    val lines: Int
        get() {
            if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, "2ba120fbafd98695e2bdfbb289fec218", 4611686018427387904L, arrayOf<Class<*>>(), Int::class.java)) {
                return PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, "2ba120fbafd98695e2bdfbb289fec218", arrayOf<Class<*>>(), Int::class.java) as Int
            }
            return if (items.size % spanCount == 0) items.size / spanCount else items.size / spanCount + 1
        }

    // Returns the live set, not a copy, so a caller that edits it changes the grid's recorded
    // selection without updating any view.
    val selectedItem: TreeSet<Int>
        get() = selectedItems

    init {
        // If PatchProxy takes the constructor, none of the layout manager or adapter setup below
        // runs.
        if (PatchProxy.isSupport(arrayOf<Any?>(context, attrs, Integer.valueOf(defStyleAttr)), this, changeQuickRedirect, false, "544b3e256ffb90c7ff79cc95eb66be99", 6917529027641081856L, arrayOf<Class<*>>(Context::class.java, AttributeSet::class.java, Int::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context, attrs, Integer.valueOf(defStyleAttr)), this, changeQuickRedirect, false, "544b3e256ffb90c7ff79cc95eb66be99", arrayOf<Class<*>>(Context::class.java, AttributeSet::class.java, Int::class.java), Void.TYPE)
        } else {
            layoutManager = GridLayoutManager(context, spanCount)
            adapter = FilterAdapter()
            setAdapter(adapter)
            // With no item animator, the notifyItemChanged calls from clicks redraw cells at once,
            // with no change animation.
            itemAnimator = null
        }
    }


    interface OnItemClickListener {

    }

    // Every item is either applied or reset, so any earlier selection is wiped. Positions outside
    // 0 until items.size are ignored, and duplicates in list have no effect. multiSelect is not
    // checked, so several positions can be selected even in single-select mode. Views are updated
    // by the controllers themselves, with no adapter notification.
    fun setSelected(list: List<Int>) {
        if (PatchProxy.isSupport(arrayOf(list), this, changeQuickRedirect, false, "bcf14c0acbc654972624512e41e0eac8", 4611686018427387904L, arrayOf<Class<*>>(List::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(list), this, changeQuickRedirect, false, "bcf14c0acbc654972624512e41e0eac8", arrayOf<Class<*>>(List::class.java), Void.TYPE)
            return
        }
        selectedItems.clear()
        var index = 0
        for (item in items) {
            // list.contains is a linear scan, so the loop costs items.size × list.size checks.
            if (list.contains(index)) {
                item.applySelection()
                selectedItems.add(index)
            } else {
                item.resetSelection()
            }
            index++
        }
    }

    private inner class FilterAdapter : RecyclerView.Adapter<ItemViewHolder>() {

        init {
            if (PatchProxy.isSupport(arrayOf(this@FilterGridView), this, changeQuickRedirect, false, "668c9c72ad4954103505b81112e2cc02", 6917529027641081856L, arrayOf<Class<*>>(FilterGridView::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any>(this@FilterGridView), this, changeQuickRedirect, false, "668c9c72ad4954103505b81112e2cc02", arrayOf<Class<*>>(FilterGridView::class.java), Void.TYPE)
            } 
        }

        /**
         * The cell is rebuilt only when it is empty or holds another controller's view. Rebinding
         * the same view keeps the earlier click listener, and with it the position i captured when
         * that listener was created.
         */
        public override fun onBindViewHolder(viewHolder: ItemViewHolder?, i: Int) {
            if (PatchProxy.isSupport(arrayOf<Any?>(viewHolder, Integer.valueOf(i)), this, changeQuickRedirect, false, "7c12a72a9587c1bf878f2bc64858b46c", 4611686018427387904L, arrayOf<Class<*>>(ItemViewHolder::class.java, Int::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(viewHolder, Integer.valueOf(i)), this, changeQuickRedirect, false, "7c12a72a9587c1bf878f2bc64858b46c", arrayOf<Class<*>>(ItemViewHolder::class.java, Int::class.java), Void.TYPE)
                return
            }
            val layout = viewHolder?.itemView as FrameLayout
            val item = items[i]
            if (layout.childCount == 0 || layout.getChildAt(0) != item.view) {
                layout.removeAllViews()
                // Reuses the item's own layout params when it has them, which keeps for example
                // FilterItemView's fixed height. Otherwise it falls back to full width and wrapped
                // height.
                var layoutParams: ViewGroup.LayoutParams? = item.view.layoutParams
                if (layoutParams == null) {
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                // Width is always forced to fill the cell, so each item spans its whole grid
                // column.
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                // A view can only have one parent, so detach it from any previous container
                if (item.view.parent != null) {
                    (item.view.parent as ViewGroup).removeAllViews()
                }
                layout.addView(item.view, layoutParams)
                // The listener closes over this item and position i and updates both the
                // controller and selectedItems.
                layout.setOnClickListener { view ->
                    if (PatchProxy.isSupport(arrayOf<Any?>(view), this@FilterAdapter, changeQuickRedirect, false, "308ad6f1abc5d9f560b90634741b77ac", 4611686018427387906L, arrayOf<Class<*>>(View::class.java), Void.TYPE)) {
                        PatchProxy.accessDispatch(arrayOf<Any?>(view), this@FilterAdapter, changeQuickRedirect, false, "308ad6f1abc5d9f560b90634741b77ac", arrayOf<Class<*>>(View::class.java), Void.TYPE)
                        return@setOnClickListener
                    }
                    // Items whose hasSelection returns false ignore clicks completely, with no
                    // change to the selection or the view.
                    if (item.hasSelection()) {
                        if (multiSelect) {
                            // Multi-select toggle: clicking a selected position deselects it, and
                            // clicking any other position adds it. Only the clicked cell is
                            // notified.
                            if (selectedItems.contains(i)) {
                                item.resetSelection()
                                selectedItems.remove(i)
                            } else {
                                item.applySelection()
                                selectedItems.add(i)
                            }
                            notifyItemChanged(i)
                        } else {
                            // Single-select: every previously selected position is reset and
                            // redrawn before the clicked one is added. Clicking the cell that is
                            // already selected keeps it selected. For example, with {2}, a click
                            // on 2 resets 2, clears the set, adds 2 and applies 2 again.
                            for (position in selectedItems) {
                                items[position].resetSelection()
                                notifyItemChanged(position)
                            }
                            selectedItems.clear()
                            selectedItems.add(i)
                            item.applySelection()
                            notifyItemChanged(i)
                        }
                    }
                }
            }
        }

        public override fun onCreateViewHolder(viewGroup: ViewGroup?, i: Int): ItemViewHolder {
            if (PatchProxy.isSupport(arrayOf(viewGroup, Integer.valueOf(i)), this, changeQuickRedirect, false, "5b76d8e29b82936a33ff9b1380386f35", 4611686018427387904L, arrayOf(ViewGroup::class.java, Int::class.javaPrimitiveType!!), ItemViewHolder::class.java)) {
                return PatchProxy.accessDispatch(arrayOf(viewGroup, Integer.valueOf(i)), this, changeQuickRedirect, false, "5b76d8e29b82936a33ff9b1380386f35", arrayOf(ViewGroup::class.java, Int::class.javaPrimitiveType!!), ItemViewHolder::class.java) as ItemViewHolder
            }
            // attachToRoot is false because RecyclerView attaches the holder's view itself.
            val view = LayoutInflater.from(context).inflate(R.layout.food_flagship_filter_container_item, viewGroup, false)
            return ItemViewHolder(view)
        }

        public override fun getItemCount(): Int {
            if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, "1a98831062b129be5780e263a5ba31e9", 4611686018427387904L, arrayOf<Class<*>>(), Int::class.java)) {
                return PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, "1a98831062b129be5780e263a5ba31e9", arrayOf<Class<*>>(), Int::class.java) as Int
            }
            // One cell per controller.
            return items.size
        }

    }

    private inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
