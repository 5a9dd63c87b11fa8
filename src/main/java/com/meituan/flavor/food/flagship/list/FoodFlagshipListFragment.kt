/*
 * Shows a brand's shops as a paged RecyclerView with a filter menu, and acts as the view half of
 * FoodFlagshipListPresenter, which it creates in onAttach and starts in onCreateView. The
 * presenter then calls the FoodFlagshipListView methods to switch between a load view, the list
 * and a tip layout, to append pages, to drive the list footer and to fill the menus. The same
 * filter labels are built into two drop-down menus: one floats over the list and one is the
 * adapter's header, and both have the presenter as their listeners. menuShouldShow records whether
 * the current state allows the floating menu, and the host activity's map item is switched on and
 * off to match.
 */
package com.meituan.flavor.food.flagship.list

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.meituan.flavor.food.R
import com.meituan.flavor.food.flagship.FlagshipMapLauncher
import com.meituan.flavor.food.base.FoodBaseFragment
import com.meituan.flavor.food.flagship.list.adapter.HeaderFooterAdapter
import com.meituan.flavor.food.flagship.list.adapter.PoiListAdapter
import com.meituan.flavor.food.flagship.list.data.ConstantKeys
import com.meituan.flavor.food.flagship.list.data.FoodFlagshipMenuDataRes
import com.meituan.flavor.food.flagship.list.data.PoiInfo
import com.meituan.flavor.food.flagship.list.presenter.FoodFlagshipListPresenter
import com.meituan.flavor.food.flagship.list.widget.filterview.data.FoodFlagshipFilterData
import com.meituan.flavor.food.flagship.list.widget.menu.FoodFloatDropDownMenu
import com.meituan.flavor.food.flagship.list.widget.menu.MenuBuilder
import com.meituan.food.android.common.util.StatisticsUtils
import com.meituan.food.android.compat.view.FoodLoadView
import com.meituan.food.android.compat.view.RetryListener

class FoodFlagshipListFragment : FoodBaseFragment(), FoodFlagshipListView {
    private var brandId: String = ""
    private var brandName: String = ""
    private lateinit var presenter: FoodFlagshipListPresenter
    private var recyclerView: RecyclerView? = null
    private var filterMainLayout: FrameLayout? = null
    private lateinit var adapter: HeaderFooterAdapter<PoiListAdapter.PoiViewHolder>
    internal lateinit var rawAdapter: PoiListAdapter
    internal lateinit var dropDownMenu: FoodFloatDropDownMenu
    private var loadView: FoodLoadView? = null

    private var tipLayout: LinearLayout? = null
    private var tipImage: ImageView? = null
    private var tipText: TextView? = null
    /**
     * Gates showMenuIfNeeded, because menu data can arrive while the load view or the city tip is
     * shown and must not reveal the floating menu then.
     */
    private var menuShouldShow : Boolean = true
    private var showEmptyTip : Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        brandId = arguments.getString("brandId")
        brandName = arguments.getString("brandName")

        // presenter is built in onAttach, which runs before this while brandId still holds its
        // empty default, so the query gets the real id here.
        presenter.query.brandId = brandId
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        presenter = FoodFlagshipListPresenter(loaderManager, brandId)
        presenter.view = this
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater?.inflate(R.layout.food_flagship_list, container, false)

        filterMainLayout = root?.findViewById(R.id.layout_filter_main)
        recyclerView = root?.findViewById(R.id.recycler)
        recyclerView?.setLayoutManager(LinearLayoutManager(context))

        tipLayout = root?.findViewById(R.id.layout_tip)
        // Setting any click listener makes the tip layout clickable, so taps on it are consumed
        // instead of reaching the views beneath.
        tipLayout?.setOnClickListener(ClickListener)
        tipImage = root?.findViewById(R.id.img_tip)
        tipText = root?.findViewById(R.id.text_tip)

        loadView = root?.findViewById(R.id.load_view)
        loadView?.setOnRetryListener(RefreshListener(this))

