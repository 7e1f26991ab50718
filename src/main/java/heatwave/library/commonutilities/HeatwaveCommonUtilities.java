/*
 * Static helpers over an Android Context for private SharedPreferences, short and long toasts, a
 * connectivity check and a store lookup. getMarket maps the installer package that the
 * PackageManager reports for this app to one of the MARKET_ codes, or to 0 when the installer is
 * unknown. goToMarket builds a store URI from that code with the package name appended, then
 * starts a VIEW activity on it.
 */
package heatwave.library.commonutilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

/**
 * Preferences, toasts, the network state and the market that the app came from.
 */
public class HeatwaveCommonUtilities {

    // Market codes: 1 = Google Play, 2 = Amazon, 3 = Samsung, 0 = any other installer
    public static final int MARKET_GOOGLE_PLAY = 1;
    public static final int MARKET_AMAZON = 2;
    public static final int MARKET_SAMSUNG = 3;

    /**
     * Always opens the named file in MODE_PRIVATE, so updateSharedPreferencesInt and any other
     * caller using the same name share one per-app file.
     */
    public static SharedPreferences getPreferencesMy(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void updateSharedPreferencesInt(Context context, String name, String key, int value) {
        // apply() writes to disk in the background and returns at once. Reads through the same
        // preferences see the new value straight away.
        getPreferencesMy(context, name).edit().putInt(key, value).apply();
    }

    public static void showToastMessageShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastMessageLong(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null active network counts as offline, and so does a network that exists but is not
        // yet connected.
        return info != null && info.isConnected();
    }

    /**
     * Opens the page of the package in the market that installed this app.
     */
    public static void goToMarket(Activity activity, String packageName) {
        String uri;
        switch (getMarket(activity)) {
            case MARKET_AMAZON:
                uri = "amzn://apps/android?p=" + packageName;
                break;
            case MARKET_SAMSUNG:
                uri = "samsungapps://ProductDetail/" + packageName;
                break;
            default:
                uri = "market://details?id=" + packageName;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    public static int getMarket(Context context) {
        // The installer name can be null, for example when the app was sideloaded. The
        // constant-first equals calls then fall through to 0 instead of throwing.
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if ("com.android.vending".equals(installer)) {
            return MARKET_GOOGLE_PLAY;
        } else if ("com.amazon.venezia".equals(installer)) {
            return MARKET_AMAZON;
        } else if ("com.sec.android.app.samsungapps".equals(installer)) {
            return MARKET_SAMSUNG;
        }
        return 0;
    }
}
