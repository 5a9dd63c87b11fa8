/*
 * A LinearLayout that shows the details of a successful verification: deal name, formatted coupon
 * codes, phone tail and time. Its child views are looked up once in onFinishInflate, so setData
 * works only after the layout has been inflated. setData hides the whole view when all four
 * CodeVerifyInfo fields are empty. Otherwise it builds up to five numbered code lines, shows a
 * "more" icon when there are extra codes, and hides each phone or time label together with its
 * value when that value is empty.
 */
package com.meituan.flavor.food.selfverify.verifyresult

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.meituan.flavor.food.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.math.min

class FoodReceiptVerifyResultSuccessView : LinearLayout {
    /**
     * Reading any of these before onFinishInflate has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dealNameTv: TextView
    private lateinit var couponCodeTv: TextView
    private lateinit var phoneTv: TextView
    private lateinit var timestampTv: TextView
    private lateinit var phonePlaceHolder: TextView
    private lateinit var timestampPlaceHolder: TextView
    private lateinit var codeMoreView: ImageView
    private lateinit var phoneTimeContainer: RelativeLayout

    /**
     * Each constructor only runs the PatchProxy check; binding the child views waits for
     * onFinishInflate.
     */
    constructor(context: Context?) : super(context) {
        if (PatchProxy.isSupport(arrayOf(context), this, changeQuickRedirect, false, "edf578ebdea1e402aa7814bf35623a89", 6917529027641081856L, arrayOf(Context::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(context), this, changeQuickRedirect, false, "edf578ebdea1e402aa7814bf35623a89", arrayOf(Context::class.java), Void.TYPE)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        if (PatchProxy.isSupport(arrayOf(context, attrs), this, changeQuickRedirect, false, "b7d0d06be1a405caee9bded25d23f3c6", 6917529027641081856L, arrayOf(Context::class.java, AttributeSet::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(context, attrs), this, changeQuickRedirect, false, "b7d0d06be1a405caee9bded25d23f3c6", arrayOf(Context::class.java, AttributeSet::class.java), Void.TYPE)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (PatchProxy.isSupport(arrayOf(context, attrs, defStyleAttr), this, changeQuickRedirect, false, "18a2d0ccefc70e6696a1335f75e1ddee", 6917529027641081856L, arrayOf(Context::class.java, AttributeSet::class.java, Int::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(context, attrs, defStyleAttr), this, changeQuickRedirect, false, "18a2d0ccefc70e6696a1335f75e1ddee", arrayOf(Context::class.java, AttributeSet::class.java, Int::class.java), Void.TYPE)
        }
    }

    public override fun onFinishInflate() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "1612f53e4baeebd0ca672d3f535b6db0", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "1612f53e4baeebd0ca672d3f535b6db0", arrayOf<Class<*>>(), Void.TYPE)
        } else {
            super.onFinishInflate()
            dealNameTv = findViewById(R.id.deal_name_view)
            couponCodeTv = findViewById(R.id.coupon_code_view)
            phoneTv = findViewById(R.id.phone_textview)
            phonePlaceHolder = findViewById(R.id.phone_view)
            timestampTv = findViewById(R.id.timestamp_textview)
            timestampPlaceHolder = findViewById(R.id.timestamp_view)
            codeMoreView = findViewById(R.id.code_more_view)
            phoneTimeContainer = findViewById(R.id.phone_time_container_layout)
        }
    }

    fun setData(model: FoodReceiptVerifyResultModel.CodeVerifyInfo) {
        if (PatchProxy.isSupport(arrayOf(model), this, changeQuickRedirect, false, "d7dbf54b0a448f1ed512eec064c49c2d", 4611686018427387904L, arrayOf(FoodReceiptVerifyResultModel.CodeVerifyInfo::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(model), this, changeQuickRedirect, false, "d7dbf54b0a448f1ed512eec064c49c2d", arrayOf(FoodReceiptVerifyResultModel.CodeVerifyInfo::class.java), Void.TYPE)
        } else {
            // Null or empty codes count as empty through codes?.isEmpty() != false; when all four
            // fields are empty the view is hidden and no child is updated.
            if (model.time.isNullOrEmpty() && model.phoneNumberTail.isNullOrEmpty() && (model.codes?.isEmpty() != false) && model.dealName.isNullOrEmpty()) {
                visibility = View.GONE
                return
            }
            // Total number of codes, used to decide which shown line gets no trailing newline.
            val codeLength = model.codes?.size ?: 0
            // Each code line reads prefix, 1-based index, full-width colon, then the spaced code,
            // for example "券码 1：abcd efgh ij".
            val codePrefix = "券码 "
            val codeIndex = "："
            dealNameTv.text = model.dealName
            var couponCode = ""
            // Reset first so that a reused view does not keep the "more" icon from earlier data.
            codeMoreView.visibility = View.GONE
            // When codes is null the whole chain is skipped and couponCode stays empty.
            model.codes?.mapIndexed { i, s ->
                // insert a space after every group of four characters
                StringBuilder(s).also { builder ->
                    var j = 1
                    // s.length / 4 spaces are inserted, and each earlier space shifts later
                    // positions by one, hence the (j - 1). "abcdefghij" gets spaces at indices 4
                    // and 9, giving "abcd efgh ij". An 8-character code gets its second space at
                    // index 9, the end of the builder, which leaves a trailing space.
                    while (j <= s.length / 4) {
                        builder.insert(j * 4 + (j - 1), " ")
                        j++
                    }
                }.let {
                    "$codePrefix${i + 1}$codeIndex$it"
                }
            }?.also {
                for ((i, code) in it.withIndex()) {
                    // Only indices 0 to 4 are joined, with a newline after each except the one at
                    // min(4, codeLength - 1). With 3 codes that is index 2 and with 7 codes it is
                    // index 4, so the text never ends in a newline.
                    if (i <= 4) {
                        couponCode += code + if (i == min(4, codeLength - 1)) "" else "\n"
                    }
                    // Reaching index 5 means a sixth code exists that is not listed, so the icon
                    // is shown; with exactly five codes it stays hidden.
                    if (i == 5) {
                        codeMoreView.visibility = View.VISIBLE
                    }
                }
            }

            // Empty only when codes was null or empty.
            if (couponCode.isNotEmpty()) {

                couponCodeTv.visibility = View.VISIBLE
                couponCodeTv.text = couponCode
            } else {
                couponCodeTv.visibility = View.GONE
            }
            // The label placeholder is toggled together with its value, so a label never appears
            // without text.
            if (model.phoneNumberTail.isNullOrEmpty()) {
                phoneTv.visibility = View.GONE
                phonePlaceHolder.visibility = View.GONE
            } else {
                phoneTv.visibility = View.VISIBLE
                phonePlaceHolder.visibility = View.VISIBLE
                phoneTv.text = model.phoneNumberTail
            }
            if (model.time.isNullOrEmpty()) {
                timestampTv.visibility = View.GONE
                timestampPlaceHolder.visibility = View.GONE
            } else {
                timestampTv.visibility = View.VISIBLE
                timestampPlaceHolder.visibility = View.VISIBLE
                timestampTv.text = model.time
            }

            // The container is hidden only when both phone and time are missing; otherwise it
            // shows whichever of the two is present.
            if (model.phoneNumberTail.isNullOrEmpty() && model.time.isNullOrEmpty()) {
                phoneTimeContainer.visibility = View.GONE
            } else {
                phoneTimeContainer.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * Static field read by every PatchProxy check in this view; it is null unless assigned
         * elsewhere.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