        rawAdapter = PoiListAdapter(context)
        // The presenter receives item clicks, load-more and footer events, while rawAdapter is
        // told which items have been shown.
        rawAdapter.itemClickListener = presenter
        adapter = HeaderFooterAdapter<PoiListAdapter.PoiViewHolder>(context, rawAdapter)
        adapter.startLoading()

        adapter.loadMoreListener = presenter
        adapter.footerListener = presenter
        adapter.itemShownListener = rawAdapter

        // Default footer text, which showEndTip replaces.
        adapter.setEmptyTip(context.getString(R.string.food_flagship_list_bottom_tip))

        recyclerView?.setAdapter(adapter)


        val dropDownMenuLayout = LinearLayout(context)
        dropDownMenuLayout.setOrientation(LinearLayout.VERTICAL)
        // Floating copy of the filter menu, pinned above the list inside filterMainLayout; the
        // header copy set below scrolls with the items.
        dropDownMenu = FoodFloatDropDownMenu(context)
        dropDownMenu.setDividerBackRes(-1)

        val dropDownLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        filterMainLayout?.addView(dropDownMenu, dropDownLayoutParams)
        dropDownMenu.visibility = View.GONE


        //init header dropMenu
        val headerMenu = FoodFloatDropDownMenu(context)
        adapter.headerView = headerMenu
        adapter.notifyItemChanged(1)


        // Starting state: only the load view shows, the floating menu is held back, and the
        // activity's map item stays hidden until the first page arrives.
        recyclerView?.visibility = View.GONE
        tipLayout?.visibility = View.GONE
        loadView?.visibility = View.VISIBLE
        dropDownMenu.visibility = View.GONE
        menuShouldShow = false

        disableActivityMenu()
        loadView?.showLoading()

