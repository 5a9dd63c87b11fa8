package com.meituan.flavor.food.selfverify.cashierresult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dianping.archive.DPObject;
import com.meituan.flavor.food.base.FoodBaseActivity;
import com.meituan.food.android.compat.config.AppConfig;
import com.meituan.food.android.compat.network.RetrofitFactory;
import com.meituan.food.android.compat.passport.PassportProviderHolder;
import com.sankuai.meituan.retrofit2.Call;

/**
 * Host of FoodSelfVerifyCashierResultFragment, started with the extras serializedid and orderid
 * (strings or numbers). They become the fragment's arguments; the payment status is asked for
 * the serialized id.
 */
public class FoodSelfVerifyCashierResultActivity extends FoodBaseActivity implements CashierResultHost {
    private String serializedId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        serializedId = extras == null || extras.get("serializedid") == null ? null : String.valueOf(extras.get("serializedid"));
        if (savedInstanceState != null) {
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putString("serializedid", serializedId);
        if (extras != null && extras.get("orderid") != null) {
            arguments.putLong("orderid", Long.parseLong(String.valueOf(extras.get("orderid"))));
        }
        FoodSelfVerifyCashierResultFragment fragment = new FoodSelfVerifyCashierResultFragment();
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }

    /**
     * The order page lives outside this module: the order id goes back to the caller, which opens it.
     */
    @Override
    public void jumpToOrder(Long orderId) {
        setResult(Activity.RESULT_OK, new Intent().putExtra("orderid", orderId));
        finish();
    }

    @Override
    public Call<DPObject> createCashierResultCall(int loaderId, Bundle args) {
        // No device id or fingerprint is known here; unset query values are left out of the request.
        return RetrofitFactory.createRetrofit(getApplicationContext(), "https://api.food.example")
                .create(FoodCashierresultApiService.CashierResultService.class)
                .getSelfVerifyCashierResult(PassportProviderHolder.getProvider(this).getToken(this), AppConfig.instance().getUuid(), null, null, serializedId, null);
    }
}
