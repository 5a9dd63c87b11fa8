/*
 * Shows a self-verification screen for one order at one shop. It reads the shop id, shop name,
 * order id and a more-shops flag from the fragment arguments, then fetches the shop's coupons
 * through a Retrofit loader and fills the order, remaining-money, non-discount, total and submit
 * widgets from the first coupon. The load view switches between loading, error, empty and content
 * states, and retry reruns the same request. The receipt info from a successful load is shared
 * state, read later by the shop-change link, the confirm dialog and the result jump; a verify
 * bridge is also created after each successful load. Tapping submit opens a confirm dialog, and
 * confirming it opens the result URL and finishes the activity once a bridge exists.
 */
package com.meituan.flavor.food.selfverify;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.flavor.food.FoodContext;
import com.meituan.flavor.food.R;
import com.meituan.flavor.food.base.FoodBaseFragment;
import com.meituan.flavor.food.selfverify.bridge.FoodVerifyBridge;
import com.meituan.flavor.food.selfverify.bridge.FoodVerifyBridgeImpl;
import com.meituan.flavor.food.selfverify.bridge.SelfVerifyFactory;
import com.meituan.flavor.food.selfverify.model.FoodPoiAllCoupon;
import com.meituan.flavor.food.selfverify.model.FoodReceiptAutoConsume;
import com.meituan.flavor.food.selfverify.network.FoodApiService;
import com.meituan.flavor.food.selfverify.widget.ConfirmDailogItem;
import com.meituan.flavor.food.selfverify.widget.FoodOrderDetailView;
import com.meituan.flavor.food.selfverify.widget.FoodRemainMoneyLayout;
import com.meituan.flavor.food.selfverify.widget.FoodSubmitLayout;
import com.meituan.flavor.food.selfverify.widget.FoodTotalMoneyLayout;
import com.meituan.flavor.food.selfverify.widget.FoodUnDiscountLayout;
import com.meituan.flavor.food.selfverify.widget.listener.OnRemainMoneyTextListener;
import com.meituan.food.android.common.util.StatisticsUtils;
import com.meituan.food.android.compat.network.ClassIdRegistry;
import com.meituan.food.android.compat.network.RetrofitFactory;
import com.meituan.food.android.compat.view.FoodLoadView;
import com.meituan.food.android.compat.view.RetryListener;
import com.meituan.retrofit2.androidadapter.RetrofitLoaderCallbacks;
import com.sankuai.meituan.retrofit2.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelfVerifyFragment extends FoodBaseFragment implements View.OnClickListener {
    private static final String KEY_HAS_MORE_POI = "hasMorePoi";
    private static final String KEY_ORDER_ID = "orderId";
    private static final String KEY_POI_ID = "shopId";
    private static final String KEY_SHOP_NAME = "shopName";
    private static final String KEY_RECEIPT_INFO = "receiptInfo";
    /**
     * Opened by jumpToResult with order id, coupon code, count and shop id appended as query
     * parameters.
     */
    private static final String URL_SELF_VERIFY_RESULT = "dianping://foodselfverificationresult";

    // load view states
    private static final int STATE_FINISHED = 0;
    /**
     * The state codes 0 to 3 are passed only to showLoadState, which maps each one to a load view
     * action; any other value does nothing.
     */
    private static final int STATE_NODATA = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_ERROR = 3;

    private String shopName;
    /**
     * Parsed from the string argument in onCreate; it stays 0 when the fragment has no arguments.
     */
    private int shopId;
    private String orderId;
    public FoodLoadView loadView;
    public FoodOrderDetailView orderDetailView;
    public FoodRemainMoneyLayout remainMoneyLayout;
    public FoodUnDiscountLayout unDiscountLayout;
    public FoodTotalMoneyLayout totalMoneyLayout;
    public FoodSubmitLayout submitLayout;
    /**
     * Stays null until a load succeeds; submitClickListener does nothing while it is null.
     */
    private FoodVerifyBridge bridge;
    /**
     * Null until the first non-empty load; the shop-change listener, onClick and jumpToResult all
     * read it without a check.
     */
    private FoodReceiptAutoConsume.FoodReceiptInfo receiptInfo;
    private boolean hasMorePoi;

    public SelfVerifyFragment() {
    }

    /**
     * The shop id is passed as a string and parsed in onCreate, so a non-numeric value closes the
     * hosting activity instead of showing the screen.
     */
    public static SelfVerifyFragment newInstance(String shopId, String shopName, String orderId, boolean hasMorePoi) {
        SelfVerifyFragment selfVerify = new SelfVerifyFragment();
        Bundle args = new Bundle();
        args.putString(KEY_POI_ID, shopId);
        args.putString(KEY_SHOP_NAME, shopName);
        args.putString(KEY_ORDER_ID, orderId);
        args.putBoolean(KEY_HAS_MORE_POI, hasMorePoi);
        selfVerify.setArguments(args);
        return selfVerify;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            try {
                // Integer.parseInt throws NumberFormatException for null as well as for text such
                // as "abc"; "123" gives 123. On failure the activity finishes and the remaining
                // fields stay unset.
                shopId = Integer.parseInt(getArguments().getString(KEY_POI_ID));
            } catch (NumberFormatException nfe) {
                getActivity().finish();
                return;
            }
            orderId = getArguments().getString(KEY_ORDER_ID);
            shopName = getArguments().getString(KEY_SHOP_NAME);
            // A missing flag defaults to false.
            hasMorePoi = getArguments().getBoolean(KEY_HAS_MORE_POI, false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView runs before this callback, so the views that loadData fills and the context
        // it uses already exist.
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the container argument is not used.
        View view = getActivity().getLayoutInflater().inflate(R.layout.food_flagship_self_verify, null);
        loadView = view.findViewById(R.id.load_view);
        // The content view is registered so that the load view can swap it with its loading and
        // error displays; the screen starts in the loading state.
        loadView.setContentView(view.findViewById(R.id.contentView));
        showLoadState(STATE_LOADING);
        orderDetailView = view.findViewById(R.id.foodOrderDetailView);
        remainMoneyLayout = view.findViewById(R.id.foodRemainMoneyLayout);
        unDiscountLayout = view.findViewById(R.id.foodUnDiscountLayout);
        totalMoneyLayout = view.findViewById(R.id.foodTotalMoneyLayout);
        submitLayout = view.findViewById(R.id.foodSubmitLayout);

        submitLayout.setSubmitClickListener(this);
        OnRemainMoneyTextListener remainMoneyListener = new OnRemainMoneyTextListener() {
            @Override
            public void onRemainMoneyChanged(String text) {
                // An empty remaining-money text hides the non-discount layout, and any other text
                // shows it; for example, "" gives GONE and "12" gives VISIBLE.
                unDiscountLayout.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            }
        };
        // The listener list is created on first use before this listener is added.
        if (remainMoneyLayout.listeners == null) {
            remainMoneyLayout.listeners = new ArrayList<>();
        }
        remainMoneyLayout.listeners.add(remainMoneyListener);
        orderDetailView.setOnPoiChangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> val_lab = new HashMap<>();
                val_lab.put("shop_id", String.valueOf(shopId));
                StatisticsUtils.logClick(val_lab, "");

                Uri.Builder builder = Uri.parse("dianping://foodselectmerchant").buildUpon();
                // The deal id comes from the loaded receipt info, so this link depends on a
                // successful load. The current shop is sent both as the shop and as the selected
                // shop.
                builder.appendQueryParameter("dealId", String.valueOf(receiptInfo.dealId));
                builder.appendQueryParameter("shopId", String.valueOf(shopId));
                builder.appendQueryParameter("orderId", orderId);
                builder.appendQueryParameter("selectedPoiId", String.valueOf(shopId));
                Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
                startActivity(intent);
            }
        });
        loadView.setOnRetryListener(new RetryListener() {
            @Override
            public void onRetry() {
                // Retry calls loadData again, which restarts the same loader.
                loadData();
            }
        });
        return view;
    }

    private void loadData() {
        final Context context = getContext();
        RetrofitLoaderCallbacks<FoodPoiAllCoupon> loaderCallbacks = new RetrofitLoaderCallbacks<FoodPoiAllCoupon>(context) {
            @Override
            public Call<FoodPoiAllCoupon> createCall(int loaderId, Bundle args) {
                // The request sends the order id and the parsed shop id converted back to a
                // string.
                return RetrofitFactory.createRetrofit(context, "https://api.food.example")
                        .create(FoodApiService.SelfVerifyService.class).getPoiAllCoupon(orderId, String.valueOf(shopId));
            }

            @Override
            public void onLoadFailed(Loader<FoodPoiAllCoupon> loader, Throwable e) {
                // Any network or parse failure shows the error view, and its retry listener
                // reloads.
                showLoadState(STATE_ERROR);
            }

            @Override
            public void onLoadFinished(Loader<FoodPoiAllCoupon> loader, final FoodPoiAllCoupon data) {
                // A null activity means the fragment is detached, so the result is dropped;
                // otherwise the view work is posted to the UI thread.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null response or an empty coupon list shows the empty state and
                            // returns, leaving the widgets, the stored receipt info and the bridge
                            // as they were.
                            if (data == null || data.couponList == null || data.couponList.isEmpty()) {
                                showLoadState(STATE_NODATA);
                                return;
                            } else {
                                showLoadState(STATE_FINISHED);
                            }
                            // Only the first coupon group and its first coupon info are used. Its
                            // pay and original amounts are replaced with that group's totals
                            // before any widget reads them.
                            FoodReceiptAutoConsume.FoodReceiptInfo receiptInfo = data.couponList.get(0).couponInfoList.get(0);
                            receiptInfo.payMoney = data.couponList.get(0).totalCouponPrice;
                            receiptInfo.originalMoney = data.couponList.get(0).originalPrice;
                            orderDetailView.setReceiptInfo(receiptInfo);
                            orderDetailView.setPoiName(shopName);
                            orderDetailView.setHasMorePoi(hasMorePoi);
                            remainMoneyLayout.setOriginalMoney(receiptInfo.originalMoney);
                            remainMoneyLayout.setOldMoney(receiptInfo.payMoney);
                            totalMoneyLayout.setOldMoney(receiptInfo.payMoney);

                            // Both the non-discount and the total layouts are shown only when the
                            // receipt has non-deductible items.
                            unDiscountLayout.setVisibility(receiptInfo.hasNoncedeductible ? View.VISIBLE : View.GONE);
                            totalMoneyLayout.setVisibility(receiptInfo.hasNoncedeductible ? View.VISIBLE : View.GONE);

                            submitLayout.setMoney(receiptInfo.payMoney);
                            // The local variable shadows the field, so the shared receipt info is
                            // updated only here, after the widgets are filled.
                            SelfVerifyFragment.this.receiptInfo = receiptInfo;

                            try {
                                Bundle bundle = new Bundle();
                                // The shop ids are stored as their String.valueOf text under the
                                // same key used for the shop id argument.
                                bundle.putString(KEY_POI_ID, String.valueOf(receiptInfo.poiIds));
                                bundle.putParcelable(KEY_RECEIPT_INFO, receiptInfo);
                                SelfVerifyFactory factory = FoodContext.getDefault().getSelfVerifyFactory();
                                if (factory != null) {
                                    bridge = factory.createVerifyBridge(context, bundle);
                                }
                            } catch (Exception e) {
                                // Any exception from the factory is logged, and the bridge falls
                                // back to the default implementation below.
                                Log.e(SelfVerifyFragment.class.getSimpleName(), e.getMessage());
                            }

                            // The default bridge is used when no factory is registered, when the
                            // factory returns null, or when it threw. It is initialised with the
                            // fragment's own arguments, not the bundle built above.
                            if (bridge == null) {
                                bridge = new FoodVerifyBridgeImpl(context);
                                bridge.init(context, getArguments());
                            }
                        }
                    });
                }
            }
        };
        // restartLoader with an id derived from the callbacks class drops any earlier loader under
        // that id and runs the request again, so retries fetch fresh data.
        getLoaderManager().restartLoader(ClassIdRegistry.idFor(loaderCallbacks.getClass()), null, loaderCallbacks);
    }

    private void showLoadState(int state) {
        switch (state) {
            case STATE_ERROR:
                loadView.showError();
                break;
            case STATE_FINISHED:
                loadView.showContent();
                break;
            case STATE_LOADING:
                loadView.showLoading();
                break;
            case STATE_NODATA:
                // For the empty state, the load view's children are cleared and its content view
                // is hidden before the empty layout is inflated into it.
                if (loadView.getChildCount() > 0) {
                    loadView.removeAllViews();
                }
                if (loadView.contentView != null && loadView.contentView.getVisibility() == View.VISIBLE) {
                    loadView.contentView.setVisibility(View.GONE);
                }
                LayoutInflater.from(loadView.getContext()).inflate(R.layout.food_flavor_info_empty_view, loadView);
                break;
            default:
                break;
        }
    }

    /**
     * This listener is called only through the confirm dialog's OK button. It jumps to the result
     * and logs the click only when a bridge exists.
     */
    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (bridge != null) {
                jumpToResult();
                Map<String, Object> val_lab = new HashMap<>();
                val_lab.put("shop_id", String.valueOf(shopId));
                StatisticsUtils.logClick(val_lab, "");
            }
        }
    };

    private void jumpToResult() {
        Uri.Builder builder = Uri.parse(URL_SELF_VERIFY_RESULT).buildUpon();
        builder.appendQueryParameter("orderid", orderId);
        builder.appendQueryParameter("receipt", receiptInfo.couponCode);
        // The count shown in the order detail view is sent as text; for example, a count of 2
        // gives "2".
        builder.appendQueryParameter("receiptnum", orderDetailView.getCount() + "");
        builder.appendQueryParameter("shopid", shopId + "");
        startActivity(new Intent(Intent.ACTION_VIEW, builder.build()));
        // The current activity is finished, so going back from the result does not return to this
        // screen.
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        Map<String, Object> val_lab = new HashMap<>();
        val_lab.put("shop_id", String.valueOf(shopId));
        StatisticsUtils.logClick(val_lab, "");
        ConfirmDialog.Builder dialogBuilder = new ConfirmDialog.Builder(getActivity());
        dialogBuilder.shopName = shopName;
        // The deal title and count are joined with no separator; for example, "Set A" with a count
        // of 3 gives "Set A3".
        dialogBuilder.countAndTitle = receiptInfo.dealTitle + "" + orderDetailView.getCount();
        dialogBuilder.money = submitLayout.getMoney();
        dialogBuilder.onSubmitClick = submitClickListener;
        final ConfirmDialog dialog = new ConfirmDialog(dialogBuilder);

        // confirm dialog listing shop, deal and money
        Context dialogContext = dialog.builder.context;
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(dialogContext);
        View contentView = LayoutInflater.from(dialogContext)
                .inflate(R.layout.food_flagship_selfverify_confirm_dialog, null);
        alertBuilder.setView(contentView);
        ConfirmDailogItem shopItem = contentView.findViewById(R.id.shopInfo);
        ConfirmDailogItem dealItem = contentView.findViewById(R.id.dealInfo);
        ConfirmDailogItem moneyItem = contentView.findViewById(R.id.moneyInfo);
        shopItem.setNameAndContent(dialogContext.getString(R.string.food_flagship_shop), dialog.builder.shopName);
        dealItem.setNameAndContent(dialogContext.getString(R.string.food_flagship_tuan), dialog.builder.countAndTitle);
        String money = dialog.builder.money;
        String moneyLabel = dialogContext.getString(R.string.food_flagship_money);
        // An empty money string hides the money row. Otherwise the row shows the amount followed
        // by the currency label, and the flag records which case applied.
        if (TextUtils.isEmpty(money)) {
            moneyItem.setVisibility(View.GONE);
            dialog.hasMoney = false;
        } else {
            moneyItem.setVisibility(View.VISIBLE);
            moneyItem.setNameAndContent(moneyLabel, money + " " + dialogContext.getString(R.string.food_flagship_yuan));
            dialog.hasMoney = true;
        }
        TextView okButton = contentView.findViewById(R.id.okButton);
        TextView cancelButton = contentView.findViewById(R.id.cancelButton);
        // show() creates and displays the dialog, and it returns the dialog so the buttons can
        // dismiss it. Tapping outside the dialog does not close it.
        final AlertDialog alertDialog = alertBuilder.show();
        alertDialog.setCanceledOnTouchOutside(false);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the submit listener runs, because that listener
                // may finish the activity.
                alertDialog.dismiss();
                if (dialog.builder.onSubmitClick != null) {
                    dialog.builder.onSubmitClick.onClick(view);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // A view event is logged with the same shop id map used for the click.
        if (dialog.hasMoney) {
            StatisticsUtils.logView(val_lab, "");
        } else {
            StatisticsUtils.logView(val_lab, "");
        }
    }
}
