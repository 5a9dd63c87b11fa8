package com.meituan.flavor.food.selfverify;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.flavor.food.Loads;
import com.meituan.flavor.food.R;
import com.meituan.flavor.food.selfverify.widget.LinesEllipsizeTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FoodSelfVerifyActivityTest {

    private ApiServer server;

    @Before
    public void startServer() {
        server = ApiServer.start();
        // Points requests at this test's server; the property is cleared in stopServer so later
        // tests do not see this port.
        System.setProperty("food.api.server", server.baseUrl());
        Channel.clearEvents();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("food.api.server");
    }

    /**
     * Builds a VIEW intent whose query carries shopId, shopName, orderId and optionally
     * hasMorePoi. It runs the activity through setup, then settles pending loads so the coupon
     * answer has been applied.
     */
    private FoodSelfVerifyActivity open(String query) throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("food://selfverify?" + query));
        FoodSelfVerifyActivity activity = Robolectric.buildActivity(FoodSelfVerifyActivity.class, intent).setup().get();
        Loads.settle();
        return activity;
    }

    /**
     * Appends one character at a time, so any input filter on the field sees each keystroke as
     * typing would, rather than one pasted string.
     */
    private static void type(EditText edit, String keys) {
        for (char key : keys.toCharArray()) {
            edit.getText().append(String.valueOf(key));
        }
    }

    @Test
    public void showsTheOrdersCouponsAtTheShopAndChangesShop() throws Exception {
        FoodSelfVerifyActivity activity = open("shopId=1001&shopName=Brand%20One%20Shop%201&orderId=5001&hasMorePoi=true");

        // The coupon request is expected first, with orderid and shopid taken from the link.
        assertEquals("/meishi/selfverify/v1/poi/coupons?orderid=5001&shopid=1001", server.requests().get(0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contentView).getVisibility());
        assertEquals("Brand One Shop 1", Loads.text(activity, R.id.poi_name));
        assertEquals("Brand One Set Meal for Two", Loads.text(activity, R.id.deal_name));
        // For order 5001 at shop 1001, the coupons are worth 768 and were bought for 531. The same
        // 531 appears on the paid line and the submit button.
        assertEquals("Coupons worth ¥768, bought for ¥531", Loads.text(activity, R.id.foodRemainMoneyTip));
        assertEquals("Paid with coupons: ¥531", Loads.text(activity, R.id.foodPayDiscountMoney));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.foodUnDiscountLayout).getVisibility());
        assertEquals("¥531 Submit", Loads.text(activity, R.id.foodSubmitButton));

        // Changing shop opens the merchant picker with deal 701, the order, and the current shop
        // as selectedPoiId.
        activity.findViewById(R.id.refresh_poi).performClick();
        assertEquals("dianping://foodselectmerchant?dealId=701&shopId=1001&orderId=5001&selectedPoiId=1001",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // The newest event is the click logged by the shop change, carrying the shop id.
        EventInfo click = Channel.events().get(Channel.events().size() - 1);
        assertEquals("click", click.event_type);
        assertEquals("1001", click.val_lab.get("shop_id"));
    }

    @Test
    public void submitAsksAndOkOpensTheVerifyResult() throws Exception {
        FoodSelfVerifyActivity activity = open("shopId=1001&shopName=Brand%20One%20Shop%201&orderId=5001&hasMorePoi=true");

        // Submit does not verify straight away; it opens a confirm dialog that repeats the shop,
        // the deal and the money.
        activity.findViewById(R.id.foodSubmitButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Brand One Shop 1", ((TextView) dialog.findViewById(R.id.shopInfo).findViewById(R.id.tvContent)).getText().toString());
        // The text "...Two6" is the deal name followed by the 6 codes of this order.
        assertEquals("Brand One Set Meal for Two6", ((TextView) dialog.findViewById(R.id.dealInfo).findViewById(R.id.tvContent)).getText().toString());
        assertEquals("531 yuan", ((TextView) dialog.findViewById(R.id.moneyInfo).findViewById(R.id.tvContent)).getText().toString());

        // OK starts the result screen with the orderid, the six codes joined by commas, their
        // count and the shopid, then closes the dialog and finishes the activity.
        dialog.findViewById(R.id.okButton).performClick();
        Uri result = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("dianping", result.getScheme());
        assertEquals("foodselfverificationresult", result.getHost());
        assertEquals("5001", result.getQueryParameter("orderid"));
        assertEquals("880110000000,880110007331,880110014662,880110021993,880110029324,880110036655", result.getQueryParameter("receipt"));
        assertEquals("6", result.getQueryParameter("receiptnum"));
        assertEquals("1001", result.getQueryParameter("shopid"));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmHidesTheMoneyRowWithoutMoneyAndCancelStays() throws Exception {
        FoodSelfVerifyActivity activity = open("shopId=1001&shopName=Brand%20One%20Shop%201&orderId=5001&hasMorePoi=true");
        // The fragment is found in android.R.id.content, and its submitLayout is reached directly
        // to set the money to 0.
        SelfVerifyFragment fragment = (SelfVerifyFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        fragment.submitLayout.setMoney(0);
        // With no money, the button label loses its amount prefix and the dialog hides its money
        // row.
        assertEquals("Submit", Loads.text(activity, R.id.foodSubmitButton));

        activity.findViewById(R.id.foodSubmitButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.moneyInfo).getVisibility());

        // Cancel only closes the dialog: nothing is started and the activity stays open.
        dialog.findViewById(R.id.cancelButton).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyOrderShowsTheEmptyViewAndAFailedLoadRetriesOnTap() throws Exception {
        // Order 5002 answers with no coupons, so the content is hidden and the first child of
        // load_view shows the empty text.
        FoodSelfVerifyActivity empty = open("shopId=1001&shopName=Brand%20One%20Shop%201&orderId=5002");
        assertEquals(View.GONE, empty.findViewById(R.id.contentView).getVisibility());
        assertEquals("Nothing here", ((TextView) ((android.view.ViewGroup) empty.findViewById(R.id.load_view)).getChildAt(0)).getText().toString());

        // Order 5003 fails its first request. Tapping load_view loads again, and that second
        // answer succeeds.
        FoodSelfVerifyActivity failed = open("shopId=1001&shopName=Brand%20One%20Shop%201&orderId=5003");
        assertEquals(View.GONE, failed.findViewById(R.id.contentView).getVisibility());
        View loadView = failed.findViewById(R.id.load_view);
        assertEquals("Load failed, tap to retry", ((TextView) ((android.view.ViewGroup) loadView).getChildAt(0)).getText().toString());

        loadView.performClick();
        Loads.settle();
        assertEquals(View.VISIBLE, failed.findViewById(R.id.contentView).getVisibility());
        assertEquals("Brand One Coffee Card", Loads.text(failed, R.id.deal_name));
        // without the more-shops flag the shop can not be changed; no undiscounted part on this order
        assertEquals(View.GONE, failed.findViewById(R.id.refresh_poi).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.foodUnDiscountLayout).getVisibility());
    }

    @Test
    public void moneyInputsKeepToTheLimitsAndTheSwitchClearsItsAmount() throws Exception {
        // This is order 5003 again; the retry tap loads its content so the money inputs exist.
        FoodSelfVerifyActivity activity = open("shopId=1001&shopName=Brand%20One%20Shop%201&orderId=5003");
        activity.findViewById(R.id.load_view).performClick();
        Loads.settle();
        EditText remain = activity.findViewById(R.id.foodRemainMoney);
        View unDiscount = activity.findViewById(R.id.foodUnDiscountLayout);

        // The limits at work: a leading "." is refused, and "100000" stops at "10000" because a
        // sixth integer digit is rejected. "99999.999" keeps only two decimals, and "05.125"
        // becomes "5.12" with the leading zero dropped.
        type(remain, ".");
        assertEquals("", remain.getText().toString());
        type(remain, "100000");
        assertEquals("10000", remain.getText().toString());
        // typing an amount shows the undiscounted part, clearing it hides it again
        assertEquals(View.VISIBLE, unDiscount.getVisibility());
        remain.setText("");
        assertEquals(View.GONE, unDiscount.getVisibility());
        type(remain, "99999.999");
        assertEquals("99999.99", remain.getText().toString());
        // typing over a selection is checked as the text it leaves
        remain.getText().replace(0, 8, "7");
        assertEquals("7", remain.getText().toString());
        remain.setText("");
        type(remain, "05.125");
        assertEquals("5.12", remain.getText().toString());

        Switch discountSwitch = activity.findViewById(R.id.foodHasDiscount);
        EditText discount = activity.findViewById(R.id.foodDiscountMoney);
        // Turning the switch on shows the discount field, which follows the same limits:
        // "123456.789" becomes "12345.78".
        discountSwitch.setChecked(true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.foodDiscountMoneyContainer).getVisibility());
        type(discount, "123456.789");
        assertEquals("12345.78", discount.getText().toString());
        discount.getText().replace(0, 8, "8");
        assertEquals("8", discount.getText().toString());
        // Turning the switch off hides the field and empties it.
        discountSwitch.setChecked(false);
        assertEquals(View.GONE, activity.findViewById(R.id.foodDiscountMoneyContainer).getVisibility());
        assertEquals("", discount.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLineLimitFromTheLayoutShortensLongTextInTheMiddle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinesEllipsizeTextView content = new LinesEllipsizeTextView(activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.maxLines, "2").build());
        content.setLayoutParams(new ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.setText("Brand One Shop 1 at the corner of the old market street, next to the river gate, second floor");
        content.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        content.layout(0, 0, 200, content.getMeasuredHeight());

        // The text is read only after a draw, by which point it is expected to be shortened to fit
        // two lines at 200 px.
        content.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));

        String shown = content.getText().toString();
        // The shortened text must keep its start "Brand One" and its end "floor", with "..." in
        // between.
        assertTrue(shown, shown.contains("...") && shown.startsWith("Brand One") && shown.endsWith("floor"));
    }
}
