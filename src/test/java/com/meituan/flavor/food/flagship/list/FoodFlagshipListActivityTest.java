/*
 * Drives the brand shop list screen against a local API server and checks both the screen and the
 * statistics events recorded by Channel. Each test clears the events and starts a fresh server;
 * stopServer clears the location and sets the city back to 1, which the expected query strings
 * assume. Helpers read the screen back: texts gathers visible TextView texts depth-first,
 * listRequests keeps only /poi/filter/list requests from the server's log, shopNames reads the
 * adapter's list, and the menu helpers reach the DropDownMenu's tab bar, mask and panels by fixed
 * child indexes. The tests cover the first page, paging and its end tip, failures and retries,
 * clicks with their events, sorting, label filters, and the back and up buttons.
 */
package com.meituan.flavor.food.flagship.list;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.flavor.food.Loads;
import com.meituan.flavor.food.R;
import com.meituan.flavor.food.flagship.list.data.ConstantKeys;
import com.meituan.flavor.food.flagship.list.data.PoiInfo;
import com.meituan.flavor.food.flagship.list.widget.FoodFlagshipBaseShopPower;
import com.meituan.flavor.food.flagship.list.widget.filterview.FilterGridView;
import com.meituan.flavor.food.flagship.list.widget.menu.DropDownMenu;
import com.meituan.flavor.food.flagship.list.widget.menu.data.ClickableMenuItem;
import com.meituan.food.android.compat.geo.GeoDistanceUtils;

