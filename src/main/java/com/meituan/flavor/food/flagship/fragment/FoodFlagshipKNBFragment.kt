/*
 * Tab page that shows one web URL inside FoodFlagshipWebViewContainer and lets the hosting
 * activity steer it. The URL and position come from the arguments set by createFragment. The
 * container is built in onCreateView, loads the URL in onActivityCreated and then receives every
 * later lifecycle call. Scroll offsets that arrive before the view exists wait in pendingScrollY.
 * Margins and header data reach the page by injecting javascript: snippets that read the shared
 * FoodFlagshipDetailActivity.tabHeight.
 */
package com.meituan.flavor.food.flagship.fragment

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import com.meituan.flavor.food.R
import com.meituan.flavor.food.flagship.FoodFlagshipBaseFragment
import com.meituan.flavor.food.flagship.FoodFlagshipDetailActivity
import com.meituan.flavor.food.flagship.view.FoodFlagshipWebViewContainer
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.android.knb.listener.OnWebClientListener
import java.net.URLDecoder
import java.util.Locale

class FoodFlagshipKNBFragment: FoodFlagshipBaseFragment() {

    companion object {
        @JvmField var patchRedirect: ChangeQuickRedirect? = null
    }

    init {
        if (PatchProxy.isSupport(emptyArray(), this, patchRedirect, false, "bedba90907363de99cab020afb6b3658", 6917529027641081856L, emptyArray<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(emptyArray(), this, patchRedirect, false, "bedba90907363de99cab020afb6b3658", emptyArray<Class<*>>(), Void.TYPE)
        }
    }

    /**
     * Holds the last offset received before the view existed, so only the latest one survives.
     * onCreateView applies it with removeListener true.
     */
    private var pendingScrollY = 0
    private var webViewCreated = false

    /**
     * Accepts scroll updates for any range, so updateOffscreenFragments always forwards to this
     * fragment.
     */
    override fun isScrollable(scrollRange: Int): Boolean {
        return true
    }

    override fun onScrollYChanged(scrollY: Int, removeListener: Boolean) {
        if (PatchProxy.isSupport(arrayOf(scrollY, (if (removeListener) 1 else 0).toByte()), this, patchRedirect, false, "13509b8678512b28264e8a3130e2245e", 4611686018427387904L, arrayOf<Class<*>>(Integer.TYPE, java.lang.Boolean.TYPE), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(scrollY, (if (removeListener) 1 else 0).toByte()), this, patchRedirect, false, "13509b8678512b28264e8a3130e2245e", arrayOf<Class<*>>(Integer.TYPE, java.lang.Boolean.TYPE), Void.TYPE)
            return
        }
        // webViewContainer is lateinit, so this flag keeps calls made before onCreateView from
        // reading it.
        if (webViewCreated) {
            webViewContainer.scrollSafely(scrollY, removeListener)
        } else {
            pendingScrollY = scrollY
        }
    }

    /**
     * Sets the page body's top margin to the shared tabHeight truncated to an Int, so 244.7
     * becomes '244px'. It reads webViewContainer without checking webViewCreated, so it relies on
     * onCreateView having run.
     */
    override fun applyMarginTop() {
        if (PatchProxy.isSupport(emptyArray(), this, patchRedirect, false, "6193f737aa95b11a6ea71f5a7c1e2571", 4611686018427387904L, emptyArray<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(emptyArray(), this, patchRedirect, false, "6193f737aa95b11a6ea71f5a7c1e2571", emptyArray<Class<*>>(), Void.TYPE)
            return
        }
        val js = String.format("javascript:(function(){ document.body.style.marginTop = '%dpx'})();",
                FoodFlagshipDetailActivity.tabHeight.toInt())
        webViewContainer.loadJs(js)
    }

    /**
     * topHeight here is the margin computed in onPageSelected, which is tabHeight minus the
     * container's upward shift, not the companion topHeight field.
     */
    override fun applyHeaderInfo(topHeight: Float, brandUrl: String) {
        if (PatchProxy.isSupport(arrayOf(topHeight, brandUrl), this, patchRedirect, false, "c6988b75c4750cc17ef33315fabd2739", 4611686018427387904L, arrayOf<Class<*>>(java.lang.Float.TYPE, String::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(topHeight, brandUrl), this, patchRedirect, false, "c6988b75c4750cc17ef33315fabd2739", arrayOf<Class<*>>(java.lang.Float.TYPE, String::class.java), Void.TYPE)
            return
        }
        // escape for use inside a single-quoted JS string
        val escapedBrandUrl = brandUrl.replace("\\", "\\\\").replace("'", "\\'")
        // Backslashes are escaped before quotes; the other order would double the backslash put
        // before each quote. Each page function is guarded with &&, so a page lacking it ignores
        // the call. %f prints six decimals, e.g. 56.0 as 56.000000, with a point in any locale.
        val js = String.format(Locale.US, "javascript:(function(){ window.setDishListTopHeight&&window.setDishListTopHeight(%f); window.setBrandUrl&&window.setBrandUrl('%s')})();",
                topHeight, escapedBrandUrl)
        webViewContainer.loadJs(js)
    }

    /**
     * Assigned only in onCreateView. webViewCreated records whether that assignment has happened.
     */
    private lateinit var webViewContainer: FoodFlagshipWebViewContainer

    /**
     * Decoded copy of the "url" argument. It stays null when there are no arguments, and then
     * onActivityCreated loads nothing.
     */
    private var url: String? = null
    private var position = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf(savedInstanceState), this, patchRedirect, false, "b176aa3b2ec847d6457a1fe24fdd55b8", 4611686018427387904L, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(savedInstanceState), this, patchRedirect, false, "b176aa3b2ec847d6457a1fe24fdd55b8", arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)
            return
        }
        super.onCreate(savedInstanceState)
        arguments?.let {
            // URLDecoder.decode turns %XX sequences and '+' into characters, so a%20b and a+b both
            // become 'a b'. This one-argument form uses the platform default charset.
            url = URLDecoder.decode(it.getString("url"))
            position = it.getInt("position")
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (PatchProxy.isSupport(arrayOf(inflater, container, savedInstanceState), this, patchRedirect, false, "22865e1d7d1fcc469adb1a5935f0324a", 4611686018427387904L, arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), View::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(inflater, container, savedInstanceState), this, patchRedirect, false, "22865e1d7d1fcc469adb1a5935f0324a", arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), View::class.java) as View?
        }
        // The cast requires the root of food_flagship_webview_container to be a
        // FoodFlagshipWebViewContainer.
        webViewContainer = inflater?.inflate(R.layout.food_flagship_webview_container, container, false) as FoodFlagshipWebViewContainer
        // Registers this fragment to receive the container's own scroll changes.
        webViewContainer.onScrollYChangeListener = this

