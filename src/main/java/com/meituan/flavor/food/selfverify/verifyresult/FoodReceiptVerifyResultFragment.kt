/*
 * Shows the result of a self-verification request for an order and lets the user act on it.
 * onCreate copies the poi id, order id, code and code count from the fragment arguments.
 * onCreateView binds the views, shows the loading state and calls loadData. loadData restarts a
 * loader whose LoaderCallbacks builds the request from those fields and then switches the load
 * view to content or error. bindResult renders either the success details or the joined error
 * messages. Each method first asks PatchProxy whether a replacement is registered and, if so,
 * dispatches to it instead of running the body.
 */
package com.meituan.flavor.food.selfverify.verifyresult

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.content.Loader
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dianping.archive.DPObject
import com.meituan.flavor.food.R
import com.meituan.flavor.food.FoodScreenUtils
import com.meituan.flavor.food.base.FoodBaseFragment
import com.meituan.food.android.compat.network.ClassIdRegistry
import com.meituan.food.android.compat.view.FoodLoadView
import com.meituan.food.android.compat.view.RetryListener
import com.meituan.retrofit2.androidadapter.CallLoaderCallbacks
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.retrofit2.Call

/**
 * The lateinit views are assigned only in onCreateView, and loading starts there too, so
 * bindResult and the callbacks never run before the views exist.
 */
class FoodReceiptVerifyResultFragment : FoodBaseFragment() {
    /**
     * These request parameters keep their defaults ("" and 0) when onCreate returns early on
     * missing arguments. createCall reads them when the loader starts, converted to strings.
     */
    private var code: String = ""
    private var codeCount: Int = 0
    private var orderId: Long = 0
    private var poiId: Long = 0
    private lateinit var failTv: TextView
    private lateinit var loadView: FoodLoadView
    private lateinit var resultTv: TextView
    private lateinit var shopNameTv: TextView
    private lateinit var successView: FoodReceiptVerifyResultSuccessView
    private lateinit var clickTv: TextView

