package com.meituan.flavor.food.selfverify;

import android.net.Uri;
import android.os.Bundle;

import com.meituan.flavor.food.R;
import com.meituan.flavor.food.base.FoodBaseActivity;

/**
 * Hosts SelfVerifyFragment. The launching URI carries shopId, shopName, orderId and hasMorePoi
 * ("true" when the order can be used at more than one shop) as query parameters.
 */
public class FoodSelfVerifyActivity extends FoodBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.food_flagship_title_self_verify);
        // After a restart the fragment manager has put the fragment back already.
        if (savedInstanceState == null) {
            Uri data = getIntent().getData();
            SelfVerifyFragment fragment = SelfVerifyFragment.newInstance(data.getQueryParameter("shopId"),
                    data.getQueryParameter("shopName"), data.getQueryParameter("orderId"),
                    data.getBooleanQueryParameter("hasMorePoi", false));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
