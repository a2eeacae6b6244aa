/*
 * Stand-in for the mobile ads SDK, which is not rebuilt here: it never has an ad to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public String adUnitId;
    public AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** No ad ever comes: a listener already set hears that none was found. */
    public void loadAd(AdRequest adRequest) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        // Always false here, whereas in the SDK it turns true once an ad has loaded.
        return false;
    }

    public void show() {
    }
}
