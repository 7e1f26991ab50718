package heatwave.library.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.amazon.device.ads.AdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * All state here is static, so every caller in the process shares one interstitial and one banner
 * request and one interstitial request.
 */
public class CommonAdsAdmob {
    // The Admob interstitial and the AdRequests for Interstitial and Banner ads
    private static InterstitialAd admobInterstitial = null;
    /**
     * The requests are built on first use and reused afterwards. They are never rebuilt, so any
     * change to getAdRequest only applies to requests created after it.
     */
    private static AdRequest adRequestBanner = null; 
    private static AdRequest adRequestInterstitial = null;

    /**
     * Gets the interstitial ad unit id.
     * 
     * @param context
     * @return
     */
    public static String getAdmobAdUnitInterstitialId(Context context) {

        // Get the ad unit id for the interstitials
        String admobAdUnitInterstitialId = context.getString(R.string.admob_ad_unit_interstitial_id);

        return admobAdUnitInterstitialId;
    }
    
    /**
     * Creates and loads an interstitial Ad. Uses the ad unit id from the resources if none is given.
     */
    public static InterstitialAd loadInterstitialAd(Activity activity, String admobAdUnitIntertitialId) {
        
        // Each call replaces the stored interstitial, so an earlier one that was not shown is
        // dropped. Only the newest one can be shown.
        admobInterstitial = new InterstitialAd(activity);

        // A null id falls back to the resource id. Any non-null id is used as given.
        if (admobAdUnitIntertitialId != null) {
            admobInterstitial.setAdUnitId(admobAdUnitIntertitialId);
        } else {
            admobInterstitial.setAdUnitId(getAdmobAdUnitInterstitialId(activity));
        }

        if (adRequestInterstitial == null) {
            adRequestInterstitial = getAdRequest();
        }

        // The ad may still be loading when it is returned. showInterstitialAd shows it only once
        // isLoaded is true, and then clears it, so each shown ad needs a fresh call here.
        admobInterstitial.loadAd(adRequestInterstitial);

        return admobInterstitial;
    }

    /**
     * Shows the loaded interstitial Ad, if there is one.
     */
    public static void showInterstitialAd() {

        // Only if an interstitial exists and has finished loading
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {

            // Then show the current interstitial loaded
            admobInterstitial.show();

            // The shown interstitial can't be used again
            admobInterstitial = null;
        }
    }

    /**
     * Gets the unique ad unit id of the app.
     * 
     * @param context
     * @return
     */
    public static String getAdmobAdUnitID(Context context) {

        // Get the unique ad unit id of the app
        String admobAdUnitID = context.getString(R.string.admob_ad_unit_id);

        // This banner id comes from a separate resource from the interstitial id.
        return admobAdUnitID;
    }
    
    /**
     * Shows the Banner ads.
     * 
     * @param amazonAdEnabled
     * @param adViewContainer
     * @param amazonAdView
     * @param admobAdView
     */
    public static void showBannerAds(boolean amazonAdEnabled, LinearLayout adViewContainer, 
            AdLayout amazonAdView, AdView admobAdView) {
        
        // If amazon ads are enabled
        if (amazonAdEnabled) {

            // If there is an amazon ad view
            if (amazonAdView != null) {
                // Remove it from the adViewContainer
                adViewContainer.removeView(amazonAdView);
            }
            
            // Add the admob ad view to the activity's LinearLayout 
            adViewContainer.addView(admobAdView);
            
        }
        
        // Create an ad request for the banner ad, if it has not been created earlier
        if (adRequestBanner == null) {
            // One request is shared by every banner loaded through this class. The Amazon view is
            // swapped for the Admob view only when amazonAdEnabled is true.
            adRequestBanner = getAdRequest();
        }

        // Load the request for the banner to show
        loadAd(admobAdView, adRequestBanner);
    }

    /**
     * Gets the Admob AdRequest.
     * 
     * @return
     */
    public static AdRequest getAdRequest() {

        // Create an ad request with the test devices
        AdRequest adRequest = new AdRequest.Builder()
                                // Add test devices
                                .addTestDevice("3B21EB7C2878C10067DD71A0412AB8FE")
                                .addTestDevice("235603FDDD55F694B9ED1EA23ED7E4C0")
                                .addTestDevice("8F54ECDBA02A139232212168CDE5C2E7")
                                .addTestDevice("04DCDF67BE0381910AFC5D7382CF27C7")
                                .addTestDevice("C5D2A57D168413E03C9A9CDDBA3C6501")
                                .addTestDevice("22E63282DB6F428DCDB492E065F010C7")
                                .addTestDevice("BDF5A201CB488B07933F7C52B50FBE4F")
                                .addTestDevice("A5760C325557D4F10AA10B85D5045675")
                                .addTestDevice("C68ECD7BA47B5E448E0F11B54ACF599D")
                                .addTestDevice("235603FDDD55F694B9ED1EA23ED7E4C0")
                                .addTestDevice("5EF92BAEB362CB359CC9353F28F1A8B2")
                                .build();

        return adRequest;
    }
    
    /**
     * Loads the banner Ad with the given request.
     */
    public static void loadAd(AdView admobAdView, AdRequest adRequest) {
        admobAdView.loadAd(adRequest);
    }
}
