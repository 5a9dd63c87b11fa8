/*
 * Builds a dropdown filter panel: a FilterGridView of selectable items above a row holding a clear
 * button and a confirm button, driven by a DropDownMenu through the MenuCallback and MenuPanel
 * hooks. setFilterData turns each data entry into an item view at the same index, so grid indices
 * map straight back into filterData. onShow snapshots the current selection. The confirm button
 * closes the menu and marks the selection as accepted, and onDismiss then either hands the chosen
 * data to onSelectedListener and logs it, or restores the snapshot. scrollToSelected registers a
 * one-shot layout listener that caps the grid height to the space left within 70% of the screen.
 */
package com.meituan.flavor.food.flagship.list.widget.filterview

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.LinearLayout
import com.meituan.flavor.food.FoodScreenUtils
import com.meituan.flavor.food.R
import com.meituan.flavor.food.flagship.list.data.ConstantKeys
import com.meituan.flavor.food.flagship.list.widget.filterview.data.FoodFlagshipFilterData
import com.meituan.flavor.food.flagship.list.widget.menu.DropDownMenu
import com.meituan.flavor.food.flagship.list.widget.menu.MenuPanel
import com.meituan.flavor.food.flagship.utils.BrandParams

/**
 *
 * 自定义切换筛选控件
 */
