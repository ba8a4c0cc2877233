/*
 * Robolectric tests for the two main screens, MainActivity and MainActivity_9. Each test builds a
 * fresh activity through setup() and then checks one area: the toolbar title, the custom tab
 * views, the banner ad, the drawer entries, the menu actions, offline behaviour or the exit
 * dialog. Launches are checked by taking intents off the activity shadow's started-activity queue,
 * so assertViews calls must come in the same order as the clicks. Anything that arrives later,
 * such as feed lists, icons or the drawer slide, is polled with TestSupport.waitFor, which
 * advances the main looper while real time passes. Both screens' back-button tests share
 * checkExitDialog.
 */
package com.midevex.hoardingshipphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.midevex.hoardingshipphotoframes.app.MoreAppsActivity;
import com.midevex.hoardingshipphotoframes.app.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startFeeds() throws Exception {
        // FeedServer is started before every test here, since the exit-dialog checks expect app
        // names and icons that come from feeds.
        FeedServer.start();
    }

    /**
     * Takes the next intent off the activity's started queue, so the intent is used up; if nothing
     * was started the intent is null and the action check throws.
     */
    static void assertViews(Activity activity, String uri) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    /**
     * Reads whichever alert dialog was shown last, so a test that checks two in a row resets
     * ShadowAlertDialog between them.
     */
    static void assertNoInternetDialog() {
        assertEquals("Sorry No Internet Connection please try again later",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * Tabs carry custom views, and the label is the TextView with id tabtext inside the tab at
     * index i.
     */
    static String tabText(TabLayout tabs, int i) {
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tabtext)).getText().toString();
    }

    @Test
    public void showsNameTabsDrawerAndBanner() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Frames", tabText(tabs, 0));
        assertEquals("Album", tabText(tabs, 1));
        ImageView icon = tabs.getTabAt(1).getCustomView().findViewById(R.id.tabimage);
        // middleColour returns 0 when the icon holds no bitmap, so an icon that has not loaded
        // fails here instead of matching.
        assertEquals(Color.parseColor("#43a047"), TestSupport.middleColour(icon));
        assertTrue(((FrameLayout) activity.findViewById(R.id.banner)).getChildAt(0) instanceof AdView);

        DrawerLayout drawer = activity.findViewById(R.id.drawerlayout);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Clicks every ImageButton child of the toolbar, and one of them has to open the drawer
        // for the wait below to succeed.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Robolectric draws no frames by itself, and the drawer slides in as it is drawn.
        View screen = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Each poll draws the whole window into the same bitmap, which gives the slide animation
        // its frames, for up to 2000 ms.
        assertTrue(TestSupport.waitFor(() -> {
            screen.draw(new Canvas(frame));
            return drawer.isDrawerOpen(GravityCompat.START);
        }, 2000));
        ListView list = activity.findViewById(R.id.left_drawer);
        // There are seven entries: the next test shows positions 0 to 5 opening MoreAppsActivity
        // and position 6 opening the store page.
        assertEquals(7, list.getAdapter().getCount());
    }

    @Test
    public void drawerOpensCategoriesAndRating() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.left_drawer);
        // Each click starts MoreAppsActivity and leaves the clicked position in Utils.select,
        // which is how the more-apps screen learns its category; position 3, for example, leaves
        // select at 3.
        for (int i = 0; i < 6; i++) {
            shadowOf(list).performItemClick(i);
            assertEquals(MoreAppsActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertEquals(i, Utils.select);
        }
        shadowOf(list).performItemClick(6);
        assertViews(activity, "market://details?id=" + activity.getPackageName());
    }

    @Test
    public void menuOpensStoreSearchAndStorePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.more);
        assertViews(activity, "market://search?q=pub:Example+Studio");
        shadowOf(activity).clickMenuItem(R.id.action_like);
        assertViews(activity, "market://details?id=" + activity.getPackageName());
    }

    @Test
    public void offlineDrawerAndMenuShowNoInternetAndBackCloses() {
        // The network is removed before the activity is built, so the screen starts offline.
        TestSupport.offline();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(2);
        assertNoInternetDialog();
        // Without this reset, the second check could pass on the dialog left over from the drawer
        // click.
        ShadowAlertDialog.reset();
        shadowOf(activity).clickMenuItem(R.id.action_like);
        assertNoInternetDialog();
        // Neither offline action queued any launch.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // Offline, back finishes the activity at once, whereas online it shows the exit dialog
        // that checkExitDialog covers.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** The exit dialog of either main screen: the first four apps of pf2.xml, and its buttons. */
    static void checkExitDialog(Activity activity) {
        // The first back press shows the dialog instead of finishing the activity.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Frame Plus 4", ((TextView) dialog.findViewById(R.id.fourthText)).getText().toString());
        ImageView first = dialog.findViewById(R.id.firstImage);
        // The icon arrives later than the dialog, so its middle pixel is polled for up to 5000 ms.
        assertTrue(TestSupport.waitFor(() -> TestSupport.middleColour(first) == Color.parseColor("#c62828"), 5000));
        first.performClick();
        assertViews(activity, "market://details?id=example.pf2.app1");
        // Cancel hides the dialog and the activity keeps running; a second back press then shows a
        // new dialog, whose exit button finishes the activity.
        dialog.findViewById(R.id.cancelImage).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exitImage).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backShowsExitDialogWithFeedApps() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits up to 5000 ms for the static appsList1 to hold at least four apps, which the
        // fourth-name check in checkExitDialog expects.
        assertTrue(TestSupport.waitFor(() -> MainActivity.appsList1.size() >= 4, 5000));
        checkExitDialog(activity);
    }

    @Test
    public void oldAndroidMainScreenHasItsTabsMenuAndExitDialog() {
        // This screen uses tabs1 for its tab bar, labels its first tab "Frame" and searches a
        // different publisher from the More menu item.
        MainActivity_9 activity = Robolectric.buildActivity(MainActivity_9.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs1);
        assertEquals("Frame", tabText(tabs, 0));
        assertEquals("Album", tabText(tabs, 1));
        shadowOf(activity).clickMenuItem(R.id.more);
        assertViews(activity, "market://search?q=pub:Sample+Studio");
        assertTrue(TestSupport.waitFor(() -> MainActivity_9.appsList1.size() >= 4, 5000));
        checkExitDialog(activity);
    }
}
