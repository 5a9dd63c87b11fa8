package com.meituan.flavor.food.flagship;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.meituan.android.singleton.LocationSingleton;
import com.meituan.android.singleton.UserCenterSingleton;
import com.meituan.flavor.food.Loads;
import com.meituan.flavor.food.R;
import com.meituan.flavor.food.flagship.fragment.FoodFlagshipKNBFragment;
import com.meituan.flavor.food.flagship.view.FoodFlagshipWebViewContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FoodMTFlagshipDetailActivityTest {

    /**
     * Queries are appended directly, so each one starts with "?".
     */
    private static final String PAGE = "food://flagship/detail";

    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiServer.start();
        System.setProperty("food.api.server", server.baseUrl());
    }

    @After
    public void tearDown() {
        // Both singletons are process-wide; without this reset, a login or location set by one
        // test would show up in the URLs of the next.
        UserCenterSingleton.getInstance().logout();
        LocationSingleton.getInstance().setLocation(null);
        server.stop();
    }

    private static FoodMTFlagshipDetailActivity open(String query) throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE + query));
        FoodMTFlagshipDetailActivity activity = Robolectric.buildActivity(FoodMTFlagshipDetailActivity.class, intent).setup().get();
        // Waits for the header, tab and page loads, so callers can assert right away.
        Loads.settle();
        return activity;
    }

    /** The tab pages, in pager order. */
    private static List<FoodFlagshipKNBFragment> pages(FoodFlagshipDetailActivity activity) {
        List<FoodFlagshipKNBFragment> pages = new ArrayList<>();
        // The fragment manager's order is not the pager's order; the cast fails if it holds any
        // other fragment type.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            pages.add((FoodFlagshipKNBFragment) fragment);
        }
        // Sorted by the "position" argument each page was created with, so index 0 is the first
        // tab.
        pages.sort((a, b) -> a.getArguments().getInt("position") - b.getArguments().getInt("position"));
        return pages;
    }

    private static WebView webView(Fragment page) {
        return page.getView().findViewById(R.id.webview);
    }

    /** "headline subhead" of each tab. */
    private static List<String> tabs(FoodFlagshipDetailActivity activity) {
        // The tab layout's first child is the strip that holds one view per tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            // For example headline "Shops" and subhead "28" give "Shops 28".
            tabs.add(((TextView) tab.findViewById(R.id.headline)).getText() + " " + ((TextView) tab.findViewById(R.id.subhead)).getText());
        }
        return tabs;
    }

    @Test
    public void tabsShowTheirCountsAndTheirPagesGetLocationCityAndUser() throws Exception {
        Location location = new Location("test");
        location.setLatitude(31.5);
        location.setLongitude(121.25);
        LocationSingleton.getInstance().setLocation(location);
        // The location and the login feed the latitude, longitude, token and userid parameters
        // expected below.
        UserCenterSingleton.getInstance().login(7, "tok");

        FoodMTFlagshipDetailActivity activity = open("?brandId=1");

        assertEquals(List.of("Shops 28", "Reviews 999+", "Deals 12"), tabs(activity));
        assertEquals("Brand One", activity.getTitle().toString());
        // Every tab gets the same query appended to its own path, with the parameters in this
        // order.
        String params = "?brandId=1&latitude=31.5&longitude=121.25&cityid=1&dpid=null&token=tok&userid=7"
                + "&uuid=0000000000000000000000000000000000000000000000000000000000000000&version_name=1.0.0";
        String[] paths = {"/page/brand/1/shops", "/page/brand/1/reviews", "/page/brand/1/deals"};
        List<FoodFlagshipKNBFragment> pages = pages(activity);
        assertEquals(3, pages.size());
        // The tab height is truncated to whole pixels before it goes into the script.
        String margin = "javascript:(function(){ document.body.style.marginTop = '"
                + (int) FoodFlagshipDetailActivity.Companion.getTabHeight() + "px'})();";
        for (int i = 0; i < 3; i++) {
            assertEquals(server.baseUrl() + paths[i] + params, pages.get(i).getArguments().getString("url"));
            // the page was loaded, then the header's height was pushed into it
            assertEquals(margin, shadowOf(webView(pages.get(i))).getLastLoadedUrl());
        }
        assertTrue(FoodFlagshipDetailActivity.Companion.getTabHeight() > 44);
    }

    @Test
    public void tabTitlePicksItsTab() throws Exception {
        // The tabs are Shops, Reviews and Deals, so tabTitle=Deals selects pager index 2.
        FoodMTFlagshipDetailActivity activity = open("?brandId=1&tabTitle=Deals");

        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void failedTabLoadShowsTheErrorViewAndATapLoadsHeaderAndTabsAgain() throws Exception {
        // Brand 3's first tab load fails, so the content is hidden and the strip is empty.
        FoodMTFlagshipDetailActivity activity = open("?brandId=3");
        View content = activity.findViewById(R.id.content_view);
        assertEquals(View.GONE, content.getVisibility());
        assertTrue(tabs(activity).isEmpty());

        activity.findViewById(R.id.load_view).performClick();
        Loads.settle();

        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(List.of("Shops 3", "Reviews 999"), tabs(activity));
        int configs = 0;
        // Two /module requests, one from opening and one from the tap, show that the retry asks
        // for them again instead of reusing the first answer.
        for (String request : server.requests()) {
            configs += request.startsWith("/module") ? 1 : 0;
        }
        assertEquals(2, configs);
    }

    @Test
    public void scrollOfTheShownPageMovesTheHeaderAndKeepsTheOtherPagesInStep() throws Exception {
        FoodMTFlagshipDetailActivity activity = open("?brandId=1");
        List<FoodFlagshipKNBFragment> pages = pages(activity);
        // The header's height is how far the container can move up.
        int range = activity.topView.getHeight();
        assertTrue(range > 30);

        webView(pages.get(0)).scrollTo(0, 30);
        // A 30-pixel scroll of the shown page moves the container up by 30, and the next page is
        // scrolled to the same offset.
        assertEquals(-30f, activity.container.getTranslationY(), 0f);
        assertEquals(30, webView(pages.get(1)).getScrollY());

        webView(pages.get(0)).scrollTo(0, range + 500);
        // Past the header's height the container stops at -range, and the other pages are scrolled
        // to range, not to range + 500.
        assertEquals(-range, activity.container.getTranslationY(), 0f);
        assertEquals(range, webView(pages.get(2)).getScrollY());

        // a scroll of a page not in view leaves the header where it is
        webView(pages.get(1)).scrollTo(0, 0);
        assertEquals(-range, activity.container.getTranslationY(), 0f);
    }

    @Test
    public void aTabPageNotLoadedYetHasNoUrl() {
        // A plain Activity serves only as the context for inflating the container on its own.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertNull(((FoodFlagshipWebViewContainer) LayoutInflater.from(activity).inflate(R.layout.food_flagship_webview_container, null)).getUrl());
    }

    @Test
    public void missingBrandIdClosesThePage() {
        // as on a device, a page finished in onCreate is not started
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE + "?tabTitle=Deals"));
        // Only create() runs; the missing brandId is enough for the activity to finish itself.
        assertTrue(Robolectric.buildActivity(FoodMTFlagshipDetailActivity.class, intent).create().get().isFinishing());
    }
}
