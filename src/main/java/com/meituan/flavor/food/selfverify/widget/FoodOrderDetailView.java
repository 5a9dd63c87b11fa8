/*
 * Shows an order's shop name, deal title and coupon count, plus a button to switch shops. The
 * button's click goes through PoiChangeClickListener, which reads this view's poiChangeListener at
 * click time. A listener set after construction, or a replacement, therefore takes effect without
 * re-registering. The count is held in numCountLayout and read back through getCount.
 */
package com.meituan.flavor.food.selfverify.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.flavor.food.R;
import com.meituan.flavor.food.selfverify.model.FoodReceiptAutoConsume;

public class FoodOrderDetailView extends LinearLayout {
    public TextView poiNameView;
    public TextView dealNameView;
    public TextView refreshPoiView; //刷新按钮
    private FoodSelfVerifyNumCountLayout numCountLayout;

    private @Nullable
    View.OnClickListener poiChangeListener;

    /**
     * Static accessor through which PoiChangeClickListener reads the private listener. It may
     * return null.
     */
    public static View.OnClickListener getPoiChangeListener(FoodOrderDetailView view) {
        return view.poiChangeListener;
    }

    public FoodOrderDetailView(Context context) {
        this(context, null);
    }

    public FoodOrderDetailView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoodOrderDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.food_flagship_self_verify_order_info_layout, this, true);

        setOrientation(VERTICAL);

        poiNameView = findViewById(R.id.poi_name);
        dealNameView = findViewById(R.id.deal_name);
        numCountLayout = findViewById(R.id.number_count_layout);
        refreshPoiView = findViewById(R.id.refresh_poi);
        // The wrapper is bound once here. Until setOnPoiChangeListener is called, clicks do
        // nothing.
        refreshPoiView.setOnClickListener(new PoiChangeClickListener(this));
    }

    // the deal, and the number of coupons to verify: all that are left
    public void setReceiptInfo(FoodReceiptAutoConsume.FoodReceiptInfo receiptInfo) {
        dealNameView.setText(receiptInfo.dealTitle);
        // The count shown starts at couponMaxCount; e.g. 3 coupons left gives getCount() == 3.
        numCountLayout.setGoodsNum(receiptInfo.couponMaxCount);
    }

    public void setPoiName(String poiName) {
        poiNameView.setText(poiName);
    }

    // the shop can be changed only when the order is good at more than one
    public void setHasMorePoi(boolean hasMorePoi) {
        // GONE removes the button from layout rather than leaving an empty gap.
        refreshPoiView.setVisibility(hasMorePoi ? VISIBLE : GONE);
    }

    public void setOnPoiChangeListener(OnClickListener poiChangeListener) {
        this.poiChangeListener = poiChangeListener;
    }

    // 获得商品数量
    public int getCount() {
        return numCountLayout.getGoodsNum();
    }
}
