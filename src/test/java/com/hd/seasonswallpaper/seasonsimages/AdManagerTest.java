/*
 * Calls AdManager's static methods on an aslesh screen and checks the results: ad lines under the
 * "ads" tag (read back by AsleshTest.shown), daily counts per ref and under "all", shouldShow's
 * pattern, and toasts when "faisal" is set. Load results arrive only when idle runs the main
 * looper, because the interstitial classes post them there. So every load is followed by idle
 * before readiness or a show is checked.
 */
package com.hd.seasonswallpaper.seasonsimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** AdManager as aslesh calls it, on an aslesh screen whose own ads are switched off by "supposed". */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("amend", Context.MODE_PRIVATE);
    private aslesh screen;

    @Before
    public void openScreenWithoutAds() {
        prefs.edit().putBoolean("supposed", false).commit();
        screen = Robolectric.buildActivity(aslesh.class).setup().get();
    }

    @Test
    public void loadAdShowsEachNetworkOnceLoaded() {
        // Type names match regardless of case: "AdMob" here and "admob" in the next test both
        // reach AdMob.
        AdManager.setAdType("AdMob");
        AdManager.loadAd("unit-a", screen, 0L, "now-a");
        idle();
        AdManager.setAdType("facebook");
        AdManager.loadAd("unit-f", screen, 0L, "now-f");
        idle();
        AdManager.setAdType("unity");
        // The Unity unit is split at '#', and only the part after it, "place-u", names the
        // placement.
        AdManager.loadAd("game#place-u", screen, 0L, "now-u");
        idle();
        assertEquals(List.of("AdMob shows interstitial unit-a", "Facebook shows interstitial unit-f",
                "Unity shows placement place-u"), AsleshTest.shown());
        assertEquals(1, AdManager.getDailyCount(screen, "now-a"));
        // A finished Unity ad counts as a click, for the ref and in the "corba" aggregate.
        assertEquals(1, AdManager.getDailyClicks(screen, "now-u"));
        assertEquals(1, AdManager.getDailyClicks(screen, "all"));
    }

    @Test
    public void preloadIsReadyThenShownAndCounted() {
        // Each network uses its own ref, so each per-ref count is 1 and the "all" count reaches 3.
        String[][] networks = {{"admob", "unit-p"}, {"facebook", "unit-p"}, {"unity", "game#place-p"}};
        for (String[] network : networks) {
            AdManager.setAdType(network[0]);
            AdManager.loadAdQuiet(network[1], screen, "later-" + network[0]);
            idle();
            // True only once idle has delivered the quiet load; the three quiet loads add no line
            // to the log.
            assertTrue(network[0], AdManager.isAdReady(screen));
            AdManager.showAd(screen, 0, "later-" + network[0]);
            assertEquals(network[0], 1, AdManager.getDailyCount(screen, "later-" + network[0]));
        }
        assertEquals(List.of("AdMob shows interstitial unit-p", "Facebook shows interstitial unit-p",
                "Unity shows placement place-p"), AsleshTest.shown());
        assertEquals(3, AdManager.getDailyCount(screen, "all"));
    }

    @Test
    public void readinessFollowsScreenClassAndDestroyAds() {
        for (String type : new String[] {"admob", "facebook"}) {
            AdManager.setAdType(type);
            AdManager.loadAdQuiet("unit-d", screen, "gone");
            idle();
            // A fresh kuvar screen is not the one that loaded, so it does not see the ad as ready.
            assertFalse(AdManager.isAdReady(Robolectric.buildActivity(kuvar.class).setup().get()));
            AdManager.destroyAds(screen);
            assertFalse(type, AdManager.isAdReady(screen));
        }
    }

    @Test
    public void shouldShowHonoursOffsetRepeatAndLimit() {
        List<Boolean> due = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // With offset 1, repeat 2 and limit 1 on a new ref, the first call is skipped and then
            // every second call is due, giving false, true, false, true, false.
            due.add(AdManager.shouldShow(screen, "every-second", 1L, 2L, 1L));
        }
        assertEquals(List.of(false, true, false, true, false), due);
        // A stored 1 under "stats" plus the ref, equal to the limit 1, makes that ref not due even
        // with offset 0 and repeat 1.
        prefs.edit().putLong("statscapped", 1).commit();
        assertFalse(AdManager.shouldShow(screen, "capped", 0L, 1L, 1L));
    }

    @Test
    public void failedLoadsLogAndToastWhenAsked() {
        prefs.edit().putBoolean("faisal", true).commit();
        AdManager.setAdType("admob");
        // An empty AdMob unit fails with code 1, which is toasted as "1: ad failed"; Facebook's
        // error toasts its own message.
        AdManager.loadAd("", screen, 0L, "failed");
        idle();
        assertEquals("1: ad failed", ShadowToast.getTextOfLatestToast());

        AdManager.setAdType("facebook");
        AdManager.loadAdQuiet("", screen, "failed");
        idle();
        assertEquals("No placement id", ShadowToast.getTextOfLatestToast());
        assertTrue(AsleshTest.shown().isEmpty());
    }

    @Test
    public void refusedRequestsToastTheirMessage() {
        prefs.edit().putBoolean("faisal", true).commit();
        AdManager.setAdType("unity");
        AdManager.loadAd("no-separator", screen, 0L, "refused");
        assertEquals("Unknown ad type", ShadowToast.getTextOfLatestToast());

        AdManager.setAdType("other");
        // Reset so that the identical toast from the Unity refusal cannot satisfy the next
        // assertion.
        ShadowToast.reset();
        AdManager.loadAdQuiet("unit-o", screen, "refused");
        assertEquals("Unknown ad type", ShadowToast.getTextOfLatestToast());

        AdManager.setAdType("admob");
        AdManager.loadAdQuiet("unit-o", screen, "refused");
        idle();
        // Showing from a screen other than the one that loaded is refused with a toast and leaves
        // the ref's count at 0.
        AdManager.showAd(Robolectric.buildActivity(kuvar.class).setup().get(), 0, "refused");
        assertEquals("Ad belongs to another screen", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AdManager.getDailyCount(screen, "refused"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