class FilterView @JvmOverloads constructor(context: Context,
                                           attrs: AttributeSet? = null,
                                           defStyle: Int = 0) : LinearLayout(context, attrs, defStyle),
        ViewTreeObserver.OnGlobalLayoutListener,
        DropDownMenu.MenuCallback,
        MenuPanel {

    private var clearButtonHeight = 49.5f // 按钮的高度 dp

    private var topMarginDp = 20f // 菜单列表距离上民的距离 dp
    private var leftMarginDp = 6.5f // 菜单列表距离左民的距离 dp
    private var rightMarginDp = 15f // 菜单列表距离右民的距离 dp
    private var bottomMarginDp = 20f // 菜单列表距离下民的距离 dp

    private var buttonTextSize = 16f // 按钮的字体大小 sp

    /**
     * Receives the selected data from onDismiss, only after the confirm button has set
     * selectionChanged.
     */
    var onSelectedListener: OnSelectedListener? = null

    private var filterData = ArrayList<FoodFlagshipFilterData>()

    private var filterGrid = FilterGridView(context)
    private var buttonContainer = LinearLayout(context)
    private lateinit var clearButton: Button
    private lateinit var sureButton: Button

    /**
     * Set only by confirmSelection and reset on every show and dismiss, so one dismiss at most
     * reports the selection.
     */
    private var selectionChanged: Boolean = false

    /**
     * Grid selection captured in onShow, used by onDismiss to undo unconfirmed changes; emptied
     * once it is reported or restored.
     */
    private var selectedIndices = ArrayList<Int>()

    var menu: DropDownMenu? = null

    /**
     * -1 means unknown; onGlobalLayout skips the height cap while it still holds this value.
     */
    private var screenHeight = -1

    init {
        orientation = VERTICAL
        setBackgroundColor(resources.getColor(R.color.white))

        var param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // Weight 1 lets the grid take whatever vertical space the button row leaves.
        param.weight = 1f

        param.topMargin = FoodScreenUtils.dpToPx(context, topMarginDp)
        param.bottomMargin = FoodScreenUtils.dpToPx(context, bottomMarginDp)
        param.leftMargin = FoodScreenUtils.dpToPx(context, leftMarginDp)
        param.rightMargin = FoodScreenUtils.dpToPx(context, rightMarginDp)

        addView(filterGrid, param)

        // Zero width with weight 1, shared by both buttons, so clear and confirm split the row
        // equally around the 0.5dp divider.
        val btnParam = LinearLayout.LayoutParams(0, FoodScreenUtils.dpToPx(context, clearButtonHeight))
        btnParam.weight = 1f

        // 清空按钮
        clearButton = Button(context)
        clearButton.text = resources.getString(R.string.food_flagship_filter_clear)
        clearButton.setTextColor(resources.getColor(R.color.food_flagship_filter_text))
        clearButton.setBackgroundColor(resources.getColor(R.color.food_flagship_white))
        clearButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize)
        clearButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                clearSelection()
            }

        })
        buttonContainer.addView(clearButton, btnParam)

        // 分隔线
        var divider = View(context)
        divider.setBackgroundColor(resources.getColor(R.color.food_flagship_filter_divider_color))
        buttonContainer.addView(divider, LinearLayout.LayoutParams(FoodScreenUtils.dpToPx(context, 0.5f), LinearLayout.LayoutParams.MATCH_PARENT))

        // 确定按钮
        sureButton = Button(context)
        sureButton.text = resources.getString(R.string.food_flagship_filter_sure)
        sureButton.setTextColor(resources.getColor(R.color.food_flagship_filter_sure))
        sureButton.setBackgroundColor(resources.getColor(R.color.food_flagship_white))
        sureButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize)
        sureButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                confirmSelection()
            }

        })
        buttonContainer.addView(sureButton, btnParam)

        buttonContainer.setBackgroundResource(R.drawable.food_flagship_filter_btn_back)
        // The 0.5dp padding leaves a thin edge of the container background visible around the
        // white buttons.
        val padding = FoodScreenUtils.dpToPx(context, 0.5f)
        buttonContainer.setPadding(padding, padding, padding, padding);

        val containerParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        addView(buttonContainer, containerParam)

        // 屏幕高度
        screenHeight = FoodScreenUtils.getScreenHeight(context)

        // 拦截点击事件
        setOnClickListener(NoOpClickListener)

    }

    /**
     * Giving the panel a click listener makes it consume taps, so they do not reach views behind
     * it.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // ignored
        }
    }

    // --------------------------- 数据 -------------------------------

    fun setFilterData(list: List<FoodFlagshipFilterData>) {

        // An empty list is ignored and the previous items stay on screen.
        if (list.isEmpty()) {
            return
        }

        filterData.clear()
        filterData.addAll(list)

        notifyFilterDataChanged()
    }

    private fun notifyFilterDataChanged() {
        filterGrid.visibility = View.VISIBLE
        // One item view per entry, in list order, so grid position i always describes
        // filterData[i].
        val itemViews = ArrayList<FilterItemView>()
        for (data in filterData) {
            itemViews.add(FilterItemView(context, data))
        }
        filterGrid.items.clear()
        filterGrid.items.addAll(itemViews)
        filterGrid.getAdapter().notifyDataSetChanged()
    }

    private fun clearSelection() {
        // Only the selected item views are reset; the menu stays open and nothing is reported
        // until confirm.
        for (index in filterGrid.selectedItems) {
            filterGrid.items.get(index).resetSelection()
        }
        filterGrid.selectedItems.clear()
    }

    private fun confirmSelection() {
        menu?.closeMenu()

        selectionChanged = true
    }

    private fun reportSelection(list: List<FoodFlagshipFilterData>) {
        // Names are joined with "-": for A and B the loop builds "A-B-" and the trailing dash is
        // cut to give "A-B"; an empty list logs "".
        var name: String = ""
        for (foodFlagshipFilterData in list) {
            name = name + foodFlagshipFilterData.name + "-"
        }
        if (name.length > 0) {
            name = name.substring(0, name.length - 1)
        }
        val map = mapOf("title" to name)
        BrandParams.logClick(map, ConstantKeys.filterSelectKey)
    }

    // --------------------------- 回调 -------------------------------

    interface OnSelectedListener {

        fun onSelected(selected: List<FoodFlagshipFilterData>)

    }

    // --------------------------- 对外接口 -------------------------------

    override fun onDismiss() {
        // Accepted selection: map grid indices to their data entries, notify the listener, drop
        // the snapshot so it is not restored below, then log.
        if (selectionChanged) {
            // 确认选择
            var selectedItems = filterGrid.selectedItem
            var selectedData = ArrayList<FoodFlagshipFilterData>()
            for (i in selectedItems) {
                selectedData.add(filterData.get(i))
            }
            if (onSelectedListener != null) {
                onSelectedListener!!.onSelected(selectedData)
            }
            // 清除保存的选中
            selectedIndices.clear()
            // 上报
            reportSelection(selectedData)
        }

        // 未确认时恢复之前的选中
        if (!selectedIndices.isEmpty()) {
            // Reached only when the selection was not confirmed, since the confirmed branch clears
            // the snapshot first.
            filterGrid.setSelected(selectedIndices)
            selectedIndices.clear()
        }

        // Re-evaluated on each dismiss, the third menu tab is told whether any filter is currently
        // selected.
        selectionChanged = false

        if (filterGrid.selectedItem.size > 0) {
            if (menu != null) {
                menu!!.updateThirdTab(true, 1)
            }
        } else {
            if (menu != null) {
                menu!!.updateThirdTab(false, 1)
            }
        }
    }

    override fun onShow() {
        selectionChanged = false

        selectedIndices.clear()
        // Copies the indices, so later grid changes do not alter the snapshot.
        selectedIndices.addAll(filterGrid.selectedItem)

        // 如果没有选项，添加一个无效的Index
        if (selectedIndices.isEmpty()) {
            // Keeps the snapshot non-empty when nothing was selected, so onDismiss still restores
            // it; no item has this index, leaving an empty selection.
            selectedIndices.add(Integer.MAX_VALUE)
        }
    }

    override fun onGlobalLayout() {

        // 调整筛选列表的高度
        val location = IntArray(2)
        filterGrid.getLocationOnScreen(location)
        // 布局完成且已取得屏幕高度
        if (location[1] != 0 && screenHeight != -1) {
            // Example: screen height 2000px and grid top at 500px give max = 1400 - 500 = 900px.
            val max = (screenHeight * 0.7).toInt() - location.get(1)
            adjustFilterListHeight(0, max)
            //处理api16及后续api的兼容
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                filterGrid.viewTreeObserver.removeGlobalOnLayoutListener(this)
            } else {
                filterGrid.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

    /**
     * 自适应筛选列表的高度
     *
     * @param min 列表的最小高度
     * @param max 列表的最大高度
     */
    private fun adjustFilterListHeight(min: Int, max: Int) {
        val layoutParams = filterGrid.layoutParams
        val count = filterGrid.lines
        // Each grid line is counted as 40dp: three lines at density 3 give 360px.
        val height = count * FoodScreenUtils.dpToPx(context, 40f)
        if (height == 0) {
            return
        }
        // Clamped into [min, max]; with max 900 a 1200px grid is cut to 900 and scrolls.
        layoutParams.height = if (height < 0) min else if (height > max) max else height
        filterGrid.layoutParams = layoutParams
    }

    override fun scrollToSelected() {
        // 重新计算并调整高度
        filterGrid.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    /**
     * Title of this panel, read from a string resource.
     */
    fun getName(): String {
        return resources.getString(R.string.food_flagship_tab_filter)
    }
}
