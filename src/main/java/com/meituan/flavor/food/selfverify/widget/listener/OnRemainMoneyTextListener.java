package com.meituan.flavor.food.selfverify.widget.listener;

/**
 * Told the text of a money field after each change, once it is formatted.
 */
public interface OnRemainMoneyTextListener {
    void onRemainMoneyChanged(String text);
}
