/*
 * Tests the cashier result screen. It takes a serializedid and an orderid from its intent, asks
 * the local ApiServer for the payment status, and shows the amounts, the serial number and the
 * receipt outcome. Cases cover a verified receipt, no receipt with a link that hands the order
 * back to the caller, a failed receipt, a status call that keeps failing, and a missing id.
 */
package com.meituan.flavor.food.selfverify.cashierresult;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.flavor.food.Loads;
import com.meituan.flavor.food.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FoodSelfVerifyCashierResultActivityTest {

    private ApiServer server;

    @Before
    public void startServer() {
        server = ApiServer.start();
        System.setProperty("food.api.server", server.baseUrl());
        Channel.clearEvents();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * With serializedId null, neither extra is put, so the activity sees no serializedid and no
     * orderid. Settling afterwards lets the status request and any retries finish.
     */
    private Activity open(String serializedId, String orderId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodSelfVerifyCashierResultActivity.class);
        if (serializedId != null) {
            intent.putExtra("serializedid", serializedId).putExtra("orderid", orderId);
        }
        Activity activity = Robolectric.buildActivity(FoodSelfVerifyCashierResultActivity.class, intent).setup().get();
        Loads.settle();
        return activity;
    }

    @Test
    public void aPaymentWithAVerifiedReceiptShowsAmountsSerialNumberAndTheReceipt() throws Exception {
        // PAY001 for order 5004 is the case with a verified receipt.
        Activity activity = open("PAY001", "5004");

        assertEquals("Payment succeeded", Loads.text(activity, R.id.tv_cashresult_result));
        assertEquals("Brand One Shop 2", Loads.text(activity, R.id.tv_cashresult_shopname));
        // trailing zeros and a bare point are dropped: 268.0 and 199.5
        assertEquals("Original amount: ¥268", Loads.text(activity, R.id.tv_cashresult_oriamount));
        assertEquals("Amount paid: ¥199.5", Loads.text(activity, R.id.tv_cashresult_currentamount));
        // The serial number is shown split into groups of four digits.
        assertEquals("Serial number: 2023 1218 0001 2345", Loads.text(activity, R.id.tv_cashresult_orderid));
        assertTrue(Loads.shown(activity, R.id.success_view));
        assertEquals("Brand One Dinner for Four", Loads.text(activity, R.id.deal_name_view));
        // Each code line holds the label, the index and the twelve digits in groups of four with a
        // trailing space. With only two codes, the more mark stays hidden.
        assertEquals("券码 1：8804 1000 0000 \n券码 2：8804 1000 7331 ", Loads.text(activity, R.id.coupon_code_view));
        assertEquals(View.GONE, activity.findViewById(R.id.code_more_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_cashresult_jump2oder).getVisibility());
        // The last event is a view event with the given bid.
        EventInfo event = Channel.events().get(Channel.events().size() - 1);
        assertEquals("view", event.event_type);
        assertEquals("b_idwmrfc8", event.val_bid);
    }

    @Test
    public void withoutAReceiptTheOrderLinkHandsTheOrderBack() throws Exception {
        // PAY002 has no receipt, so only the original amount is shown, and the no-receipt string
        // fills the receipt message.
        Activity activity = open("PAY002", "5001");

        assertEquals("Original amount: ¥60", Loads.text(activity, R.id.tv_cashresult_oriamount));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_cashresult_currentamount).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.success_view).getVisibility());
        assertEquals(activity.getString(R.string.food_flagship_noreceipt), Loads.text(activity, R.id.tv_cashresult_receiptmsg));

        // The order link finishes the screen with RESULT_OK. The orderid extra came in as the
        // string "5001" and goes back as the long 5001.
        activity.findViewById(R.id.ll_cashresult_jump2oder).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(5001L, shadowOf(activity).getResultIntent().getLongExtra("orderid", 0));
    }

    @Test
    public void aFailedReceiptShowsItsMessages() throws Exception {
        Activity activity = open("PAY003", "5002");

        assertEquals(View.GONE, activity.findViewById(R.id.success_view).getVisibility());
        assertTrue(Loads.shown(activity, R.id.ll_cashresult_jump2oder));
        // A failed receipt shows the failure label and puts the server's message in fail_view.
        assertEquals("Verification failed: ", Loads.text(activity, R.id.tv_cashresult_receiptmsg));
        assertEquals("Code 880277770000 has already been used", Loads.text(activity, R.id.fail_view));
    }

    @Test
    public void aFailingLoadIsRetriedTwiceThenShowsTheErrorView() throws Exception {
        // PAY004 is a payment whose status call always fails.
        Activity activity = open("PAY004", "5001");
        ViewGroup loadView = activity.findViewById(R.id.load_view);

        // There are three status requests: the first one plus two automatic retries, after which
        // the error view replaces the spinner.
        assertEquals(3, payStatusRequests());
        assertTrue(loadView.getChildAt(0) instanceof TextView); // the error view, not the spinner
        assertEquals(View.GONE, activity.findViewById(R.id.content_view).getVisibility());

        // a tap asks once more and, the automatic retries spent, shows the error again
        loadView.performClick();
        Loads.settle();
        // The tap adds exactly one request, making 4.
        assertEquals(4, payStatusRequests());
        assertTrue(loadView.getChildAt(0) instanceof TextView);
    }

    @Test
    public void aMissingSerializedIdClosesTheScreen() throws Exception {
        // With no extras, the screen finishes straight away.
        assertTrue(open(null, null).isFinishing());
    }

    /**
     * Counts requests to querymopaystatus.bin, whatever their query.
     */
    private int payStatusRequests() {
        int n = 0;
        for (String r : server.requests()) {
            if (r.startsWith("/querymopaystatus.bin")) n++;
        }
        return n;
    }
}
