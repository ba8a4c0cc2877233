/*
 * Tests MoreAppsActivity, which reads its category from Utils.select and keeps each category's
 * feed results in static lists on Utils. Before each test those lists are emptied and AsyncTask
 * work is routed into a paused executor. A freshly opened screen therefore shows its loading view
 * until load() runs the queued work and drains the main looper. Filled lists are reused: a second
 * open of the same category shows its apps without a load, and lists a test fills by hand are
 * shown as given. The offline and cancel tests check that nothing is fetched or stored.
 */
package com.midevex.hoardingshipphotoframes.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.midevex.hoardingshipphotoframes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

import com.midevex.hoardingshipphotoframes.TestSupport;

import stubs.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsActivityTest {

    /** Holds the screen's loads until a test lets them run. */
    final PausedExecutorService loads = new PausedExecutorService();

    @Before
    public void startFeedsAndForgetLists() throws Exception {
        FeedServer.start();
        // This takes effect before any activity is built, so each screen's load is queued instead
        // of run.
        ShadowPausedAsyncTask.overrideExecutor(loads);
        // These eleven lists cover every category, and clearing them makes the first open of any
        // category load.
        for (List<App> list : List.of(Utils.lwpArrayList1, Utils.lwpArrayList2, Utils.toolsList1, Utils.toolsList2,
                Utils.psList1, Utils.psList2, Utils.pfList1, Utils.pfList2, Utils.gamesList1, Utils.gamesList2, Utils.moreList)) {
            list.clear();
        }
    }

    static MoreAppsActivity open(int select) {
        // This must be set before the activity is built, because the screen picks its category
        // from it.
        Utils.select = select;
        return Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
    }

    /**
     * Runs the queued background work, then idles the main looper so the results posted back reach
     * the views.
     */
    void load() {
        loads.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The view with id dialodRel is shown while a load is pending.
     */
    static boolean loading(MoreAppsActivity activity) {
        return activity.findViewById(R.id.dialodRel).getVisibility() == View.VISIBLE;
    }

    static String name(GridView grid, int position) {
        // A fresh item view is built from the adapter, so the name can be read before the grid has
        // laid out any children.
        View item = grid.getAdapter().getView(position, null, grid);
        return ((TextView) item.findViewById(R.id.appname)).getText().toString();
    }

    static int bannerColour(MoreAppsActivity activity) {
        // Reads the banner's middle pixel; a banner that is not a BitmapDrawable throws here.
        Bitmap banner = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.title_image)).getDrawable()).getBitmap();
        return banner.getPixel(banner.getWidth() / 2, banner.getHeight() / 2);
    }

    @Test
    public void eachCategoryLoadsItsTwoFeedsOnceAndOpensAnApp() {
        String[][] categories = {
                {"Live Wallpapers", "#8e24aa", "Wallpaper 1", "Wallpaper Plus 1", "lwp1"},
                {"Tools", "#6d4c41", "Tool Plus 1", "Tool 1", "tools2"},
                {"Photo Suits", "#00897b", "Suit Plus 1", "Suit 1", "ps2"},
                {"Photo Frames", "#1e88e5", "Frame 1", "Frame Plus 1", "pf1"},
                {"Games", "#e53935", "Game 1", "Game Plus 1", "gms1"}};
        for (int select = 0; select < categories.length; select++) {
            String[] category = categories[select];
            MoreAppsActivity activity = open(select);
            assertTrue(loading(activity));
            load();
            assertTrue(!loading(activity));
            assertEquals(category[0], ((TextView) activity.findViewById(R.id.categiryName)).getText().toString());
            assertEquals(Color.parseColor(category[1]), bannerColour(activity));
            GridView top = activity.findViewById(R.id.gridview1);
            GridView bottom = activity.findViewById(R.id.gridView2);
            assertEquals(4, top.getAdapter().getCount());
            assertEquals(4, bottom.getAdapter().getCount());
            assertEquals(category[2], name(top, 0));
            assertEquals(category[3], name(bottom, 0));
            // Position 3 is the fourth app of the top grid.
            top.performItemClick(null, 3, 3);
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("market://details?id=example." + category[4] + ".app4", view.getDataString());

            // The lists are now filled, so the second screen shows the same apps without a load.
            MoreAppsActivity again = open(select);
            assertTrue(!loading(again));
            assertEquals(category[2], name((GridView) again.findViewById(R.id.gridview1), 0));
            assertEquals(4, ((GridView) again.findViewById(R.id.gridView2)).getAdapter().getCount());
        }
    }

    @Test
    public void moreAppsSplitsOneFeedAndShowsIcons() {
        // Select 5 has a single feed, split four apps to the top grid and the rest below, so "More
        // 4" ends the top grid and "More 5" starts the bottom one.
        MoreAppsActivity activity = open(5);
        load();
        GridView top = activity.findViewById(R.id.gridview1);
        GridView bottom = activity.findViewById(R.id.gridView2);
        assertEquals(4, top.getAdapter().getCount());
        assertEquals(4, bottom.getAdapter().getCount());
        assertEquals("More 4", name(top, 3));
        assertEquals("More 5", name(bottom, 0));
        // Icons load after the names, so the first visible icon is polled for up to 5000 ms.
        assertTrue(TestSupport.waitFor(() -> top.getChildCount() > 0 && TestSupport.middleColour(
                (ImageView) top.getChildAt(0).findViewById(R.id.appimage)) == Color.parseColor("#c62828"), 5000));
    }

    static void fill(List<App> list, String name, int count) {
        for (int i = 1; i <= count; i++) {
            App app = new App();
            app.setAppName(name + " " + i);
            app.setImgUrl("http://apps.example/icons/app" + i + ".png");
            app.setAppUrl("market://details?id=example." + name + i);
            list.add(app);
        }
    }

    @Test
    public void listsOfAnyLengthShowAndOpenEveryApp() {
        // A single pre-filled bottom app is shown as given.
        fill(Utils.pfList2, "Bottom", 1);
        MoreAppsActivity frames = open(3);
        assertEquals("Bottom 1", name((GridView) frames.findViewById(R.id.gridView2), 0));

        fill(Utils.gamesList1, "Game", 5);
        // There are five cached top apps, so clicking position 4 opens the fifth.
        MoreAppsActivity games = open(4);
        ((GridView) games.findViewById(R.id.gridview1)).performItemClick(null, 4, 4);
        assertEquals("market://details?id=example.Game5", shadowOf(games).getNextStartedActivity().getDataString());

        fill(Utils.moreList, "More", 9);
        MoreAppsActivity more = open(5);
        GridView rest = more.findViewById(R.id.gridView2);
        // Nine apps split four on top and five below, so position 4 of the bottom grid is the
        // ninth app.
        assertEquals(5, rest.getAdapter().getCount());
        rest.performItemClick(null, 4, 4);
        assertEquals("market://details?id=example.More9", shadowOf(more).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineShowsTheBannerAndLoadsNothing() {
        TestSupport.offline();
        // Offline, the banner colour is still set, but no load starts, the top grid gets no
        // adapter and the games list stays empty.
        MoreAppsActivity activity = open(4);
        assertEquals(Color.parseColor("#e53935"), bannerColour(activity));
        assertTrue(!loading(activity));
        assertEquals(null, ((GridView) activity.findViewById(R.id.gridview1)).getAdapter());
        assertTrue(Utils.gamesList1.isEmpty());
    }

    @Test
    public void backArrowOrBackDuringALoadCancelsItAndCloses() {
        MoreAppsActivity activity = open(1);
        // The load is left queued, and clicking the toolbar's ImageButton children cancels it and
        // finishes the screen.
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) {
                activity.toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.loadApps.isCancelled());
        assertTrue(activity.isFinishing());

        MoreAppsActivity other = open(2);
        other.onBackPressed();
        assertTrue(other.loadApps.isCancelled());
        assertTrue(other.isFinishing());
        // Running the cancelled tasks now leaves the Tools and Photo Suits lists empty.
        load();
        assertTrue(Utils.toolsList1.isEmpty());
        assertTrue(Utils.psList1.isEmpty());
    }
}
