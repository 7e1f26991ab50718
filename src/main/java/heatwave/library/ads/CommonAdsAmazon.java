package heatwave.library.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdTargetingOptions;
import com.amazon.device.ads.InterstitialAd;
import com.google.android.gms.ads.AdView;

/**
 * This class is used only through its static members, so the interstitial and its flag are shared
 * by every activity that calls it.
 */
public class CommonAdsAmazon extends Activity{

    // Amazon Interstitial
    private static InterstitialAd interstitialAd;
    /**
     * This is set only by onAdLoaded for the current interstitial. It is cleared when a load
     * starts, on any load failure and after each show.
     */
    private static boolean interstitialLoaded = false;

    // Listener that tracks whether the Amazon interstitial is loaded
    private static AdListener adListener = new AdListener(){
     
        /**
         * If the download for the interstitial ad successfully completed.
         */
        @Override
        public void onAdLoaded(Ad ad, AdProperties adProperties){
            // Ads other than the current interstitial are ignored here, such as an older
            // interstitial that finishes loading after it was replaced.
            if(ad == interstitialAd){
                interstitialLoaded = true;
            } 
        }
        
        /**
         * If the download for an ad failed.
         */
        @Override
        public void  onAdFailedToLoad(Ad ad, AdError error){
            // This clears the flag whichever ad failed.
            interstitialLoaded = false;
        }
        
        // These callbacks are required by AdListener and do nothing here.
        @Override
        public void onAdExpanded(Ad ad){
            
        }
        
        @Override
        public void onAdCollapsed(Ad ad){
            
        }

        @Override
        public void onAdDismissed(Ad ad){ 

        }
    };

    /**
     * Shows the banner add.
     * 
     * @param adListener
     * @param adViewContainer
     * @param amazonAdView
     * @param opt
     */
    public static void showAds(AdListener adListener, LinearLayout adViewContainer, AdLayout amazonAdView, AdTargetingOptions opt){

        // The listener is attached before the load starts, so it receives the result of this load.
        amazonAdView.setListener(adListener);

        // add the adView to the linear layout
        adViewContainer.addView(amazonAdView);

        loadAdAmazon(amazonAdView, opt);
    }

    /**
     * Loads the add to show it.
     * 
     * @param amazonAdView
     * @param opt
     */
    public static void loadAdAmazon(AdLayout amazonAdView, AdTargetingOptions opt){
        amazonAdView.loadAd(opt);
    }
    
    /**
     * Replaces the admob ad view with the amazon ad view if amazon ads are not enabled yet.
     * 
     * @param amazonAdEnabled
     * @param adViewContainer
     * @param amazonAdView
     * @param admobAdView
     */
    public static void showAmazonAds(boolean amazonAdEnabled, LinearLayout adViewContainer, 
            AdLayout amazonAdView, AdView admobAdView) {
        
        // If amazon ads are not enabled yet
        if (!amazonAdEnabled) {

            // If there is an admob ad view
            if (admobAdView != null) {
                // Remove it from the adViewContainer
                adViewContainer.removeView(admobAdView);
            }
            
            // Add the amazon ad view to the activity's LinearLayout 
            adViewContainer.addView(amazonAdView);
            
        }
    }

    /**
     * Replaces the revmob ad view with the amazon ad view if amazon ads are not enabled yet.
     * 
     * @param amazonAdEnabled
     * @param adViewContainer
     * @param amazonAdView
     * @param revmobAdView
     */
    public static void showAmazonAds(boolean amazonAdEnabled, LinearLayout adViewContainer, 
            AdLayout amazonAdView, LinearLayout revmobAdView) {

        // If amazon ads are not enabled yet
        if (!amazonAdEnabled) {

            // Remove the revmob ad view from the adViewContainer
            adViewContainer.removeView(revmobAdView);
            
            // Add the amazon ad view to the activity's LinearLayout 
            adViewContainer.addView(amazonAdView);
            
        } 
    }

    
    /**
     * Loads the Amazon interstitial ad and saves it in the static field
     * @param context
     */
    public static void loadAmazonInterstitial(Context context){

        // The context must be an Activity, or this cast throws. Each call replaces the stored
        // interstitial, which counts as loaded only once it reports so.
        interstitialLoaded = false;
        interstitialAd = new com.amazon.device.ads.InterstitialAd((Activity) context);
        interstitialAd.setListener(adListener);
        interstitialAd.loadAd();
    }
    
    /**
     * Shows the Amazon interstitial if it has been loaded, then loads the next one.
     */
    public static void showAmazonInterstitial(Context context){
        
        // If it has been loaded
        if(interstitialLoaded){
            // The ad is shown only after the listener has reported it loaded.
            interstitialAd.showAd();
            // The flag is cleared before the reload, so the next show waits for onAdLoaded from
            // the new interstitial.
            interstitialLoaded = false;
            
            // Finally, load another interstitial, so that it is ready to be shown later
            loadAmazonInterstitial(context);
        } 
    }
}
