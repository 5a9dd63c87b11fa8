/*
 * Manages an optional amount section: a switch reveals an amount field, an input filter caps what
 * can be typed at 99999.99, and every change that reaches the text watcher goes through
 * EditableUtils.formatMoneyInput and then to the registered OnRemainMoneyTextListener. Hiding the
 * whole layout, unless locked is set, turns the switch off and empties the field; turning the
 * switch off empties the field on its own. getUnDiscountMoney reads the field back and returns "0"
 * when it is empty. The constructor must build moneyFilters before init, because init installs
 * that array on the field.
 */
package com.meituan.flavor.food.selfverify.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.meituan.flavor.food.R;
import com.meituan.flavor.food.selfverify.widget.listener.OnRemainMoneyTextListener;
import com.meituan.flavor.food.utils.EditableUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigDecimal;

/**
 * 付款的非优免金额信息
 */

public class FoodUnDiscountLayout extends LinearLayout {

    public static ChangeQuickRedirect patchRedirect;
    private LinearLayout discountMoneyContainer;
    private EditText discountMoneyInput;
    private Switch discountSwitch;
    private LinearLayout discountContainer;
    private TextView messageView;
    private View divider;

    /**
     * Upper bound for the amount field. compareTo compares by value and ignores scale, so
     * "99999.990" counts as equal and is allowed.
     */
    private static BigDecimal MAX_MONEY;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "3dff76fa6b18827bde7dbee674be41b6", 4611686018427387904L, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "3dff76fa6b18827bde7dbee674be41b6", new Class[0], Void.TYPE);
        } else {
            // Assigned once when the class loads, before any instance can filter input.
            MAX_MONEY = new BigDecimal("99999.99");
        }
    }

    /**
     * While true, setVisibility ignores every call and returns before super, so neither this view
     * nor its children change.
     */
    private boolean locked;
    /**
     * The single listener that is told of changes to the amount field; when it is null, no one is
     * told.
     */
    private OnRemainMoneyTextListener unDiscountListener;

    /**
     * Built in the constructor and handed to the amount field in init, so it must exist before
     * init runs.
     */
    private InputFilter[] moneyFilters;

    public FoodUnDiscountLayout(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "55d812624db2ec1da9e8301e5850d3ee", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "55d812624db2ec1da9e8301e5850d3ee", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public FoodUnDiscountLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "c8eb287756300fd4ba1e4e106b50a84b", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "c8eb287756300fd4ba1e4e106b50a84b", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public FoodUnDiscountLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "c92e219ae3737354631333058e460694", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "c92e219ae3737354631333058e460694", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        locked = false;
        // 拒绝会使金额超过上限或无法解析的输入
        moneyFilters = new InputFilter[]{new InputFilter() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (PatchProxy.isSupport(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, patchRedirect, false, "b28726c12f270ef4a554bb41e4732f4b", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class)){
                    return (CharSequence) PatchProxy.accessDispatch(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, patchRedirect, false, "b28726c12f270ef4a554bb41e4732f4b", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
                }
                // Returning null keeps the typed characters, while returning "" replaces them with
                // nothing, so an insertion that breaks the rule is dropped. A deletion inserts
                // nothing in the first place, so it goes through whichever value is returned.
                try {
                    // Rebuilds the text the edit would produce by putting the new characters in
                    // place of dstart to dend. For example, dest "9999.9" with "9" added at the
                    // end gives "9999.99" and is allowed. Dest "99999" with "1" added gives
                    // "999991", which is over the bound and is dropped.
                    StringBuilder sb = new StringBuilder(dest);
                    sb.replace(dstart, dend, source.subSequence(start, end).toString());
                    // Text that BigDecimal cannot parse throws here. Examples are a lone "." or a
                    // second point, as in "1.2.3"; the catch below handles them.
                    BigDecimal value = new BigDecimal(sb.toString());
                    if (value.compareTo(MAX_MONEY) > 0) {
                        return "";
                    }
                } catch (Exception ignored) {
                    // This also catches an edit that would leave the field empty, since an empty
                    // string does not parse; because such an edit inserts nothing, the field still
                    // empties.
                    return "";
                }
                return null;
            }
        }};
        // init comes last so that moneyFilters is ready when it is installed; a forward at the
        // patch check above returns before both.
        init();
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fedaf64a5b8fe667a1c095df7bcf4a2d", 4611686018427387904L, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fedaf64a5b8fe667a1c095df7bcf4a2d", new Class[0], Void.TYPE);
            return;
        }
        // The layout is inflated into this view, so the lookups that follow search its new
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.food_flagship_undiscount_layout, this, true);
        discountSwitch = findViewById(R.id.foodHasDiscount);
        divider = findViewById(R.id.foodHasDiscountDivider);
        messageView = findViewById(R.id.unDiscountMessage);
        discountMoneyContainer = findViewById(R.id.foodDiscountMoneyContainer);
        discountContainer = findViewById(R.id.foodHasDiscountContainer);
        discountMoneyInput = findViewById(R.id.foodDiscountMoney);


        /**
         * 这里在关闭的时候要清空金额
         */
        discountSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "f734b80208b610419f69a2e5286dff8f", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)){
                    PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "f734b80208b610419f69a2e5286dff8f", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
                } else {
                    // The listener fires only on a real change of checked state. Turning on shows
                    // the amount section. Turning off hides it and sets the field to empty, which
                    // runs the filter and then the text watcher, so the watcher passes the change
                    // on to the listener.
                    if (isChecked) {
                        discountMoneyContainer.setVisibility(VISIBLE);
                    } else {
                        discountMoneyContainer.setVisibility(GONE);
                        discountMoneyInput.setText("");
                    }
                    // The keyboard is hidden in both directions using the switch's window token;
                    // if getSystemService returns null, nothing is hidden.
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(discountSwitch.getWindowToken(), 0);
                    }
                }
            }
        });
        // moneyFilters must already be built at this point, because TextView.setFilters rejects a
        // null array.
        discountMoneyInput.setFilters(moneyFilters);
        discountMoneyInput.addTextChangedListener(new TextWatcher() {

            public static ChangeQuickRedirect patchRedirect;

            // Only afterTextChanged does any work; the other two callbacks are left empty.
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public final void afterTextChanged(Editable s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, patchRedirect, false, "1fdb3195bd910d1557876aa0da34f11b", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)){
                    PatchProxy.accessDispatch(new Object[]{s}, this, patchRedirect, false, "1fdb3195bd910d1557876aa0da34f11b", new Class[]{Editable.class}, Void.TYPE);
                    return;
                }
                // Formatting runs before the listener is called, so the listener receives the text
                // as it stands after formatMoneyInput.
                EditableUtils.formatMoneyInput(s);
                if (unDiscountListener != null) {
                    unDiscountListener.onRemainMoneyChanged(s.toString());
                }
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{visibility}, this, patchRedirect, false, "e57ba82802806532c312b09f3277cbfd", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{visibility}, this, patchRedirect, false, "e57ba82802806532c312b09f3277cbfd", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // When locked is true, every visibility request is dropped, including the call to super.
        if (locked) {
            return;
        }
        // Showing the layout makes the inner switch row visible; the amount section stays shown or
        // hidden according to the switch state.
        if (visibility == VISIBLE) {
            discountContainer.setVisibility(VISIBLE);
        } else {
            // Any value other than VISIBLE, whether INVISIBLE or GONE, resets the section.
            // Unchecking fires the switch listener only if the switch was on, so the field is also
            // emptied here directly for the case where it was already off.
            discountSwitch.setChecked(false);
            discountMoneyInput.setText("");
        }
        // The divider takes the same visibility value, so GONE, for example, hides both it and
        // this layout.
        divider.setVisibility(visibility);
        super.setVisibility(visibility);

    }

    /**
     * Replaces any earlier listener, and passing null stops notifications. There is no patch check
     * in this method.
     */
    public void setUnDiscountTextChangeListener(OnRemainMoneyTextListener onRemainMoneyTextListener) {
        this.unDiscountListener = onRemainMoneyTextListener;
    }

    public String getUnDiscountMoney() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "dc30ef3e3d2e261ae112f9905f25ea09", 4611686018427387904L, new Class[0], String.class)){
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "dc30ef3e3d2e261ae112f9905f25ea09", new Class[0], String.class);
        }
        // An empty field gives "0". Any other text is returned exactly as it stands in the field,
        // for example "35.5", with no parsing or rounding.
        return TextUtils.isEmpty(discountMoneyInput.getText().toString()) ? "0" : discountMoneyInput.getText().toString();
    }

    public void setMessage(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, patchRedirect, false, "8cffb4c3958db746b4845e255f972046", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{message}, this, patchRedirect, false, "8cffb4c3958db746b4845e255f972046", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Puts the given text in the message view as is; a null or empty string leaves the view
        // showing nothing.
        messageView.setText(message);
    }
}
