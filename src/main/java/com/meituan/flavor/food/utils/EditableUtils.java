package com.meituan.flavor.food.utils;

import android.text.Editable;

/**
 * Helpers for money input fields.
 */
public final class EditableUtils {

    private EditableUtils() {
    }

    /**
     * Keeps a typed amount in money form: at most two decimals ("12.345" becomes "12.34") and no
     * leading zero before another digit ("05" becomes "5").
     */
    public static void formatMoneyInput(Editable editable) {
        String text = editable.toString();
        int point = text.indexOf('.');
        if (point >= 0 && text.length() - point > 3) {
            editable.delete(point + 3, text.length());
        } else if (text.length() > 1 && text.charAt(0) == '0' && text.charAt(1) != '.') {
            editable.delete(0, 1);
        }
    }
}
