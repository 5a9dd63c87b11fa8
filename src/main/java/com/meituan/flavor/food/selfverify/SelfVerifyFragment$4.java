/*
 * Loads a self-verify order detail for SelfVerifyFragment and acts on the outcome. The factory
 * method a(int, Bundle) builds a Retrofit call through createDetailCall, which sets the fragment's
 * load state to 0. The two a(j, ...) methods handle a result or a Throwable. A result with success
 * 0 stores the data, fills the order detail header, creates a FoodVerifyBridge and starts
 * verification. A null result sets state 1, a Throwable sets state 3, and a nonzero success code
 * or a zero coupon count finishes the activity. All state lives in the fragment and is reached
 * through its static accessors, and each method first defers to a Robust patch when PatchProxy
 * reports one.
 */
package com.meituan.flavor.food.selfverify;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.j;
import android.view.View;

import com.meituan.flavor.food.selfverify.bridge.FoodVerifyBridge;
import com.meituan.flavor.food.selfverify.model.FoodReceiptAutoConsume;
import com.meituan.flavor.food.selfverify.network.FoodApiService;
import com.meituan.flavor.food.selfverify.network.FoodNetworkHelper;
import com.meituan.flavor.food.selfverify.widget.FoodOrderDetailView;
import com.meituan.flavor.food.selfverify.widget.FoodOrderDetailView$1;
import com.meituan.flavor.food.selfverify.widget.listener.OrderDetailListener;
import com.meituan.food.android.compat.config.FoodConfigManager;
import com.meituan.food.android.compat.passport.PassportHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;

