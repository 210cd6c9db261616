/*
 * Builds aslesh under Robolectric with a "monmouth" JSON config written first. Then checks the
 * prompt's texts and layout, the startup ad and preload, where the primary, continue and close
 * buttons lead, and how pause, resume and destroy reset "clarified". Shown ads are read from the
 * "ads" log by shown(), which AdManagerTest shares. Ads delayed by habit go through a secretary
 * screen, whose result runSecretary hands back to the caller. Tests that build without monmouth
 * get the settings that ship with the app.
 */
package com.hd.seasonswallpaper.seasonsimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AsleshTest {
    /**
     * Used both to find the launch intent and to build the market and web addresses that the
     * primary button opens.
     */
    private static final String PACKAGE = "com.hd.seasonswallpaper.seasonsimages";
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("amend", Context.MODE_PRIVATE);

    @Test
    public void launcherOpensPromptScreenWithShippedSettings() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PACKAGE);
        assertEquals(aslesh.class.getName(), launch.getComponent().getClassName());
        // Built from the launcher intent with no monmouth written, the screen sets "supposed" to
        // true during setup.
        aslesh screen = Robolectric.buildActivity(aslesh.class, launch).setup().get();
        assertTrue(prefs.getBoolean("supposed", false));
        assertEquals("Rate", text(screen, R.id.porter));
        assertEquals("Continue", text(screen, R.id.ncbi));
    }

    @Test
    public void promptShowsWhileNothingIsShownElseOtherTitle() {
        // Empty slots parse into a roundup with every field 0 or "", so neither slot shows and the
        // prompt title appears.
        aslesh prompt = start("", "", "alternate").get();
        assertEquals("Enjoying the wallpapers?", text(prompt, R.id.configured));
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.commission).getVisibility());
        assertEquals("Rate us if you like them.", text(prompt, R.id.onions));
        assertEquals("Thank you for your support.", text(prompt, R.id.bottoms));
        assertTrue("an empty slot shows nothing", shown().isEmpty());

        // Once "nonprofit" is 1, the prompt gives way to the other title and the "commission" view
        // is hidden.
        prefs.edit().putLong("nonprofit", 1).commit();
        aslesh other = start("", "", "alternate").get();
        assertEquals("Seasons wallpapers", text(other, R.id.configured));
        assertEquals(View.GONE, other.findViewById(R.id.commission).getVisibility());
    }

    @Test
    public void engagedUserGetsOnlyTheCentredPrimaryButton() {
        // With "diners" 2 and "willie" 1, plus the "engaged" forces and pollutant 2 that monmouth
        // writes, the user counts as engaged: continue is hidden and the primary button moves to
        // the centre.
        prefs.edit().putLong("diners", 2).putLong("willie", 1).commit();
        aslesh screen = start("", "", "alternate").get();
        assertEquals(View.GONE, screen.findViewById(R.id.ncbi).getVisibility());
        // getRules is indexed by verb: TRUE at CENTER_IN_PARENT means centred, and 0 at
        // ALIGN_PARENT_RIGHT means the right alignment was removed.
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.porter).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(1, prefs.getLong("impressum", 0));

        // Many shows and dismissals also count as engaged, with taps below "pollutant".
        prefs.edit().putLong("diners", 1).putLong("reputation", 10).putLong("resort", 6).commit();
        start("", "", "alternate");
        // The second engaged start raises "impressum" from 1 to 2.
        assertEquals(2, prefs.getLong("impressum", 0));
    }

    @Test
    public void startupAdShowsAtOnceAndIsCounted() {
        // Built without monmouth, the shipped startup slot shows at once and counts 1 both for ref
        // "startup" and for "all".
        aslesh screen = Robolectric.buildActivity(aslesh.class).setup().get();
        assertEquals(List.of("AdMob shows interstitial startup-unit"), shown());
        assertEquals(1, AdManager.getDailyCount(screen, "startup"));
        assertEquals(1, AdManager.getDailyCount(screen, "all"));
        assertEquals("shown", prefs.getString("clarified", ""));
        // With an ad shown, the screen uses the other title even though "nonprofit" is 0.
        assertEquals("Seasons wallpapers", text(screen, R.id.configured));
    }

    @Test
    public void startupAdWithHabitWaitsForSecretaryResult() {
        // roundup parses this as 2 shows and 1 click a day, offset 0, repeat 1, limit 1, type
        // admob, unit "startup-unit" and a 500 ms habit, so the ad waits behind a secretary
        // screen.
        String slot = "2,1,0,1,1,admob,startup-unit,500";
        aslesh cancelled = start(slot, "", "alternate").get();
        assertEquals("waiting", prefs.getString("clarified", ""));
        runSecretary(cancelled, false);
        assertTrue(shown().isEmpty());

        aslesh screen = start(slot, "", "alternate").get();
        secretary wait = runSecretary(screen, true);
        // "Loading ad" is the text that aslesh passes as the geisha extra.
        assertEquals("Loading ad", contentText(wait));
        assertEquals(List.of("AdMob shows interstitial startup-unit"), shown());
        assertEquals("shown", prefs.getString("clarified", ""));
    }

    @Test
    public void preloadLoadsForSecondarySlot() {
        aslesh screen = Robolectric.buildActivity(aslesh.class).setup().get();
        // The preload for the secondary slot is ready right after setup and is remembered under
        // ref "continue".
        assertTrue(AdManager.isAdReady(screen));
        assertEquals("continue", AdManager.lastAdRef);
    }

    @Test
    public void primaryInPromptOpensStorePageOfPreferredHandler() {
        aslesh screen = start("", "", "alternate").get();
        // Registers a store app as the handler for the market intent: the click must start that
        // exact component, and a tap in the prompt sets "nonprofit" to 1.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "Store";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE)), store);
        screen.findViewById(R.id.porter).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(new ComponentName("com.android.vending", "Store"), opened.getComponent());
        assertEquals("market://details?id=" + PACKAGE, opened.getDataString());
        assertEquals(1, prefs.getLong("nonprofit", 0));
    }

    @Test
    public void primaryInPromptFallsBackToWebPageOrFinishes() {
        // With checkActivities on, starting an intent that nothing handles throws, so both the
        // market and web attempts fail, the screen finishes and "nonprofit" stays 0.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        aslesh nothingOpens = start("", "", "alternate").get();
        nothingOpens.findViewById(R.id.porter).performClick();
        assertTrue(nothingOpens.isFinishing());
        assertEquals(0, prefs.getLong("nonprofit", 0));

        // With it off, starts are recorded without a handler; since no store handler is
        // registered, the screen falls back to the web page address.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        aslesh screen = start("", "", "alternate").get();
        screen.findViewById(R.id.porter).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE,
                shadowOf(screen).getNextStartedActivity().getDataString());
        assertEquals(1, prefs.getLong("nonprofit", 0));
    }

    @Test
    public void primaryOutsidePromptOpensMarketByMode() {
        // A "nonprofit" of 1 takes the primary button out of the prompt. With "diners" 0 and mode
        // "alternate", it opens the market page in a new task and stores "market" in "clarified".
        prefs.edit().putLong("nonprofit", 1).commit();
        aslesh evenTaps = start("", "", "alternate").get();
        evenTaps.findViewById(R.id.porter).performClick();
        Intent market = shadowOf(evenTaps).getNextStartedActivity();
        assertEquals("market://details?id=" + PACKAGE, market.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, market.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals("market", prefs.getString("clarified", ""));

        // With "diners" 1, mode "market" still opens the market, while mode "alternate" opens
        // kuvar instead, as the next test shows.
        prefs.edit().putLong("diners", 1).commit();
        aslesh oddTaps = start("", "", "market").get();
        oddTaps.findViewById(R.id.porter).performClick();
        assertEquals("market://details?id=" + PACKAGE, shadowOf(oddTaps).getNextStartedActivity().getDataString());
    }

    @Test
    public void primaryOutsidePromptOpensSponsorScreen() {
        prefs.edit().putLong("nonprofit", 1).putLong("diners", 1).commit();
        aslesh screen = start("", "", "alternate").get();
        screen.findViewById(R.id.porter).performClick();
        Intent sponsor = shadowOf(screen).getNextStartedActivity();
        assertEquals(kuvar.class.getName(), sponsor.getComponent().getClassName());
        kuvar opened = Robolectric.buildActivity(kuvar.class, sponsor).setup().get();
        assertEquals("Seasons Wallpapers", contentText(opened));
    }

    @Test
    public void continueShowsPreloadThroughSecretary() {
        aslesh screen = Robolectric.buildActivity(aslesh.class).setup().get();
        // Continue with a due, ready preload starts secretary instead of finishing, and the
        // preload shows once the wait ends.
        screen.findViewById(R.id.ncbi).performClick();
        assertFalse(screen.isFinishing());
        runSecretary(screen, true);
        assertEquals("AdMob shows interstitial continue-unit", shown().get(shown().size() - 1));
        assertEquals(1, AdManager.getDailyCount(screen, "continue"));
    }

    @Test
    public void continueFinishesWhenNothingIsDueOrReady() {
        aslesh notDue = start("", "", "alternate").get();
        notDue.findViewById(R.id.ncbi).performClick();
        assertTrue(notDue.isFinishing());

        // split keeps the empty field between the commas, so this slot has 8 parts with an empty
        // unit id and habit 0. The AdMob load fails, the preload is never ready, and continue
        // finishes without counting.
        aslesh notReady = start("", "2,1,0,1,1,admob,,0", "alternate").get();
        notReady.findViewById(R.id.ncbi).performClick();
        assertTrue(notReady.isFinishing());
        assertEquals(0, AdManager.getDailyCount(notReady, "continue"));
    }

    @Test
    public void closeFinishesAndDestroyResetsState() {
        ActivityController<aslesh> controller = start("", "", "alternate");
        prefs.edit().putString("clarified", "market").commit();
        controller.get().findViewById(R.id.venu).performClick();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        assertEquals("default", prefs.getString("clarified", ""));
    }

    @Test
    public void returnStaysAfterStartupAdAndFinishesAfterMarket() {
        ActivityController<aslesh> controller = Robolectric.buildActivity(aslesh.class).setup();
        // Kept so the test can check by identity that resume does not replace a preload that is
        // ready.
        Object preload = AdManager.admobInterstitialAlt;
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
        assertSame("the ready preload for the secondary key is kept", preload, AdManager.admobInterstitialAlt);
        assertEquals("default", prefs.getString("clarified", ""));

        // After a market visit, returning finishes the screen and still resets "clarified".
        prefs.edit().putString("clarified", "market").commit();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
        assertEquals("default", prefs.getString("clarified", ""));
    }

    @Test
    public void returnReloadsPreloadThatIsNotReady() {
        ActivityController<aslesh> controller = start("", "2,1,0,1,1,admob,,0", "alternate");
        assertFalse(AdManager.isAdReady(controller.get()));
        // Resume reads monmouth again: after the slot gains a unit id, the preload that was not
        // ready is loaded anew.
        monmouth("", "2,1,0,1,1,admob,continue-unit,0", "alternate");
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdManager.isAdReady(controller.get()));
    }

    private void monmouth(String volvo31, String volvo32, String scots) {
        // Values are pasted into the JSON unescaped, so they must hold no quote or backslash;
        // forces and pollutant are the same in every test.
        prefs.edit().putString("monmouth", "{\"volvo31\":\"" + volvo31 + "\",\"volvo32\":\"" + volvo32
                + "\",\"forces\":\"engaged\",\"scots\":\"" + scots + "\",\"pollutant\":2}").commit();
    }

    private ActivityController<aslesh> start(String volvo31, String volvo32, String scots) {
        monmouth(volvo31, volvo32, scots);
        return Robolectric.buildActivity(aslesh.class).setup();
    }

    /** Runs the secretary screen that caller started, waited out or left early, and hands its result back. */
    private static secretary runSecretary(Activity caller, boolean waitOut) {
        // Takes the next activity the caller started for result, which these tests expect to be
        // secretary.
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        secretary screen = Robolectric.buildActivity(secretary.class, started).setup().get();
        if (waitOut) {
            // Advancing the clock by exactly habit milliseconds lets secretary's delayed runnable
            // set RESULT_OK and finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(started.getLongExtra("habit", 0)));
        } else {
            screen.onBackPressed();
        }
        assertTrue(screen.isFinishing());
        // Hands secretary's result code to the caller's onActivityResult, the step that decides
        // whether the delayed ad shows.
        shadowOf(caller).receiveResult(started, shadowOf(screen).getResultCode(), null);
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of a screen whose whole content is one TextView, as secretary and kuvar set it. */
    private static String contentText(Activity screen) {
        return ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    static List<String> shown() {
        List<String> messages = new ArrayList<>();
        // Every item under "ads" is kept in order, including the warnings logged when an unloaded
        // ad is asked to show, so an empty list also means that no show was attempted.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ads")) {
            messages.add(item.msg);
        }
        return messages;
    }
}
