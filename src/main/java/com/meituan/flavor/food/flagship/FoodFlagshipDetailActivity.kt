/*
 * Brand page with a header view above a strip of tabs, where each tab is a web-page fragment.
 * onCreate reads brandId and tabTitle from the launch URI, finishing when brandId is empty.
 * loadContent then starts two requests: topView loads the header and calls onLoadFinished, while
 * TabConfigLoader fetches the tabs and fills TabPagerAdapter through bindTabs. Each answer sets
 * topLoaded or listLoaded and calls updateLoadView. Once content shows, HeightMeasureTask writes
 * the measured heights into the companion fields, and the cached fragments are kept in step with
 * those heights, with scrolling and with tab changes.
 */
package com.meituan.flavor.food.flagship

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.Loader
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.dianping.picasso.PicassoView
import com.meituan.flavor.food.FoodScreenUtils
import com.meituan.flavor.food.R
import com.meituan.flavor.food.base.FoodBaseActivity
import com.meituan.flavor.food.flagship.fragment.FoodFlagshipKNBFragment
import com.meituan.flavor.food.flagship.list.network.FoodFlagshipApiClient
import com.meituan.flavor.food.flagship.model.BrandInfo
import com.meituan.flavor.food.flagship.model.TabConfig
import com.meituan.flavor.food.flagship.utils.BrandParams
import com.meituan.flavor.food.flagship.view.FoodFlagshipTopView
import com.meituan.flavor.food.picasso.PicassoViewSubscriber
import com.meituan.flavor.food.widget.FoodViewPager
import com.meituan.flavor.food.widget.SlidingTabLayout
import com.meituan.food.android.compat.config.AppConfig
import com.meituan.food.android.compat.geo.CityIdSourceFactory
import com.meituan.food.android.compat.geo.CoordinateSourceFactory
import com.meituan.food.android.compat.network.ClassIdRegistry
import com.meituan.food.android.compat.passport.PassportProviderHolder
import com.meituan.food.android.compat.view.FoodLoadView
import com.meituan.food.android.compat.view.RetryListener
import com.meituan.retrofit2.androidadapter.CallLoaderCallbacks
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.retrofit2.Call
import java.lang.ref.WeakReference
import java.net.MalformedURLException
import java.net.URL

/**
 * Posted to topView by updateLoadView after the content view is shown, so it runs later on the
 * main thread instead of inside that call. It turns the measured tab strip and header heights into
 * dp, stores them in the companion fields shared by every instance of the activity, and then has
 * refreshFragments reapply the margin to each live cached fragment.
 */
class HeightMeasureTask(private val detail: FoodFlagshipDetailActivity): Runnable {

    companion object {
        @JvmField var patchRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.isSupport(emptyArray(), this, patchRedirect, false, "5cb052478e266507398c1fd1f31f2daf", 4611686018427387904L, emptyArray<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(emptyArray(), this, patchRedirect, false, "5cb052478e266507398c1fd1f31f2daf", emptyArray<Class<*>>(), Void.TYPE)
            return
        }
        val height = detail.slidingTabs.measuredHeight
        // A strip that still measures 0 px keeps the previous topHeight (44 before any
        // measurement). Otherwise its pixel height is converted to dp.
        val topHeight = if (height == 0) FoodFlagshipDetailActivity.topHeight else FoodScreenUtils.pxToDp(detail, height.toFloat()).toFloat()
        FoodFlagshipDetailActivity.topHeight = topHeight

        // tabHeight is the strip height plus the full header height, both in dp. For example, a 44
        // dp strip under a 200 dp header gives 244.
        val tabHeight = topHeight + FoodScreenUtils.pxToDp(detail, detail.topView.measuredHeight.toFloat())
        FoodFlagshipDetailActivity.tabHeight = tabHeight

        detail.refreshFragments()
    }
}

/**
 * 品牌综合页
 */
abstract class FoodFlagshipDetailActivity : FoodBaseActivity(), ViewPager.OnPageChangeListener, PicassoViewSubscriber.LoadListener, RetryListener {

