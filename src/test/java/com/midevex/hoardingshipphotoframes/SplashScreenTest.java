/*
 * Tests the launch screen's two paths to MainActivity. Online, the screen runs in real time and
 * waitFor lets its ad timer run out, with the delay measured against the wall clock. Offline,
 * idleFor moves the main looper's clock forward, so the two-second delay passes without any real
 * waiting. A splash destroyed right after setup must start nothing on either path.
 */
package com.midevex.hoardingshipphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void onlineShowsSplashUntilItsAdTimerGivesUp() {
        long started = System.currentTimeMillis();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The content view holds one child while the splash is showing.
        assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
        assertTrue(TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, 15000));
        // Fifteen ticks of half a second: the ad never fills, so the timer gives up.
        assertTrue(System.currentTimeMillis() - started >= 7000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSplashThatGoesAwayOpensNothing() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().destroy().get();
        // 8500 ms is longer than the online test needs before MainActivity starts, yet a destroyed
        // splash starts nothing in that time.
        assertFalse(TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, 8500));
        TestSupport.offline();
        SplashScreen offline = Robolectric.buildActivity(SplashScreen.class).setup().destroy().get();
        // 2100 ms is past the offline two-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        assertEquals(null, shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void offlineOpensMainAfterTwoSeconds() {
        TestSupport.offline();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // At 1900 ms nothing has started; after 200 ms more, 2100 ms in total, MainActivity has
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
