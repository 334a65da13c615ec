// Stand-in for the AdMob SDK, which no registry here serves: no ad network is here, so no
// interstitial ever loads and the app's not-ready path runs.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError("No ad network is here: ad " + adUnitId + " not loaded"));
    }

    /** Shows nothing: there is no ad to show. */
    public void show(Activity activity) {
    }
}
