package com.meituan.flavor.food.selfverify;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * What the submit confirmation lists: shop, deal with count and money, and what OK runs.
 */
public class ConfirmDialog {
    public Builder builder;
    public boolean hasMoney;

    public ConfirmDialog(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        public Context context;
        public String shopName;
        public String countAndTitle;
        public String money;
        public View.OnClickListener onSubmitClick;

        public Builder(Activity activity) {
            this.context = activity;
        }
    }
}
