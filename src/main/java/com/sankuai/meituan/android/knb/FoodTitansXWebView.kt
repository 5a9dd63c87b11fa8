/*
 * Wraps a KNBWebCompat in a FrameLayout so a web page can be placed in a layout and driven like an
 * ordinary view. Each constructor calls init, which reads the TXWebView styleable attributes and
 * gets a KNBWebCompat from KNBWebCompactFactory by delegateType. It creates that compat along one
 * of three paths, adds the view it returns as this layout's child, then applies title bar
 * visibility and the start URL. The public methods forward lifecycle, navigation, listener and
 * settings calls to that compat or its webHandler, and they dereference mKnbWebCompat with !!, so
 * they throw if init never assigned it. Every method first asks PatchProxy.isSupport with the
 * shared changeQuickRedirect and, when that answers true, hands the call to
 * PatchProxy.accessDispatch instead of running its own body.
 */
package com.sankuai.meituan.android.knb

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.DownloadListener
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import android.widget.FrameLayout

import com.meituan.flavor.food.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.android.knb.listener.AbsOnWebChromeClientListener
import com.sankuai.meituan.android.knb.listener.OnAnalyzeParamsListener
import com.sankuai.meituan.android.knb.listener.OnFilterTouchListener
import com.sankuai.meituan.android.knb.listener.OnWebClientListener

/**
 * 基于 KNBWebCompat 的 WebView 容器组件。
 */
open class FoodTitansXWebView : FrameLayout {

    /**
     * Holds the redirect object that every method in this class passes to PatchProxy.isSupport and
     * PatchProxy.accessDispatch; it starts as null.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Assigned once in init and never cleared. It stays null when init returns early, either
     * because context is null or because the call was dispatched to PatchProxy. Every forwarding
     * method below uses !! on it, so in those cases each one throws NullPointerException.
     */
    private var mKnbWebCompat: KNBWebCompat? = null
    /**
     * Copy of the delegateType attribute (default 0); init passes it to
     * KNBWebCompactFactory.getKNBCompact to pick the compat.
     */
    private var type: Int = 0

    /**
     * Code-only construction: init gets a null AttributeSet, so every attribute takes its default,
     * which is noTitleBar true, delegateType 0 and loadUrl null.
     */
    constructor(context: Context?) : super(context) {
        // Same pattern in every method here: if PatchProxy reports support for this signature, the
        // arguments go to accessDispatch and the normal body is skipped.
        if (PatchProxy.isSupport(arrayOf<Any?>(context), this, changeQuickRedirect, false, "c1f47d2431002b5ec9547d2a8f55693d", 6917529027641081856L, arrayOf<Class<*>>(Context::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context), this, changeQuickRedirect, false, "c1f47d2431002b5ec9547d2a8f55693d", arrayOf<Class<*>>(Context::class.java), Void.TYPE)
        } else {
            init(context, null)
        }
    }

    /**
     * Constructor used for layout inflation; the TXWebView attributes in set decide delegate type,
     * title bar and start URL.
     */
    constructor(context: Context?, set: AttributeSet?) : super(context, set) {
        if (PatchProxy.isSupport(arrayOf<Any?>(context, set), this, changeQuickRedirect, false, "f80bf6feff30d6015602d27c30626386", 6917529027641081856L, arrayOf<Class<*>>(Context::class.java, AttributeSet::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context, set), this, changeQuickRedirect, false, "f80bf6feff30d6015602d27c30626386", arrayOf<Class<*>>(Context::class.java, AttributeSet::class.java), Void.TYPE)
        } else {
            init(context, set)
        }
    }

    /**
     * defStyleAttr reaches only the FrameLayout superclass; init reads attributes from set alone.
     */
    constructor(context: Context?, set: AttributeSet?, defStyleAttr: Int) : super(context, set, defStyleAttr) {
        if (PatchProxy.isSupport(arrayOf<Any?>(context, set, defStyleAttr), this, changeQuickRedirect, false, "7b3ea363cdc2d178b9b34e3c54decbc8", 6917529027641081856L, arrayOf<Class<*>>(Context::class.java, AttributeSet::class.java, Int::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context, set, defStyleAttr), this, changeQuickRedirect, false, "7b3ea363cdc2d178b9b34e3c54decbc8", arrayOf<Class<*>>(Context::class.java, AttributeSet::class.java, Int::class.java), Void.TYPE)
        } else {
            init(context, set)
        }
    }

