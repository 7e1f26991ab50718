/*
 * Stand-in for the Amazon ads SDK's interstitial (there is no ad server here): a load reports
 * success to the listener at once, and a show shows only an ad that loaded, once.
 */
package com.amazon.device.ads;

import android.app.Activity;
import android.util.Log;

public class InterstitialAd implements Ad {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Activity activity) {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd() {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded(this, new AdProperties());
        }
        return true;
    }

    public boolean showAd() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        Log.i("Amazon", "interstitial shown");
        return true;
    }
}