import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.singleton.CityControllerSingleton;
import com.meituan.android.singleton.LocationSingleton;
import com.meituan.flavor.food.flagship.FoodMTFlagshipMapActivity;
import com.meituan.android.common.statistics.entity.EventInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The list screen started as the app starts it, against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FoodFlagshipListActivityTest {

    /**
     * Not final: one test stops this server and replaces it partway through.
     */
    private ApiServer server;

    @Before
    public void startServer() {
        // Channel's events are read and cleared through static calls, so without this step counts
        // would include events from earlier tests.
        Channel.clearEvents();
        server = ApiServer.start();
        System.setProperty("food.api.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        LocationSingleton.getInstance().setLocation(null);
        // City 1 is the default the other tests expect; one test changes it to 2.
        CityControllerSingleton.setCityId(1);
        server.stop();
    }

    private FoodFlagshipListActivity open(String brandId) throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("food://flagship/list?brandId=" + brandId + "&brandName=Brand"));
        // Sets the component explicitly, so the Intent names the list activity along with its URI.
        intent.setClass(RuntimeEnvironment.getApplication(), FoodFlagshipListActivity.class);
        FoodFlagshipListActivity activity = Robolectric.buildActivity(FoodFlagshipListActivity.class, intent).setup().get();
        Loads.settle();
        return activity;
    }

    private static RecyclerView recycler(FoodFlagshipListActivity activity) {
        return activity.findViewById(R.id.recycler);
    }

    /**
     * Appends to into and returns it, so a call can start from a fresh list inline; a view that is
     * not VISIBLE hides its whole subtree.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                into.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts(((ViewGroup) view).getChildAt(i), into);
                }
            }
        }
        return into;
    }

    private List<String> listRequests() {
        List<String> list = new ArrayList<>();
        for (String request : server.requests()) {
            // Matched with contains, so the kept strings still carry their query for the offset
            // and sort checks.
            if (request.contains("/poi/filter/list")) {
                list.add(request);
            }
        }
        return list;
    }

    @Test
    public void opensWithTheTitleAndTheFirstPageOfTheBrandsShops() throws Exception {
        FoodFlagshipListActivity activity = open("1");

        assertEquals("Brand shops", ((TextView) activity.getSupportActionBar().getCustomView()).getText().toString());
        RecyclerView recycler = recycler(activity);
        assertEquals(View.VISIBLE, recycler.getVisibility());
        // the menu header, 20 shops and the loading footer of the next page
        assertEquals(22, recycler.getAdapter().getItemCount());
        String request = listRequests().get(0);
        // The parameters must appear in this order: no labels, nearest first, and the first 20
        // shops.
        assertTrue(request, request.contains("brandId=1&cityId=1&labelIds=&sort=distance_asc&offset=0&limit=20"));
        // without a location the stand-in orders by its own distances: shop 17 first, closed, with tags
        assertEquals(List.of("Brand One Shop 17", "¥90/人", "Old Town", "Terrace", "Late night", "Closed"),
                texts(recycler.findViewHolderForAdapterPosition(1).itemView, new ArrayList<>()));
        List<String> second = texts(recycler.findViewHolderForAdapterPosition(2).itemView, new ArrayList<>());
        assertEquals("Brand One Shop 8", second.get(0));
        // The second row has more texts than the deal, so only its presence is checked.
        assertTrue(second.toString(), second.contains("20 off over 100"));
    }

    @Test
    public void theScoreBarShowsATenPointScoreOverAllItsStars() {
        FoodFlagshipBaseShopPower bar = new FoodFlagshipBaseShopPower(RuntimeEnvironment.getApplication());
        bar.setNumStars(5);
        bar.setStepSize(0.05f);
        // A power of 8.5 out of 10 over 5 stars gives 8.5 / 10 * 5 = 4.25; the 0.05 step lets that
        // value stand exactly.
        bar.setPower(8.5);
        assertEquals(4.25f, bar.getRating(), 0.001f);
    }

    @Test
    public void aBrandWithNoShopInTheCityShowsItsTip() throws Exception {
        // Brand 2 has no shop in city 1, so the tip replaces both the list and the load view.
        FoodFlagshipListActivity activity = open("2");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_tip).getVisibility());
        assertEquals(View.GONE, recycler(activity).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.load_view).getVisibility());
        assertEquals("This brand has no shop in your city", ((TextView) activity.findViewById(R.id.text_tip)).getText().toString());
        // the action bar shows the map item only while shops are listed
        assertEquals(null, activity.findViewById(R.id.map));
    }

    private List<String> offsetsRequested() {
        List<String> offsets = new ArrayList<>();
        for (String request : listRequests()) {
            // Keeps only the digits after "offset="; a request without an offset would come back
            // whole.
            offsets.add(request.replaceAll(".*offset=(\\d+).*", "$1"));
        }
        return offsets;
    }

    /** The names of the shops the list holds, in order. */
    private static List<String> shopNames(FoodFlagshipListActivity activity) {
        List<String> names = new ArrayList<>();
        for (PoiInfo info : fragment(activity).rawAdapter.poiList) {
            names.add(info.name);
        }
        return names;
    }

    private static View footer(RecyclerView recycler) {
        // The last adapter position is the footer; its holder exists only while that position is
        // laid out, and is null otherwise.
        return recycler.findViewHolderForAdapterPosition(recycler.getAdapter().getItemCount() - 1).itemView;
    }

    private static List<EventInfo> events(String bid) {
        List<EventInfo> found = new ArrayList<>();
        for (EventInfo event : Channel.events()) {
            // Calling equals on bid allows events that have no bid.
            if (bid.equals(event.val_bid)) {
                found.add(event);
            }
        }
        return found;
    }

    @Test
    public void reachingTheEndLoadsTheNextPageFromTheGrownOffsetThenShowsTheEndTip() throws Exception {
        FoodFlagshipListActivity activity = open("1");
        RecyclerView recycler = recycler(activity);
        // The first scroll loads the page at offset 20; the second reaches the end after that last
        // page, so the end tip replaces the loading footer.
        Loads.scrollToEnd(recycler);
        Loads.settle();
        Loads.scrollToEnd(recycler);
        Loads.settle();

        assertEquals(List.of("0", "20"), offsetsRequested());
        List<String> names = shopNames(activity);
        // 20 shops plus 5 more, with no name twice, show that the second page started where the
        // first one ended.
        assertEquals(25, names.size());
        assertEquals(25, new HashSet<>(names).size());
        // no more pages here, but the brand has shops in another city
        assertEquals(List.of("More shops of this brand are in other cities"), texts(footer(recycler), new ArrayList<>()));
        // Showing the footer and tapping it each report exactly one event.
        assertEquals(1, events(ConstantKeys.FOOTER_VIEW).size());
        footer(recycler).performClick();
        assertEquals(1, events(ConstantKeys.FOOTER_CLICK).size());
        // each shown row is reported once, with its index in the list
        Set<Object> indexes = new HashSet<>();
        for (EventInfo event : events(ConstantKeys.poiItemKey)) {
            // add returns false for an index already seen, so a row reported twice fails here.
            assertTrue(indexes.add(event.val_lab.get("index")));
        }
        // 0 and 24 are the first and last of the 25 rows.
        assertTrue(indexes.contains(0) && indexes.contains(24));
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndATapLoadsFromTheStart() throws Exception {
        // brand 3's list answers an error envelope while its labels load
        assertEquals(List.of("Load failed, tap to retry"), texts(open("3").findViewById(R.id.load_view), new ArrayList<>()));

        // brand 4's list and labels each fail with HTTP 500 on their first request
        FoodFlagshipListActivity activity = open("4");
        // Brand 4's first list request fails, so the list stays hidden behind the error view.
        View loadView = activity.findViewById(R.id.load_view);
        assertEquals(View.GONE, recycler(activity).getVisibility());
        assertEquals(List.of("Load failed, tap to retry"), texts(loadView, new ArrayList<>()));

        loadView.performClick();
        Loads.settle();

        assertEquals(View.GONE, loadView.getVisibility());
        // Brand 3's request comes first in the log; the two brand 4 requests after it both ask for
        // offset 0, so the retry starts again from the first page.
        assertEquals(List.of("0", "0"), offsetsRequested().subList(1, 3));
        assertEquals(List.of("Brand Four Shop 1", "Brand Four Shop 2"), shopNames(activity));
    }

    @Test
    public void aFailedLaterPageShowsTheFooterErrorThatLoadsThatPageAgain() throws Exception {
        FoodFlagshipListActivity activity = open("1");
        RecyclerView recycler = recycler(activity);
        // Stopping the server after the first page makes the next-page request fail.
        server.stop();
        Loads.scrollToEnd(recycler);
        Loads.settle();
        assertEquals(List.of("Load failed, tap to retry"), texts(footer(recycler), new ArrayList<>()));

        server = ApiServer.start();
        // The new server may listen at another URL, and its log starts empty, so only the retry
        // shows up below.
        System.setProperty("food.api.server", server.baseUrl());
        footer(recycler).performClick();
        Loads.settle();

        // The retry asks again for the page that failed, at offset 20, not from the start.
        assertEquals(List.of("20"), offsetsRequested());
        assertEquals(25, shopNames(activity).size());
    }

    private static FoodFlagshipListFragment fragment(FoodFlagshipListActivity activity) {
        // The list fragment sits in the R.id.layout container.
        return (FoodFlagshipListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout);
    }

    @Test
    public void tappingAShopOpensItsPageAndReportsTheClickWithItsDistance() throws Exception {
        Location here = new Location("gps");
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        LocationSingleton.getInstance().setLocation(here);
        FoodFlagshipListActivity activity = open("1");
        View row = recycler(activity).findViewHolderForAdapterPosition(2).itemView;
        // Adapter position 0 is the menu header, so row 2 is the shop at index 1 of the list, and
        // the reported index is 1.
        PoiInfo shop = fragment(activity).rawAdapter.poiList.get(1);

        row.performClick();

        assertEquals("food://poi?id=" + shop.poiId, shadowOf(activity).getNextStartedActivity().getDataString());
        EventInfo click = events(ConstantKeys.POI_CLICK).get(0);
        assertEquals(String.valueOf(shop.poiId), click.val_lab.get("poi_id"));
        assertEquals("1", click.val_lab.get("index"));
        // "Nearest first" is the label of the default distance_asc order.
        assertEquals("Nearest first", click.val_lab.get("sort"));
        // the same distance text the row shows
        assertEquals(((TextView) row.findViewById(R.id.text_distance)).getText().toString(), click.val_lab.get("distance"));
    }

    @Test
    public void theNearestOfSeveralPointsIsReadWithTheTrailingSemicolon() {
        Location here = new Location("gps");
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        float one = GeoDistanceUtils.distance("39.91,116.4", here);
        // A trailing semicolon adds no extra point, and with two points the nearer one, 39.91,
        // gives the minimum.
        assertEquals(one, GeoDistanceUtils.minDistance("39.91,116.4;", here), 0f);
        assertEquals(one, GeoDistanceUtils.minDistance("39.95,116.4;39.91,116.4;", here), 0f);
    }

    @Test
    public void theMapButtonOpensTheMapScreenWithTheListedShops() throws Exception {
        FoodFlagshipListActivity activity = open("1");
        // The map item is in the action bar only while shops are listed.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.map).getVisibility());

        shadowOf(activity).clickMenuItem(R.id.map);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FoodMTFlagshipMapActivity.class.getName(),
                activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        FoodMTFlagshipMapActivity map = Robolectric.buildActivity(FoodMTFlagshipMapActivity.class, intent).setup().get();
        // The map screen shows the listed shops' names, in list order, as its only texts.
        assertEquals(shopNames(activity), texts(map.findViewById(android.R.id.content), new ArrayList<>()));
        assertEquals(1, events(ConstantKeys.mapKey).size());
    }

    @Test
    public void backWithAnOpenMenuOnlyClosesItThenLeaves() throws Exception {
        FoodFlagshipListActivity activity = open("1");
        ViewGroup tabBar = (ViewGroup) fragment(activity).dropDownMenu.getChildAt(0);
        tabBar.getChildAt(0).performClick();
        assertTrue(fragment(activity).dropDownMenu.isMenuShowing());

        // While a menu is open, back only closes it: the activity stays and no back event is sent.
        activity.onBackPressed();
        Loads.settle();

        assertFalse(activity.isFinishing());
        assertFalse(fragment(activity).dropDownMenu.isMenuShowing());
        assertEquals(0, events(ConstantKeys.backKey).size());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(1, events(ConstantKeys.backKey).size());
    }

    @Test
    public void theUpButtonReportsBackAndFinishes() throws Exception {
        FoodFlagshipListActivity activity = open("1");

        // android.R.id.home is the up button's item, which reports the same back event as the back
        // key.
        shadowOf(activity).clickMenuItem(android.R.id.home);

        assertTrue(activity.isFinishing());
        assertEquals(1, events(ConstantKeys.backKey).size());
    }

    /** The menu floating above the list: its tab bar, then the mask and the panels. */
    private static DropDownMenu menu(FoodFlagshipListActivity activity) {
        return fragment(activity).dropDownMenu;
    }

    private static void tapTab(FoodFlagshipListActivity activity, int tab) throws InterruptedException {
        ((ViewGroup) menu(activity).getChildAt(0)).getChildAt(tab * 2).performClick();
        Loads.settle();
    }

    private static View mask(FoodFlagshipListActivity activity) {
        return ((ViewGroup) menu(activity).getChildAt(1)).getChildAt(0);
    }

    private static ViewGroup panel(FoodFlagshipListActivity activity, int tab) {
        // The panels are held by the container's second child, one per tab in tab order.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) menu(activity).getChildAt(1)).getChildAt(1)).getChildAt(tab);
    }

    private static FilterGridView labelGrid(FoodFlagshipListActivity activity) {
        // The label grid is the first child of the filter panel, which is tab 1.
        return (FilterGridView) panel(activity, 1).getChildAt(0);
    }

    private static void tapLabel(FoodFlagshipListActivity activity, int index) {
        labelGrid(activity).findViewHolderForAdapterPosition(index).itemView.performClick();
    }

    /** Clear is the first button under the labels, confirm the last. */
    private static void tapFilterButton(FoodFlagshipListActivity activity, boolean confirm) throws InterruptedException {
        ViewGroup buttons = (ViewGroup) panel(activity, 1).getChildAt(1);
        buttons.getChildAt(confirm ? buttons.getChildCount() - 1 : 0).performClick();
        Loads.settle();
    }

    private String lastListRequest() {
        List<String> requests = listRequests();
        // Throws if no list request was made; callers use it after at least one load.
        return requests.get(requests.size() - 1);
    }

    @Test
    public void sortingByRatingReloadsFromTheStartInThatOrderAndTheTabShowsIt() throws Exception {
        FoodFlagshipListActivity activity = open("1");
        tapTab(activity, 0);
        // Opening a tab shows the mask over the list.
        assertEquals(View.VISIBLE, mask(activity).getVisibility());
        ListView options = (ListView) panel(activity, 0).findViewById(R.id.listView);

        // Position 1 of the sort options is "Highest rated", which becomes rating_desc below.
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        Loads.settle();

        // A new sort starts again at offset 0 instead of going on from the loaded pages.
        assertTrue(lastListRequest(), lastListRequest().contains("sort=rating_desc&offset=0&limit=20"));
        List<String> names = shopNames(activity);
        assertEquals(20, names.size());
        // 9.7 is the best score, shared by shops 8 and 15
        assertEquals(List.of("Brand One Shop 8", "Brand One Shop 15"), names.subList(0, 2));
        assertEquals("Highest rated", ((TextView) ((ViewGroup) menu(activity).getChildAt(0)).findViewById(R.id.txt_filter_title)).getText().toString());
        // Choosing an option closes the menu as well.
        assertFalse(menu(activity).isMenuShowing());

        tapTab(activity, 0);
        // Tapping the mask closes an open menu without a choice.
        mask(activity).performClick();
        Loads.settle();
        assertFalse(menu(activity).isMenuShowing());
    }

    @Test
    public void aMenuFromALayoutKeepsItsMaskColourAndShowsTheContentViewUnderItsPanels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DropDownMenu menu = new DropDownMenu(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.food_flagship_ddmaskColor, "#80102030").build());
        ClickableMenuItem tab = new ClickableMenuItem();
        tab.title = "Sort";
        View content = new View(activity);

        // The arguments are one tab, one panel and the view shown under the panels.
        menu.setTabs(List.of(tab), List.of(new View(activity)), content);

        ViewGroup container = (ViewGroup) menu.getChildAt(1);
        assertEquals(content, container.getChildAt(0));
        // The mask at child 1 keeps the attribute's colour, 0x80102030.
        assertEquals(0x80102030, ((ColorDrawable) container.getChildAt(1).getBackground()).getColor());
    }

    @Test
    public void confirmingLabelsReloadsWithTheirIdsAndClearingReloadsWithout() throws Exception {
        FoodFlagshipListActivity activity = open("1");
        tapTab(activity, 1);
        tapLabel(activity, 0);
        tapLabel(activity, 2);
        // Grid indexes 0 and 2 are labels 1 and 3, sent comma-joined as labelIds=1,3.
        tapFilterButton(activity, true);

        assertTrue(lastListRequest(), lastListRequest().contains("labelIds=1,3&sort=distance_asc&offset=0"));
        assertEquals(activity.getResources().getColor(R.color.food_flagship_selected_tab),
                ((TextView) ((ViewGroup) menu(activity).getChildAt(0)).getChildAt(2).findViewById(R.id.txt_filter_title)).getCurrentTextColor());

        tapTab(activity, 1);
        tapFilterButton(activity, false);
        tapFilterButton(activity, true);

        assertTrue(lastListRequest(), lastListRequest().contains("labelIds=&sort=distance_asc&offset=0"));
        // Three list requests: opening, confirming two labels, and confirming after clearing.
        assertEquals(3, listRequests().size());
    }

    @Test
    public void aDisabledLabelCanNotBeChosenAndClosingWithoutConfirmDropsTheChoice() throws Exception {
        FoodFlagshipListActivity activity = open("1");
        tapTab(activity, 1);
        // label 5 has status 2
        tapLabel(activity, 4);
        // Label 5 is disabled, so tapping it leaves the selection empty.
        assertTrue(labelGrid(activity).getSelectedItem().isEmpty());
        tapLabel(activity, 1);
        assertEquals(1, labelGrid(activity).getSelectedItem().size());

        mask(activity).performClick();
        Loads.settle();

        // Closing through the mask drops the unconfirmed choice and makes no list request.
        assertTrue(labelGrid(activity).getSelectedItem().isEmpty());
        assertEquals(1, listRequests().size());
    }

    @Test
    public void labelsWithNoShopInTheCityShowTheirTip() throws Exception {
        // in city 2 the brand's shops all carry label 1 only
        CityControllerSingleton.setCityId(2);
        FoodFlagshipListActivity activity = open("1");
        tapTab(activity, 1);
        // Grid index 1 is label 2, which none of the brand's shops in city 2 carry.
        tapLabel(activity, 1);
        tapFilterButton(activity, true);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_tip).getVisibility());
        assertEquals("No shop matches the chosen filters", ((TextView) activity.findViewById(R.id.text_tip)).getText().toString());
        // The menu stays visible above the tip, so the filters can still be changed.
        assertEquals(View.VISIBLE, menu(activity).getVisibility());
    }
}
