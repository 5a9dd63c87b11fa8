/*
 * Drives a paged, filterable and sortable list of one brand's shops, keeping the request in a
 * FoodFlagshipQueryState that the load, filter, sort and result methods all read and rewrite.
 * loadPoiList asks ListDataModel for one page of results, and onListDataLoaded advances the offset
 * and turns each page into calls on the optional FoodFlagshipListView. The view must be attached
 * before init(), because every load step reads its context and returns early without one. A new
 * filter or sort resets the offset to 0 and clears the list before reloading, while loadMore keeps
 * the offset from the last page. Footer clicks, footer views and shop taps are logged through
 * BrandParams.
 */
package com.meituan.flavor.food.flagship.list.presenter

import android.support.v4.app.LoaderManager
import com.meituan.flavor.food.R
import com.meituan.flavor.food.flagship.list.ErrorItemFactory
import com.meituan.flavor.food.flagship.list.FoodFlagshipListView
import com.meituan.flavor.food.flagship.list.adapter.LoadMoreAdapter
import com.meituan.flavor.food.flagship.list.adapter.PoiListAdapter
import com.meituan.flavor.food.flagship.list.data.ConstantKeys
import com.meituan.flavor.food.flagship.list.data.FoodFlagshipListData
import com.meituan.flavor.food.flagship.list.data.FoodFlagshipMenuDataRes
import com.meituan.flavor.food.flagship.list.data.PoiInfo
import com.meituan.flavor.food.flagship.list.model.FilterDataModel
import com.meituan.flavor.food.flagship.list.model.FoodFlagshipQueryState
import com.meituan.flavor.food.flagship.list.model.ListDataModel
import com.meituan.flavor.food.flagship.list.model.PresenterHolderModel
import com.meituan.flavor.food.flagship.list.widget.filterview.FilterView
import com.meituan.flavor.food.flagship.list.widget.filterview.data.FoodFlagshipFilterData
import com.meituan.flavor.food.flagship.list.widget.menu.MenuBuilder
import com.meituan.flavor.food.flagship.utils.BrandParams
import com.meituan.food.android.compat.geo.LocationCoordinateSource
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * One object handles load-more, footer, shop-click, filter and menu-sort events and the data
 * callbacks, so all of them share the same query state.
 */