public final class SelfVerifyFragment$4 extends com.meituan.retrofit2.androidadapter.b<FoodReceiptAutoConsume> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Owner whose load state, verify data and bridge every method reads or writes.
     */
    public final SelfVerifyFragment fragment;
    /**
     * The second constructor context is used only to obtain FoodNetworkHelper, while the first
     * goes to the superclass.
     */
    public final Context verifyContext;

    public SelfVerifyFragment$4(SelfVerifyFragment selfVerifyFragment, Context context, Context context2) {
        super(context);
        this.fragment = selfVerifyFragment;
        this.verifyContext = context2;
    }

    /**
     * Order matters here: the verify data must be stored before couponMaxCount is read, and the
     * header and bridge must be set up before startSelfVerify runs.
     */
    public final void a(j loader, Object result) {
        FoodReceiptAutoConsume foodReceiptAutoConsume = (FoodReceiptAutoConsume) result;
        if (PatchProxy.isSupport(new Object[]{loader, foodReceiptAutoConsume}, this, changeQuickRedirect, false, "f736aefce3d77144037c07999f4dec65", 4611686018427387904L, new Class[]{j.class, FoodReceiptAutoConsume.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loader, foodReceiptAutoConsume}, this, changeQuickRedirect, false, "f736aefce3d77144037c07999f4dec65", new Class[]{j.class, FoodReceiptAutoConsume.class}, Void.TYPE);
        } else if (foodReceiptAutoConsume == null) {
            SelfVerifyFragment.setLoadState(this.fragment, 1);
        } else if (foodReceiptAutoConsume.success == 0) {
            SelfVerifyFragment.setLoadState(this.fragment, 2);
            SelfVerifyFragment.setVerifyData(this.fragment, foodReceiptAutoConsume.data);
            // With zero coupons the activity finishes before the header or bridge is set up, so
            // startSelfVerify is never reached.
            if (SelfVerifyFragment.getVerifyData(this.fragment).couponMaxCount == 0) {
                this.fragment.getActivity().finish();
                return;
            }
            // Fill the order detail header
            FoodOrderDetailView orderDetailView = this.fragment.orderDetailView;
            String orderText = SelfVerifyFragment.getOrderText(this.fragment);
            String dealTitle = SelfVerifyFragment.getVerifyData(this.fragment).dealTitle;
            // The boolean becomes 1 or 0, and later only the test against 0 matters: 1 gives
            // VISIBLE, 0 gives GONE.
            int showDetailEntry = SelfVerifyFragment.shouldShowDetailEntry(this.fragment) ? 1 : 0;
            int couponMaxCount = SelfVerifyFragment.getVerifyData(this.fragment).couponMaxCount;
            // Inline form of the header setter; the listener argument is null here, and the
            // unpatched path attaches its own click listener instead.
            if (PatchProxy.isSupport(new Object[]{orderText, dealTitle, Byte.valueOf((byte) showDetailEntry), Integer.valueOf(couponMaxCount), null}, orderDetailView, FoodOrderDetailView.changeQuickRedirect, false, "6debe49e972314b4ad4f9ce1c2d8f3c6", 4611686018427387904L, new Class[]{String.class, String.class, Boolean.TYPE, Integer.TYPE, OrderDetailListener.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{orderText, dealTitle, Byte.valueOf((byte) showDetailEntry), Integer.valueOf(couponMaxCount), null}, orderDetailView, FoodOrderDetailView.changeQuickRedirect, false, "6debe49e972314b4ad4f9ce1c2d8f3c6", new Class[]{String.class, String.class, Boolean.TYPE, Integer.TYPE, OrderDetailListener.class}, Void.TYPE);
            } else {
                orderDetailView.orderTextView.setText(orderText);
                orderDetailView.dealTitleView.setText(dealTitle);
                orderDetailView.detailEntryView.setVisibility(showDetailEntry != 0 ? View.VISIBLE : View.GONE);
                orderDetailView.detailEntryView.setOnClickListener(new FoodOrderDetailView$1(orderDetailView));
            }
            // The bridge takes the fragment's host, content, action, extra and callback, and is
            // stored on the fragment before verification starts.
            SelfVerifyFragment.setBridge(this.fragment, new FoodVerifyBridge(this.fragment, this.fragment.verifyHost, this.fragment.verifyContent, this.fragment.verifyAction, this.fragment.verifyExtra, SelfVerifyFragment.getBridgeCallback(this.fragment)));
            SelfVerifyFragment.startSelfVerify(this.fragment);
        } else {
            // Any success code other than 0 closes the screen and leaves the load state as it was.
            this.fragment.getActivity().finish();
        }
    }

    /**
     * Sets the loading state before the patch check, so state 0 is set even when a patch supplies
     * the call.
     */
    private Call<FoodReceiptAutoConsume> createDetailCall() {
        SelfVerifyFragment.setLoadState(this.fragment, 0);
        FoodNetworkHelper networkHelper = FoodNetworkHelper.getInstance(this.verifyContext);
        String detailQuery = SelfVerifyFragment.getDetailQuery(this.fragment);
        if (PatchProxy.isSupport(new Object[]{detailQuery}, networkHelper, FoodNetworkHelper.changeQuickRedirect, false, "770935b556c6727f68e080d3393f963a", 4611686018427387904L, new Class[]{String.class}, Call.class)) {
            return (Call) PatchProxy.accessDispatch(new Object[]{detailQuery}, networkHelper, FoodNetworkHelper.changeQuickRedirect, false, "770935b556c6727f68e080d3393f963a", new Class[]{String.class}, Call.class);
        }
        // Concatenating with an empty string turns the user id into a String whatever its type.
        String userId = "" + PassportHelper.getInstance(networkHelper.context).getUserId(networkHelper.context);
        String token = PassportHelper.getInstance(networkHelper.context).getToken(networkHelper.context);
        String appVersion = FoodConfigManager.getInstance().getAppVersion();
        // Sends the user id, token, detail query, current city id, app version and the fixed
        // platform "android"; the call is only created here, not executed.
        return ((FoodApiService.SelfVerifyService) networkHelper.retrofit.create(FoodApiService.SelfVerifyService.class)).getSelfVerifyDetail(userId, token, detailQuery, FoodConfigManager.getInstance().getCityId(), appVersion, "android");
    }

    public final void a(j loader, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{loader, throwable}, this, changeQuickRedirect, false, "06cbaf5d5a7b576d929ed1bb82177d12", 4611686018427387904L, new Class[]{j.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loader, throwable}, this, changeQuickRedirect, false, "06cbaf5d5a7b576d929ed1bb82177d12", new Class[]{j.class, Throwable.class}, Void.TYPE);
        } else {
            // Any Throwable gives state 3, which is distinct from the null-result state 1.
            SelfVerifyFragment.setLoadState(this.fragment, 3);
        }
    }

    /**
     * Unless a patch takes over, the id and bundle are ignored and the call always comes from
     * createDetailCall.
     */
    public final Call<FoodReceiptAutoConsume> a(int i, Bundle bundle) {
        return PatchProxy.isSupport(new Object[]{Integer.valueOf(i), bundle}, this, changeQuickRedirect, false, "f6f128b5db6f4778a52dd6b33bf44668", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Call.class) ? (Call) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), bundle}, this, changeQuickRedirect, false, "f6f128b5db6f4778a52dd6b33bf44668", new Class[]{Integer.TYPE, Bundle.class}, Call.class) : createDetailCall();
    }
}
