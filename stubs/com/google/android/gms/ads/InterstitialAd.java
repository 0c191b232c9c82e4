/*
 * Stand-in for the Google Mobile Ads interstitial (com.google.android.gms.ads.InterstitialAd),
 * which no registry here serves: the ad service is not here, so no ad ever loads or shows.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