class FoodFlagshipListPresenter(
    private val loaderManager: LoaderManager,
    brandId: String
) :
    LoadMoreAdapter.OnLoadMoreListener, LoadMoreAdapter.OnFooterListener,
    PoiListAdapter.OnPoiItemClickListener, FoodFlagshipDataCallback,
    FilterView.OnSelectedListener, MenuBuilder.OnItemSelectListener {

    private lateinit var poiListModel: ListDataModel
    private lateinit var filterModel: FilterDataModel
    /**
     * Shared request state: brandId, labelIds, sort, sortName, offset, limit, hasNext and
     * hasPoiInOtherCities are set here and changed by each reload and each page that arrives.
     */
    lateinit var query: FoodFlagshipQueryState
    private lateinit var recommendModel: PresenterHolderModel
    /**
     * Empty until init() reads the string resource; shown as the end tip when no page follows and
     * other cities have shops.
     */
    private lateinit var bottomTip: String
    var view: FoodFlagshipListView? = null
    /**
     * Holds only the starting sort. onSelect has a parameter of the same name that shadows this
     * property, so choosing a sort changes query.sort and leaves this value as it was.
     */
    lateinit var sortType: String
    /**
     * Makes the footer view log fire once per list; resetLoading sets it back to false for each
     * new list.
     */
    private var bottomTipShown: Boolean = false

    /**
     * When PatchProxy.isSupport reports a redirect, the arguments go to PatchProxy.accessDispatch
     * and the else branch, which builds the models and the query, does not run. Every method below
     * opens with the same guard and returns after dispatching.
     */
    init {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(loaderManager, brandId),
                this,
                changeQuickRedirect,
                false,
                "f2e8f7faad10d10e0e2dabfd4e0b5fbb",
                6917529027641081856L,
                arrayOf<Class<*>>(LoaderManager::class.java, String::class.java),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(loaderManager, brandId),
                this,
                changeQuickRedirect,
                false,
                "f2e8f7faad10d10e0e2dabfd4e0b5fbb",
                arrayOf<Class<*>>(LoaderManager::class.java, String::class.java),
                Void.TYPE
            )
        } else {
            sortType = "distance_asc"
            poiListModel = ListDataModel()
            // Each model keeps this presenter as its presenter, the object that implements the
            // FoodFlagshipDataCallback methods.
            poiListModel.presenter = this
            filterModel = FilterDataModel()
            filterModel.presenter = this
            recommendModel = PresenterHolderModel()
            recommendModel.presenter = this
            bottomTip = ""

            query = FoodFlagshipQueryState()
            query.brandId = brandId
            query.sort = sortType
            // Pages of 20: the offset grows by the number of items each page returns, so after a
            // full first page the next request starts at 20.
            query.limit = 20
        }
    }

    /**
     * Starts the first load. Call it only after view is set; without a context it returns before
     * any resource is read or any request is made. It then starts the list, filter and
     * recommendModel loads, all for the same brandId.
     */
    fun init() {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                "cacc9f317947f3e79ec0f3267702b7dd",
                4611686018427387904L,
                arrayOf<Class<*>>(),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                "cacc9f317947f3e79ec0f3267702b7dd",
                arrayOf<Class<*>>(),
                Void.TYPE
            )
            return
        }
        val context = view?.getContext() ?: return

        // The starting sort name matches the "distance_asc" sort set in the constructor, and it is
        // the sortName logged on shop clicks until onSelect replaces it.
        query.sortName = context.resources.getString(R.string.food_flagship_sort_distance_asc)

        bottomTip = context.resources.getString(R.string.food_flagship_list_bottom_tip)

        // The first page again, also when a retry runs this after pages had arrived.
        query.offset = 0
        resetLoading()
        loadPoiList()

        filterModel.startLoadData(context, loaderManager, query.brandId)

        recommendModel.startLoadData(context, loaderManager, query.brandId)
    }

    /**
     * Clears the shown list and resets the one-time footer view log. It runs before every reload
     * from offset 0, so items from the old query are not mixed with pages of the new one.
     */
    private fun resetLoading() {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                "2daaf25655a8ddd501cc02ebe97e35ed",
                4611686018427387904L,
                arrayOf<Class<*>>(),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                "2daaf25655a8ddd501cc02ebe97e35ed",
                arrayOf<Class<*>>(),
                Void.TYPE
            )
            return
        }
        bottomTipShown = false
        view?.clearPoiList()
    }

    //---------------------------翻页----------------------------------
    override fun loadMore() {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                "a135f7cd070e58488c315b16dfec1d4f",
                4611686018427387904L,
                arrayOf<Class<*>>(),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                "a135f7cd070e58488c315b16dfec1d4f",
                arrayOf<Class<*>>(),
                Void.TYPE
            )
            return
        }
        // The footer shows it is loading before the next page is requested, and stays so while
        // more items load.
        view?.startFooterLoading()
        loadPoiList()
    }

    //---------------------------列表----------------------------------
    fun loadPoiList() {

        if (PatchProxy.isSupport(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                "4e8bd171ef23e9fcb06eb5de86171a24",
                4611686018427387904L,
                arrayOf<Class<*>>(),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                "4e8bd171ef23e9fcb06eb5de86171a24",
                arrayOf<Class<*>>(),
                Void.TYPE
            )
            return
        }
        val context = view?.getContext() ?: return

        poiListModel.startLoadData(
            context,
            loaderManager,
            query.brandId,
            query.labelIds,
            query.sort,
            query.offset,
            query.limit
        )
    }

    override fun onListDataLoaded(data: FoodFlagshipListData) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(data),
                this,
                changeQuickRedirect,
                false,
                "31eb6c8f85ec8247b57bc186abe457e1",
                4611686018427387904L,
                arrayOf<Class<*>>(FoodFlagshipListData::class.java),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(data),
                this,
                changeQuickRedirect,
                false,
                "31eb6c8f85ec8247b57bc186abe457e1",
                arrayOf<Class<*>>(FoodFlagshipListData::class.java),
                Void.TYPE
            )
            return
        }
        // The offset counts the items received so far. With offset 20 and a page of 15, the next
        // request starts at 35, and an empty page leaves the offset unchanged.
        query.hasNext = data.hasNext
        query.offset = query.offset + data.poiInfos.size
        query.hasPoiInOtherCities = data.hasPoiInOtherCities

        // An empty first page shows the no-filter-shop tip when a label filter is set. With no
        // labels it shows the no-shop-in-city tip.
        if (data.poiInfos.size > 0) {
            view?.showPoiList(data.poiInfos)
        } else if (query.offset <= 0) {
            if (query.labelIds.isEmpty()) {
                view?.showNoShopInCityTip()
            } else {
                view?.showNoFilterShopTip()
            }
        }
        // Footer choice: when another page follows, a loading footer is shown. On the last page,
        // bottomTip is shown only if hasPoiInOtherCities is true; otherwise the footer is hidden.
        if (data.hasNext) {
            view?.showLoadingFooter()
        } else if (query.hasPoiInOtherCities) {//有其他城市
            view?.showEndTip(bottomTip)
        } else {
            view?.hideFooter()
        }
    }

    /**
     * Only logs the click; no load starts from here.
     */
    override fun onFooterClicked() {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                "6f5d88db478929bff2cd01fff3d29d7c",
                4611686018427387904L,
                arrayOf<Class<*>>(),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                "6f5d88db478929bff2cd01fff3d29d7c",
                arrayOf<Class<*>>(),
                Void.TYPE
            )
            return
        }
        BrandParams.logClick(null, ConstantKeys.FOOTER_CLICK)
    }

    override fun onFooterReached() {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                "833f1d3f309832f077cbf3f983520d54",
                4611686018427387904L,
                arrayOf<Class<*>>(),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                "833f1d3f309832f077cbf3f983520d54",
                arrayOf<Class<*>>(),
                Void.TYPE
            )
            return
        }
        // Logs the footer view once per list; later calls do nothing until resetLoading clears
        // bottomTipShown.
        if (!bottomTipShown) {
            BrandParams.logView(null, ConstantKeys.FOOTER_VIEW)
            bottomTipShown = true
        }
    }

    //--------------------------显示内容------------------------------
    override fun onListLoadError() {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                "56191411a1fa0ceec0f684344575f4d7",
                4611686018427387904L,
                arrayOf<Class<*>>(),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                "56191411a1fa0ceec0f684344575f4d7",
                arrayOf<Class<*>>(),
                Void.TYPE
            )
            return
        }
        // A failed list load. An offset of 0 means no items have arrived for the current query,
        // so the error view is shown; a later page failing shows the footer's error, which loads
        // that page again on tap.
        if (query.offset == 0) {
            view?.showLoadError()
        } else {
            view?.showFooterError()
        }
    }

    //--------------------------菜单------------------------------
    override fun onMenuLoaded(data: List<FoodFlagshipFilterData>) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(data),
                this,
                changeQuickRedirect,
                false,
                "3ecf904f21672ee137170ab18d8f32e8",
                4611686018427387904L,
                arrayOf<Class<*>>(List::class.java),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(data),
                this,
                changeQuickRedirect,
                false,
                "3ecf904f21672ee137170ab18d8f32e8",
                arrayOf<Class<*>>(List::class.java),
                Void.TYPE
            )
            return
        }
        view?.showMenuData(FoodFlagshipMenuDataRes(data))
    }

    override fun onSelected(data: List<FoodFlagshipFilterData>) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(data),
                this,
                changeQuickRedirect,
                false,
                "1cd56f84d70c8a2651f71b06d08f00f2",
                4611686018427387904L,
                arrayOf<Class<*>>(List::class.java),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(data),
                this,
                changeQuickRedirect,
                false,
                "1cd56f84d70c8a2651f71b06d08f00f2",
                arrayOf<Class<*>>(List::class.java),
                Void.TYPE
            )
            return
        }
        // Joins the selected ids with commas. Ids 3 and 7 give "3," and then "3,7,", and the
        // trailing comma is cut to "3,7". An empty selection stays the empty string.
        var labelIdsParams = ""
        for (item in data) {
            labelIdsParams += item.id.toString() + ","
        }
        if (labelIdsParams.isNotEmpty()) {
            labelIdsParams =
                    labelIdsParams.substring(0, labelIdsParams.length - 1)
        }
        // Reloads only when the joined ids differ from the current labelIds. Choosing the same set
        // again keeps the loaded pages and the offset.
        if (labelIdsParams != query.labelIds) {
            query.labelIds = labelIdsParams
            query.hasNext = true
            query.offset = 0
            resetLoading()
            loadPoiList()
        }
    }

    /**
     * A sort choice always reloads from the first page, even when the sort is the same as before.
     * It also stores sortName for the shop click log.
     */
    override fun onSelect(sortType: String, sortName: String) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(sortType, sortName),
                this,
                changeQuickRedirect,
                false,
                "29dd029fb363b7ea18f0383781e7d4f0",
                4611686018427387904L,
                arrayOf<Class<*>>(String::class.java, String::class.java),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(sortType, sortName),
                this,
                changeQuickRedirect,
                false,
                "29dd029fb363b7ea18f0383781e7d4f0",
                arrayOf<Class<*>>(String::class.java, String::class.java),
                Void.TYPE
            )
            return
        }
        query.sort = sortType
        query.sortName = sortName
        // The new list starts as if more pages follow, until its first result sets hasNext from
        // the data.
        query.hasNext = true
        query.offset = 0
        resetLoading()
        loadPoiList()
    }

    //--------------------------加载中&&加载失败------------------------------
    override fun onLoadError() {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                "25e1162bc9945ff47b5aab56d2ac72e9",
                4611686018427387904L,
                arrayOf<Class<*>>(),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                "25e1162bc9945ff47b5aab56d2ac72e9",
                arrayOf<Class<*>>(),
                Void.TYPE
            )
            return
        }
        // A failed load switches the view to its error view; no retry is started here.
        view?.showLoadError()
    }

    //------------------------跳转----------------------------------------
    override fun onItemClick(poiInfo: PoiInfo, position: Int) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(poiInfo, position),
                this,
                changeQuickRedirect,
                false,
                "0155dd29d5cbd9c90f4c34b174b63d95",
                4611686018427387904L,
                arrayOf<Class<*>>(PoiInfo::class.java, Integer.TYPE),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(poiInfo, position),
                this,
                changeQuickRedirect,
                false,
                "0155dd29d5cbd9c90f4c34b174b63d95",
                arrayOf<Class<*>>(PoiInfo::class.java, Integer.TYPE),
                Void.TYPE
            )
            return
        }
        // Without an attached view, ErrorItemFactory.startTo is not called and no click is logged.
        val context = view?.getContext() ?: return
        ErrorItemFactory.startTo(context, poiInfo.poiId)

        // The distance is looked up from LocationCoordinateSource by the shop's lat and lng
        // through its get operator, and it goes into the log as returned.
        var poiDistance = LocationCoordinateSource.getInstance(context)[poiInfo.lat, poiInfo.lng]

        // Logged fields: poi_id and index as strings, the current sortName, and the distance. The
        // index is the position the adapter passed in.
        val params = mapOf(
            Pair(
                "poi_id",
                poiInfo.poiId.toString()
            ), Pair("index", position.toString()),
            Pair("sort", query.sortName),
            Pair("distance", poiDistance
            )
        )

        BrandParams.logClick(params, ConstantKeys.POI_CLICK)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
