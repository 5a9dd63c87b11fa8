/*
 * Holds the outcome of a cashier self-verify step. parse builds it by reading named keys from a
 * DPObject: status message, shop name, original and current amounts, serial number, and an
 * optional nested receipt verification result.
 */
package com.meituan.flavor.food.selfverify.cashierresult.model;

import android.support.annotation.Keep;

import com.dianping.archive.DPObject;
import com.meituan.flavor.food.selfverify.verifyresult.FoodReceiptVerifyResultModel;

import java.io.Serializable;

@Keep
public class SelfVerifyCashierResultModel implements Serializable {
    public String statusMsg;
    public String shopName;           // 门店
    public double oriAmount;
    public double currentAmount;
    public String serialNum;          // 流水号
    public FoodReceiptVerifyResultModel receiptVerify;
    public SelfVerifyCashierResultModel () {
    }

    /**
     * data must not be null, since it is dereferenced at once.
     */
    public static SelfVerifyCashierResultModel parse(DPObject data) {
        SelfVerifyCashierResultModel model = new SelfVerifyCashierResultModel();
        model.statusMsg = data.f("StatusMsg");
        model.shopName = data.f("ShopName");
        model.oriAmount = data.h("OriAmount");
        model.currentAmount = data.h("CurrentAmount");
        model.serialNum = data.f("SerialNumber");

        // receiptVerify is set to null explicitly when the key is absent, so fromDPObject is only
        // ever called with a present object.
        if (data.j("receiptVerify") != null) {
            model.receiptVerify = FoodReceiptVerifyResultModel.Companion.fromDPObject(data.j("receiptVerify"));
        } else {
            model.receiptVerify = null;
        }

        return model;
    }
}
