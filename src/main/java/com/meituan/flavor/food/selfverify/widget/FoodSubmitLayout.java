/*
 * Shows a single pay button whose label carries the amount to pay, and keeps that amount as a
 * string. Callers attach a click handler with setSubmitClickListener and pass the amount in with
 * setMoney or setSubmitText; getMoney later reads the stored string back. Every constructor path
 * reaches the three-argument one, which inflates the layout in init and finds the button, so the
 * setters need construction to have got through init. Each method with a PatchProxy check forwards
 * the call when PatchProxy.isSupport is true and then skips its own body.
 */
package com.meituan.flavor.food.selfverify.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.meituan.flavor.food.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigDecimal;

/**
 * 付款按钮
 */

public class FoodSubmitLayout extends LinearLayout {

    /**
     * Static hook read by every PatchProxy check in this class; while isSupport reports false for
     * a call, the method runs its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private Button submitButton;

    private String money;

    public FoodSubmitLayout(Context context) {
        this(context, null);
        // The chained constructor, including init, has already run before this check, so a forward
        // here runs in addition to it rather than replacing it.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "bb91eb23bac186cd4bb18f246cf086ea", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "bb91eb23bac186cd4bb18f246cf086ea", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public FoodSubmitLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "aae4200f199ca1c45e4fdf4e4c239341", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "aae4200f199ca1c45e4fdf4e4c239341", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public FoodSubmitLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "d4d2bac584172aa8b0b5cc0edb5bd351", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "d4d2bac584172aa8b0b5cc0edb5bd351", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            // A forwarded call returns before init, so in that case the layout is not inflated and
            // submitButton stays unset.
            return;
        }
        // Runs after super so that getContext, which the inflater needs, is already set.
        init();
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e08475d219102b3e8dc7e177e7d9a968", 4611686018427387904L, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e08475d219102b3e8dc7e177e7d9a968", new Class[0], Void.TYPE);
            return;
        }
        // Passing this view with attach set to true puts the inflated children inside this
        // LinearLayout, which is why the findViewById on this view that follows can find the
        // button.
        LayoutInflater.from(getContext()).inflate(R.layout.food_flagship_submit_layout, this, true);
        submitButton = findViewById(R.id.foodSubmitButton);
    }

    public void setSubmitClickListener(View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{onClickListener}, this, patchRedirect, false, "1caf5bfd4a18cb154c2cff3348569b92", 4611686018427387904L, new Class[]{View.OnClickListener.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{onClickListener}, this, patchRedirect, false, "1caf5bfd4a18cb154c2cff3348569b92", new Class[]{View.OnClickListener.class}, Void.TYPE);
            return;
        }
        submitButton.setOnClickListener(onClickListener);
    }

    /**
     * Stores the raw string for getMoney and then picks the label. Null, empty, "0" and "0.0" show
     * the plain submit string. Any other value shows the currency string, the amount, a space and
     * the submit suffix; for example, "12.5" gives currency + "12.5 " + suffix.
     */
    public void setSubmitText(String money) {
        if (PatchProxy.isSupport(new Object[]{money}, this, patchRedirect, false, "432ee4af30f0c28a403d81000387f8d7", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{money}, this, patchRedirect, false, "432ee4af30f0c28a403d81000387f8d7", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.money = money;
        if (TextUtils.isEmpty(money) || "0".equals(money) || "0.0".equals(money)) {
            submitButton.setText(getResources().getString(R.string.food_flagship_submit));
        } else {
            String submit = getResources().getString(R.string.food_flagship_submit_text);
            String rmb = getResources().getString(R.string.food_flagship_rmb);
            submitButton.setText(rmb + money + " " + submit);
        }
    }

    // 531.0 shows as "531"; no money gives "0", which counts as no amount here and in getMoney
    public void setMoney(double money) {
        // There is no patch check here; the call relies on setSubmitText's. toPlainString keeps
        // whole amounts out of exponent form: 100.0 strips to a value with scale -2, whose
        // toString is "1E+2", while toPlainString gives "100".
        setSubmitText(BigDecimal.valueOf(money).stripTrailingZeros().toPlainString());
    }

    /**
     * Returns null when the stored string is null, empty or exactly "0". Any other stored string
     * comes back unchanged, for example "12.5".
     */
    public String getMoney() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "047e8e671e80b636733b3221a937ee54", 4611686018427387904L, new Class[0], String.class)){
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "047e8e671e80b636733b3221a937ee54", new Class[0], String.class);
        }
        if (TextUtils.isEmpty(money) || "0".equals(money)) {
            return null;
        }
        return money;
    }
}
