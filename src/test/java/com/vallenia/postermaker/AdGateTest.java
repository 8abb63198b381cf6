/*
 * Robolectric tests of the two interstitial ad gates, InterstrialUtils and InterstrialUtilsBckup,
 * driven through the stored adtime preference and the fb flag. Each test clears both singletons,
 * sets up a new home screen, and counts log entries under the facebookads tag as failed loads. The
 * tests check that every mix of timing and flag runs the close callback exactly once, and when a
 * new load is tried.
 */
package com.vallenia.postermaker;

import static org.junit.Assert.*;

import android.content.Context;

import com.vallenia.postermaker.ads.InterstrialUtils;
import com.vallenia.postermaker.ads.InterstrialUtilsBckup;
import com.vallenia.postermaker.utils.config;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdGateTest {
    Context home;

    /** The gates are singletons: start them afresh, as the home screen does. */
    @Before
    public void startHome() {
        // Cleared by reflection so the home screen set-up below runs init on a new instance.
        ReflectionHelpers.setStaticField(InterstrialUtils.class, "sharedInstance", null);
        ReflectionHelpers.setStaticField(InterstrialUtilsBckup.class, "sharedInstance", null);
        // setup() runs create, start and resume, so the home screen's init call happens here.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    int failedFbLoads() {
        // Every entry under this tag counts as one failed load.
        return ShadowLog.getLogsForTag("facebookads").size();
    }

    void loadedAgo(long ms) {
        // Stores adtime as if the last ad ran ms milliseconds ago.
        config.setDefaults("adtime", System.currentTimeMillis() - ms, home);
    }

    @Test
    public void everyPathLetsTheCallerGoOnExactlyOnce() {
        // Setting up the home screen alone has already logged two such entries.
        assertEquals(2, failedFbLoads());
        InterstrialUtilsBckup.getSharedInstance().init(home);
        // Stored times of exactly catAdLoadTime ago and of just now, each tried with fb off and
        // on.
        for (long ago : new long[]{config.catAdLoadTime, 0}) {
            for (boolean fb : new boolean[]{false, true}) {
                loadedAgo(ago);
                int[] closed = new int[2];
                InterstrialUtils.getSharedInstance().showInterstrialAd(home, fb, () -> closed[0]++);
                InterstrialUtilsBckup.getSharedInstance().showInterstrialAd(home, fb, () -> closed[1]++);
                // Each gate must run its own callback once, whether or not it tried an ad.
                assertArrayEquals(new int[]{1, 1}, closed);
            }
        }
    }

    @Test
    public void storedAdtimeWithinCatAdLoadTimeSkipsTheAdUnlessFbIsAsked() {
        int loads = failedFbLoads();
        // An ad exactly catAdLoadTime ago counts as expired: the gate tries again, adding one
        // entry.
        loadedAgo(config.catAdLoadTime);
        InterstrialUtils.getSharedInstance().showInterstrialAd(home, false, () -> { });
        assertEquals(loads + 1, failedFbLoads());
        // One second inside the window, fb false tries no new load.
        loadedAgo(config.catAdLoadTime - 1000);
        InterstrialUtils.getSharedInstance().showInterstrialAd(home, false, () -> { });
        assertEquals(loads + 1, failedFbLoads());
        // fb true tries a load even inside the window.
        InterstrialUtils.getSharedInstance().showInterstrialAd(home, true, () -> { });
        assertEquals(loads + 2, failedFbLoads());
    }
}
