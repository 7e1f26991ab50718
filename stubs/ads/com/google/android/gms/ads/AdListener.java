/*
 * Stand-in for the Admob SDK's ad listener: the callbacks that the project overrides.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
