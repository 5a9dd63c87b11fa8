package com.meituan.flavor.food.flagship.list

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.meituan.flavor.food.R
import com.meituan.flavor.food.flagship.FlagshipMapLauncher
import com.meituan.flavor.food.flagship.list.adapter.CompatListAdapterV2
import com.meituan.flavor.food.flagship.list.presenter.FoodFlagshipListPresenter
import com.meituan.flavor.food.flagship.list.widget.menu.DropDownMenuV2
import com.meituan.flavor.food.flagship.utils.BrandParams
import com.meituan.food.android.compat.view.RetryListener
import java.util.AbstractMap

/**
 * 旗舰店list
 */
class FoodFlagshipListFragment : ViewsFragmentV2<FoodFlagshipListPresenter>(), FoodFlagshipListView, IFragmentLifecycle {

    /**banner轮播stopHandler*/
    private var stopLoopHandler = StopHandler()
    private lateinit var rawAdapter: CompatListAdapterV2
    private val stickHeaderAdapter by lazy { StickHeaderAdapter() }

    private lateinit var bannerView: AdvertisementManagerView
    private lateinit var listView: RecyclerView
    private lateinit var emptyView: FrameLayout
    private lateinit var dropDownMenu: DropDownMenuV2
    private lateinit var bannerItem : BannerItem
    companion object {
        /**
         * Name and id go in the arguments bundle so they survive recreation. They are read back
         * under the same "brandName" and "brandId" keys.
         */
        fun create(brandName: String, brandId: String): FoodFlagshipListFragment{
            return FoodFlagshipListFragment().apply {
                arguments = Bundle().apply {
                    putString("brandName", brandName)
                    putString("brandId", brandId)
                }
            }
        }

        /**
         * during() looks up the banner only when more than this many headers are sorted.
         */
        const val FIND_FIRST_POSITION = 1
    }

    override fun createPresenter(): FoodFlagshipListPresenter {
        return FoodFlagshipListPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.food_flagship_fragment_list
    }

    override fun getPagePriority(): Int {
        return 0
    }

    override fun performAdditionalOperations() {
        listView = findViewById(R.id.poiListView)
        emptyView = findViewById(R.id.layout_emptyLayout)
        dropDownMenu = findViewById(R.id.food_flagship_dropDownMenu)

        // Swallows clicks on the empty content view
        emptyView.findViewById<View>(R.id.food_flagship_layout_poi_list_empty_content_view)
            .setOnClickListener { }
        emptyView.findViewById<ImageView>(R.id.emptyView_imageView)
            .setImageResource(R.drawable.food_no_flagship_brand)
        val emptyLabel = emptyView.findViewById<TextView>(R.id.emptyView_label)
        emptyLabel.text = getString(R.string.food_flagship_list_empty_default)
    }