        webViewContainer.position = position
        webViewContainer.setOnWebViewClientListener(KnbWebClientListener(webViewContainer))
        // The held offset is applied before webViewCreated is set. From then on, onScrollYChanged
        // goes straight to the container.
        webViewContainer.scrollSafely(pendingScrollY, true)
        webViewCreated = true
        return webViewContainer
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf(savedInstanceState), this, patchRedirect, false, "9700a75a881829b1931ccd86a9ed6fe7", 4611686018427387904L, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(savedInstanceState), this, patchRedirect, false, "9700a75a881829b1931ccd86a9ed6fe7", arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)
            return
        }
        super.onActivityCreated(savedInstanceState)
        // Loading waits until after onCreateView has assigned the container.
        url?.let { webViewContainer.loadUrl(it) }
    }

    override fun onStart() {
        if (PatchProxy.isSupport(emptyArray(), this, patchRedirect, false, "da732cf2133d622dcb97ae8c907aca53", 4611686018427387904L, emptyArray<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(emptyArray(), this, patchRedirect, false, "da732cf2133d622dcb97ae8c907aca53", emptyArray<Class<*>>(), Void.TYPE)
            return
        }
        super.onStart()
        // This and the callbacks below forward lifecycle to the container and rely on onCreateView
        // having set webViewContainer.
        webViewContainer.onStart()
    }

    override fun onResume() {
        if (PatchProxy.isSupport(emptyArray(), this, patchRedirect, false, "e5e1a3db4e6c4a525a697ece73d4510a", 4611686018427387904L, emptyArray<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(emptyArray(), this, patchRedirect, false, "e5e1a3db4e6c4a525a697ece73d4510a", emptyArray<Class<*>>(), Void.TYPE)
            return
        }
        super.onResume()
        webViewContainer.onResume()
    }

    override fun onPause() {
        if (PatchProxy.isSupport(emptyArray(), this, patchRedirect, false, "be7a596997f4b78adc421863cddfcc66", 4611686018427387904L, emptyArray<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(emptyArray(), this, patchRedirect, false, "be7a596997f4b78adc421863cddfcc66", emptyArray<Class<*>>(), Void.TYPE)
            return
        }
        super.onPause()
        webViewContainer.onPause()
    }

    override fun onStop() {
        if (PatchProxy.isSupport(emptyArray(), this, patchRedirect, false, "1b1299268cb74a9ca7c0417e6d33e276", 4611686018427387904L, emptyArray<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(emptyArray(), this, patchRedirect, false, "1b1299268cb74a9ca7c0417e6d33e276", emptyArray<Class<*>>(), Void.TYPE)
            return
        }
        super.onStop()
        webViewContainer.onStop()
    }

    override fun onDestroy() {
        if (PatchProxy.isSupport(emptyArray(), this, patchRedirect, false, "1debe838aeb3821379c7fe73becb32c5", 4611686018427387904L, emptyArray<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(emptyArray(), this, patchRedirect, false, "1debe838aeb3821379c7fe73becb32c5", emptyArray<Class<*>>(), Void.TYPE)
            return
        }
        super.onDestroy()
        // Releases the container after super.onDestroy, as the last lifecycle call forwarded to
        // it.
        webViewContainer.destroy()
    }

    /**
     * Web client callbacks for one container. Only onPageFinished acts, and
     * shouldOverrideUrlLoading returns false, which leaves every navigation to the web view.
     */
    class KnbWebClientListener(private val container: FoodFlagshipWebViewContainer): OnWebClientListener {

        companion object {
            @JvmField var patchRedirect: ChangeQuickRedirect? = null
        }

        override fun onPageStarted(url: String?, favicon: Bitmap?) {

        }

        override fun onReceivedSslError(handler: SslErrorHandler?, sslError: SslError?) {

        }

        override fun onReceivedError(errorCode: Int, errorMessage: String?, failingUrl: String?) {

        }

        override fun shouldOverrideUrlLoading(url: String?): Boolean {
            return false
        }

        override fun onPageFinished(url: String?) {
            if (PatchProxy.isSupport(arrayOf(url), this, patchRedirect, false, "51dede3acea9ac8c5bffaf431e77dfc3", 4611686018427387904L, arrayOf<Class<*>>(String::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(url), this, patchRedirect, false, "51dede3acea9ac8c5bffaf431e77dfc3", arrayOf<Class<*>>(String::class.java), Void.TYPE)
                return
            }
            // Reapplies the tabHeight top margin after each finished page load, because a newly
            // loaded document does not carry the style set by earlier injections.
            val js = String.format("javascript:(function(){ document.body.style.marginTop = '%dpx'})();",
                    FoodFlagshipDetailActivity.tabHeight.toInt())
            container.loadJs(js)
        }

    }

}
