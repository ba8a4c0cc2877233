/*
 * Checks the feed parsers on their own, and the more-apps screen when its feeds fail. Each parser
 * is called with a feed URL and fills a static list with a name, icon URL and store URL per app.
 * XmlDataParser1 fills MoreAppsActivity.appsList1, XmlDataParser2 fills appsList2 and
 * NewApps_Parser fills Utils.lastAppList. For the failure case, the screen's load is held in a
 * paused executor so its feed URIs can be swapped before it runs.
 */
package com.midevex.hoardingshipphotoframes.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.midevex.hoardingshipphotoframes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    @Test
    public void parsersFillTheirListsFromAFeed() throws Exception {
        FeedServer.start();
        // The list is already filled by the time parseXmlData returns, so it is checked straight
        // after the call.
        new XmlDataParser1().parseXmlData("http://apps.example/gms1.xml");
        assertEquals(4, MoreAppsActivity.appsList1.size());
        App first = MoreAppsActivity.appsList1.get(0);
        assertEquals("Game 1", first.getAppName());
        assertEquals("http://apps.example/icons/app1.png", first.getImgUrl());
        assertEquals("market://details?id=example.gms1.app1", first.getAppUrl());
        new XmlDataParser2().parseXmlData("https://apps.example/gms2.xml");
        assertEquals("Game Plus 4", MoreAppsActivity.appsList2.get(3).getAppName());
        new NewApps_Parser().parseXmlData("https://apps.example/newapps.xml");
        assertEquals("market://details?id=example.newapps.app2", Utils.lastAppList.get(1).getAppUrl());
    }

    @Test
    public void aFeedThatCantBeReachedLeavesTheScreenWorking() throws Exception {
        FeedServer.start();
        PausedExecutorService loads = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(loads);
        Utils.lwpArrayList1.clear();
        Utils.lwpArrayList2.clear();
        Utils.select = 0;
        MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        // The swap works only because the load is still queued: one URI names a missing file on
        // the feed host, and the other names a host that cannot be reached.
        activity.selectUri1 = "http://apps.example/gone.xml";
        activity.selectUri2 = "http://nowhere.example/lwp2.xml";
        loads.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        // After both feeds fail, the loading view is gone, both grids have empty adapters and the
        // screen stays open.
        assertEquals(View.GONE, activity.findViewById(R.id.dialodRel).getVisibility());
        assertEquals(0, ((GridView) activity.findViewById(R.id.gridview1)).getAdapter().getCount());
        assertEquals(0, ((GridView) activity.findViewById(R.id.gridView2)).getAdapter().getCount());
        assertTrue(!activity.isFinishing());
    }
}