    /**
     * Builds the embedded page in a fixed order: read attributes, obtain the compat, create it on
     * the path that matches delegateType, add its view as a child, then apply the title bar and
     * URL settings. It must run before any other method, because they all rely on mKnbWebCompat.
     */
    private fun init(context: Context?, set: AttributeSet?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(context, set), this, changeQuickRedirect, false, "9309d6e498c448279d0471b0ef671958", 4611686018427387904L, arrayOf<Class<*>>(Context::class.java, AttributeSet::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context, set), this, changeQuickRedirect, false, "9309d6e498c448279d0471b0ef671958", arrayOf<Class<*>>(Context::class.java, AttributeSet::class.java), Void.TYPE)
            // On the patched path nothing below runs, so no compat is created and no child view is
            // added.
            return
        }
        // With no context there is nothing to inflate or create; mKnbWebCompat stays null, and
        // later forwarding calls throw.
        if (context == null) return

        // Every value is copied into a local before recycle, since a TypedArray must not be read
        // after it is recycled.
        val attributes = context.obtainStyledAttributes(set, R.styleable.TXWebView)
        // Defaults to true, so the title bar is hidden unless the layout sets noTitleBar to false.
        val noTitleBar = attributes.getBoolean(R.styleable.TXWebView_noTitleBar, true)
        val delegateType = attributes.getInt(R.styleable.TXWebView_delegateType, 0)
        val url = attributes.getString(R.styleable.TXWebView_loadUrl)
        attributes.recycle()
        this.type = delegateType
        this.mKnbWebCompat = KNBWebCompactFactory.getKNBCompact(this.type)
        // The bundle carries the start URL under the key "url". Because getString returns null
        // when loadUrl is absent, the value may be null.
        val bundle = Bundle()
        bundle.putString("url", url)

        // Chooses how the compat is created. For example, a layout without delegateType gives 0
        // and takes the else branch, while delegateType 3 or 4 builds a food-specific delegate and
        // writes it into the compat's private fields.
        when (delegateType) {
            3 -> {
                // The cast throws ClassCastException when context is not an Activity, such as an
                // application context. The same holds for paths 4 and the else branch.
                val delegate = FoodKNBWebCompatDelegateImpl(context as Activity, KnbActivityHandler(context))
                // The handler and settings wrappers are built around the current compat instance
                // before being written into that same instance.
                val webHandler = KNBWebCompat.WebHandler(this.mKnbWebCompat)
                val webSettings = KNBWebCompat.WebSettings(this.mKnbWebCompat)
                // Path 3 writes mDelegate first, then gives the delegate its bundle and runs its
                // onCreate, and only after that writes mWebHandler and mWebSettings. It never
                // calls the compat's own onCreate.
                injectField(delegate, "mDelegate")
                onCreate(delegate, bundle)
                injectField(webHandler, "mWebHandler")
                injectField(webSettings, "mWebSettings")
            }
            4 -> {
                val delegate = FoodKNBWebCompatDelegateV2Impl(context as Activity, KnbActivityHandler(context))
                val webHandler = KNBWebCompat.WebHandler(this.mKnbWebCompat)
                val webSettings = KNBWebCompat.WebSettings(this.mKnbWebCompat)
                // Unlike path 3, path 4 first runs the compat's onCreate with the application
                // context. After that it follows the same inject and delegate onCreate order.
                this.mKnbWebCompat?.onCreate(context.applicationContext, bundle)
                injectField(delegate, "mDelegate")
                onCreate(delegate, bundle)
                injectField(webHandler, "mWebHandler")
                injectField(webSettings, "mWebSettings")
            }
            else -> {
                // Default path: the compat creates itself from the Activity and the bundle, with
                // no fields injected.
                this.mKnbWebCompat!!.onCreate(context as Activity, bundle)
            }
        }

        // The !! throws if the factory returned null. The compat inflates its view with this
        // layout as parent, and the result becomes this FrameLayout's child.
        this.addView(this.mKnbWebCompat!!.onCreateView(LayoutInflater.from(context), this))

        // Local copy so the smart cast to non-null holds for the block below.
        val knbWebCompat = mKnbWebCompat
        if (knbWebCompat != null) {
            if (noTitleBar) {
                knbWebCompat.webSettings.invisibleTitleBar()
            } else {
                knbWebCompat.webSettings.visibleTitleBar()
            }
            // Runs even when url is null, so the settings always receive the attribute value as it
            // is.
            knbWebCompat.webSettings.setLoadUrl(url)
            // TextUtils.isEmpty treats both null and "" as empty. With loadUrl set to a page
            // address, onActivityCreated(null) runs; with no loadUrl, it is skipped and a page
            // must be loaded later through loadUrl or another load call.
            if (!TextUtils.isEmpty(url)) {
                knbWebCompat.onActivityCreated(null)
            }
        }
    }

    // 通过反射把对象写入 KNBWebCompat 中同名的私有字段
    private fun injectField(fieldObject: Any, fieldName: String) {
        if (PatchProxy.isSupport(arrayOf<Any?>(fieldObject, fieldName), this, changeQuickRedirect, false, "c3c6fedbeaacad7a058df1faec742a83", 4611686018427387904L, arrayOf<Class<*>>(Any::class.java, String::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(fieldObject, fieldName), this, changeQuickRedirect, false, "c3c6fedbeaacad7a058df1faec742a83", arrayOf<Class<*>>(Any::class.java, String::class.java), Void.TYPE)
            return
        }
        // getDeclaredField searches only fields declared on KNBWebCompat itself, not its
        // superclasses. It throws NoSuchFieldException when fieldName does not match, which would
        // abort init.
        val declaredField = KNBWebCompat::class.java.getDeclaredField(fieldName)
        // Private fields must be made accessible before Field.set will write them.
        if (!declaredField.isAccessible) declaredField.isAccessible = true
        // Writes into the current mKnbWebCompat; set throws IllegalArgumentException if
        // fieldObject does not fit the field's type.
        declaredField.set(this.mKnbWebCompat, fieldObject)
    }

    /**
     * Runs a delegate's setup for paths 3 and 4.
     */
    private fun onCreate(delegate: KNBWebCompatDelegate, bundle: Bundle) {
        if (PatchProxy.isSupport(arrayOf<Any?>(delegate, bundle), this, changeQuickRedirect, false, "cf1fc6e48fd8ade3b2eb2b16e2155151", 4611686018427387904L, arrayOf<Class<*>>(KNBWebCompatDelegate::class.java, Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(delegate, bundle), this, changeQuickRedirect, false, "cf1fc6e48fd8ade3b2eb2b16e2155151", arrayOf<Class<*>>(KNBWebCompatDelegate::class.java, Bundle::class.java), Void.TYPE)
        } else {
            // setArguments comes before onCreate, so the bundle with the start URL is already in
            // place when onCreate runs.
            delegate.setArguments(bundle)
            delegate.onCreate()
        }
    }

    /**
     * Nothing in this class calls the four lifecycle methods; the host must forward its own
     * onStart, onResume, onPause and onStop here so the compat follows the screen's lifecycle.
     */
    fun onStart() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "702c7883e42d77ebe802620e9bb74dbf", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "702c7883e42d77ebe802620e9bb74dbf", arrayOf<Class<*>>(), Void.TYPE)
        } else {
            mKnbWebCompat!!.onStart()
        }
    }

    /**
     * Forwards resume to the compat; see onStart for the calling contract.
     */
    fun onResume() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "db34567cde3da69fdfaac3985acb0651", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "db34567cde3da69fdfaac3985acb0651", arrayOf<Class<*>>(), Void.TYPE)
        } else {
            mKnbWebCompat!!.onResume()
        }
    }

    /**
     * Forwards pause to the compat; see onStart for the calling contract.
     */
    fun onPause() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "9c58f912ef2ff328247ed7b9ac14d2d6", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "9c58f912ef2ff328247ed7b9ac14d2d6", arrayOf<Class<*>>(), Void.TYPE)
        } else {
            mKnbWebCompat!!.onPause()
        }
    }

    /**
     * Forwards stop to the compat; see onStart for the calling contract.
     */
    fun onStop() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "d5854316dd85f067694267be9539b781", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "d5854316dd85f067694267be9539b781", arrayOf<Class<*>>(), Void.TYPE)
        } else {
            mKnbWebCompat!!.onStop()
        }
    }

    /**
     * Goes through webHandler, unlike the start URL from attributes, which init passes to
     * webSettings.setLoadUrl.
     */
    fun loadUrl(url: String) {
        if (PatchProxy.isSupport(arrayOf<Any?>(url), this, changeQuickRedirect, false, "7493993a78486214ca8d8401b1dbcbef", 4611686018427387904L, arrayOf<Class<*>>(String::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(url), this, changeQuickRedirect, false, "7493993a78486214ca8d8401b1dbcbef", arrayOf<Class<*>>(String::class.java), Void.TYPE)
        } else {
            mKnbWebCompat!!.webHandler.loadUrl(url)
        }
    }

    /**
     * The script text is passed to webHandler.loadJs unchanged.
     */
    fun loadJs(js: String) {
        if (PatchProxy.isSupport(arrayOf<Any?>(js), this, changeQuickRedirect, false, "b9366bd9464fcb80e30e8a9a681cf5a6", 4611686018427387904L, arrayOf<Class<*>>(String::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(js), this, changeQuickRedirect, false, "b9366bd9464fcb80e30e8a9a681cf5a6", arrayOf<Class<*>>(String::class.java), Void.TYPE)
        } else {
            mKnbWebCompat!!.webHandler.loadJs(js)
        }
    }

    /**
     * Null until a page has loaded, as webHandler.url is.
     */
    fun getUrl(): String? {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "bc90183ffb03ee5d221b8a883ae6c66c", 4611686018427387904L, arrayOf<Class<*>>(), String::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "bc90183ffb03ee5d221b8a883ae6c66c", arrayOf<Class<*>>(), String::class.java) as String?
        }
        return mKnbWebCompat!!.webHandler.url
    }

    /**
     * All five arguments are passed through unchanged in the same order.
     */
    fun loadDataWithBaseURL(baseUrl: String, data: String, mimeType: String, encoding: String, historyUrl: String) {
        if (PatchProxy.isSupport(arrayOf<Any?>(baseUrl, data, mimeType, encoding, historyUrl), this, changeQuickRedirect, false, "094ef304e92d1e2afb84e05ffd05f893", 4611686018427387904L, arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(baseUrl, data, mimeType, encoding, historyUrl), this, changeQuickRedirect, false, "094ef304e92d1e2afb84e05ffd05f893", arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java), Void.TYPE)
        } else {
            mKnbWebCompat!!.webHandler.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
        }
    }

    /**
     * Forwards to webHandler.reload.
     */
    fun reload() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "9c18a2f21d1764b57a95bd6d4c51c87a", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "9c18a2f21d1764b57a95bd6d4c51c87a", arrayOf<Class<*>>(), Void.TYPE)
        } else {
            mKnbWebCompat!!.webHandler.reload()
        }
    }

    /**
     * postData goes to webHandler.postUrl as the same array.
     */
    fun postUrl(url: String, postData: ByteArray) {
        if (PatchProxy.isSupport(arrayOf<Any?>(url, postData), this, changeQuickRedirect, false, "5e7f720e8bfaffc04846d0bf345387a3", 4611686018427387904L, arrayOf<Class<*>>(String::class.java, ByteArray::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(url, postData), this, changeQuickRedirect, false, "5e7f720e8bfaffc04846d0bf345387a3", arrayOf<Class<*>>(String::class.java, ByteArray::class.java), Void.TYPE)
        } else {
            mKnbWebCompat!!.webHandler.postUrl(url, postData)
        }
    }

    /**
     * On the patched path, the result of accessDispatch is cast to Boolean; otherwise the value
     * comes from webHandler.
     */
    fun canGoBack(): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "bee49084069e6b897aaf42b5a3cdb592", 4611686018427387904L, arrayOf<Class<*>>(), java.lang.Boolean.TYPE)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "bee49084069e6b897aaf42b5a3cdb592", arrayOf<Class<*>>(), java.lang.Boolean.TYPE) as Boolean
        }
        return mKnbWebCompat!!.webHandler.canGoBack()
    }

    /**
     * Forwards to webHandler.goBack; pairs with canGoBack, which reports whether there is history
     * to go back to.
     */
    fun goBack() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "80701b506700ab31b8a5736faeaa31a5", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "80701b506700ab31b8a5736faeaa31a5", arrayOf<Class<*>>(), Void.TYPE)
        } else {
            mKnbWebCompat!!.webHandler.goBack()
        }
    }

    /**
     * Forwards to webHandler.clearHistory.
     */
    fun clearHistory() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "6cc9112551e7430ba85f975d4e217376", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "6cc9112551e7430ba85f975d4e217376", arrayOf<Class<*>>(), Void.TYPE)
        } else {
            mKnbWebCompat!!.webHandler.clearHistory()
        }
    }

    /**
     * Calls the compat's onDestroy but keeps the reference in mKnbWebCompat, so later calls on
     * this view still reach the destroyed compat.
     */
    fun destroy() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "d0db9741aa6e05ff0a10c6fa8f687a96", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "d0db9741aa6e05ff0a10c6fa8f687a96", arrayOf<Class<*>>(), Void.TYPE)
        } else {
            mKnbWebCompat!!.onDestroy()
        }
    }

    /**
     * This listener and the chrome listener below are set on the compat itself. setWebViewClient
     * and setWebChromeClient, by contrast, go to its webHandler.
     */
    fun setOnWebViewClientListener(listener: OnWebClientListener) {
        if (PatchProxy.isSupport(arrayOf<Any?>(listener), this, changeQuickRedirect, false, "a92c1fbada6e10fcdc18fe6a50c0055e", 4611686018427387904L, arrayOf<Class<*>>(OnWebClientListener::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(listener), this, changeQuickRedirect, false, "a92c1fbada6e10fcdc18fe6a50c0055e", arrayOf<Class<*>>(OnWebClientListener::class.java), Void.TYPE)
        } else {
            mKnbWebCompat!!.setOnWebViewClientListener(listener)
        }
    }

    /**
     * Sets the chrome-client listener on the compat itself, not on its webHandler.
     */
    fun setOnWebChromeClientListener(listener: AbsOnWebChromeClientListener) {
        if (PatchProxy.isSupport(arrayOf<Any?>(listener), this, changeQuickRedirect, false, "564c2583f40fe747fbc8358192996bac", 4611686018427387904L, arrayOf<Class<*>>(AbsOnWebChromeClientListener::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(listener), this, changeQuickRedirect, false, "564c2583f40fe747fbc8358192996bac", arrayOf<Class<*>>(AbsOnWebChromeClientListener::class.java), Void.TYPE)
        } else {
            mKnbWebCompat!!.setOnWebChromeClientListener(listener)
        }
    }

    /**
     * Hands the client to webHandler rather than to the compat, unlike setOnWebViewClientListener.
     */
    fun setWebViewClient(client: WebViewClient) {
        if (PatchProxy.isSupport(arrayOf<Any?>(client), this, changeQuickRedirect, false, "79dcafc7282b43de6990a3e284af0be1", 4611686018427387904L, arrayOf<Class<*>>(WebViewClient::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(client), this, changeQuickRedirect, false, "79dcafc7282b43de6990a3e284af0be1", arrayOf<Class<*>>(WebViewClient::class.java), Void.TYPE)
        } else {
            mKnbWebCompat!!.webHandler.setWebViewClient(client)
        }
    }

    /**
     * Forwards the download listener to webHandler.
     */
    fun setDownloadListener(listener: DownloadListener) {
        if (PatchProxy.isSupport(arrayOf<Any?>(listener), this, changeQuickRedirect, false, "a3f653d4d95634aa1e40aae79df8e7e1", 4611686018427387904L, arrayOf<Class<*>>(DownloadListener::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(listener), this, changeQuickRedirect, false, "a3f653d4d95634aa1e40aae79df8e7e1", arrayOf<Class<*>>(DownloadListener::class.java), Void.TYPE)
        } else {
            mKnbWebCompat!!.webHandler.setDownloadListener(listener)
        }
    }

    /**
     * Hands the chrome client to webHandler rather than to the compat, unlike
     * setOnWebChromeClientListener.
     */
    fun setWebChromeClient(client: WebChromeClient) {
        if (PatchProxy.isSupport(arrayOf<Any?>(client), this, changeQuickRedirect, false, "9207818572fee4d4ddb12b16ee10b704", 4611686018427387904L, arrayOf<Class<*>>(WebChromeClient::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(client), this, changeQuickRedirect, false, "9207818572fee4d4ddb12b16ee10b704", arrayOf<Class<*>>(WebChromeClient::class.java), Void.TYPE)
        } else {
            mKnbWebCompat!!.webHandler.setWebChromeClient(client)
        }
    }

    /**
     * Like getUrl, this may return null, because the settings value is passed through as
     * nullable.
     */
    fun getSettings(): WebSettings? {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "8a0a91aff439a08cacd99027fdce4068", 4611686018427387904L, arrayOf<Class<*>>(), WebSettings::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "8a0a91aff439a08cacd99027fdce4068", arrayOf<Class<*>>(), WebSettings::class.java) as WebSettings?
        }
        return mKnbWebCompat!!.webHandler.settings
    }

    /**
     * The public name differs from the target: this forwards to the compat's
     * setOnAnalyzeParamsListener.
     */
    fun setOnAppendAnalyzeListener(listener: OnAnalyzeParamsListener) {
        if (PatchProxy.isSupport(arrayOf<Any?>(listener), this, changeQuickRedirect, false, "6300ae81a81593343069b97875be085d", 4611686018427387904L, arrayOf<Class<*>>(OnAnalyzeParamsListener::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(listener), this, changeQuickRedirect, false, "6300ae81a81593343069b97875be085d", arrayOf<Class<*>>(OnAnalyzeParamsListener::class.java), Void.TYPE)
        } else {
            mKnbWebCompat!!.setOnAnalyzeParamsListener(listener)
        }
    }

    /**
     * On the patched path, the result is cast to Float; otherwise webHandler.scale is returned.
     */
    fun getScale(): Float {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "bb427a571b0930daf91cd9221f9a1374", 4611686018427387904L, arrayOf<Class<*>>(), java.lang.Float.TYPE)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "bb427a571b0930daf91cd9221f9a1374", arrayOf<Class<*>>(), java.lang.Float.TYPE) as Float
        }
        return mKnbWebCompat!!.webHandler.scale
    }

    /**
     * Forwards to webHandler.stopLoading.
     */
    fun stopLoading() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "45ab0669c3ee69a3cc1220df153d0632", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "45ab0669c3ee69a3cc1220df153d0632", arrayOf<Class<*>>(), Void.TYPE)
        } else {
            mKnbWebCompat!!.webHandler.stopLoading()
        }
    }

    /**
     * Set on the compat itself, not on webHandler.
     */
    fun setOnFilterTouchListener(listener: OnFilterTouchListener) {
        if (PatchProxy.isSupport(arrayOf<Any?>(listener), this, changeQuickRedirect, false, "1786429631d0a2435e4ff623d71673b3", 4611686018427387904L, arrayOf<Class<*>>(OnFilterTouchListener::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(listener), this, changeQuickRedirect, false, "1786429631d0a2435e4ff623d71673b3", arrayOf<Class<*>>(OnFilterTouchListener::class.java), Void.TYPE)
        } else {
            mKnbWebCompat!!.setOnFilterTouchListener(listener)
        }
    }

    fun setHorizontalScrollBarEnable(enabled: Boolean) {
        // In the patch argument array the Boolean is passed as a Byte, 1 for true and 0 for false,
        // while the declared parameter type stays Boolean.TYPE.
        if (PatchProxy.isSupport(arrayOf<Any?>(if (enabled) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, "e6c4d26e04b7e2a14991bf9f1d283172", 4611686018427387904L, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(if (enabled) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, "e6c4d26e04b7e2a14991bf9f1d283172", arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE)
        } else {
            mKnbWebCompat!!.webHandler.setHorizontalScrollBarEnable(enabled)
        }
    }

    /**
     * Same byte encoding of the flag as setHorizontalScrollBarEnable.
     */
    fun setVerticalScrollBarEnable(enabled: Boolean) {
        if (PatchProxy.isSupport(arrayOf<Any?>(if (enabled) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, "8e944e1c948b855f4213650785b5bf1a", 4611686018427387904L, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(if (enabled) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, "8e944e1c948b855f4213650785b5bf1a", arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE)
        } else {
            mKnbWebCompat!!.webHandler.setVerticalScrollBarEnable(enabled)
        }
    }

    /**
     * Exposes the compat for direct use; returns null when init returned before assigning it.
     */
    fun getmKnbWebCompat(): KNBWebCompat? = this.mKnbWebCompat
}