    /**
     * Swipe paging is switched off in onCreate, so the page changes only through slidingTabs or
     * setCurrentItem.
     */
    lateinit private var pager: FoodViewPager
    lateinit var topView: FoodFlagshipTopView
    lateinit var container: RelativeLayout
    private var pagerAdapter: TabPagerAdapter? = null
    lateinit var slidingTabs: SlidingTabLayout
    private lateinit var loadView: FoodLoadView
    private lateinit var contentView: View
    /**
     * Read in updateTopVisibility, where a value equal to minus the header height means the header
     * is fully scrolled off. This class never assigns it itself.
     */
    var topOffset: Float = 0f
    /**
     * Snapshot of the container's translationY, truncated to Int. It is retaken each time a tab is
     * selected.
     */
    var containerOffset: Int = 0
    /**
     * 记录网络请求状态，当topLoaded和listLoade都是true时，页面加载完毕
     */
    private var topLoaded: Boolean? = null
    /**
     * null means the request is pending, true means it succeeded and false means it failed.
     * topLoaded uses the same three states.
     */
    private var listLoaded: Boolean? = null
    private var brandId: String? = null
    /**
     * Tab name taken from the launch URI. bindTabs selects the first tab whose name equals it, or
     * tab 0 when none matches or the value is null.
     */
    private var selectedTabTitle: String? = null
    /**
     * Maps a tab position to its fragment, which createFragment creates lazily. Weak references
     * let a fragment be collected once nothing else holds it. For that reason every reader checks
     * get() for null and treats a cleared entry as absent.
     */
    private val fragmentCache = LinkedHashMap<Int, WeakReference<Fragment>>()
    /**
     * Passed to BrandParams.logClick whenever a tab with a non-null name is selected.
     */
    var analyticsCategory: String = ""
    var analyticsTag: String = ""