    /**
     * Returns true when back was consumed by closing the open drop-down menu. Returns false so the
     * activity handles it.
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
        // Passes the adapter's current dataList. It needs initData to have run, because rawAdapter
        // is lateinit.
        FlagshipMapLauncher.openMap(context, arguments.getString("brandName"), rawAdapter.dataList)
    }

    override fun initData() {
        super.initData()
        presenter.updateSeoKeyword(arguments?.getString("brandName") ?: "")
        rawAdapter = CompatListAdapterV2()
        rawAdapter.addAdapter(stickHeaderAdapter)
        // The header adapter gets the starting query before any data arrives, so canMarkHeader
        // compares later queries against it.
        stickHeaderAdapter.setLocalState(presenter.query)
        presenter.getBannerRequest()
        listView.run {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Loading on IDLE rather than on every scroll tick means one fling triggers at
                    // most one loadMore.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // An empty list gives NO_POSITION (-1), which is >= itemCount - 1 = -1, so
                        // the bounds check alone passes.
                        val lastItemPosition = (layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
                        if (lastItemPosition >= (recyclerView.adapter.itemCount - 1) && !UiUtils.recyclerViewIfCanLoadMore(recyclerView)) {
                            presenter.loadMore()
                        }
                    }
                }
            })

            layoutManager = LinearLayoutManager(context)
            adapter = rawAdapter
            setLayoutParams(RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // No item animator, so appended pages and header toggles appear immediately.
            itemAnimator = null
        }
        presenter.init()
    }


    private fun renderBannerHeaderView(bannerItems: List<ChannelTab>, brandName: String? = null, brandId: String?): View {
        AppUtil.sendExposureEvent("c_eruac4zr", "b_y9j9u9mq",
                Statistics.Val.VIEW, mapOf("brand_id" to ("" + brandId)))

        // removeTopMargin is "5" on Android version 5 and up, otherwise "2".
        bannerItem = BannerItem(bannerItems, BrandParams.getModuleKey(arguments?.getString("brandId")), removeTopMargin = if (UiUtils.getAndroidVersion() >= 5) "5" else "2")

        bannerItem.setSubmitListener(object : AbstractFoodBaseItem.submitListener {
            override fun onSubmitSuccess(data: Any?) {
                // Once the banner submits its data, the presenter recomputes the banner item
                // height.
                presenter.setBannerItemHeight()
            }
        })

        presenter.addItem(bannerItem)
        return bannerItem.createView(rawAdapter, LayoutInflater.from(context).inflate(bannerItem.layoutId, null, false))
    }

    override fun showBanner(bannerList: List<ChannelTab>) {
        renderBannerHeaderView(bannerList, BrandParams.getModuleKey(arguments?.getString("brandId")), arguments?.getString("brandId"))
        val index = during()
        stickHeaderAdapter.toggleHeader(index, true)
    }

    override fun during(): Int {
        // -11 is returned when sortedHeaderList has at most one entry. Otherwise indexOf gives -1
        // if bannerView is absent.
        var indexT = -11
        if (stickHeaderAdapter.sortedHeaderList.size > FIND_FIRST_POSITION) {
            indexT = stickHeaderAdapter.sortedHeaderList.indexOf(bannerView)
        }
        return indexT
    }

    private inner class StickHeaderAdapter : StickyHeaderRecyclerAdapter(), ISortedHeader<QueryVo>   {

        private var localState: QueryVo? = null
        private val QueryVo.listSeparateType: FlagshipPoiListType
            get() {
                return when {
                    // LBS when either field is nonzero, otherwise BEST.
                    locationChanged != 0 || distance != 0 -> FlagshipPoiListType.LBS
                    else -> FlagshipPoiListType.BEST
                }
            }

        override fun getView(p0: Int, p1: View?, p2: ViewGroup?): View {
            return bannerView
        }

        override fun getItemMarginBottom(p0: Int): Int {
            return 24
        }

        /**把header插入指定位置*/
        override fun getHeaderIndexMapEntry(queryVo: QueryVo?): Map.Entry<Int, Int> {
            // LBS maps to (1, 0), BEST to (2, 1), and a null query to (0, 0).
            val choiceType = queryVo?.listSeparateType
            return when (choiceType) {
                FlagshipPoiListType.LBS -> {
                    AbstractMap.SimpleEntry<Int, Int>(1, 0)
                }
                FlagshipPoiListType.BEST -> {
                    AbstractMap.SimpleEntry<Int, Int>(2, 1)
                }
                else -> {
                    AbstractMap.SimpleEntry<Int, Int>(0, 0)
                }
            }
        }

        override fun setLocalState(queryVo: QueryVo?) {
            localState = queryVo
        }

        override fun getLocalState(): QueryVo? {
            return localState
        }

        override fun isRightTimeToAddHeader(): Boolean {
            return true
        }

        override fun canMarkHeader(localState: QueryVo?, currentSs: QueryVo?): Boolean {
            // A header is marked only when the list type differs. Two null queries compare equal,
            // so nothing is marked.
            return localState?.listSeparateType != currentSs?.listSeparateType
        }
    }

    override fun showContent() {
        listView.visibility = View.VISIBLE
        emptyView.visibility = View.GONE
        hideError()
        hideEmptyContentView()
    }

    override fun showEmptyView() {
        listView.visibility = View.GONE
        emptyView.visibility = View.VISIBLE
        hideLoading()
    }

    override fun hideEmptyView() {
        emptyView.visibility = View.GONE
    }

    override fun showRefreshing() {
    }

    override fun hideRefreshing() {
    }

    override fun showMoreLoading() {
        // Footer changes go through the presenter's work actions rather than straight to the
        // adapter.
        val actions = arrayOf<IAction>(AbsListViewLoadingAction(rawAdapter))
        presenter.addWorkAction(actions)
    }

    override fun hideMoreLoading() {
        val actions = arrayOf<IAction>(AbsListViewHideLoadingAction(rawAdapter))
        presenter.addWorkAction(actions)
    }

    override fun onResume() {
        // The handler returned here replaces the stored one, so pause and destroy act on the
        // latest handler.
        stopLoopHandler = AbstractFoodBaseItem.onResumeHandler(stopLoopHandler, bannerItem)
        super.onResume()

    }

    override fun onPause() {
        super.onPause()
        stopLoopHandler = AbstractFoodBaseItem.onPauseHandler(stopLoopHandler, bannerItem)

    }

    inner class RefreshListener : RetryListener {
        override fun onRetry() {
            presenter.run {
                // A full init runs only with an empty keyword and a sorttype equal to the
                // presenter's sortType. Otherwise only the poi list is reloaded.
                if (query.keyword.isEmpty() && query.sorttype == sortType) {
                    init()
                } else {
                    loadPoiList()
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        stopLoopHandler = AbstractFoodBaseItem.onDestroyHandler(stopLoopHandler, bannerItem)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The banner header is removed along with the view, using the same index lookup as
        // showBanner.
        stickHeaderAdapter.removeHeader(during())
    }
}
