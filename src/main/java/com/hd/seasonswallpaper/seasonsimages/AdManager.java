/*
 * Loads and shows interstitial ads from AdMob, Facebook Audience Network or Unity Ads, taking the
 * branch whose network name, read from preferences by init, equals the type passed to setAdType.
 * loadAd fills a primary slot and shows it as soon as the network reports it loaded, through
 * showAdNow. loadAdQuiet fills an alternate slot that a caller later checks with isAdReady and
 * shows with showAd. Both show paths add to per-day show counters and then either show through
 * showPendingAd at once or, when habit is nonzero, start the secretary activity and show only when
 * onLaunchResult receives RESULT_OK. Every field is static and each load overwrites the shared ad
 * objects, activity, refs and preferences handle, and init must run first because it sets the
 * strings and request code the other methods use.
 */
package com.hd.seasonswallpaper.seasonsimages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdManager {

    /**
     * Filled by the primary Unity load from a "game#placement" ID; showPendingAd shows
     * unityPlacementId when pendingResult is true.
     */
    public static String unityGameId = "";
    public static String unityPlacementId = "";
    /**
     * The same pair for the quiet load; isAdReady and the alternate show path read
     * unityPlacementIdAlt.
     */
    public static String unityGameIdAlt = "";
    public static String unityPlacementIdAlt = "";

    /**
     * Set to the ref of the latest show, by showAdNow always and by showAd only after its activity
     * check passes.
     */
    public static String lastSlot;

    /**
     * Refs that the click callbacks of the primary and quiet loads append to the daily click key;
     * being static, a later load's ref replaces the one an earlier ad's callbacks will use.
     */
    public static String clickRef;
    public static String clickRefAlt;
    public static String lastAdRef;

    /**
     * adActivity and adContext are the activity of the latest load and serve the callbacks and
     * showPendingAd; launchActivity and appContext are set only by showAd.
     */
    private static Context adContext;
    private static Context appContext;
    private static Activity adActivity;
    private static Activity launchActivity;

    /**
     * fbInterstitialLoader is the quiet (alternate) slot and fbInterstitial the primary slot; the
     * AdMob pair below follows the same split, with the Alt object in the quiet slot.
     */
    private static InterstitialAd fbInterstitialLoader;
    private static InterstitialAd fbInterstitial;

    private static com.google.android.gms.ads.InterstitialAd admobInterstitial;
    public static com.google.android.gms.ads.InterstitialAd admobInterstitialAlt;

    private static AdRequest adRequest;

    /**
     * adType is compared against the three network names stored in preferences; a value matching
     * none of them reaches the else branches, which only toast.
     */
    private static String adType;
    private static String fbType;
    private static String admobType;
    private static String unityType;

    /**
     * All four are filled by init, so they stay null until it has run.
     */
    private static String emptyString;
    private static String dash;
    private static String fallbackRequestCode;
    private static String errorSuffix;

    /**
     * True after showAdNow (primary slot) and false after showAd (alternate slot); showPendingAd
     * uses it to pick which loaded ad to show.
     */
    private static boolean pendingResult;

    /**
     * Request code for the secretary launch; onLaunchResult ignores results carrying any other
     * code.
     */
    private static int requestCode;
    /**
     * Counts load calls of either kind; isAdReady reports false while it is zero.
     */
    private static int loadCount;

    /**
     * Reassigned to the "amend" file of whichever activity called in last, and used by callbacks
     * that run later.
     */
    private static SharedPreferences prefs;


    // SELECTS THE AD NETWORK TO USE
    public static void setAdType(String _adType) {adType = _adType.toLowerCase();}

    // READS THE CONFIGURATION ONLY ON THE FIRST CALL
    public static void init(Activity _activity) {
        // fbType doubles as the first-call marker: prefs.getString with a non-null default never
        // returns null, so later calls skip this block even with a different activity.
        if (fbType == null) {
            prefs = _activity.getSharedPreferences("amend",Context.MODE_PRIVATE);
            emptyString = "";
            loadCount = 0;
            errorSuffix = prefs.getString("arghya", emptyString);
            fallbackRequestCode = prefs.getString("jungle", emptyString);
            fbType = prefs.getString("layout", emptyString);
            admobType = prefs.getString("prayers", emptyString);
            unityType = prefs.getString("burundi", emptyString);
            // When the stored string is not a decimal integer, parseInt throws
            // NumberFormatException, which is not caught here and reaches the caller.
            requestCode = Integer.parseInt(prefs.getString("salt", fallbackRequestCode));
            // dash is set here and nowhere else, so the date-keyed counters need init to have run
            // first.
            dash = "-";
        }
    }


    /**
     * Reads the show count that showAd and showAdNow write; java.sql.Date.toString gives the local
     * date as yyyy-mm-dd, and removing the dashes makes the key "robots" + yyyymmdd + ref, so
     * counts start at 0 each new day.
     */
    public static long getDailyCount(Activity _a, String ref) {

        Date currentTime = new Date(System.currentTimeMillis());
        String date = currentTime.toString();
        String datePath = date.replace(dash, emptyString);
        String slotPath = "robots" + datePath + ref;
        prefs = _a.getSharedPreferences("amend",Context.MODE_PRIVATE);
        return prefs.getLong(slotPath,0);
    }


    /**
     * Reads today's click count under "anxious" + yyyymmdd + ref, the key that the click and Unity
     * finish callbacks increment; returns 0 when nothing was recorded.
     */
    public static long getDailyClicks(Activity _a, String ref) {

        Date currentTime = new Date(System.currentTimeMillis());
        String date = currentTime.toString();
        String datePath = date.replace(dash, emptyString);
        String slotPath = "anxious" + datePath + ref;
        prefs = _a.getSharedPreferences("amend",Context.MODE_PRIVATE);
        return prefs.getLong(slotPath,0);
    }



    // DETERMINE IF AD IS DUE A SHOW
    public static Boolean shouldShow(Activity _a, String ref, Long offset, Long repeat, Long limit) {

        prefs = _a.getSharedPreferences("amend",Context.MODE_PRIVATE);
        SharedPreferences.Editor updatePrefs = prefs.edit();
        // Every call adds one to the "observe" counter for this ref, whether or not it returns
        // true, so each call counts as one opportunity to show.
        String observePath = "observe" + ref;
        Long observation = prefs.getLong(observePath,0) + 1 ;
        updatePrefs.putLong(observePath, observation);
        updatePrefs.apply();

        prefs = _a.getSharedPreferences("amend",Context.MODE_PRIVATE);
        // The "stats" count for this ref is only read here and caps the result through limit.
        Long repeatCount = prefs.getLong("stats" + ref, 0);
        // Example with offset 2, repeat 3, and a "stats" count below limit: observation 3 gives
        // remainder 0 (show), 4 and 5 give 1 and 2 (skip), and 6 gives 3 % 3 = 0 (show), so ads
        // fall on calls 3, 6, 9 and so on.
        Long remainder = observation-offset-1;

        // repeat must be nonzero, since a zero divisor in the long remainder throws
        // ArithmeticException; observations up to offset always return false.
        if ( observation>offset && remainder % repeat == 0 && repeatCount < limit ){
            return true;
        } else {
            return false;
        }
    }



    // LOADS AN INTERSTITIAL AND SHOWS IT AS SOON AS IT IS READY
    public static void loadAd(String adID, Activity _a, final Long habit, final String ref)  {

        prefs = _a.getSharedPreferences("amend",Context.MODE_PRIVATE);

        try {

            // These shared fields are set before the network branch, so callbacks still pending
            // from an earlier load will now see this activity and ref.
            adActivity = _a;
            adContext = _a;
            clickRef = ref;
            lastAdRef = ref;
            loadCount++;

            // In loadAd an adType matching none of the three networks falls through without any
            // message.
            if (adType.equals(admobType)) {

                // A new AdMob object replaces the previous primary one on every call; the old
                // listener is no longer reachable through admobInterstitial.
                admobInterstitial = new com.google.android.gms.ads.InterstitialAd(_a);
                admobInterstitial.setAdUnitId(adID);

                adRequest = new AdRequest.Builder().build();

                admobInterstitial.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        // Shows at once on load; adActivity is read when the callback runs, so it
                        // is the activity of the latest load, not necessarily _a.
                        if (admobInterstitial != null) {
                            showAdNow(adActivity, habit, ref);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Failures are printed with errorSuffix and toasted only when the "faisal"
                        // flag is true.
                        System.out.println(errorCode + errorSuffix);
                        if (prefs.getBoolean("faisal", false)) {
                            Toast.makeText(adContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {}

                    @Override
                    public void onAdLeftApplication() {

                        // Leaving the app counts as a click: two counters go up by one, one keyed
                        // by clickRef and one keyed by the ref stored under "corba", both under
                        // today's "anxious" prefix.
                        SharedPreferences.Editor updatePrefs = prefs.edit();

                        Date currentTime = new Date(System.currentTimeMillis());
                        String date = currentTime.toString();
                        String datePath = date.replace(dash, emptyString);

                        String clickPath = "anxious" + datePath + clickRef;
                        Long clickCount = prefs.getLong(clickPath,0) + 1;

                        updatePrefs.putLong(clickPath, clickCount);
                        String corba = prefs.getString("corba", emptyString);
                        clickPath = "anxious" + datePath + corba;
                        clickCount = prefs.getLong(clickPath,0) + 1;
                        updatePrefs.putLong(clickPath, clickCount);

                        updatePrefs.apply();

                        // Re-fetches the handle from adActivity after the write so later reads use
                        // the latest activity's file.
                        prefs = adActivity.getSharedPreferences("amend",Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {}

                });

                // Loading is asynchronous; the listener above receives the outcome.
                admobInterstitial.loadAd(adRequest);

            } else if (adType.equals(fbType)) {

                // The Facebook path mirrors the AdMob one, with the show on load and click
                // counting in onAdClicked.
                fbInterstitial = new InterstitialAd(_a, adID);

                fbInterstitial.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("faisal", false)) {
                            Toast.makeText(adContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        if (fbInterstitial != null) {
                            showAdNow(adActivity, habit, ref);
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback

                        SharedPreferences.Editor updatePrefs = prefs.edit();

                        Date currentTime = new Date(System.currentTimeMillis());
                        String date = currentTime.toString();
                        String datePath = date.replace(dash, emptyString);

                        // Same two click counters as the AdMob path, keyed by clickRef and by the
                        // "corba" ref.
                        String clickPath = "anxious" + datePath + clickRef;
                        Long clickCount = prefs.getLong(clickPath,0) + 1;

                        updatePrefs.putLong(clickPath, clickCount);
                        String corba = prefs.getString("corba", emptyString);
                        clickPath = "anxious" + datePath + corba;
                        clickCount = prefs.getLong(clickPath,0) + 1;
                        updatePrefs.putLong(clickPath, clickCount);

                        updatePrefs.apply();

                        prefs = adActivity.getSharedPreferences("amend",Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                });

                fbInterstitial.loadAd();

            } else if (adType.equals(unityType)) {

                // The Unity ID must be "gameId#placementId"; for example "game1#video" gives game
                // "game1" and placement "video", while any other number of parts leaves both empty
                // and only toasts.
                String[] theIDs = adID.split("#");
                unityGameId = "";
                unityPlacementId = "";

                if (theIDs.length==2) {

                    unityGameId = theIDs[0];
                    unityPlacementId = theIDs[1];

                    // The SDK is initialized only when the placement is not yet ready; when it
                    // already is, this call starts nothing and shows nothing.
                    if (! UnityAds.isReady(unityPlacementId)) {

                        UnityAds.initialize(adActivity, unityGameId, new IUnityAdsListener() {

                            @Override
                            public void onUnityAdsReady(String s) {
                                // Only the ready event for the current primary placement triggers
                                // a show; other placements' events are ignored.
                                if (s.equals(unityPlacementId)) {
                                    showAdNow(adActivity, habit, ref);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {}

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                                // COMPLETED and ERROR both add to the click counters in the same
                                // way, while SKIPPED records nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {

                                    SharedPreferences.Editor updatePrefs = prefs.edit();

                                    Date currentTime = new Date(System.currentTimeMillis());
                                    String date = currentTime.toString();
                                    String datePath = date.replace(dash, emptyString);

                                    String clickPath = "anxious" + datePath + clickRef;
                                    Long clickCount = prefs.getLong(clickPath,0) + 1;

                                    updatePrefs.putLong(clickPath, clickCount);
                                    String corba = prefs.getString("corba", emptyString);
                                    clickPath = "anxious" + datePath + corba;
                                    clickCount = prefs.getLong(clickPath,0) + 1;
                                    updatePrefs.putLong(clickPath, clickCount);

                                    updatePrefs.apply();

                                    prefs = adActivity.getSharedPreferences("amend",Context.MODE_PRIVATE);

                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {

                                    SharedPreferences.Editor updatePrefs = prefs.edit();

                                    Date currentTime = new Date(System.currentTimeMillis());
                                    String date = currentTime.toString();
                                    String datePath = date.replace(dash, emptyString);

                                    String clickPath = "anxious" + datePath + clickRef;
                                    Long clickCount = prefs.getLong(clickPath,0) + 1;

                                    updatePrefs.putLong(clickPath, clickCount);
                                    String corba = prefs.getString("corba", emptyString);
                                    clickPath = "anxious" + datePath + corba;
                                    clickCount = prefs.getLong(clickPath,0) + 1;
                                    updatePrefs.putLong(clickPath, clickCount);

                                    updatePrefs.apply();

                                    prefs = adActivity.getSharedPreferences("amend",Context.MODE_PRIVATE);

                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String msg) {
                                System.out.println(msg);
                                if (prefs.getBoolean("faisal", false)) {
                                    Toast.makeText(adContext, msg, Toast.LENGTH_LONG).show();
                                }
                            }

                        }, prefs.getBoolean("faisal", false));

                    }

                } else if (prefs.getBoolean("faisal", false)) {
                    // Reached when the ID does not split into exactly two parts.
                    Toast.makeText(adContext, prefs.getString("reeves", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Exceptions from any network branch are printed and optionally toasted; nothing is
            // rethrown to the caller.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("faisal", false)) {
                Toast.makeText(adContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }



    // PRELOADS AN INTERSTITIAL TO BE SHOWN LATER BY showAd
    public static void loadAdQuiet(String adID, Activity _a, final String ref)  {

        prefs = _a.getSharedPreferences("amend",Context.MODE_PRIVATE);

        try {

            adActivity = _a;
            adContext = _a;
            // Stored as clickRefAlt so the quiet slot's click callbacks do not take over the
            // primary slot's ref.
            clickRefAlt = ref;
            lastAdRef = ref;
            loadCount++;

            if (adType.equals(admobType)) {

                // The alternate AdMob slot; isAdReady and showPendingAd with pendingResult false
                // read this object.
                admobInterstitialAlt = new com.google.android.gms.ads.InterstitialAd(_a);
                admobInterstitialAlt.setAdUnitId(adID);

                adRequest = new AdRequest.Builder().build();

                admobInterstitialAlt.setAdListener(new AdListener() {

                    // The quiet load never shows by itself; the caller checks isAdReady and then
                    // calls showAd.
                    @Override
                    public void onAdLoaded() {}

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("milford", errorCode + errorSuffix);
                        if (prefs.getBoolean("faisal", false)) {
                            Toast.makeText(adContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {}

                    @Override
                    public void onAdLeftApplication() {

                        // Click counting matches the primary path but keys by clickRefAlt.
                        SharedPreferences.Editor updatePrefs = prefs.edit();

                        Date currentTime = new Date(System.currentTimeMillis());
                        String date = currentTime.toString();
                        String datePath = date.replace(dash, emptyString);

                        String clickPath = "anxious" + datePath + clickRefAlt;
                        Long clickCount = prefs.getLong(clickPath,0) + 1;

                        updatePrefs.putLong(clickPath, clickCount);
                        String corba = prefs.getString("corba", emptyString);
                        clickPath = "anxious" + datePath + corba;
                        clickCount = prefs.getLong(clickPath,0) + 1;
                        updatePrefs.putLong(clickPath, clickCount);

                        updatePrefs.apply();

                        prefs = adActivity.getSharedPreferences("amend",Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {

                    }

                });

                admobInterstitialAlt.loadAd(adRequest);

            } else if (adType.equals(fbType)) {

                // Facebook alternate slot; onAdLoaded below is empty, so the ad waits for showAd.
                fbInterstitialLoader = new InterstitialAd(_a, adID);

                fbInterstitialLoader.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("milford", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("faisal", false)) {
                            Toast.makeText(adContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback

                        SharedPreferences.Editor updatePrefs = prefs.edit();

                        Date currentTime = new Date(System.currentTimeMillis());
                        String date = currentTime.toString();
                        String datePath = date.replace(dash, emptyString);

                        String clickPath = "anxious" + datePath + clickRefAlt;
                        Long clickCount = prefs.getLong(clickPath,0) + 1;

                        updatePrefs.putLong(clickPath, clickCount);
                        String corba = prefs.getString("corba", emptyString);
                        clickPath = "anxious" + datePath + corba;
                        clickCount = prefs.getLong(clickPath,0) + 1;
                        updatePrefs.putLong(clickPath, clickCount);

                        updatePrefs.apply();

                        prefs = adActivity.getSharedPreferences("amend",Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                fbInterstitialLoader .loadAd();

            } else if (adType.equals(unityType)) {

                // Same "game#placement" split as loadAd, stored in the Alt fields; a wrong part
                // count here gives no message.
                String[] theIDs = adID.split("#");
                unityGameIdAlt = "";
                unityPlacementIdAlt = "";

                if (theIDs.length == 2) {

                    unityGameIdAlt = theIDs[0];
                    unityPlacementIdAlt = theIDs[1];

                    if (!UnityAds.isReady(unityPlacementIdAlt)) {

                        UnityAds.initialize(_a, unityGameIdAlt, new IUnityAdsListener() {
                            // Ready events are ignored, so showing waits for isAdReady and showAd.
                            @Override
                            public void onUnityAdsReady(String s) {

                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                                // COMPLETED and ERROR add to the click counters keyed by
                                // clickRefAlt; SKIPPED records nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {

                                    SharedPreferences.Editor updatePrefs = prefs.edit();

                                    Date currentTime = new Date(System.currentTimeMillis());
                                    String date = currentTime.toString();
                                    String datePath = date.replace(dash, emptyString);

                                    String clickPath = "anxious" + datePath + clickRefAlt;
                                    Long clickCount = prefs.getLong(clickPath,0) + 1;

                                    updatePrefs.putLong(clickPath, clickCount);
                                    String corba = prefs.getString("corba", emptyString);
                                    clickPath = "anxious" + datePath + corba;
                                    clickCount = prefs.getLong(clickPath,0) + 1;
                                    updatePrefs.putLong(clickPath, clickCount);

                                    updatePrefs.apply();

                                    prefs = adActivity.getSharedPreferences("amend",Context.MODE_PRIVATE);

                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {

                                    SharedPreferences.Editor updatePrefs = prefs.edit();

                                    Date currentTime = new Date(System.currentTimeMillis());
                                    String date = currentTime.toString();
                                    String datePath = date.replace(dash, emptyString);

                                    String clickPath = "anxious" + datePath + clickRefAlt;
                                    Long clickCount = prefs.getLong(clickPath,0) + 1;

                                    updatePrefs.putLong(clickPath, clickCount);
                                    String corba = prefs.getString("corba", emptyString);
                                    clickPath = "anxious" + datePath + corba;
                                    clickCount = prefs.getLong(clickPath,0) + 1;
                                    updatePrefs.putLong(clickPath, clickCount);

                                    updatePrefs.apply();

                                    prefs = adActivity.getSharedPreferences("amend",Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String msg) {
                                System.out.println(msg);
                                if (prefs.getBoolean("faisal", false)) {
                                    Toast.makeText(adContext, msg, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("faisal", false));
                    }
                }

            } else {
                // Unlike loadAd, an adType matching no network toasts the "reeves" string here.
                if (prefs.getBoolean("faisal", false)) {
                    Toast.makeText(adContext, prefs.getString("reeves", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Exceptions are both printed and logged under the "milford" tag.
            System.out.println(e.getMessage());
            Log.e("milford", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("faisal", false)) {
                Toast.makeText(adContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }





    public static boolean isAdReady(Activity _a) {

        // False until a load has set adActivity, and false for a null caller.
        if (adActivity==null) { return false; }
        if (_a==null) { return false; }
        prefs = _a.getSharedPreferences("amend",Context.MODE_PRIVATE);
        // The ad belongs to the activity of the last load, so a caller whose class name differs
        // gets false.
        if (!adActivity.getLocalClassName().equals(_a.getLocalClassName())) { return false; }

        try {

            // Only the alternate slot is checked here, matching what showAd displays.
            if (loadCount == 0) {
                return false;
            } else if (adType.equals(admobType)) {
                if (admobInterstitialAlt == null) {
                    return false;
                }
                return admobInterstitialAlt.isLoaded(); }
            else if (adType.equals(fbType)) {
                if (fbInterstitialLoader == null) {
                    return false;
                }
                return fbInterstitialLoader.isAdLoaded(); }

            else if  (adType.equals(unityType)) {
                    // Readiness of the quiet Unity placement comes straight from the SDK.
                    return UnityAds.isReady(unityPlacementIdAlt);
            } else {
                if (prefs.getBoolean("faisal", false)) {
                    // appContext is set only by showAd, so this toast uses the context from the
                    // latest showAd call.
                    Toast.makeText(appContext, prefs.getString("reeves", emptyString), Toast.LENGTH_LONG).show();
                }
                return false;
            }

        } catch (Exception e ) {
            Log.e("milford", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("faisal", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }


    public static void showAd(Activity _a, long habit, String ref) {

        prefs = _a.getSharedPreferences("amend",Context.MODE_PRIVATE);
        // False makes showPendingAd show the alternate slot filled by loadAdQuiet.
        pendingResult = false;

        try {

            launchActivity = _a;
            appContext = _a.getApplicationContext();

            // Showing is refused when the caller's class differs from the activity of the last
            // load; the toast text is the "cabbage" string. With no load yet, adActivity is null
            // and the exception goes to the catch below.
            if (!adActivity.getLocalClassName().equals(launchActivity.getLocalClassName())) {
                if (prefs.getBoolean("faisal", false)) {
                    Toast.makeText(appContext, prefs.getString("cabbage", emptyString), Toast.LENGTH_LONG).show();
                }
                return;
            }

            lastSlot = ref;

            SharedPreferences.Editor updatePrefs = prefs.edit();
            Date currentTime = new Date(System.currentTimeMillis());
            String date = currentTime.toString();
            String datePath = date.replace(dash, emptyString);

            // The show is counted when requested, before the ad appears: once under the slot's ref
            // and once under the "corba" ref, both under today's "robots" prefix, which
            // getDailyCount reads.
            String onStartPath = "robots" + datePath + ref;
            Long onStart = prefs.getLong(onStartPath,0) + 1;

            updatePrefs.putLong(onStartPath, onStart);
            String corba = prefs.getString("corba", emptyString);
            onStartPath = "robots" + datePath + corba;
            onStart = prefs.getLong(onStartPath,0) + 1;
            updatePrefs.putLong(onStartPath, onStart);

            updatePrefs.apply();

            prefs = _a.getSharedPreferences("amend",Context.MODE_PRIVATE);

            // A nonzero habit defers the ad: the secretary activity is started for a result with
            // requestCode, and the ad appears only if onLaunchResult later gets RESULT_OK. Zero
            // shows it at once.
            if (habit != 0) {

                Intent secretaryIntent = new Intent(appContext, secretary.class);
                secretaryIntent.putExtra("habit", habit);
                secretaryIntent.putExtra("geisha", prefs.getString("geisha", emptyString));
                launchActivity.startActivityForResult(secretaryIntent, requestCode);

            } else {

                showPendingAd();
            } } catch (Exception e) {

            Log.e("milford", e.getMessage() + errorSuffix);

            if (prefs.getBoolean("faisal", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }


    // REGISTER STATS AND PREP DISPLAY
    public static void showAdNow(Activity _a, long habit, String ref) {

        prefs = _a.getSharedPreferences("amend",Context.MODE_PRIVATE);
        // True makes showPendingAd use the primary slot that loadAd just filled.
        pendingResult = true;

        try {

            lastSlot = ref;

            SharedPreferences.Editor updatePrefs = prefs.edit();
            Date currentTime = new Date(System.currentTimeMillis());
            String date = currentTime.toString();
            String datePath = date.replace(dash, emptyString);

            // Same two daily "robots" counters as showAd.
            String onStartPath = "robots" + datePath + ref;
            Long onStart = prefs.getLong(onStartPath,0) + 1;

            updatePrefs.putLong(onStartPath, onStart);
            String corba = prefs.getString("corba", emptyString);
            onStartPath = "robots" + datePath + corba;
            onStart = prefs.getLong(onStartPath,0) + 1;
            updatePrefs.putLong(onStartPath, onStart);

            updatePrefs.apply();

            prefs = _a.getSharedPreferences("amend",Context.MODE_PRIVATE);

            if (habit != 0) {

                // Before the secretary launch, "clarified" takes the "portrayed" value;
                // showPendingAd later overwrites it with "parcel" just before the ad is shown.
                prefs.edit().putString("clarified", prefs.getString("portrayed", emptyString)).apply();

                // Launches from adActivity and adContext, the activity of the latest load, rather
                // than from _a.
                Intent secretaryIntent = new Intent(adContext, secretary.class);
                secretaryIntent.putExtra("habit", habit);
                secretaryIntent.putExtra("geisha", prefs.getString("geisha", emptyString));
                adActivity.startActivityForResult(secretaryIntent, requestCode);

            } else {

                showPendingAd();

            }

        } catch (Exception e) {

            // Unlike showAd, failures here are only toasted, not logged.
            if (prefs.getBoolean("faisal", false)) {
                Toast.makeText(adContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void destroyAds(Activity _a) {

        try {

        // Does nothing when setAdType was never called.
        if (adType!=null) {

            // AdMob objects are only dropped by setting them to null, while Facebook objects get
            // destroy() but keep their references; Unity needs no step here.
            if (adType.equals(admobType)) {
                if (admobInterstitialAlt != null) {
                    admobInterstitialAlt = null;
                }
                if (admobInterstitial != null) {
                    admobInterstitial = null;
                }
            } else if (adType.equals(fbType)){
                if (fbInterstitialLoader != null) { fbInterstitialLoader.destroy(); }
                if (fbInterstitial != null) { fbInterstitial.destroy(); }
            } else if (adType.equals(unityType)) {

            } else {
                if (prefs.getBoolean("faisal", false)) {
                    Toast.makeText(_a, prefs.getString("reeves", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        }
        } catch (Exception e ){
            Log.e("milford", e.getMessage());
            if (prefs.getBoolean("faisal", false)) {
                Toast.makeText(_a, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }



    static void onLaunchResult(int _request, int _result, Intent _i) {
        // The pending ad is shown only for this class's request code and RESULT_OK; any other
        // result drops it without showing.
        if (_request == requestCode) {
            if (_result == Activity.RESULT_OK) { showPendingAd(); }
        }
    }

    static void showPendingAd() {

        try {

            // Every show path first writes this "parcel" value into "clarified".
            String clarifiedPref = prefs.getString("parcel", emptyString);

            // pendingResult picks the slot: true for the primary ad from loadAd, false for the
            // alternate from loadAdQuiet; a null object means nothing is shown.
            if (adType.equals(admobType)) {
                if (pendingResult) {
                    if (admobInterstitial!= null) {
                        prefs.edit().putString("clarified", clarifiedPref).apply();
                        admobInterstitial.show();
                    }
                } else {
                    if (admobInterstitialAlt!= null) {
                        prefs.edit().putString("clarified", clarifiedPref).apply();
                        admobInterstitialAlt.show();
                    }
                }
            } else if (adType.equals(fbType)){
                if (pendingResult) {
                    if (fbInterstitial != null) {
                        prefs.edit().putString("clarified", clarifiedPref).apply();
                        fbInterstitial.show();
                    }
                } else {
                    if (fbInterstitialLoader != null) {
                        prefs.edit().putString("clarified", clarifiedPref).apply();
                        fbInterstitialLoader.show();
                    }
                }
            } else if (adType.equals(unityType)) {
                // Unity shows on adActivity with the placement matching the slot, without checking
                // readiness first.
                if (pendingResult) {
                    prefs.edit().putString("clarified", clarifiedPref).apply();
                    UnityAds.show(adActivity, unityPlacementId);
                } else {
                    prefs.edit().putString("clarified", clarifiedPref).apply();
                    UnityAds.show(adActivity, unityPlacementIdAlt);
                }
            } else {
                // An adType matching no network only toasts, using appContext from the latest
                // showAd.
                if (prefs.getBoolean("faisal", false)) {
                    Toast.makeText(appContext, prefs.getString("reeves", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e ) {
            // Errors are logged under "milford" and toasted only when the "faisal" flag is true.
            Log.e("milford", e.getMessage());
            if (prefs.getBoolean("faisal", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

}
