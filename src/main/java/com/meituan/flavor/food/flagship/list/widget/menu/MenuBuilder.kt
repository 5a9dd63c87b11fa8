/*
 * Builds the contents of a DropDownMenu from a list of filter data. buildMenu makes one tab label
 * and one panel for sorting, and adds a second label and panel for filtering only when the filter
 * list is non-empty. The sort panel is an AreaFilterView. Its options come from a fixed pair of
 * sort keys (or from a patched source), are turned into MenuFilterItems, and report choices
 * through a TabSelectListener. The filter panel is a FilterView that is also registered as a
 * callback on the menu.
 */
package com.meituan.flavor.food.flagship.list.widget.menu

import android.content.Context
import android.view.View
import com.meituan.flavor.food.R
import com.meituan.flavor.food.flagship.list.ErrorItemFactory
import com.meituan.flavor.food.flagship.list.data.SortItem
import com.meituan.flavor.food.flagship.list.widget.filterview.FilterView
import com.meituan.flavor.food.flagship.list.widget.filterview.data.FoodFlagshipFilterData
import com.meituan.flavor.food.flagship.list.widget.menu.areaview.AreaFilterView
import com.meituan.flavor.food.flagship.list.widget.menu.data.ClickableMenuItem
import com.meituan.flavor.food.flagship.list.widget.menu.data.MenuFilterItem
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object MenuBuilder {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Receives the chosen sort key as stringId and its display label as name, forwarded by
     * TabSelectListener.
     */
    interface OnItemSelectListener {
        fun onSelect(stringId: String, name: String)
    }

    /**
     * itemMenu and views are paired by index when passed to setTabs. Both lists are guarded by the
     * same list.isNotEmpty() check, so they always hold the same count: one entry for an empty
     * list, two otherwise.
     */
    fun buildMenu(context: Context, menu: DropDownMenu, list: List<FoodFlagshipFilterData>, listener: OnItemSelectListener, filterListener: FilterView.OnSelectedListener) {
        if (PatchProxy.isSupport(arrayOf(context, menu, list, listener, filterListener), this, changeQuickRedirect, false, "0f13f84731bfb4e03733432982a4b993", 4611686018427387904L, arrayOf(Context::class.java, DropDownMenu::class.java, List::class.java, OnItemSelectListener::class.java, FilterView.OnSelectedListener::class.java), Void.TYPE)) {
             PatchProxy.accessDispatch(arrayOf(context, menu, list, listener, filterListener), this, changeQuickRedirect, false, "0f13f84731bfb4e03733432982a4b993", arrayOf(Context::class.java, DropDownMenu::class.java, List::class.java, OnItemSelectListener::class.java, FilterView.OnSelectedListener::class.java), Void.TYPE)
        } else {
            val sort = ClickableMenuItem()
            sort.title = context.resources.getString(R.string.food_flagship_tab_sort)
            val itemMenu = ArrayList<ClickableMenuItem>()
            itemMenu.add(sort)
            if (list.isNotEmpty()) {
                val filter = ClickableMenuItem()
                filter.title = context.resources.getString(R.string.food_flagship_tab_filter)
                itemMenu.add(filter)
            }
            val views = ArrayList<View>()
            views.add(buildSortView(context, menu, listener))
            if (list.isNotEmpty()) {
                views.add(buildFilterView(context, menu, list, filterListener))
            }
            menu.setTabs(itemMenu, views, null)
            // Every tab click on this menu is reported to the shared NaviBarGaClickListener.
            menu.setNaviBarGaListener(NaviBarGaClickListener)

        }
    }

    /**
     * 构建筛选菜单
     * */
    private fun buildFilterView(context: Context, menu: DropDownMenu, list: List<FoodFlagshipFilterData>, filterListener: FilterView.OnSelectedListener): FilterView {
        if (PatchProxy.isSupport(arrayOf(context, menu, list, filterListener), this, changeQuickRedirect, false, "8b79b194fdb95d344cd145bc8b4042b9", 4611686018427387904L, arrayOf(Context::class.java, DropDownMenu::class.java, List::class.java, FilterView.OnSelectedListener::class.java), FilterView::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(context, menu, list, filterListener), this, changeQuickRedirect, false, "8b79b194fdb95d344cd145bc8b4042b9", arrayOf(Context::class.java, DropDownMenu::class.java, List::class.java, FilterView.OnSelectedListener::class.java), FilterView::class.java) as FilterView
        } else {
            val filterView = FilterView(context)
            filterView.onSelectedListener = filterListener
            filterView.setFilterData(list)
            filterView.menu = menu

            menu.addCallback(filterView)
            return filterView
        }
    }


    /**
     * 构建排序菜单
     * */
    private fun buildSortView(context: Context, menu: DropDownMenu, listener: OnItemSelectListener): AreaFilterView {
        if (PatchProxy.isSupport(arrayOf(context, menu, listener), this, changeQuickRedirect, false, "185cb06f5aa79ae96dc5590c107a40c8", 4611686018427387904L, arrayOf(Context::class.java, DropDownMenu::class.java, OnItemSelectListener::class.java), AreaFilterView::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(context, menu, listener), this, changeQuickRedirect, false, "185cb06f5aa79ae96dc5590c107a40c8", arrayOf(Context::class.java, DropDownMenu::class.java, OnItemSelectListener::class.java), AreaFilterView::class.java) as AreaFilterView
        } else {
            val areaView = AreaFilterView(context)
            // The options come from a patch dispatched against ErrorItemFactory when one applies.
            // Otherwise there are two fixed entries, distance_asc and rating_desc, whose labels
            // come from string resources.
            var datas: List<SortItem> = if (PatchProxy.isSupport(arrayOf(context), ErrorItemFactory, ErrorItemFactory.changeQuickRedirect, false, "a10850fc2ddbd8d28c408055b6d9cd6c", 4611686018427387904L, arrayOf(Context::class.java), List::class.java)) {
                PatchProxy.accessDispatch(arrayOf(context), ErrorItemFactory, ErrorItemFactory.changeQuickRedirect, false, "a10850fc2ddbd8d28c408055b6d9cd6c", arrayOf(Context::class.java), List::class.java) as List<SortItem>
            } else {
                arrayOf(
                        SortItem("distance_asc", context.resources.getString(R.string.food_flagship_sort_distance_asc)),
                        SortItem("rating_desc", context.resources.getString(R.string.food_flagship_sort_rating_desc))).asList()
            }
            areaView.setDatas(convertSortItems(datas))
            // Passing null leaves no option marked as chosen when the panel is first built.
            areaView.setSelectedItem(null)
            // A fresh listener captures this menu, so a pick updates this menu's tab text and
            // closes it.
            areaView.setOnSelectListener(TabSelectListener(menu, listener))
            return areaView
        }
    }

    /**
     * Maps each SortItem to a menu entry. The sort key becomes stringId, and the item's name the
     * display label.
     */
    private fun convertSortItems(list: List<SortItem>): List<MenuFilterItem> {
        if (PatchProxy.isSupport(arrayOf(list), this, changeQuickRedirect, false, "96f0870f6b27335d9674dd6b5ea6713a", 4611686018427387904L, arrayOf(List::class.java), List::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(list), this, changeQuickRedirect, false, "96f0870f6b27335d9674dd6b5ea6713a", arrayOf(List::class.java), List::class.java) as List<MenuFilterItem>
        } else {
            val result = ArrayList<MenuFilterItem>()
            for (item in list) {
                val data = MenuFilterItem()
                data.name = item.name
                data.stringId = item.sort
                // The id is the String hash of the sort key. For example, a key of "ab" gives
                // position and id 3105 (97*31+98). Equal keys therefore always get equal ids.
                data.position = item.sort.hashCode()
                // AreaFilterView tells options apart, and marks the chosen one, by id.
                data.id = data.position
                result.add(data)

            }
            return result

        }
    }
}