    init {
        // The PatchProxy guard here does not return, so initialization continues even when a
        // replacement was dispatched.
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "1ded921bf39535927d323a3a2157e8dd", 6917529027641081856L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "1ded921bf39535927d323a3a2157e8dd", arrayOf<Class<*>>(), Void.TYPE)
        }
    }

    /**
     * When PatchProxy.isSupport reports a replacement, accessDispatch runs it and the return skips
     * super.onCreate and the argument parsing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "725ee1bf5b9dca8f7c2a647993237008", 4611686018427387904L, arrayOf(Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "725ee1bf5b9dca8f7c2a647993237008", arrayOf(Bundle::class.java), Void.TYPE)
            return
        }
        super.onCreate(savedInstanceState)
        // Without arguments there is nothing to verify, so the hosting activity is closed and the
        // fields stay at their defaults.
        if (arguments == null) {
            activity?.finish()
            return
        }
        arguments?.let {
            // The keys come from FoodReceiptVerifyResultActivity, so the fragment expects
            // arguments built with those same keys.
            poiId = it.getLong(FoodReceiptVerifyResultActivity.argPoiId())
            orderId = it.getLong(FoodReceiptVerifyResultActivity.argOrderId())
            code = it.getString(FoodReceiptVerifyResultActivity.argCode())
            codeCount = it.getInt(FoodReceiptVerifyResultActivity.argCodeCount())
        }

    }


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (PatchProxy.isSupport(arrayOf(inflater, container, savedInstanceState), this, changeQuickRedirect, false, "ba5b101d6993329dac38703f29461ec3", 4611686018427387904L, arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), View::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(inflater, container, savedInstanceState), this, changeQuickRedirect, false, "ba5b101d6993329dac38703f29461ec3", arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), View::class.java) as View?
        }
        // Inflating with a null root means the layout's own root layout params are not applied
        // against the container.
        val view = inflater?.inflate(R.layout.food_flagship_receiptverify_layout, null)
        view?.let {
            resultTv = view.findViewById(R.id.result_view)
            shopNameTv = view.findViewById(R.id.shopname_view)
            successView = view.findViewById(R.id.success_view)
            failTv = view.findViewById(R.id.fail_view)
            clickTv = view.findViewById(R.id.click_view)
            // The listener has its own changeQuickRedirect field, so patches to it are tracked
            // apart from the fragment's companion field.
            clickTv.setOnClickListener(object : View.OnClickListener {

                var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun onClick(v: View?) {
                    if (PatchProxy.isSupport(arrayOf<Any?>(v), this, changeQuickRedirect, false, "1f3df890382a0fe63148baffce1c746e", 4611686018427387906L, arrayOf<Class<*>>(View::class.java), Void.TYPE)) {
                        PatchProxy.accessDispatch(arrayOf<Any?>(v), this, changeQuickRedirect, false, "1f3df890382a0fe63148baffce1c746e", arrayOf<Class<*>>(View::class.java), Void.TYPE)
                    } else {
                        // orderId is read from the field at click time, so it always matches the
                        // value parsed in onCreate.
                        handleClick(orderId)
                    }

                }
            })
            loadView = view.findViewById(R.id.load_view)
            // The load view wraps the content. Loading is shown before loadData so the spinner
            // stays up until deliverResult or deliverError switches the state.
            loadView.setContentView(view.findViewById(R.id.content_view))
            loadView.showLoading()
            // Retry runs the same loadData path, so a failed request is re-sent with the same
            // fields.
            loadView.setOnRetryListener(object : RetryListener {
                var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun onRetry() {
                    if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "2e07f1ef0f23f1e7e60340c0904bcc15", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
                        PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "2e07f1ef0f23f1e7e60340c0904bcc15", arrayOf<Class<*>>(), Void.TYPE)
                    } else {
                        loadData()
                    }

                }

            })
            // This runs only when inflation produced a view, so no request is started without the
            // views it will fill.
            loadData()
        }
        return view
    }

    /**
     * This forwards the order id to the hosting activity, which must be a
     * FoodReceiptVerifyResultActivity for the cast to succeed.
     */
    private fun handleClick(orderId: Long) {
        if (PatchProxy.isSupport(arrayOf<Any>(orderId), this, changeQuickRedirect, false, "79f72d5d7fedd8806af895b5f1845675", 4611686018427387904L, arrayOf<Class<*>>(Long::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(orderId), this, changeQuickRedirect, false, "79f72d5d7fedd8806af895b5f1845675", arrayOf<Class<*>>(Long::class.java), Void.TYPE)
            return
        }
        (activity as FoodReceiptVerifyResultActivity).onResultClick(orderId)
    }

    /**
     * The model's verifyInfo chooses the branch. When it is non-null, the success view and success
     * icon are shown. Otherwise the failure text and failure icon are shown.
     */
    private fun bindResult(model: FoodReceiptVerifyResultModel) {
        if (PatchProxy.isSupport(arrayOf(model), this, changeQuickRedirect, false, "eaeb2b31a2a4f183984a3f701f474fe2", 4611686018427387904L, arrayOf(FoodReceiptVerifyResultModel::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(model), this, changeQuickRedirect, false, "eaeb2b31a2a4f183984a3f701f474fe2", arrayOf(FoodReceiptVerifyResultModel::class.java), Void.TYPE)
            return
        }
        resultTv.text = model.result
        // A null or empty shop name falls back to the string resource, so the shop line is never
        // blank.
        shopNameTv.text = if (model.shopName.isNullOrEmpty()) resources.getString(R.string.food_flagship_receiptverify_shopname) else model.shopName

        var resId = 0
        val successData = model.verifyInfo
        if (successData != null) {
            successView.visibility = View.VISIBLE
            failTv.visibility = View.GONE
            successView.setData(successData)
            resId = R.drawable.food_flagship_receiptverify_success
        } else {
            successView.visibility = View.GONE
            failTv.visibility = View.VISIBLE
            val builder = StringBuilder()
            var i = 0
            // The messages are joined with a newline between items and none after the last. For
            // ["A","B"], i=0 does not equal 1, giving "A\n", and i=1 equals 1, giving "B", so the
            // result is "A\nB".
            model.errorMessages?.forEach {
                builder.append(it + if (i++ == (model.errorMessages?.size ?: 1) - 1) "" else "\n")
            } ?: let {
                failTv.visibility = View.GONE
            }
            failTv.text = builder.toString()
            resId = R.drawable.food_flagship_receiptverify_failure
        }

        if (resId != 0) {
            val drawable = ContextCompat.getDrawable(context, resId)
            // setCompoundDrawables draws the drawable with its existing bounds, so the bounds are
            // set to a 20dp square first or the icon would not appear at the intended size.
            drawable.setBounds(0, 0, FoodScreenUtils.dpToPx(context, 20f), FoodScreenUtils.dpToPx(context, 20f))
            resultTv.setCompoundDrawables(drawable, null, null, null)
            resultTv.compoundDrawablePadding = FoodScreenUtils.dpToPx(context, 6f)
        }
    }

    /**
     * This is called from onCreateView and from the retry listener, and each call creates fresh
     * callbacks.
     */
    private fun loadData() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "48e09ef952463fea5b52cb235c861e4b", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "48e09ef952463fea5b52cb235c861e4b", arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        // The callbacks get the application context, so the loader does not hold on to the
        // activity.
        val callbacks = LoaderCallbacks(this.context.applicationContext)
        // The loader id is derived from the callbacks class, so every call reuses the same id.
        // restartLoader then replaces any earlier loader instead of reusing its cached result. The
        // args are null, so createCall receives null.
        activity?.supportLoaderManager?.restartLoader(ClassIdRegistry.idFor(callbacks.javaClass), null, callbacks)
    }


    /**
     * As an inner class it reads the fragment's request fields and views directly.
     */
    private inner class LoaderCallbacks(context: Context) : CallLoaderCallbacks<DPObject>(context) {

        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            if (PatchProxy.isSupport(arrayOf(this@FoodReceiptVerifyResultFragment, context), this, changeQuickRedirect, false, "84689f24acd3b157cb7481885d40eeeb", 6917529027641081856L, arrayOf<Class<*>>(FoodReceiptVerifyResultFragment::class.java, Context::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(this@FoodReceiptVerifyResultFragment, context), this, changeQuickRedirect, false, "84689f24acd3b157cb7481885d40eeeb", arrayOf<Class<*>>(FoodReceiptVerifyResultFragment::class.java, Context::class.java), Void.TYPE)
            }
        }

        /**
         * A null body counts as a failure and shows the error state, where retry is offered. A
         * non-null body switches to content before the views are filled.
         */
        override fun deliverResult(loader: Loader<*>?, d: DPObject?) {
            if (PatchProxy.isSupport(arrayOf(loader, d), this, changeQuickRedirect, false, "335929efef7f1e20d85fd69301628d2a", 4611686018427387904L, arrayOf<Class<*>>(Loader::class.java, DPObject::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(loader, d), this, changeQuickRedirect, false, "335929efef7f1e20d85fd69301628d2a", arrayOf<Class<*>>(Loader::class.java, DPObject::class.java), Void.TYPE)
                return
            }
            if (d == null) {
                loadView.showError()
                return
            } else {
                loadView.showContent()
                bindResult(FoodReceiptVerifyResultModel.fromDPObject(d))
            }
        }

        /**
         * The dispatched value is cast back to Call<DPObject>, which the compiler cannot check,
         * hence the suppression.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createCall(requestId: Int, args: Bundle?): Call<DPObject> {
            if (PatchProxy.isSupport(arrayOf(requestId, args), this, changeQuickRedirect, false, "6582e51cf22ed66f723b07d59cf0d1ac", 4611686018427387904L, arrayOf<Class<*>>(Int::class.java, Bundle::class.java), Call::class.java)) {
                return PatchProxy.accessDispatch(arrayOf(requestId, args), this, changeQuickRedirect, false, "6582e51cf22ed66f723b07d59cf0d1ac", arrayOf<Class<*>>(Int::class.java, Bundle::class.java), Call::class.java) as Call<DPObject>
            }
            // Every id and count is sent as a string, so the repository receives, for example,
            // orderId 42 as "42".
            return VerifyResultRepository.getInstance(context).getGroupOnSelfVerifyResult(poiId.toString(), orderId.toString(), code, codeCount.toString())
        }

        /**
         * Any request failure ends in the same error state as a null body. The retry listener then
         * starts loadData again.
         */
        override fun deliverError(loader: Loader<*>?, e: Throwable?) {
            if (PatchProxy.isSupport(arrayOf(loader, e), this, changeQuickRedirect, false, "9425e4f637ff7599935ab66833df37a6", 4611686018427387904L, arrayOf<Class<*>>(Loader::class.java, Throwable::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(loader, e), this, changeQuickRedirect, false, "9425e4f637ff7599935ab66833df37a6", arrayOf<Class<*>>(Loader::class.java, Throwable::class.java), Void.TYPE)
                return
            }
            loadView.showError()
        }
    }

    companion object {
        /**
         * JvmField exposes this as a plain static field shared by every fragment instance. The
         * fragment-level guards pass it to PatchProxy, while the anonymous listeners and
         * LoaderCallbacks use their own fields.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            if (PatchProxy.isSupport(arrayOf<Any>(), null, changeQuickRedirect, true, "cbbd274d60276d1c45fa3754c7c4184d", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any>(), null, changeQuickRedirect, true, "cbbd274d60276d1c45fa3754c7c4184d", arrayOf<Class<*>>(), Void.TYPE)
            }
        }
    }

}
