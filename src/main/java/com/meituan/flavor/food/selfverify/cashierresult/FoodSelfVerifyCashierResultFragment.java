/*
 * Shows the outcome of a cashier payment together with the result of a receipt (voucher) check,
 * loaded from the network for the order passed in the fragment arguments. onCreate reads a
 * serialized id and an order id from the arguments and closes the activity if the serialized id is
 * empty. onActivityCreated then shows a loading state and starts a loader whose call is built by
 * the hosting activity, which must implement CashierResultHost. A parsed result is rendered by
 * showResult, while failures are retried automatically twice before the error state appears, and
 * the user can reload from there through onRetry.
 */
package com.meituan.flavor.food.selfverify.cashierresult;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.meituan.flavor.food.FoodScreenUtils;
import com.meituan.flavor.food.R;
import com.meituan.flavor.food.base.FoodBaseFragment;
import com.meituan.flavor.food.selfverify.cashierresult.model.SelfVerifyCashierResultModel;
import com.meituan.flavor.food.selfverify.verifyresult.FoodReceiptVerifyResultModel;
import com.meituan.flavor.food.selfverify.verifyresult.FoodReceiptVerifyResultSuccessView;
import com.meituan.food.android.common.util.StatisticsUtils;
import com.meituan.food.android.compat.network.ClassIdRegistry;
import com.meituan.food.android.compat.view.FoodLoadView;
import com.meituan.food.android.compat.view.RetryListener;
import com.meituan.retrofit2.androidadapter.CallLoaderCallbacks;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;

import java.text.DecimalFormat;

/**
 * 自助验券收银结果
 */
public class FoodSelfVerifyCashierResultFragment extends FoodBaseFragment implements RetryListener {
    /**
     * Hook checked at the top of every method here: when PatchProxy.isSupport reports a
     * replacement, accessDispatch runs it instead and the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Required argument; when it is missing or empty, onCreate finishes the hosting activity.
     */
    private String serializedId;
    private FoodLoadView loadView;
    private TextView resultText;
    private TextView shopNameText;
    private FoodReceiptVerifyResultSuccessView successView;
    private TextView failView;
    private LinearLayout jumpToOrderLayout;
    private LinearLayout priceBlock;
    /**
     * Holds the model most recently parsed in deliverResult.
     */
    private SelfVerifyCashierResultModel resultModel;
    private TextView oriAmountText;
    private TextView currentAmountText;
    private TextView orderIdText;
    private TextView receiptMessageText;
    /**
     * Counts automatic retries; onRetry does not reset it, so after two automatic retries any
     * later failure goes straight to the error state.
     */
    private int retryCount;
    /**
     * Stays 0 when the "orderid" argument is absent; it is boxed and handed to the host when the
     * user taps the jump-to-order row.
     */
    private long orderId;