    init {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "2de31de5cd345a5e674a492d8c3697cb", 6917529027641081856L, arrayOfNulls<Class<*>>(0), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "2de31de5cd345a5e674a492d8c3697cb", arrayOfNulls<Class<*>>(0), Void.TYPE)
        } else {

        }
    }

    /**
     * Called with topView.brandInfo each time the header request finishes, on success and on
     * failure alike, so the value may be null.
     */
    abstract fun setBrandInfo(brandInfo: BrandInfo?)

    abstract fun buildRequestUrl(brandId: Long?, latitude: Double?, longitude: Double?,
                                 cityId: Long?, tabTitle: String?, startIndex: String?): String

    abstract fun getPageUrl(): String

    /**
     * Returns the view that updateTopVisibility shows once the header is fully scrolled off and
     * hides otherwise. Returning null turns that into a no-op.
     */
    abstract fun getScrollTarget(): View?

    public override fun onCreate(savedInstanceState: Bundle?) {
        // When PatchProxy reports a patch for this method, the patch runs instead of the body. The
        // same check heads nearly every method in this file.
        if (PatchProxy.isSupport(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, "667d637f18b373bbea46898cd5191c49", 4611686018427387904L, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, "667d637f18b373bbea46898cd5191c49", arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)
        } else {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.food_flagship_detail)
            // brandId has to be non-empty because TabConfigLoader.createCall unwraps it with !!.
            // It is also copied into BrandParams.brandId below.
            brandId = intent.data?.getQueryParameter("brandId")
            if (TextUtils.isEmpty(brandId)) {
                // finish() does not end onCreate, so the return is needed. Without it the views
                // and requests below would be set up for a page that is closing.
                finish()
                return
            }
            selectedTabTitle = intent.data?.getQueryParameter("tabTitle")
            BrandParams.brandId = brandId
            pager = findViewById<FoodViewPager>(R.id.pager)
            pager.setPagingEnabled(false)
            topView = findViewById<FoodFlagshipTopView>(R.id.top_view)
            container = findViewById<RelativeLayout>(R.id.container)
            slidingTabs = findViewById<SlidingTabLayout>(R.id.sliding_tabs)
            loadView = findViewById<FoodLoadView>(R.id.load_view)
            contentView = findViewById<View>(R.id.content_view)
            loadView.setContentView(contentView)
            // Retrying from the error view calls onRetry, which restarts both requests.
            loadView.setOnRetryListener(this)
            // Tab views use a custom layout with separate headline and subhead views.
            slidingTabs.setCustomTabView(R.layout.food_flagship_tab_indicator, R.id.headline, R.id.subhead)
            slidingTabs.setDistributeEvenly(false)
            slidingTabs.setViewPagerPageChangeListener(this)
            // The adapter starts with empty lists, so the pager has no pages until bindTabs fills
            // them.
            pagerAdapter = TabPagerAdapter(this@FoodFlagshipDetailActivity,
                    getSupportFragmentManager())
            pager.setAdapter(pagerAdapter)
            // Loading is shown before either request starts. Only updateLoadView replaces it, with
            // content or with the error view.
            showLoadingView()
            loadContent()
        }
    }

    /**
     * Restarts both the header and the tab requests through loadContent.
     */
    final override fun onRetry() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "1ce89168db1ca5b033f757817402d85b", 4611686018427387904L, arrayOfNulls<Class<*>>(0), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "1ce89168db1ca5b033f757817402d85b", arrayOfNulls<Class<*>>(0), Void.TYPE)
        } else {
            loadContent()
        }
    }

    /**
     * Starts both requests side by side: the header answers through onLoadFinished and the tab
     * list through TabConfigLoader. restartLoader drops any earlier loader with the same id, so a
     * retry does not receive the old tab result.
     */
    fun loadContent() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "1326e57c5c72f29b665e8cea1ffd7767", 4611686018427387904L, arrayOfNulls<Class<*>>(0), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "1326e57c5c72f29b665e8cea1ffd7767", arrayOfNulls<Class<*>>(0), Void.TYPE)
        } else {
            // Both flags go back to null first. Otherwise an answer left over from the previous
            // attempt would let updateLoadView decide after only one of the new requests has
            // answered.
            topLoaded = null
            listLoaded = null
            topView.loadContent(brandId, CityIdSourceFactory.getCityIdSource(this).cityId
                    .toString(), this)
            // The id comes from the loader class, so every tab load on this screen reuses the same
            // loader id.
            val loaderId = ClassIdRegistry.idFor(TabConfigLoader::class.java)
            val tabConfigLoader = TabConfigLoader(this@FoodFlagshipDetailActivity, this)
            supportLoaderManager.restartLoader(loaderId, null, tabConfigLoader)
        }
    }

    final override fun onLoadFinished(result: Boolean?, picassoView: PicassoView?) {
        val loaded = result!!
        if (PatchProxy.isSupport(arrayOf<Any?>((if (loaded) 1 else 0).toByte(), picassoView), this, changeQuickRedirect, false, "9e45bd08f9636e354129c6b26ae33152", 4611686018427387904L, arrayOf<Class<*>>(java.lang.Boolean.TYPE, PicassoView::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>((if (loaded) 1 else 0).toByte(), picassoView), this, changeQuickRedirect, false, "9e45bd08f9636e354129c6b26ae33152", arrayOf<Class<*>>(java.lang.Boolean.TYPE, PicassoView::class.java), Void.TYPE)
        } else {
            // Brand info is handed on before the flag is set. That way setBrandInfo has run before
            // updateLoadView can switch the page to content or to the error view.
            setBrandInfo(topView.brandInfo)
            topLoaded = loaded
            updateLoadView()
        }
    }


    /**
     * Loader callbacks for the tab configuration request. They hold the activity strongly and
     * write its adapter lists and listLoaded flag directly, then let updateLoadView decide what is
     * shown.
     */
    private class TabConfigLoader(private val activity: FoodFlagshipDetailActivity, context: Context) : CallLoaderCallbacks<List<TabConfig>>(context) {
        /**
         * Keeps the constructor's context for the API client and the city id lookup in createCall.
         */
        private var context: Context? = null

        init {
            if (PatchProxy.isSupport(arrayOf<Any?>(activity, context), this, changeQuickRedirect, false, "57e0911e2dfa76879de4c763edf6d7e6", 6917529027641081856L, arrayOf<Class<*>>(FoodFlagshipDetailActivity::class.java, Context::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(activity, context), this, changeQuickRedirect, false, "57e0911e2dfa76879de4c763edf6d7e6", arrayOf<Class<*>>(FoodFlagshipDetailActivity::class.java, Context::class.java), Void.TYPE)
            } else {
                this.context = context
            }
        }

        public override fun createCall(id: Int, args: Bundle?): Call<List<TabConfig>> {
            if (PatchProxy.isSupport(arrayOf<Any?>(id, args), this, changeQuickRedirect, false, "0801d429d2df515b156ecedc0b4ca525", 4611686018427387904L, arrayOf<Class<*>>(Integer.TYPE, Bundle::class.java), Call::class.java)) {
                return PatchProxy.accessDispatch(arrayOf<Any?>(id, args), this, changeQuickRedirect, false, "0801d429d2df515b156ecedc0b4ca525", arrayOf<Class<*>>(Integer.TYPE, Bundle::class.java), Call::class.java) as Call<List<TabConfig>>
            } else {
                // Requests the tabs for the current brand and for the city reported by the city id
                // source at call time. brandId is non-empty here because onCreate finishes the
                // activity otherwise.
                return FoodFlagshipApiClient.getInstance(context).getTabConfigs(activity.brandId!!, CityIdSourceFactory.getCityIdSource(context).cityId.toString())
            }
        }

        public override fun deliverResult(loader: Loader<*>?, result: List<TabConfig>) {
            if (PatchProxy.isSupport(arrayOf<Any?>(loader, result), this, changeQuickRedirect, false, "34b2fa3b34143e0b68acc3f9b10abe16", 4611686018427387904L, arrayOf<Class<*>>(Loader::class.java, List::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(loader, result), this, changeQuickRedirect, false, "34b2fa3b34143e0b68acc3f9b10abe16", arrayOf<Class<*>>(Loader::class.java, List::class.java), Void.TYPE)
            } else {
                // Tabs are bound before listLoaded is set, so the adapter already holds the new
                // tabs when updateLoadView shows content.
                bindTabs(activity, result)
                activity.listLoaded = true
                activity.updateLoadView()
            }
        }

        public override fun deliverError(loader: Loader<*>?, error: Throwable?) {
            if (PatchProxy.isSupport(arrayOf<Any?>(loader, error), this, changeQuickRedirect, false, "49995e3a9cc4c50a380bb35d74a53005", 4611686018427387904L, arrayOf<Class<*>>(Loader::class.java, Throwable::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(loader, error), this, changeQuickRedirect, false, "49995e3a9cc4c50a380bb35d74a53005", arrayOf<Class<*>>(Loader::class.java, Throwable::class.java), Void.TYPE)
            } else {
                // A failure only sets the flag. The adapter keeps whatever tabs an earlier load
                // put there.
                activity.listLoaded = false
                activity.updateLoadView()
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * 在这里做页面加载的状态判断，当topLoaded和listLoade都是true时，页面加载完毕
     */
    private fun updateLoadView() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "c8d9a2894332e1af4fa772f066f8a6dd", 4611686018427387904L, arrayOfNulls<Class<*>>(0), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "c8d9a2894332e1af4fa772f066f8a6dd", arrayOfNulls<Class<*>>(0), Void.TYPE)
        } else if (topLoaded == true && listLoaded == true) {
            showContentView()
            // Measuring is posted after showContentView, so HeightMeasureTask runs once the
            // content is visible and then refreshes the fragment margins.
            topView.post(HeightMeasureTask(this))
        } else if (topLoaded != null && listLoaded != null) {
            showErrorView()
        }
    }

    /**
     * 展示loadingview
     */
    private fun showLoadingView() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "ae8304c8c51fb93e95c5048dcd8e7a19", 4611686018427387904L, arrayOfNulls<Class<*>>(0), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "ae8304c8c51fb93e95c5048dcd8e7a19", arrayOfNulls<Class<*>>(0), Void.TYPE)
        } else {
            loadView.showLoading()
        }
    }

    /**
     * 展示contentview
     */
    private fun showContentView() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "e2b0997c32444fce6969661a560013fe", 4611686018427387904L, arrayOfNulls<Class<*>>(0), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "e2b0997c32444fce6969661a560013fe", arrayOfNulls<Class<*>>(0), Void.TYPE)
        } else {
            loadView.showContent()
        }
    }

    /**
     * 展示errorview
     */
    private fun showErrorView() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "419a151ebf202f6baad82879bb4a5cb4", 4611686018427387904L, arrayOfNulls<Class<*>>(0), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "419a151ebf202f6baad82879bb4a5cb4", arrayOfNulls<Class<*>>(0), Void.TYPE)
        } else {
            loadView.showError()
        }
    }

    /**
     * 根据topview的偏移量更新scrollTarget的展示隐藏，通过post延迟执行
     */
    fun updateTopVisibility() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "be342cbc08988784bb27418aeadce7d1", 4611686018427387904L, arrayOfNulls<Class<*>>(0), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "be342cbc08988784bb27418aeadce7d1", arrayOfNulls<Class<*>>(0), Void.TYPE)
        } else {
            topView.post(object : Runnable {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun run() {
                    if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "3bd1cac73ac5c3b116951c090ee9c327", 4611686018427387904L, arrayOfNulls<Class<*>>(0), Void.TYPE)) {
                        PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "3bd1cac73ac5c3b116951c090ee9c327", arrayOfNulls<Class<*>>(0), Void.TYPE)
                    } else {
                        // The target becomes visible only when topOffset, truncated to Int, equals
                        // minus a non-zero header height. For a height of 300, an offset of -300.4
                        // truncates to -300 and shows the target, while -299.9 truncates to -299
                        // and hides it. A header height of 0 always hides it.
                        if (topOffset.toInt() == -topView.height && topView.height != 0) {
                            val scrollTarget = getScrollTarget()
                            scrollTarget?.visibility = View.VISIBLE
                        } else {
                            val scrollTarget = getScrollTarget()
                            scrollTarget?.visibility = View.GONE
                        }
                    }
                }
            })
        }
    }

    public override fun onStart() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "6fbea1acf8e31b93f4f8f84734d44d16", 4611686018427387904L, arrayOfNulls<Class<*>>(0), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "6fbea1acf8e31b93f4f8f84734d44d16", arrayOfNulls<Class<*>>(0), Void.TYPE)
        } else {
            super.onStart()
            // Runs on each start so the target's visibility matches the current topOffset.
            updateTopVisibility()
        }
    }

    /**
     * Adds location, city, channel, login, device and app-version parameters to a tab URL. A null
     * URL yields an empty string. A URL that java.net.URL rejects comes back unchanged, because
     * the exception fires before anything is appended.
     */
    private fun appendLocationParams(url: String?): String {
        if (PatchProxy.isSupport(arrayOf<Any?>(url), this, changeQuickRedirect, false, "d7f0822c2657652d53ecfc8e027d670e", 4611686018427387904L, arrayOf<Class<*>>(String::class.java), String::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(url), this, changeQuickRedirect, false, "d7f0822c2657652d53ecfc8e027d670e", arrayOf<Class<*>>(String::class.java), String::class.java) as String
        } else if (url == null) {
            return ""
        } else {
            var sb = StringBuilder(url)
            try {
                // java.net.URL also throws MalformedURLException for a scheme with no registered
                // handler, which lands in the catch below.
                val query = URL(url).query
                // No query means the URL gets "?" before the parameters; an existing query means
                // it gets "&".
                if (TextUtils.isEmpty(query)) {
                    sb.append("?")
                } else {
                    sb.append("&")
                }
                val source = CoordinateSourceFactory.getCoordinateSource(applicationContext)
                val latitude = source.getLatitude()
                val longitude = source.getLongitude()
                val cityId = CityIdSourceFactory.getCityIdSource(applicationContext).cityId
                val dpid = AppConfig.instance().getChannel()
                val token = PassportProviderHolder.getProvider(applicationContext).getToken(applicationContext)
                val userId = PassportProviderHolder.getProvider(applicationContext).getUserId(applicationContext)
                // For example, a location of 31.2, 121.5 in city 10 starts the suffix with
                // latitude=31.2&longitude=121.5&cityid=10. String concatenation writes any null
                // value, such as a missing token, as the text null.
                sb.append("latitude=" + latitude + "&longitude=" + longitude + "&cityid=" + cityId + "&dpid=" + dpid + "&token=" + token + "&userid=" + userId + "&uuid=" + AppConfig.instance().getUuid() + "&version_name=" + AppConfig.instance().getVersionName())
                return sb.toString()
            } catch (e: MalformedURLException) {
                return sb.toString()
            }

        }
    }

    /**
     * Holds two lists that bindTabs fills. titles has two entries per tab, the name and then the
     * formatted subtitle, while urls has one. Tab i's name is therefore titles[2*i] and its URL is
     * urls[i]. getCount halves titles.size, so 3 tabs give 6 titles and a count of 3.
     */
    private class TabPagerAdapter(private val activity: FoodFlagshipDetailActivity, m: FragmentManager) : FragmentPagerAdapter(m) {
        val titles: MutableList<String?> = ArrayList<String?>()
        val urls: MutableList<String?> = ArrayList<String?>()

        init {
            if (PatchProxy.isSupport(arrayOf<Any?>(activity, m), this, changeQuickRedirect, false, "f876cd44d06b05643d84350ea8866111", 6917529027641081856L, arrayOf<Class<*>>(FoodFlagshipDetailActivity::class.java, FragmentManager::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(activity, m), this, changeQuickRedirect, false, "f876cd44d06b05643d84350ea8866111", arrayOf<Class<*>>(FoodFlagshipDetailActivity::class.java, FragmentManager::class.java), Void.TYPE)
            } else {

            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            if (PatchProxy.isSupport(arrayOf<Any?>(position), this, changeQuickRedirect, false, "927d8e6a15b10ed8eccc9c3d146fe267", 4611686018427387904L, arrayOf<Class<*>>(Integer.TYPE), String::class.java)) {
                return PatchProxy.accessDispatch(arrayOf<Any?>(position), this, changeQuickRedirect, false, "927d8e6a15b10ed8eccc9c3d146fe267", arrayOf<Class<*>>(Integer.TYPE), String::class.java) as String?
            } else {
                return titles[position]
            }
        }

        override fun getItem(position: Int): Fragment {
            if (PatchProxy.isSupport(arrayOf<Any?>(position), this, changeQuickRedirect, false, "befa00e6d5fb1ac2f6725d66d31c1cd6", 4611686018427387904L, arrayOf<Class<*>>(Integer.TYPE), Fragment::class.java)) {
                return PatchProxy.accessDispatch(arrayOf<Any?>(position), this, changeQuickRedirect, false, "befa00e6d5fb1ac2f6725d66d31c1cd6", arrayOf<Class<*>>(Integer.TYPE), Fragment::class.java) as Fragment
            } else {
                // Returns the cached fragment for this position while it still exists. Otherwise
                // it builds a new one for the tab's URL.
                return createFragment(activity, position, urls[position])
            }
        }

        override fun getCount(): Int {
            if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "070b5968126c556db9b081a4d424d8e3", 4611686018427387904L, arrayOfNulls<Class<*>>(0), Integer.TYPE)) {
                return PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "070b5968126c556db9b081a4d424d8e3", arrayOfNulls<Class<*>>(0), Integer.TYPE) as Int
            } else {
                return titles.size / 2
            }
        }

        /**
         * Left empty, so the adapter neither detaches nor removes a fragment when its page leaves
         * the pager's offscreen window.
         */
        override fun destroyItem(container: ViewGroup?, position: Int, `object`: Any?) {

        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Pushes a new scroll position, with removeListener false, to each cached tab fragment other
     * than the current one, so hidden tabs follow the shared scroll. Positions whose fragment is
     * missing or collected are skipped. Each fragment decides through isScrollable(scrollRange)
     * whether to take the update.
     */
    fun updateOffscreenFragments(scrollY: Int, scrollRange: Int) {
        if (PatchProxy.isSupport(arrayOf<Any?>(scrollY, scrollRange), this, changeQuickRedirect, false, "7c2240d9e3a72de6abc5478208029299", 4611686018427387904L, arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(scrollY, scrollRange), this, changeQuickRedirect, false, "7c2240d9e3a72de6abc5478208029299", arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE), Void.TYPE)
        } else {
            val positionList = ArrayList<Int>()
            if (pagerAdapter != null) {
                for (i in 0 .. pagerAdapter!!.getCount()) {
                    if (i != pager.getCurrentItem()) {
                        positionList.add(i)
                    }
                }
            }
            for (i in positionList) {
                if (fragmentCache.containsKey(i) && fragmentCache.get(i)?.get() != null) {
                    // The cast holds because createFragment only caches instances of
                    // FoodFlagshipKNBFragment, which extends FoodFlagshipBaseFragment.
                    val fragment = fragmentCache.get(i)?.get() as FoodFlagshipBaseFragment
                    if (fragment.isScrollable(scrollRange)) {
                        fragment.onScrollYChanged(scrollY, false)
                    }
                }
            }
        }
    }

    public final override fun getPageInfoMap(): Map<String, String>? {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "1f309d9e6afb332b022a49c6a1a7ec83", 4611686018427387904L, arrayOfNulls<Class<*>>(0), Map::class.java)) {
            return PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "1f309d9e6afb332b022a49c6a1a7ec83", arrayOfNulls<Class<*>>(0), Map::class.java) as Map<String, String>?
        } else {
            // Concatenating with an empty string turns a null brandId into the text null instead
            // of leaving the value missing.
            return mapOf("brand_id" to ("" + brandId))
        }
    }

    /**
     * Sends the computed header margin and the selected tab's URL to every live cached fragment
     * through applyHeaderInfo. All tabs, not only the selected one, therefore receive the URL of
     * the tab just selected.
     */
    private fun updateFragmentOffset(margin: Float, brandUrl: String) {
        if (PatchProxy.isSupport(arrayOf<Any?>(margin, brandUrl), this, changeQuickRedirect, false, "d6401fdd1c5531d611dd3fcca89c5525", 4611686018427387904L, arrayOf<Class<*>>(java.lang.Float.TYPE, String::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(margin, brandUrl), this, changeQuickRedirect, false, "d6401fdd1c5531d611dd3fcca89c5525", arrayOf<Class<*>>(java.lang.Float.TYPE, String::class.java), Void.TYPE)
        } else {
            if (pagerAdapter != null) {
                for (i in 0 .. pagerAdapter!!.getCount()) {
                    if (fragmentCache.containsKey(i) && fragmentCache.get(i)?.get() != null) {
                        val fragment = fragmentCache.get(i)?.get()
                        (fragment as FoodFlagshipBaseFragment).applyHeaderInfo(margin, brandUrl)
                    }
                }
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        if (PatchProxy.isSupport(arrayOf<Any?>(position), this, changeQuickRedirect, false, "8a03fd05e4814a83caa049eac2197956", 4611686018427387904L, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(position), this, changeQuickRedirect, false, "8a03fd05e4814a83caa049eac2197956", arrayOf<Class<*>>(Integer.TYPE), Void.TYPE)
        } else {
            containerOffset = container.getTranslationY().toInt()
            if (pagerAdapter != null) {
                // Tab names sit at the even indexes of titles, so position 1 reads titles[2]. A
                // null name skips the click log.
                val title = pagerAdapter!!.titles[position * 2]
                if (title != null) {
                    BrandParams.logClick(mapOf("title" to title), analyticsCategory)
                }
                val url = pagerAdapter!!.urls[position]
                if (url != null) {
                    // The margin is tabHeight minus the container's upward translation, in dp. For
                    // example, with tabHeight 244 and a translationY of -100 px that converts to
                    // 50 dp, the margin is 194.
                    updateFragmentOffset(tabHeight - FoodScreenUtils.pxToDp(this, -container.getTranslationY()), url)
                }
            }
        }
    }

    public override fun onDestroy() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "398e56452687a7654f60a91ea6e0db5f", 4611686018427387904L, arrayOfNulls<Class<*>>(0), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "398e56452687a7654f60a91ea6e0db5f", arrayOfNulls<Class<*>>(0), Void.TYPE)
        } else {
            super.onDestroy()
            // Every still-referenced cached fragment is removed in one transaction.
            // commitAllowingStateLoss is used because state may already be saved by this point,
            // when a plain commit would throw.
            val trans = supportFragmentManager.beginTransaction()
            for (i in 0 .. fragmentCache.size) {
                // Keys are tab positions, so a position with no cache entry simply yields null and
                // is skipped.
                val fragment = fragmentCache.get(i)?.get()
                if (fragment != null) {
                    trans.remove(fragment)
                }
            }
            trans.commitAllowingStateLoss()
        }
    }

    /**
     * Has each live cached fragment reapply its top margin from the current companion tabHeight.
     * HeightMeasureTask calls it after updating the heights.
     */
    fun refreshFragments() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "323d16c2dead0803b1b8e391ef5106a3", 4611686018427387904L, arrayOfNulls<Class<*>>(0), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "323d16c2dead0803b1b8e391ef5106a3", arrayOfNulls<Class<*>>(0), Void.TYPE)
        } else {
            if (pagerAdapter != null) {
                for (i in 0 .. pagerAdapter!!.getCount()) {
                    if (fragmentCache.containsKey(i) && fragmentCache.get(i)?.get() != null) {
                        val fragment = fragmentCache.get(i)?.get()
                        (fragment as FoodFlagshipBaseFragment).applyMarginTop()
                    }
                }
            }
        }

    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Rebuilds the adapter from the loaded configs and notifies the pager. It then raises the
         * offscreen limit to the tab count so every tab page stays alive, reattaches the tab
         * strip, and selects the tab named by selectedTabTitle or else tab 0. A null list leaves
         * the adapter untouched but still selects tab 0.
         */
        private fun bindTabs(activity: FoodFlagshipDetailActivity, tabConfigs: List<TabConfig>?) {
            if (PatchProxy.isSupport(arrayOf<Any?>(tabConfigs), activity, changeQuickRedirect, false, "9a9fa1c17f63d9e54df8a770d7f1e0a2", 4611686018427387904L, arrayOf<Class<*>>(List::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(tabConfigs), activity, changeQuickRedirect, false, "9a9fa1c17f63d9e54df8a770d7f1e0a2", arrayOf<Class<*>>(List::class.java), Void.TYPE)
            } else {
                if (tabConfigs != null) {
                    if (activity.pagerAdapter != null) {
                        activity.pagerAdapter?.titles?.clear()
                        activity.pagerAdapter?.urls?.clear()
                        for (tabConfig in tabConfigs) {
                            activity.pagerAdapter!!.titles.add(tabConfig.name)
                            // The subtitle is capped for display. Values of 1000 and above become
                            // "999+", and "0042" becomes "42". A non-numeric value such as "new"
                            // fails toLong and is kept as is, and a null subtitle is stored as
                            // null.
                            var count = tabConfig.subTitle
                            if (count != null) {
                                try {
                                    val tempCount = count.toLong()
                                    if (tempCount >= 1000) {
                                        count = "999+"
                                    } else {
                                        count = tempCount.toString()
                                    }
                                } catch (e: Exception) {

                                }

                            }
                            activity.pagerAdapter!!.titles.add(count)
                            activity.pagerAdapter!!.urls.add(tabConfig.iUrl)
                        }
                    }
                    if (activity.pagerAdapter != null) {
                        activity.pagerAdapter!!.notifyDataSetChanged()
                    }
                    // A limit equal to the tab count keeps every tab page, and so every web
                    // fragment, alive when it is not selected.
                    activity.pager.offscreenPageLimit = tabConfigs.size
                    // Attached after notifyDataSetChanged, so the strip sees the refreshed
                    // adapter.
                    activity.slidingTabs.setViewPager(activity.pager)
                }
                if (tabConfigs != null) {
                    for (i in 0 .. tabConfigs.size - 1) {
                        val tabConfig = tabConfigs[i]
                        // The comparison is exact and case-sensitive, and the first match wins.
                        // The early return skips the fallback to tab 0.
                        if (tabConfig.name == activity.selectedTabTitle) {
                            activity.pager.setCurrentItem(i)
                            return
                        }
                    }
                }
                activity.pager.setCurrentItem(0)
            }

        }

        /**
         * Returns the cached fragment for a position while its weak reference still holds one.
         * Otherwise it builds a FoodFlagshipKNBFragment whose arguments carry the tab URL, with
         * appendLocationParams applied, and the position. It gives the new fragment the
         * container's current offset and then caches it.
         */
        fun createFragment(activity: FoodFlagshipDetailActivity, position: Int, url: String?): Fragment {
            if (PatchProxy.isSupport(arrayOf<Any?>(position, url), activity, changeQuickRedirect, false, "01f0ec55a1c1f46d12e7618459c0bc68", 4611686018427387904L, arrayOf<Class<*>>(Integer.TYPE, String::class.java), Fragment::class.java)) {
                return PatchProxy.accessDispatch(arrayOf<Any?>(position, url), activity, changeQuickRedirect, false, "01f0ec55a1c1f46d12e7618459c0bc68", arrayOf<Class<*>>(Integer.TYPE, String::class.java), Fragment::class.java) as Fragment
            } else {
                if (activity.fragmentCache.containsKey(position) && activity.fragmentCache.get(position)?.get() != null) {
                    return (activity.fragmentCache.get(position))!!.get()!!
                } else {
                    val bundle = Bundle()
                    bundle.putString("url", activity.appendLocationParams(url))
                    bundle.putInt("position", position)
                    var fragment = Fragment.instantiate(activity, FoodFlagshipKNBFragment::class.java.name, bundle)
                    if (fragment is FoodFlagshipBaseFragment) {
                        // Negating translationY turns an upward shift into a positive scroll
                        // value, so -120.7 px becomes 120. With removeListener true, the fragment
                        // starts from the container's current offset.
                        fragment.onScrollYChanged(-activity.container.getTranslationY().toInt(), true)
                    }
                    // An entry whose fragment was collected is overwritten by the new one for the
                    // same position.
                    activity.fragmentCache.put(position, WeakReference(fragment))
                    return fragment
                }
            }
        }

        /**
         * Shared by every instance of the activity and read by FoodFlagshipKNBFragment for the
         * page's top margin. It stays at its starting value until HeightMeasureTask measures.
         */
        var tabHeight: Float = 0f
        /**
         * Last measured tab-strip height in dp, reused whenever the strip measures 0.
         */
        var topHeight: Float = 0f

        init {
            if (PatchProxy.isSupport(arrayOfNulls<Any>(0), null, changeQuickRedirect, true, "928fdbc9a40066f62c4cd439e720d4d5", 4611686018427387904L, arrayOfNulls<Class<*>>(0), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOfNulls<Any>(0), null, changeQuickRedirect, true, "928fdbc9a40066f62c4cd439e720d4d5", arrayOfNulls<Class<*>>(0), Void.TYPE)
            } else {
                // Starting values, in the same dp units that HeightMeasureTask writes, used before
                // any measurement.
                tabHeight = 44f
                topHeight = 44f
            }
        }
    }

}
