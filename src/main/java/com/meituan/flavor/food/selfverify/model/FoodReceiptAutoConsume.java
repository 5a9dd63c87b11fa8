package com.meituan.flavor.food.selfverify.model;

import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.meituan.food.android.compat.network.ConvertData;
import com.meituan.food.android.compat.network.ConvertException;

/**
 * Gson fills this through its fields and serialized names, so they must match the server's JSON.
 */
@Keep
public class FoodReceiptAutoConsume implements ConvertData<FoodReceiptAutoConsume> {
    public static final int STATUS_SUCCESS = 0;

    public int success;
    public String msg;
    public FoodReceiptInfo data;

    /**
     * If "success" is missing from the JSON, it stays Integer.MIN_VALUE instead of 0, so it is
     * never read as STATUS_SUCCESS.
     */
    public FoodReceiptAutoConsume() {
        this.success = Integer.MIN_VALUE;
    }

    @Keep
    public static class FoodReceiptInfo {
        @SerializedName("dealid")
        public int dealId;

        @SerializedName("dealtitle")
        public String dealTitle;

        @SerializedName("couponmaxcount")
        public int couponMaxCount;

        @SerializedName("couponcode")
        public String couponCode;
    }

    @Override
    public FoodReceiptAutoConsume convert(final JsonElement jsonElement) throws ConvertException {
        return new Gson().fromJson(jsonElement, FoodReceiptAutoConsume.class);
    }
}
