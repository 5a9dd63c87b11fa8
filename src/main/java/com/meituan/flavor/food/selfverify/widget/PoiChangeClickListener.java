/*
 * Forwards clicks to the detail view's current poi change listener. The listener is looked up on
 * every click, and clicks are ignored while none is set.
 */
package com.meituan.flavor.food.selfverify.widget;

import android.view.View;

public final class PoiChangeClickListener implements View.OnClickListener {
    public final FoodOrderDetailView detailView;

    public PoiChangeClickListener(FoodOrderDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public final void onClick(View view) {
        if (FoodOrderDetailView.getPoiChangeListener(this.detailView) != null) {
            FoodOrderDetailView.getPoiChangeListener(this.detailView).onClick(view);
        }
    }
}
