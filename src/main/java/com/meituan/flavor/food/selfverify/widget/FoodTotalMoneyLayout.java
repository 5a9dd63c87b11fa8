/*
 * Shows the order's total amount in a text row inflated from its own layout. The three-argument
 * constructor, which the other two reach first, inflates the layout in init and looks up two text
 * views. setOldMoney then fills the amount view through a format string. setOldMoney has no
 * PatchProxy check, so it always runs its own body, and it needs init to have set
 * discountMoneyView.
 */
package com.meituan.flavor.food.selfverify.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.flavor.food.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigDecimal;

/**
 * 付款信息
 */

public class FoodTotalMoneyLayout extends LinearLayout {

    /**
     * Static hook read by the PatchProxy checks in the constructors and init.
     */
    public static ChangeQuickRedirect patchRedirect;
    private TextView discountMoneyView;
    private TextView discountDetailView;

    public FoodTotalMoneyLayout(Context context) {
        this(context, null);
        // The chained constructor has already inflated the layout by this point, so a forward here
        // runs in addition to init rather than instead of it.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "5ca688738d85efe2942b10622b594b6c", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "5ca688738d85efe2942b10622b594b6c", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public FoodTotalMoneyLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "b6ad57cc31e9a4dd3049baae2cd6126d", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "b6ad57cc31e9a4dd3049baae2cd6126d", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public FoodTotalMoneyLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "a32de19417b53d8df44b16c3ae0be256", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "a32de19417b53d8df44b16c3ae0be256", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            // Returning here skips init, which leaves both text views unset.
            return;
        }
        init();
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8119b119a9cad6d6dc9fe226e3017fd4", 4611686018427387904L, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8119b119a9cad6d6dc9fe226e3017fd4", new Class[0], Void.TYPE);
            return;
        }
        // The layout is inflated straight into this LinearLayout, so the lookups on the next lines
        // search the new children.
        LayoutInflater.from(getContext()).inflate(R.layout.food_flagship_total_money_layout, this, true);
        discountMoneyView = findViewById(R.id.foodPayDiscountMoney);
        discountDetailView = findViewById(R.id.foodPayDiscountDetail);
    }

    public void setOldMoney(double oldMoney) {
        // The amount is passed as the single argument of the format string. For example, 45.0
        // gives "45" and 100.0 gives "100" rather than "1E+2", because trailing zeros are stripped
        // and toPlainString avoids exponent form.
        discountMoneyView.setText(getResources().getString(R.string.food_flagship_total_money, BigDecimal.valueOf(oldMoney).stripTrailingZeros().toPlainString()));
    }

}