        // RefreshListener repeats this same call when the user retries after showLoadError.
        presenter.init()
        return root
    }

    private fun enableActivityMenu() {
        // Acts only when the host is FoodFlagshipListActivity. invalidateOptionsMenu makes it
        // rerun onCreateOptionsMenu, which reads mapMenuVisible.
        if (activity is FoodFlagshipListActivity) {
            (activity as FoodFlagshipListActivity).mapMenuVisible = true
            (activity as FoodFlagshipListActivity).invalidateOptionsMenu()
        }
    }

    private fun disableActivityMenu() {
        if (activity is FoodFlagshipListActivity) {
            (activity as FoodFlagshipListActivity).mapMenuVisible = false
            (activity as FoodFlagshipListActivity).invalidateOptionsMenu()
        }
    }

    private fun showMenuIfNeeded() {
        if (menuShouldShow) {
            dropDownMenu.visibility = View.VISIBLE
        }
    }

    /**
     * Used for a failed first load: everything except the load view is hidden, and its retry goes
     * to RefreshListener.
     */
    override fun showLoadError() {
        recyclerView?.visibility = View.GONE
        tipLayout?.visibility = View.GONE
        loadView?.visibility = View.VISIBLE
        dropDownMenu.visibility = View.GONE
        menuShouldShow = false

        disableActivityMenu()
        loadView?.showError()
    }

    override fun showPoiList(poiList: List<PoiInfo>) {
        // A page of results restores the list state: the map item and floating menu come back, and
        // the load view and tip go away.
        enableActivityMenu()
        menuShouldShow = true
        dropDownMenu.visibility = View.VISIBLE

        recyclerView?.visibility = View.VISIBLE
        tipLayout?.visibility = View.GONE
        loadView?.visibility = View.GONE

        // Appends rather than replaces, so pages accumulate; clearPoiList clears the list before a
        // fresh query.
        rawAdapter.poiList.addAll(poiList)
        rawAdapter.notifyDataSetChanged()
    }

    /**
     * A failed later page keeps the shops already shown. Only the footer changes, and the menus
     * stay enabled.
     */
    override fun showFooterError() {
        menuShouldShow = true
        enableActivityMenu()
        adapter.updateFooterState(3)
    }

    /**
     * Follows the same path as showMenuData, but with an empty label list for both menus.
     */
    override fun showEmptyMenu() {
        showMenuIfNeeded()

        MenuBuilder.buildMenu(context, dropDownMenu, ArrayList<FoodFlagshipFilterData>(), presenter, presenter)
        // The cast relies on onCreateView having set a FoodFloatDropDownMenu as the header.
        val headerMenu = adapter.headerView as FoodFloatDropDownMenu
        MenuBuilder.buildMenu(context, headerMenu, ArrayList<FoodFlagshipFilterData>(), presenter, presenter)
    }

    override fun showMenuData(data: FoodFlagshipMenuDataRes) {
        showMenuIfNeeded()

        MenuBuilder.buildMenu(context, dropDownMenu, data.labels, presenter, presenter)
        val headerMenu = adapter.headerView as FoodFloatDropDownMenu
        MenuBuilder.buildMenu(context, headerMenu, data.labels, presenter, presenter)
    }

    override fun startFooterLoading() {
        adapter.startLoading()
    }

    override fun clearPoiList() {
        rawAdapter.poiList.clear()
        rawAdapter.notifyDataSetChanged()
        // Cleared together with the list so that positions from the previous results do not carry
        // over to the new ones.
        adapter.reportedPositions.clear()

        adapter.startLoading()
    }

    /**
     * The filters matched nothing, so the menu stays to let the user change the filter, while the
     * list and the map item are hidden.
     */
    override fun showNoFilterShopTip() {
        tipLayout?.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE
        menuShouldShow = true
        showMenuIfNeeded()

        val title = context.getString(R.string.food_flagship_list_no_filter_shop)
        tipText?.text = title
        disableActivityMenu()

        StatisticsUtils.logView(mapOf("title" to title), ConstantKeys.emptyTipKey)
    }

    /**
     * The brand has no shop here at all, so the floating menu is withheld as well, and
     * menuShouldShow is cleared so later menu data cannot reveal it.
     */
    override fun showNoShopInCityTip() {
        menuShouldShow = false
        disableActivityMenu()
        dropDownMenu.visibility = View.GONE
        tipLayout?.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE
        loadView?.visibility = View.GONE

        val title = context.getString(R.string.food_flagship_list_no_shop_in_city)
        tipText?.text = title
        StatisticsUtils.logView(mapOf("title" to title), ConstantKeys.emptyTipKey)
    }

    override fun hideFooter() {
        adapter.updateFooterState(1)
    }

    override fun showLoadingFooter() {
        adapter.updateFooterState(2)
    }

    override fun showEndTip(tip: String) {
        // Replaces the default tip set in onCreateView before switching the footer state.
        adapter.setEmptyTip(tip)
        adapter.updateFooterState(4)
    }

    /**
     * Called by the activity on back. True means an open floating menu was closed and the press is
     * used up.
     */
    fun handleBackPressed(): Boolean {
        return dropDownMenu.run {
            if (isMenuShowing) {
                closeMenu()
                true
            } else {
                false
            }
        }
    }

    fun onMapBtnClicked() {
        // Passes the shops listed so far. It needs onCreateView to have run, because rawAdapter
        // is lateinit.
        FlagshipMapLauncher.launchMap(context, arguments.getString("brandName"), rawAdapter.poiList)
    }

    companion object {
        /**
         * The bundle is read back in onCreate and again in onMapBtnClicked, so both keys must
         * match those reads.
         */
        fun create(brandName: String, brandId: String): FoodFlagshipListFragment{
            return FoodFlagshipListFragment().apply {
                arguments = Bundle().apply {
                    putString("brandName", brandName)
                    putString("brandId", brandId)
                }
            }
        }
    }

    private object ClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    /**
     * Holds the fragment in order to reach its private presenter. A retry restarts the presenter
     * through init, just as onCreateView does.
     */
    private class RefreshListener(private val fragment: FoodFlagshipListFragment) : RetryListener {
        override fun onRetry() {
            fragment.presenter.init()
        }
    }
}
