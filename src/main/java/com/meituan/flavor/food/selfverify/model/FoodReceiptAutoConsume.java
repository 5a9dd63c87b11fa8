/*
 * Models the auto-consume response. convert turns a JSON element into it through Gson, filling the
 * success code, the message and the nested receipt info. FoodReceiptInfo is Parcelable so it can
 * be put in Android intents and bundles. Its Parcel constructor must read fields in exactly the
 * order writeToParcel writes them.
 */
package com.meituan.flavor.food.selfverify.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.meituan.food.android.compat.network.ConvertData;
import com.meituan.food.android.compat.network.ConvertException;

@Keep
public class FoodReceiptAutoConsume implements ConvertData<FoodReceiptAutoConsume> {
    /**
     * Success code the response compares against; 0.
     */
    public static final int STATUS_SUCCESS = 0;

    public int success;
    public String msg;
    public FoodReceiptInfo data;

    public FoodReceiptAutoConsume() {
        // Gson keeps no-arg constructor values for keys the JSON lacks. A response without a
        // success key therefore reads as Integer.MIN_VALUE, not 0, and cannot match STATUS_SUCCESS
        // by default.
        this.success = Integer.MIN_VALUE;
    }

    @Keep
    public static class FoodReceiptInfo implements Parcelable {
        /**
         * The annotated fields map lowercase JSON keys such as "dealid". Fields without an
         * annotation must match the JSON key by their own name, e.g. payMoney.
         */
        @SerializedName("dealid")
        public int dealId;

        @SerializedName("dealtitle")
        public String dealTitle;

        @SerializedName("couponmaxcount")
        public int couponMaxCount;

        @SerializedName("couponcode")
        public String couponCode;

        public double payMoney;
        public double originalMoney;
        public boolean hasNoncedeductible;
        // comma-joined ids of the shops the coupons can be used at
        public String poiIds;

        public FoodReceiptInfo() {
        }

        /**
         * The read order must mirror writeToParcel field for field. Reordering either side would
         * shift every later value.
         */
        protected FoodReceiptInfo(Parcel in) {
            dealId = in.readInt();
            dealTitle = in.readString();
            couponMaxCount = in.readInt();
            couponCode = in.readString();
            payMoney = in.readDouble();
            originalMoney = in.readDouble();
            // Parcel has no boolean write here, so the flag travels as a byte: 1 for true, 0 for
            // false.
            hasNoncedeductible = in.readByte() != 0;
            poiIds = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(dealId);
            dest.writeString(dealTitle);
            dest.writeInt(couponMaxCount);
            dest.writeString(couponCode);
            dest.writeDouble(payMoney);
            dest.writeDouble(originalMoney);
            dest.writeByte((byte) (hasNoncedeductible ? 1 : 0));
            dest.writeString(poiIds);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<FoodReceiptInfo> CREATOR = new Creator<FoodReceiptInfo>() {
            @Override
            public FoodReceiptInfo createFromParcel(Parcel in) {
                return new FoodReceiptInfo(in);
            }

            @Override
            public FoodReceiptInfo[] newArray(int size) {
                return new FoodReceiptInfo[size];
            }
        };
    }

    @Override
    public FoodReceiptAutoConsume convert(final JsonElement jsonElement) throws ConvertException {
        // A fresh Gson is built per call. Fields missing from the JSON keep constructor defaults,
        // as for success above.
        return new Gson().fromJson(jsonElement, FoodReceiptAutoConsume.class);
    }
}
