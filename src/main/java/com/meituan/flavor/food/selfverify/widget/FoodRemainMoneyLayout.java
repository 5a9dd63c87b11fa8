/*
 * An input for the remaining amount. A filter rejects edits whose resulting text is unparseable or
 * above 99999.99. After each change, the text is formatted by EditableUtils and passed to every
 * registered listener. A tip line shows the original and old amounts. getRemainMoney reads the
 * field back, with empty text as "0".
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.flavor.food.R;
import com.meituan.flavor.food.selfverify.widget.listener.OnRemainMoneyTextListener;
import com.meituan.flavor.food.utils.EditableUtils;

import java.math.BigDecimal;
import java.util.List;

public class FoodRemainMoneyLayout extends LinearLayout {
    /**
     * Upper bound checked on the full text after each edit.
     */
    private static final BigDecimal maxAmount = new BigDecimal("99999.99");

    private EditText moneyInput;
    private TextView moneyTip;
    private double originalMoney;
    private double oldMoney;

    public List<OnRemainMoneyTextListener> listeners;

    /**
     * Returning null keeps the edit as typed, and returning "" drops the typed characters. For
     * example, with dest "99999", typing "9" gives 999999 > 99999.99, so it is rejected, while
     * typing ".9" gives 99999.9 and is kept. A lone "." typed into an empty field fails to parse
     * and is rejected. Deleting all text also fails to parse, but a deletion has nothing to drop,
     * so the field can still become empty.
     */
    private InputFilter[] inputFilters = new InputFilter[]{
            new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    try {
                        //这里的dest是原先的文本，source是新输入的文本
                        StringBuilder text = new StringBuilder(dest);
                        // Builds the text as it would be after the edit, so the whole amount is
                        // checked, not just the typed characters. A replaced selection is taken out.
                        text.replace(dstart, dend, source.subSequence(start, end).toString());

                        BigDecimal amount = new BigDecimal(text.toString());
                        //不大于最大值时接受输入
                        if (amount.compareTo(maxAmount) <= 0) {
                            return null;
                        }
                    } catch (Exception e) {
                    }
                    //超过最大值或无法解析时拒绝输入
                    return "";
                }
            }
    };

    public FoodRemainMoneyLayout(Context context) {
        this(context, null);
    }


    public FoodRemainMoneyLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoodRemainMoneyLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.food_flagship_hui_selfverify_input_layout, this, true);

        moneyInput = findViewById(R.id.foodRemainMoney);
        moneyTip = findViewById(R.id.foodRemainMoneyTip);
        moneyInput.setFilters(inputFilters);
        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Changes made to the editable here fire this watcher again. Listeners then get
                // the text as it stands after formatting.
                EditableUtils.formatMoneyInput(editable);
                // listeners is public and starts null. No one is notified until a list is
                // assigned.
                if(listeners!=null) {
                    for (OnRemainMoneyTextListener listener : listeners) {
                        listener.onRemainMoneyChanged(moneyInput.getText().toString());
                    }
                }
            }
        });
    }

    public void setData(String remainMoney) {
        moneyInput.setText(remainMoney);
    }

    // what the coupons are worth
    public void setOriginalMoney(double originalMoney) {
        this.originalMoney = originalMoney;
        showMoneyTip();
    }

    // what was paid for the coupons
    public void setOldMoney(double oldMoney) {
        this.oldMoney = oldMoney;
        showMoneyTip();
    }

    /**
     * Both setters call this, so the tip always uses the latest pair, with 0 for one not yet set.
     * stripTrailingZeros plus toPlainString prints 12.5 as "12.5" and 100.0 as "100", not "1E+2".
     */
    private void showMoneyTip() {
        moneyTip.setText(getResources().getString(R.string.food_flagship_remain_money_tip, BigDecimal.valueOf(originalMoney).stripTrailingZeros().toPlainString(), BigDecimal.valueOf(oldMoney).stripTrailingZeros().toPlainString()));
    }

    public String getRemainMoney() {
        // Empty input reports "0". Anything else is returned as the field holds it, after
        // formatting.
        return TextUtils.isEmpty(moneyInput.getText().toString()) ? "0" : moneyInput.getText().toString();
    }
}
