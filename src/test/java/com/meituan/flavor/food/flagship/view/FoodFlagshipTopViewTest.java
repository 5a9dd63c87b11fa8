/*
 * Drives FoodFlagshipTopView.loadContent against a local ApiServer. Each load first requests the
 * module config; when that succeeds, it fetches the brand's layout and data, parses the brand info
 * and reports success to the callback. TimeSource offsets move the clock to test how long layout
 * and data are reused. The signed-in user from UserCenterSingleton is expected on the config
 * request only while logged in.
 */
package com.meituan.flavor.food.flagship.view;

import com.meituan.android.singleton.UserCenterSingleton;
import com.meituan.android.time.TimeSource;
import com.meituan.flavor.food.Loads;
import com.meituan.flavor.food.base.FoodBaseActivity;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FoodFlagshipTopViewTest {

    private ApiServer server;
    private FoodFlagshipTopView topView;
    /**
     * Holds the success flag passed to the load callback, one entry per finished load, in order.
     */
    private final List<Boolean> finished = new ArrayList<>();

    @Before
    public void setUp() {
        server = ApiServer.start();
        // Points the view's requests at this test's server before the activity and view are
        // created.
        System.setProperty("food.api.server", server.baseUrl());
        FoodBaseActivity activity = Robolectric.buildActivity(FoodBaseActivity.class).setup().get();
        topView = new FoodFlagshipTopView(activity);
        activity.setContentView(topView);
    }

    @After
    public void tearDown() {
        // The clock offset and the login both live in singletons, so they are reset here;
        // otherwise they would carry into the next test.
        TimeSource.setOffset(0);
        UserCenterSingleton.getInstance().logout();
        server.stop();
    }

    private void load(String brandId) throws InterruptedException {
        // The second argument is "1". Loads.settle is called so that the callback has run before
        // the caller's assertions.
        topView.loadContent(brandId, "1", (success, view) -> finished.add(success));
        Loads.settle();
    }

    /**
     * Counts recorded requests whose path and query begin with the given prefix; for example,
     * "/picasso/1/data" matches every data fetch for brand 1.
     */
    private int requests(String path) {
        int count = 0;
        for (String request : server.requests()) {
            if (request.startsWith(path)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void headerRendersAndBrandInfoIsParsedFromTheData() throws Exception {
        load("1");

        assertEquals(List.of(true), finished);
        assertEquals("Brand One", topView.getBrandInfo().name);
        assertEquals("Hot pot", topView.getBrandInfo().cateName);
        // The first recorded request is the config call, which must name MODULE_NAME and carry
        // both brandId and cityId.
        String config = server.requests().get(0);
        assertTrue(config, config.startsWith("/module?module_name=" + FoodFlagshipTopView.MODULE_NAME));
        assertTrue(config, config.contains("brandId=1") && config.contains("cityId=1"));
    }

    @Test
    public void layoutAndDataAreReusedWithinTheirWindows() throws Exception {
        load("1");
        assertEquals(1, requests("/picasso/1/data"));
        assertEquals(1, requests("/picasso/1/layout"));

        // within 5 minutes: only the config is asked for again
        TimeSource.setOffset(60 * 1000);
        load("1");
        // By now there are two config requests, one per load, while the data count is still 1.
        assertEquals(2, requests("/module"));
        assertEquals(1, requests("/picasso/1/data"));

        // past 5 minutes: the data again, the layout from memory
        TimeSource.setOffset(6 * 60 * 1000);
        load("1");
        assertEquals(2, requests("/picasso/1/data"));

        // past 10 minutes the layout is still kept while the config names the same jsPath
        TimeSource.setOffset(11 * 60 * 1000);
        load("1");
        assertEquals(3, requests("/picasso/1/data"));
        // The layout has been fetched only once across all four loads.
        assertEquals(1, requests("/picasso/1/layout"));
        assertEquals(List.of(true, true, true, true), finished);
        assertEquals("Brand One", topView.getBrandInfo().name);
    }

    @Test
    public void aUserWhoSignedOutIsNoLongerSentWithLaterLoads() throws Exception {
        UserCenterSingleton.getInstance().login(42, "t0k3n");
        load("1");
        // The first request carries the token of the signed-in user.
        assertTrue(server.requests().get(0), server.requests().get(0).contains("token=t0k3n"));

        UserCenterSingleton.getInstance().logout();
        load("1");
        // After logout, the last request is the new config call, and it carries neither token= nor
        // userid=.
        String config = server.requests().get(server.requests().size() - 1);
        assertTrue(config, config.startsWith("/module"));
        assertFalse(config, config.contains("token=") || config.contains("userid="));
    }

    @Test
    public void failedConfigCallReportsFailureAndLoadsNothingElse() throws Exception {
        // Brand "4" is the case where the server fails the config call.
        load("4");

        assertEquals(List.of(false), finished);
        assertNull(topView.getBrandInfo());
        assertEquals(List.of("/module"), trimmedRequests());
    }

    private List<String> trimmedRequests() {
        List<String> paths = new ArrayList<>();
        for (String request : server.requests()) {
            // The regex drops everything from the first "?" onward, leaving bare paths such as
            // "/module".
            paths.add(request.replaceAll("\\?.*", ""));
        }
        return paths;
    }
}
