/*
 * A View that stores a goods count: setGoodsNum writes it and getGoodsNum returns it. The count is
 * 0 until set.
 */
package com.meituan.flavor.food.selfverify.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FoodSelfVerifyNumCountLayout extends View {
    private int goodsNum;

    public FoodSelfVerifyNumCountLayout(Context context) {
        super(context);
    }

    public FoodSelfVerifyNumCountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

}