    /**
     * Without a patch, the constructor only starts the automatic retry counter at zero.
     */
    public FoodSelfVerifyCashierResultFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aec95934ba90801a513dc28bf74b0f60", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aec95934ba90801a513dc28bf74b0f60", new Class[0], Void.TYPE);
        } else {
            this.retryCount = 0;
        }
    }

    /**
     * Arguments are read after super.onCreate, inside a second patch check of their own, so a
     * patch can replace the argument parsing alone.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b7fb99cff7523768d54a4b162ae9e2ee", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b7fb99cff7523768d54a4b162ae9e2ee", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4bc7d73613dbf285627ac6b43c843f04", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4bc7d73613dbf285627ac6b43c843f04", new Class[0], Void.TYPE);
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                // The containsKey checks leave the fields at null and 0 when a key is absent,
                // rather than overwriting them.
                if (arguments.containsKey("serializedid")) {
                    this.serializedId = arguments.getString("serializedid");
                }
                if (arguments.containsKey("orderid")) {
                    this.orderId = arguments.getLong("orderid");
                }
            }
        }
        // The activity is finished only when it is still attached; the fragment's own lifecycle is
        // not stopped here.
        if (TextUtils.isEmpty(this.serializedId) && getActivity() != null) {
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "2beb9d3a5526cb9d12c729b92b33d14e", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "2beb9d3a5526cb9d12c729b92b33d14e", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Inflating with a null parent means the root's layout_* attributes are not applied
        // against the container.
        View view = inflater.inflate(R.layout.food_flagship_selfverify_cashier_result_layout, null);
        if (view != null) {
            this.loadView = view.findViewById(R.id.load_view);
            // The load view wraps content_view so it can switch between the loading, error and
            // content states.
            this.loadView.setContentView(view.findViewById(R.id.content_view));
            this.resultText = view.findViewById(R.id.tv_cashresult_result);
            this.shopNameText = view.findViewById(R.id.tv_cashresult_shopname);
            this.successView = view.findViewById(R.id.success_view);
            this.failView = view.findViewById(R.id.fail_view);
            this.priceBlock = view.findViewById(R.id.priceblock_cashresult);
            // The amount and serial-number views are looked up inside the price block, so they are
            // shown or hidden together with it.
            this.oriAmountText = this.priceBlock.findViewById(R.id.tv_cashresult_oriamount);
            this.currentAmountText = this.priceBlock.findViewById(R.id.tv_cashresult_currentamount);
            this.orderIdText = this.priceBlock.findViewById(R.id.tv_cashresult_orderid);
            this.jumpToOrderLayout = view.findViewById(R.id.ll_cashresult_jump2oder);
            this.receiptMessageText = view.findViewById(R.id.tv_cashresult_receiptmsg);
            // A tap asks the host activity to open the order for orderId, then finishes the
            // hosting activity.
            this.jumpToOrderLayout.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public final void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "529fd97fa6b22c03d96a2db9b40adab0", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "529fd97fa6b22c03d96a2db9b40adab0", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    ((CashierResultHost) FoodSelfVerifyCashierResultFragment.this.getActivity()).jumpToOrder(Long.valueOf(FoodSelfVerifyCashierResultFragment.this.orderId));
                    if (FoodSelfVerifyCashierResultFragment.this.getActivity() != null) {
                        FoodSelfVerifyCashierResultFragment.this.getActivity().finish();
                    }
                }
            });
            // The load view's retry action calls onRetry on this fragment.
            this.loadView.setOnRetryListener(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b736755e485be822c791f89d135d9021", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b736755e485be822c791f89d135d9021", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Loading starts here because loadData uses the activity's LoaderManager and casts the
        // activity to the host interface, so the activity must already exist.
        this.loadView.showLoading();
        loadData();
    }

    /**
     * Each call builds new callbacks bound to the application context and uses restartLoader with
     * an id derived from the callback class, so any earlier loader with that id is replaced and a
     * fresh request is made instead of a cached result being delivered.
     */
    private void loadData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ed05feec3895f4add46f8a1b1e7df828", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ed05feec3895f4add46f8a1b1e7df828", new Class[0], Void.TYPE);
            return;
        }
        ResultLoaderCallbacks resultLoaderCallbacks = new ResultLoaderCallbacks(getContext().getApplicationContext());
        getActivity().getSupportLoaderManager().restartLoader(ClassIdRegistry.idFor(resultLoaderCallbacks.getClass()), null, resultLoaderCallbacks);
    }

    /**
     * Does not show the loading state again; the load view keeps whatever state it already has
     * while the retry runs.
     */
    private void retryLoad() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b4d0b77bd466efd9e36a0fef3df64f57", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b4d0b77bd466efd9e36a0fef3df64f57", new Class[0], Void.TYPE);
            return;
        }
        // The count is raised before reloading, so deliverError sees the new value on the next
        // failure.
        this.retryCount++;
        loadData();
    }

    /**
     * Turns a price into text with at most two decimals and no trailing zeros. Negative values
     * give an empty string. Values below 1 use "0.00", so 0.5 becomes "0.50" and then "0.5".
     * Larger values use "#.00", so 12.5 becomes "12.50" and then "12.5".
     */
    private String formatAmount(double d) {
        if (PatchProxy.isSupport(new Object[]{new Double(d)}, this, changeQuickRedirect, false, "7aabcbe0e09921b4612134c7323c2a59", 4611686018427387904L, new Class[]{Double.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Double(d)}, this, changeQuickRedirect, false, "7aabcbe0e09921b4612134c7323c2a59", new Class[]{Double.TYPE}, String.class);
        }
        if (d < 0.0d) {
            return "";
        }
        String format = d < 1.0d ? new DecimalFormat("0.00").format(d) : new DecimalFormat("#.00").format(d);
        if (TextUtils.isEmpty(format)) {
            return "";
        }
        // The first pattern strips zeros at the end and the second strips a dangling point. For
        // 100 the formatted "100.00" becomes "100." and then "100"; the decimal point stops the
        // zeros of the integer part from being removed.
        if (format.indexOf(".") > 0) {
            return format.replaceAll("0+?$", "").replaceAll("[.]$", "");
        }
        return format;
    }

    /**
     * Adapts the loader to the host: the host supplies the request, and the outcome is routed back
     * into this fragment's views and retry counter.
     */
    private final class ResultLoaderCallbacks extends CallLoaderCallbacks {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public final Call<DPObject> createCall(int i, Bundle bundle) {
            // The request comes from the host activity's createCashierResultCall, with the loader
            // id and the bundle; loadData passes null as the bundle.
            return PatchProxy.isSupport(new Object[]{new Integer(i), bundle}, this, patchRedirect, false, "c4b6d0b686e890d33b3ff9bb1143c228", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Call.class) ? (Call) PatchProxy.accessDispatch(new Object[]{new Integer(i), bundle}, this, patchRedirect, false, "c4b6d0b686e890d33b3ff9bb1143c228", new Class[]{Integer.TYPE, Bundle.class}, Call.class) : ((CashierResultHost) FoodSelfVerifyCashierResultFragment.this.getActivity()).createCashierResultCall(i, bundle);
        }

        public ResultLoaderCallbacks(Context context) {
            // super(context) must come first in a Java constructor, so the base loader setup runs
            // even when a patch takes over the rest.
            super(context);
            if (PatchProxy.isSupport(new Object[]{FoodSelfVerifyCashierResultFragment.this, context}, this, patchRedirect, false, "5a90a66af4b558a127691f54ef498172", 6917529027641081856L, new Class[]{FoodSelfVerifyCashierResultFragment.class, Context.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{FoodSelfVerifyCashierResultFragment.this, context}, this, patchRedirect, false, "5a90a66af4b558a127691f54ef498172", new Class[]{FoodSelfVerifyCashierResultFragment.class, Context.class}, Void.TYPE);
            }
        }

        @Override
        public final void deliverError(Loader loader, Throwable th) {
            if (PatchProxy.isSupport(new Object[]{loader, th}, this, patchRedirect, false, "21a723506c22c6ef4ab8c544add2bc6e", 4611686018427387904L, new Class[]{Loader.class, Throwable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{loader, th}, this, patchRedirect, false, "21a723506c22c6ef4ab8c544add2bc6e", new Class[]{Loader.class, Throwable.class}, Void.TYPE);
            } else if (FoodSelfVerifyCashierResultFragment.this.retryCount <= 1) {
                // Retry automatically before showing the error state
                FoodSelfVerifyCashierResultFragment.this.retryLoad();
            } else {
                FoodSelfVerifyCashierResultFragment.this.loadView.showError();
            }
        }

        @Override
        public final void deliverResult(Loader loader, Object obj) {
            // The result is cast before the patch check, so a patch receives it already typed as
            // DPObject.
            DPObject dPObject = (DPObject) obj;
            if (PatchProxy.isSupport(new Object[]{loader, dPObject}, this, patchRedirect, false, "c66da05ef8274655c0f71dab726fb4c4", 4611686018427387904L, new Class[]{Loader.class, DPObject.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{loader, dPObject}, this, patchRedirect, false, "c66da05ef8274655c0f71dab726fb4c4", new Class[]{Loader.class, DPObject.class}, Void.TYPE);
                return;
            }
            FoodSelfVerifyCashierResultFragment.this.loadView.showContent();
            // A null body counts as an error, but it triggers no automatic retry and leaves
            // retryCount unchanged.
            if (dPObject == null) {
                FoodSelfVerifyCashierResultFragment.this.loadView.showError();
                return;
            }
            // The parsed model is kept in a field before rendering, so it stays available after
            // showResult returns.
            FoodSelfVerifyCashierResultFragment.this.resultModel = SelfVerifyCashierResultModel.parse(dPObject);
            FoodSelfVerifyCashierResultFragment.this.loadView.showContent();
            FoodSelfVerifyCashierResultFragment.this.showResult(FoodSelfVerifyCashierResultFragment.this.resultModel);
        }
    }

    /**
     * User-triggered reload from the error state; it shows loading again but keeps the retry
     * count, so see deliverError for how a new failure is handled.
     */
    @Override
    public final void onRetry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "202436ea558f9f4ad857b5a57fc6ebab", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "202436ea558f9f4ad857b5a57fc6ebab", new Class[0], Void.TYPE);
        } else {
            this.loadView.showLoading();
            loadData();
        }
    }

    public final void showResult(SelfVerifyCashierResultModel selfVerifyCashierResultModel) {
        if (PatchProxy.isSupport(new Object[]{selfVerifyCashierResultModel}, this, changeQuickRedirect, false, "12fadffb696b84bd1f2a7990cb69aa37", 4611686018427387904L, new Class[]{SelfVerifyCashierResultModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{selfVerifyCashierResultModel}, this, changeQuickRedirect, false, "12fadffb696b84bd1f2a7990cb69aa37", new Class[]{SelfVerifyCashierResultModel.class}, Void.TYPE);
            return;
        }
        // Logs a view event each time a result is rendered; the status text and shop name are set
        // whatever else the model holds.
        StatisticsUtils.logView(null, "b_idwmrfc8");
        this.resultText.setText(selfVerifyCashierResultModel.statusMsg);
        this.shopNameText.setText(selfVerifyCashierResultModel.shopName);
        if (PatchProxy.isSupport(new Object[]{selfVerifyCashierResultModel}, this, changeQuickRedirect, false, "cdbb79a90be90c97fa8a8b3137138df4", 4611686018427387904L, new Class[]{SelfVerifyCashierResultModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{selfVerifyCashierResultModel}, this, changeQuickRedirect, false, "cdbb79a90be90c97fa8a8b3137138df4", new Class[]{SelfVerifyCashierResultModel.class}, Void.TYPE);
        } else if (!(selfVerifyCashierResultModel.oriAmount <= 0.0d) || !(selfVerifyCashierResultModel.currentAmount <= 0.0d) || !TextUtils.isEmpty(selfVerifyCashierResultModel.serialNum)) {
            this.priceBlock.setVisibility(View.VISIBLE);
            if (selfVerifyCashierResultModel.oriAmount > 0.0d) {
                this.oriAmountText.setVisibility(View.VISIBLE);
                // Each line is made visible only when its own value qualifies, and its text is
                // built from a string resource filled with the trimmed amount.
                this.oriAmountText.setText(String.format(getString(R.string.food_flagship_origin_amout), formatAmount(selfVerifyCashierResultModel.oriAmount)));
            }
            if (selfVerifyCashierResultModel.currentAmount > 0.0d) {
                this.currentAmountText.setVisibility(View.VISIBLE);
                this.currentAmountText.setText(String.format(getString(R.string.food_flagship_current_amout), formatAmount(selfVerifyCashierResultModel.currentAmount)));
            }
            if (!TextUtils.isEmpty(selfVerifyCashierResultModel.serialNum)) {
                // Group the serial number in blocks of four characters
                StringBuilder sb = new StringBuilder();
                String serialNum = selfVerifyCashierResultModel.serialNum;
                // A space is added after every fourth character except the last. For example,
                // "123456789" becomes "1234 5678 9", and "12345678" becomes "1234 5678" with no
                // trailing space.
                for (int i = 1; i <= serialNum.length(); i++) {
                    sb.append(serialNum.charAt(i - 1));
                    if (i % 4 == 0 && i != serialNum.length()) {
                        sb.append(" ");
                    }
                }
                this.orderIdText.setVisibility(View.VISIBLE);
                this.orderIdText.setText(String.format(getString(R.string.food_flagship_orderid), sb.toString()));
            }
        }
        // Three outcomes follow. With no receipt model, the no-receipt message and the
        // jump-to-order row are shown. When verify info is present, success is shown. Otherwise
        // the failure reason and its messages are shown.
        FoodReceiptVerifyResultModel foodReceiptVerifyResultModel = selfVerifyCashierResultModel.receiptVerify;
        if (foodReceiptVerifyResultModel == null) {
            this.jumpToOrderLayout.setVisibility(View.VISIBLE);
            this.receiptMessageText.setText(getString(R.string.food_flagship_noreceipt));
        } else if (foodReceiptVerifyResultModel.getVerifyInfo() != null) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "521fc2f31b6507d274c7b780b9f7e22d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "521fc2f31b6507d274c7b780b9f7e22d", new Class[0], Void.TYPE);
            } else {
                Drawable successIcon = ContextCompat.getDrawable(getContext(), R.drawable.food_flagship_receiptverify_success);
                // Bounds must be set because setCompoundDrawables draws using the drawable's own
                // bounds; here the icon is a 20dp square with 6dp of padding before the text.
                successIcon.setBounds(0, 0, FoodScreenUtils.dpToPx(getContext(), 20.0f), FoodScreenUtils.dpToPx(getContext(), 20.0f));
                this.resultText.setCompoundDrawables(successIcon, null, null, null);
                this.resultText.setCompoundDrawablePadding(FoodScreenUtils.dpToPx(getContext(), 6.0f));
            }
            this.successView.setVisibility(View.VISIBLE);
            this.failView.setVisibility(View.GONE);
            // In the success case the jump-to-order row and receipt message are left as they are.
            this.successView.setData(foodReceiptVerifyResultModel.getVerifyInfo());
        } else {
            this.successView.setVisibility(View.GONE);
            this.jumpToOrderLayout.setVisibility(View.VISIBLE);
            // The result label is followed by ": ", so the detailed messages appear in the
            // separate fail view.
            this.receiptMessageText.setText(foodReceiptVerifyResultModel.getResult() + ": ");
            StringBuilder errorText = new StringBuilder();
            String[] errorMessages = foodReceiptVerifyResultModel.getErrorMessages();
            if (errorMessages != null) {
                // Empty entries are skipped but their separators are kept. For example, ["a", "",
                // "b"] gives "a", a blank line, and then "b".
                for (int i = 0; i < errorMessages.length; i++) {
                    if (!TextUtils.isEmpty(errorMessages[i])) {
                        errorText.append(errorMessages[i]);
                    }
                    if (i < errorMessages.length - 1) {
                        errorText.append("\n");
                    }
                }
            }
            // The fail view is filled and shown only when the joined text is non-empty; otherwise
            // it keeps its state from the layout.
            if (!TextUtils.isEmpty(errorText.toString())) {
                this.failView.setVisibility(View.VISIBLE);
                this.failView.setText(errorText.toString());
            }
        }
    }
}
