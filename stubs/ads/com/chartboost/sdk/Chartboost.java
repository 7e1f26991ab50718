/*
 * Stand-in for the Chartboost SDK (no registry serves it, and there is no ad server here): it keeps
 * the app's id and signature, a cache of more-apps pages by location, and what is on screen; each
 * call is logged under the tag "Chartboost".
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public final class Chartboost {
    private static final String TAG = "Chartboost";
    private static final Set<String> moreAppsCache = new HashSet<String>();
    private static String appId;
    private static String appSignature;
    private static boolean sessionOpen;
    private static boolean adOnScreen;

    private Chartboost() {
    }

    public static void startWithAppId(Activity activity, String id, String signature) {
        appId = id;
        appSignature = signature;
        Log.i(TAG, "started: " + appId + " " + appSignature);
    }

    public static void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public static void onStart(Activity activity) {
        sessionOpen = true;
        Log.i(TAG, "onStart");
    }

    public static void onStop(Activity activity) {
        sessionOpen = false;
        Log.i(TAG, "onStop");
    }

    public static void onDestroy(Activity activity) {
        adOnScreen = false;
        moreAppsCache.clear();
        Log.i(TAG, "onDestroy");
    }

    /** An interstitial that is not cached is fetched and then shown. */
    public static void showInterstitial(String location) {
        if (sessionOpen) {
            adOnScreen = true;
            Log.i(TAG, "interstitial shown: " + location);
        }
    }

    public static void cacheMoreApps(String location) {
        moreAppsCache.add(location);
        Log.i(TAG, "more apps cached: " + location);
    }

    public static boolean hasMoreApps(String location) {
        return moreAppsCache.contains(location);
    }

    public static void showMoreApps(String location) {
        if (moreAppsCache.remove(location)) {
            adOnScreen = true;
            Log.i(TAG, "more apps shown: " + location);
        }
    }

    /** Closes what is on screen, if anything, and tells whether it did. */
    public static boolean onBackPressed() {
        boolean closed = adOnScreen;
        adOnScreen = false;
        return closed;
    }
}
