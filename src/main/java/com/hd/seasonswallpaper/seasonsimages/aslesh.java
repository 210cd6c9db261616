/*
 * Builds a prompt screen whose texts, comparison keys and counters all come from the "amend"
 * shared preferences, then picks a layout and decides which ads AdManager should load. In onCreate
 * it shows either a rating bar, with the second button possibly hidden, or a plain title. The
 * primary button opens a store page through sire, opens a market URI, or starts kuvar. The
 * continue button shows a preloaded ad or closes, and the close button finishes. The "clarified"
 * preference is the shared state: onCreate, the market branch, onResume and onDestroy write it,
 * and every onResume after the first reads it to decide whether the screen stays.
 */
package com.hd.seasonswallpaper.seasonsimages;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class aslesh extends Activity {
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    modeling config;
    Button primaryButton;
    Button secondaryButton;
    /**
     * Counters loaded from preferences in onCreate; clickCount mirrors "nonprofit" and reopenCount
     * mirrors "impressum", and both also grow in memory during the session so later tests see the
     * new value without re-reading.
     */
    long taps;
    long launches;
    long shownCount;
    long dismissCount;
    long tippingCount;
    long clickCount;
    long reopenCount;
    /**
     * Reset to 0 in onCreate and raised on each onResume, so the resume that directly follows
     * creation counts as 1 and is not checked.
     */
    long resumeCount;
    private InterstitialAd interstitialAd;
    /**
     * Every one of these is read from preferences with an empty default, except emptyString, which
     * is set to "" directly.
     */
    String viewPrefix, fallbackPrefix, emptyString, storePackage, intentPrefix, basketValue, lucentValue,
            defaultFlags, expectedForces, waitingValue, adShownValue, marketOpenedValue, primaryKey, secondaryKey,
            aggregateKey, alternateMarketMode, marketMode, pumpedValue, piracyValue, kripal, arghya,
            clarifiedDefault, entranceValue, exclusionValue;
    /**
     * Intent flags added to the market intent in PrimaryClickListener.
     */
    int flags;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With readAgain false, the defaults in R.xml.amend are written into "amend" only if they
        // have never been applied, so stored values are not overwritten on later launches.
        PreferenceManager.setDefaultValues(aslesh.this, "amend", Context.MODE_PRIVATE, R.xml.amend, false);

        resumeCount = 0;
        config = new modeling();
        prefs = aslesh.this.getSharedPreferences("amend", Context.MODE_PRIVATE);

        clarifiedDefault = prefs.getString("gigs", "");
        primaryKey = prefs.getString("clearly", "");
        secondaryKey = prefs.getString("dating", "");
        waitingValue = prefs.getString("portrayed", "");
        adShownValue = prefs.getString("parcel", "");
        marketOpenedValue = prefs.getString("atiya", "");
        aggregateKey = prefs.getString("corba", "");
        alternateMarketMode = prefs.getString("mediation", "");
        marketMode = prefs.getString("bittorrent", "");
        storePackage = prefs.getString("samudragupta", "");
        emptyString = "";
        arghya = prefs.getString("arghya", "");
        pumpedValue = prefs.getString("pumped", "");
        piracyValue = prefs.getString("piracy", "");
        exclusionValue = prefs.getString("exclude", "");
        basketValue = prefs.getString("basket", "");
        kripal = prefs.getString("kripal", "");
        entranceValue = prefs.getString("entrance", "");
        viewPrefix = prefs.getString("umanantumakant", "");
        fallbackPrefix = prefs.getString("shakib", "");
        intentPrefix = prefs.getString("university", "");
        lucentValue = prefs.getString("lucent", "");
        defaultFlags = prefs.getString("braves", "");
        expectedForces = prefs.getString("hammad", "");
        // Falls back to the text of "braves" when "naturally" is absent; the value read must be an
        // integer string, or Integer.parseInt throws NumberFormatException and creation fails.
        flags = Integer.parseInt(prefs.getString("naturally", defaultFlags));
        // Resets "clarified" to clarifiedDefault so onResume starts from a value it accepts.
        aslesh.this.getSharedPreferences("amend", Context.MODE_PRIVATE).edit().putString("clarified", clarifiedDefault).apply();

        Gson gson = new Gson();
        String json = prefs.getString("monmouth", "");
        // Gson returns null for an empty string, so "monmouth" must hold a JSON object or the null
        // check on volvo31 below fails.
        modeling obj = gson.fromJson(json, modeling.class);

        taps = prefs.getLong("diners", 0);
        launches = prefs.getLong("willie", 0);
        shownCount = prefs.getLong("reputation", 0);
        dismissCount = prefs.getLong("resort", 0);
        tippingCount = prefs.getLong("dixon", 0);
        clickCount = prefs.getLong("nonprofit", 0);
        reopenCount = prefs.getLong("impressum", 0);

        setContentView(R.layout.basis);

        primaryButton = findViewById(R.id.porter);
        primaryButton.setText(prefs.getString("crab", ""));
        secondaryButton = findViewById(R.id.ncbi);
        secondaryButton.setText(prefs.getString("compiler", ""));

        primaryButton.setOnClickListener(new PrimaryClickListener(this));
        secondaryButton.setOnClickListener(new ContinueClickListener(this));

        Button exit = findViewById(R.id.venu);
        RatingBar ratings = findViewById(R.id.commission);
        ratings.setVisibility(View.GONE);
        exit.setOnClickListener(new CloseClickListener(this));
        // A null volvo31 is replaced with "" so roundup always receives a string.
        if(obj.volvo31==null){
            obj.volvo31="";
        }
        AdManager.init(aslesh.this);
        // The slot parsed here supplies the daily caps, the shouldShow arguments, the ad type, the
        // ad unit id and habit used for the primaryKey ad.
        roundup startupSlot = new roundup(obj.volvo31);

        // All five tests must pass: primaryKey shows and clicks are below the slot caps,
        // "nonprofit" is 0, "supposed" is true, and shouldShow agrees. For example, with
        // maxDailyShows 3 and three shows today the result is false.
        boolean condition1 = ((AdManager.getDailyCount(aslesh.this, primaryKey)) < startupSlot.maxDailyShows)
                && ((AdManager.getDailyClicks(aslesh.this, primaryKey)) < startupSlot.maxDailyClicks)
                && ((prefs.getLong("nonprofit", 0)) < 1)
                && prefs.getBoolean("supposed", false)
                && (AdManager.shouldShow(aslesh.this, primaryKey, startupSlot.offset, startupSlot.repeat, startupSlot.limit));


        // The rating layout is used only when nothing was counted under aggregateKey today,
        // condition1 is false, no primary click is recorded and fewer than five centred layouts
        // have been shown; otherwise the title takes the "crowd" text.
        if (((AdManager.getDailyCount(aslesh.this, aggregateKey)) == 0
                && condition1 == false)
                && (clickCount < 1)
                && (reopenCount < 5)
                ) {
            TextView title = findViewById(R.id.configured);
            title.setText(prefs.getString("exceeded", ""));
            ratings.setVisibility(View.VISIBLE);
            gson = new Gson();
            json = prefs.getString("monmouth", "");
            obj = gson.fromJson(json, modeling.class);

            if(obj.volvo32==null){
                obj.volvo32="";
            }
            new roundup(obj.volvo32);
            // True when either "supposed" is false or the aggregate count is 0, and taps +
            // launches exceeds obj.pollutant while obj.forces equals expectedForces; or when
            // shownCount + dismissCount exceeds 15 and taps + launches exceeds 1. For example, 10
            // + 6 = 16 and 1 + 1 = 2 make it true whatever the first part gives.
            boolean condition2 = (((prefs.getBoolean("supposed", false) == false)
                    || ((AdManager.getDailyCount(aslesh.this, aggregateKey)) == 0))
                    && (((taps + launches) > obj.pollutant)
                    && obj.forces.equals(expectedForces)))
                    || (((shownCount + dismissCount) > 15) && ((taps + launches) > 1));
                if (condition2) {
                // With the second button gone, the primary button loses its right alignment (a
                // rule value of 0 removes it) and is centred instead.
                secondaryButton.setVisibility(View.GONE);
                // Get the LayoutParams of the View
                RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) primaryButton.getLayoutParams();
                // Remove a rule from the layout
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                // Apply the updated LayoutParams to the button
                primaryButton.setLayoutParams(relativeLayoutParams);

                // Persisting the count means that once "impressum" reaches 5, the rating branch
                // above is no longer taken on later launches.
                editor = prefs.edit();
                editor.putLong("impressum", prefs.getLong("impressum", 0) + 1);
                editor.apply();
                prefs = aslesh.this.getSharedPreferences("amend", Context.MODE_PRIVATE);


                // Keeps the in-memory copy equal to the stored count for PrimaryClickListener in
                // this session.
                reopenCount++;
            }
        } else {
            TextView title = findViewById(R.id.configured);
            title.setText(prefs.getString("crowd", ""));
        }


        TextView pro = findViewById(R.id.onions);
        pro.setText(prefs.getString("dharmaditya", ""));

        TextView care = findViewById(R.id.bottoms);
        care.setText(prefs.getString("retrieved", ""));

        // The primaryKey ad is loaded only when every test in condition1 passed; loadAd also
        // receives the slot's habit value.
        if (condition1 == true) {
            AdManager.setAdType(startupSlot.adType);
            AdManager.loadAd(startupSlot.adUnitId, aslesh.this, startupSlot.habit, primaryKey);
        }
        if(obj.volvo32==null){
            obj.volvo32="";
        }
        // A second slot, parsed from volvo32, governs the secondaryKey ad used by the continue
        // button and onResume.
        roundup preloadSlot = new roundup(obj.volvo32);

        // Same test as condition1 but on secondaryKey, and without the shouldShow check.
        boolean condition3 = ((AdManager.getDailyCount(aslesh.this, secondaryKey)) < preloadSlot.maxDailyShows)
                && ((AdManager.getDailyClicks(aslesh.this, secondaryKey)) < preloadSlot.maxDailyClicks)
                && ((prefs.getLong("nonprofit", 0)) < 1)
                && prefs.getBoolean("supposed", false);

        // Preloads the secondaryKey ad so ContinueClickListener can show it at once when it is
        // ready.
        if (condition3) {
            AdManager.setAdType(preloadSlot.adType);
            AdManager.loadAdQuiet(preloadSlot.adUnitId, aslesh.this, secondaryKey);
        }

    }

    /**
     * Parses "monmouth" once at construction, so obj reflects the preferences as they were during
     * onCreate.
     */
    class PrimaryClickListener implements View.OnClickListener {
        private final aslesh context;
        modeling obj;

        PrimaryClickListener(aslesh aslesh) {
            this.context = aslesh;
            Gson gson = new Gson();
            String json = prefs.getString("monmouth", "");
            obj = gson.fromJson(json, modeling.class);
        }

        @Override
        public void onClick(View v) {

            // Repeats the rating-branch tests without condition1, using the outer fields, so
            // clickCount set by an earlier tap makes it false.
            boolean condition4 = ((AdManager.getDailyCount(aslesh.this, aggregateKey) == 0)
                    && (clickCount < 1)
                    && (reopenCount < 5));
            if (condition4) {
                try {
                    // On success "nonprofit" is raised, and from then on every "nonprofit" < 1
                    // test fails, which stops the ad loads and shows in this class.
                    sire(context, getPackageName());
                    context.editor = context.prefs.edit();
                    context.editor.putLong("nonprofit", 1 + context.prefs.getLong("nonprofit", 0));
                    context.editor.apply();
                    prefs = aslesh.this.getSharedPreferences("amend", Context.MODE_PRIVATE);
                    context.clickCount++;

                } catch (ActivityNotFoundException anfe) {
                    // If sire finds no handler, the screen closes and no click is recorded.
                    context.finish();
                }
            } else {

                // Needs an even taps + launches, for example 3 + 1 = 4, and obj.scots in lower
                // case equal to alternateMarketMode; condition6 matches marketMode whatever the
                // parity.
                boolean condition5 = (((context.taps + context.launches) % 2) == 0)
                        && ((obj.scots.toLowerCase()).equals(alternateMarketMode));

                boolean condition6 = (obj.scots.toLowerCase()).equals(marketMode);

                if (condition5 || condition6) {
                    // Built from intentPrefix plus the "ping" preference, carrying the flags
                    // parsed in onCreate.
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(intentPrefix + context.prefs.getString("ping", "")));
                    marketIntent.addFlags(flags);
                    try {
                        // Written before the launch so that onResume finds marketOpenedValue on
                        // return. Unless that equals one of the values onResume accepts, the screen
                        // then finishes.
                        aslesh.this.getSharedPreferences("amend", Context.MODE_PRIVATE).edit().putString("clarified", marketOpenedValue).apply();
                        context.startActivity(marketIntent);

                    } catch (ActivityNotFoundException anfe) {
                        context.finish();
                    }

                } else {

                    // Reached when neither market mode matches; the kuvar activity is started and
                    // this screen stays open underneath it.
                    Intent sponsorIntent = new Intent(context, kuvar.class);
                    context.startActivity(sponsorIntent);
                }
            }
        }
    }

    class ContinueClickListener implements View.OnClickListener {
        private final aslesh context;

        ContinueClickListener(aslesh aslesh) {
            this.context = aslesh;
        }

        @Override
        public void onClick(View v) {
            // Parsed on every click, so a change to "monmouth" since onCreate is seen here.
            Gson gson = new Gson();
            String json = prefs.getString("monmouth", "");
            modeling obj = gson.fromJson(json, modeling.class);
            if(obj.volvo32==null){
                obj.volvo32="";
            }
            roundup preloadSlot = new roundup(obj.volvo32);
            // Same as condition3 plus the shouldShow check.
            boolean preloadDue = (AdManager.getDailyCount(context, secondaryKey) < preloadSlot.maxDailyShows)
                    && ((AdManager.getDailyClicks(context, secondaryKey)) < preloadSlot.maxDailyClicks)
                    && (prefs.getLong("nonprofit", 0) < 1)
                    && (prefs.getBoolean("supposed", false))
                    && (AdManager.shouldShow(context, secondaryKey, preloadSlot.offset, preloadSlot.repeat, preloadSlot.limit));

            if (preloadDue) {
                // When isAdReady is false, the screen closes instead of calling showAd.
                if (AdManager.isAdReady(context)) {
                    AdManager.showAd(context, preloadSlot.habit, secondaryKey);
                } else {
                    context.finish();
                }

            } else {
                // When the caps, the "nonprofit" count, "supposed" or shouldShow rule out an ad,
                // the screen simply closes.
                context.finish();
            }
        }


    }

    class CloseClickListener implements View.OnClickListener {
        private final aslesh context;

        CloseClickListener(aslesh aslesh) {
            this.context = aslesh;
        }

        @Override
        public void onClick(View v) {
            context.finish();
        }
    }


    /**
     * Restores "clarified" so a later instance does not find a value left by the market branch.
     */
    protected void onDestroy(){

        aslesh.this.getSharedPreferences("amend", Context.MODE_PRIVATE).edit().putString("clarified", clarifiedDefault).apply();
        super.onDestroy();
    }



    protected void onResume() {
        super.onResume();

        resumeCount++;
        if (resumeCount > 1) {
            boolean activity_on_top = false;
            if(resumeCount>1){
                // The screen stays open when "clarified" equals waitingValue or the default, or
                // equals adShownValue while AdManager.lastSlot matches primaryKey. Any other value
                // closes it.
                if (aslesh.this.getSharedPreferences("amend", Context.MODE_PRIVATE).getString("clarified", "").equals(waitingValue)) {
                    activity_on_top = true;
                }
                else if (aslesh.this.getSharedPreferences("amend", Context.MODE_PRIVATE).getString("clarified", "").equals(adShownValue)) {
                    if (AdManager.lastSlot.equals(primaryKey)) {
                        activity_on_top = true;
                    }
                }
                else if (aslesh.this.getSharedPreferences("amend", Context.MODE_PRIVATE).getString("clarified", "").equals(clarifiedDefault)) {
                    activity_on_top = true;
                }
            }
            // Only a screen that stays open refreshes the secondaryKey preload, using the same
            // tests as condition3.
            if (activity_on_top == true) {
                Gson gson = new Gson();
                String json = prefs.getString("monmouth", "");
                modeling obj = gson.fromJson(json, modeling.class);
                if(obj.volvo32==null){
                    obj.volvo32="";
                }
                roundup preloadSlot = new roundup(obj.volvo32);
                boolean preloadAllowed = (AdManager.getDailyCount(aslesh.this, secondaryKey) < preloadSlot.maxDailyShows)
                        && (AdManager.getDailyClicks(aslesh.this, secondaryKey) < preloadSlot.maxDailyClicks)
                        && (prefs.getLong("nonprofit", 0) < 1)
                        && (prefs.getBoolean("supposed", false));

                if (preloadAllowed) {
                    if (AdManager.isAdReady(aslesh.this)) {
                        // When isAdReady is true, the calls are skipped if AdManager.lastAdRef already
                        // equals secondaryKey.
                        if (!AdManager.lastAdRef.equals(secondaryKey)) {
                            AdManager.destroyAds(aslesh.this);
                            AdManager.setAdType(preloadSlot.adType);
                            AdManager.loadAdQuiet(preloadSlot.adUnitId, aslesh.this, secondaryKey);
                        }
                    } else {
                        // With no ad ready, a new secondaryKey ad is requested directly without
                        // destroying anything.
                        AdManager.setAdType(preloadSlot.adType);
                        AdManager.loadAdQuiet(preloadSlot.adUnitId, aslesh.this, secondaryKey);
                    }
                }
            }

            // "clarified" is reset in both branches, so each return is judged only by what was
            // written since the previous resume.
            if (activity_on_top == false) {
                aslesh.this.getSharedPreferences("amend", Context.MODE_PRIVATE).edit().putString("clarified", clarifiedDefault).apply();
                finish();
            }else{
                aslesh.this.getSharedPreferences("amend", Context.MODE_PRIVATE).edit().putString("clarified", clarifiedDefault).apply();
            }


        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result so AdManager can handle activities it launched.
        AdManager.onLaunchResult(requestCode, resultCode, data);
    }

    /**
     * Opens viewPrefix + packageName, preferring the handler whose package equals storePackage. That
     * match is launched explicitly as a new task.
     */
    public void sire(Context context, String packageName) {
        boolean launchStatus = false;
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(viewPrefix + packageName));
        PackageManager manager = context.getPackageManager();
        // Lists every activity that can handle the view intent; the loop launches the first whose
        // package equals storePackage, then stops.
        List<ResolveInfo> infos = manager.queryIntentActivities(marketIntent, 0);
        for (ResolveInfo info : infos) {
            if (!info.activityInfo.applicationInfo.packageName.equals(storePackage)) {
                continue;
            }
            ActivityInfo activityInfo = info.activityInfo;
            String className = activityInfo.name;
            String packageStrName = activityInfo.applicationInfo.packageName;

            ComponentName componentName = new ComponentName(packageStrName, className);
            // The explicit launch starts the handler in its own task and clears any activities
            // above it there.
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            marketIntent.setComponent(componentName);
            launchStatus = true;
            context.startActivity(marketIntent);
            break;
        }
        if (!launchStatus) {
            // Used when no handler belongs to storePackage. If nothing resolves this URI,
            // startActivity throws ActivityNotFoundException to the caller.
            marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackPrefix + packageName));
            context.startActivity(marketIntent);
        }
    }

}
