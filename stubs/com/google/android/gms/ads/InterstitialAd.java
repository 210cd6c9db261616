// Stand-in for the AdMob SDK's interstitial, not the real service: a load reports loaded on the
// main looper (failed for an empty ad unit id), and show logs the ad under the tag "ads".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    // 1: the request named no ad unit.
                    listener.onAdFailedToLoad(1);
                } else {
                    loaded = true;
                    listener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            Log.w("ads", "AdMob interstitial " + adUnitId + " is not loaded");
            return;
        }
        loaded = false;
        Log.i("ads", "AdMob shows interstitial " + adUnitId);
        listener.onAdOpened();
    }
}
