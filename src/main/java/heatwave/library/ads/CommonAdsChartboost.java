package heatwave.library.ads;

import android.app.Activity;
import android.content.Context;

import com.chartboost.sdk.Chartboost;

import heatwave.library.commonutilities.HeatwaveCommonUtilities;

/**
 * Everything here is static and forwards to the Chartboost SDK.
 */
public class CommonAdsChartboost extends Activity{
    
    
    /**
     * Creates the Chartboost.
     */
    public static void onCreate(Activity activity, String chartboostAppId, String chartboostAppSignature){

        // Get the correct app ID and signature
        if(chartboostAppId == null || chartboostAppSignature == null){
            // If either value is null, both are read from resources for the current market. A
            // given id is never paired with a resource signature.
            chartboostAppId = getChartboostAppId(activity);
            chartboostAppSignature = getChartboostAppSignature(activity);
        }

        // Configure Chartboost
        Chartboost.startWithAppId(activity, chartboostAppId, chartboostAppSignature);
        // Lifecycle calls come after startWithAppId, so the SDK has its id and signature first.
        // onStart is also sent here, so this call opens the session.
        Chartboost.onCreate(activity);

        // Notify the beginning of a user session.
        Chartboost.onStart(activity);

    }


    // ****************************************************************************
    // * CHARTBOOST INTERSTITIALS
    // ****************************************************************************

    /**
     * Shows the Chartboost interstitial at the default location.
     */
    public static void showInterstitial(Activity activity, String location){
        // This always uses the "Default" location.
        Chartboost.showInterstitial("Default");
    }

    // ****************************************************************************
    // * CHARTBOOST MORE APPS
    // ****************************************************************************

    /**
     * Loads the Chartboost More Apps page
     */
    public static void preloadMoreApps(){
        // Preload more apps views
        Chartboost.cacheMoreApps("Default");
    }

    /**
     * Shows a Chartboost More Apps view. If it loaded, shows. Else, caches a new More Apps.
     */
    public static void showMoreApps(){
        // If there is a MoreApps to show, shows it. Else, downloads one.
        if(Chartboost.hasMoreApps("Default")){
            // The view is shown only when one is already cached.
            Chartboost.showMoreApps("Default");
        } else{
            // No view is shown on this call. Caching starts instead, so a later call can show it.
            preloadMoreApps();
        }
    }

    // ****************************************************************************
    // * LIFE CYCLE CALLBACKS
    // ****************************************************************************


    /**
     * Forwards the activity's onStop to Chartboost.
     */
    public static void onStop(Activity activity){
        Chartboost.onStop(activity);    
    }

    /**
     * Forwards the activity's onDestroy to Chartboost.
     */
    public static void onDestroy(Activity activity){
        Chartboost.onDestroy(activity);
    }

    /**
     * This returns true when Chartboost consumed the back press. The activity should then skip its
     * own back handling.
     */
    public static boolean onBackPressed(Activity activity){

        // If Chartboost handled the back press (an interstitial or More Apps was shown), return true.
        boolean interstitialOnScreen = false;
        if(Chartboost.onBackPressed()){
            interstitialOnScreen = true;
        }
        
        return interstitialOnScreen;
    }


    /**
     * Gets the Chartboost app id for the current market
     * 
     * @param context
     * @return
     */
    public static String getChartboostAppId(Context context){


        // Only market 2 uses the Amazon-specific id. Markets 1 and 3, and any other value, get the
        // default id.
        String chartboostAppId;

        // Get the current market we are at
        int currentMarket = HeatwaveCommonUtilities.getMarket(context);

        // Google Play
        if(currentMarket == 1){

            chartboostAppId =  context.getString(R.string.chartboost_app_id);

        }
        // Amazon AppStore
        else if(currentMarket == 2){

            chartboostAppId =  context.getString(R.string.chartboost_app_id_amazon);

        } 
        // OUYA
        else if(currentMarket == 3){

            chartboostAppId = context.getString(R.string.chartboost_app_id);

        } else{

            chartboostAppId = context.getString(R.string.chartboost_app_id);
        }

        return chartboostAppId;
    }

    /**
     * Gets the Chartboost app signature for the current market
     * 
     * @param context
     * @return
     */
    public static String getChartboostAppSignature(Context context){

        // This must follow the same market mapping as getChartboostAppId, so that the id and the
        // signature always belong to the same market.
        String chartboostAppSignature;

        // Get the current market we are at
        int currentMarket = HeatwaveCommonUtilities.getMarket(context);

        // Google Play
        if(currentMarket == 1){

            chartboostAppSignature =  context.getString(R.string.chartboost_app_signature);

        }
        // Amazon AppStore
        else if(currentMarket == 2){

            chartboostAppSignature =  context.getString(R.string.chartboost_app_signature_amazon);

        } 
        // OUYA
        else if(currentMarket == 3){

            chartboostAppSignature = context.getString(R.string.chartboost_app_signature);

        } else{

            chartboostAppSignature = context.getString(R.string.chartboost_app_signature);
        }

        return chartboostAppSignature;
    }
}
