/*
 * Tests the receipt verify result screen, opened from a link carrying orderid, the receipt codes,
 * receiptnum and shopid. It sends these to receiptverify.bin on the local ApiServer and then shows
 * one of three things: the verified deal with its codes, the failure messages, or an error view
 * that sends again on tap. Without arguments the screen closes.
 */
package com.meituan.flavor.food.selfverify.verifyresult;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.flavor.food.Loads;
import com.meituan.flavor.food.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FoodReceiptVerifyResultActivityTest {

    private ApiServer server;

    @Before
    public void startServer() {
        server = ApiServer.start();
        System.setProperty("food.api.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Activity open(String query) throws InterruptedException {
        // The query is appended directly after the host, so "" gives a link with no query at all.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("dianping://foodselfverificationresult" + query));
        Activity activity = Robolectric.buildActivity(FoodReceiptVerifyResultActivity.class, intent).setup().get();
        Loads.settle();
        return activity;
    }

    @Test
    public void validCodesShowTheVerifiedDealAndTheResultClickHandsBackTheOrder() throws Exception {
        Activity activity = open("?orderid=5001&receipt=880110000000,880110007331,880110014662,880110021993,880110029324,880110036655&receiptnum=6&shopid=1001");

        // The link's values are sent on with orderid renamed to grouponorderid, followed by the
        // code list and its count.
        assertTrue(server.requests().contains("/receiptverify.bin?shopid=1001&grouponorderid=5001"
                + "&receipt=880110000000,880110007331,880110014662,880110021993,880110029324,880110036655&receiptnum=6"));
        assertEquals("Verified", Loads.text(activity, R.id.result_view));
        assertEquals("Brand One Shop 1", Loads.text(activity, R.id.shopname_view));
        assertTrue(Loads.shown(activity, R.id.success_view));
        assertEquals("Brand One Set Meal for Two", Loads.text(activity, R.id.deal_name_view));
        // five of the six codes, grouped by four, and the more mark for the sixth
        String[] lines = Loads.text(activity, R.id.coupon_code_view).split("\n");
        assertEquals(5, lines.length);
        assertEquals("券码 1：8801 1000 0000 ", lines[0]);
        assertEquals("券码 5：8801 1002 9324 ", lines[4]);
        assertTrue(Loads.shown(activity, R.id.code_more_view));
        // The phone line shows the value from the answer.
        assertEquals("1234", Loads.text(activity, R.id.phone_textview));

        // The click view finishes with RESULT_OK and hands back orderid 5001 as a long.
        activity.findViewById(R.id.click_view).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(5001L, shadowOf(activity).getResultIntent().getLongExtra("orderid", 0));
    }

    @Test
    public void invalidCodesShowEachMessageOnItsOwnLineAndTheDefaultShopName() throws Exception {
        Activity activity = open("?orderid=5002&receipt=880277770000&receiptnum=1&shopid=9999");

        assertEquals("Verification failed", Loads.text(activity, R.id.result_view));
        // Shop 9999 gets its name from the string resource food_flagship_receiptverify_shopname
        // rather than from the answer.
        assertEquals(activity.getString(R.string.food_flagship_receiptverify_shopname), Loads.text(activity, R.id.shopname_view));
        assertEquals(View.GONE, activity.findViewById(R.id.success_view).getVisibility());
        // Both messages are shown in order, joined by a single newline.
        assertEquals("This order can not be used at this shop\nCode 880277770000 has already been used", Loads.text(activity, R.id.fail_view));
    }

    @Test
    public void aFailedLoadShowsTheErrorViewThatPostsAgainOnTap() throws Exception {
        Activity activity = open("?orderid=5003&receipt=880310000000&receiptnum=1&shopid=1001");
        ViewGroup loadView = activity.findViewById(R.id.load_view);
        // Order 5003 fails, and after a single request the error view replaces the spinner.
        assertTrue(loadView.getChildAt(0) instanceof TextView); // the error view, not the spinner
        assertEquals(View.GONE, activity.findViewById(R.id.content_view).getVisibility());
        assertEquals(1, verifyRequests());

        // A tap sends the request once more, bringing the count to 2.
        loadView.performClick();
        Loads.settle();
        assertEquals(2, verifyRequests());
        assertTrue(loadView.getChildAt(0) instanceof TextView);
    }

    @Test
    public void noArgumentsCloseTheScreen() throws Exception {
        // An empty query leaves the screen with nothing to verify, and it finishes.
        Activity activity = open("");
        assertTrue(activity.isFinishing());
    }

    /**
     * Counts requests to receiptverify.bin, whatever their query.
     */
    private int verifyRequests() {
        int n = 0;
        List<String> requests = server.requests();
        for (String r : requests) {
            if (r.startsWith("/receiptverify.bin")) n++;
        }
        return n;
    }
}
