/*
 * Puts IAdsListener on AdMob. The constructor builds a smart-size banner AdView and starts loading
 * the first interstitial. loadBanner asks for a banner, showBanner shows or hides it, and
 * showFullAds shows the interstitial after a short delay and then loads the next one. Two flags
 * govern these calls: mIsAdsEnable gates banner requests, banner toggles and interstitials, and
 * mIsAdmobLoaded, kept by the banner's load callbacks, gates visibility changes.
 */
package heatwave.studio.app.drivetheline.helper;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import heatwave.library.ads.CommonAdsAdmob;
import heatwave.studio.app.drivetheline.utils.AdsUtil;

public class AdmobAdsListener implements IAdsListener {
    private Activity activity;

    private AdView adView;
    /**
     * Starts true; setIsAdsEnable(false) only stops requests made after it, so it must come before
     * loadBanner.
     */
    private boolean mIsAdsEnable;
    private boolean mIsAdmobLoaded;

    @Override
    public void setIsAdsEnable(boolean enable) {
        mIsAdsEnable = enable;
    }

    @Override
    public View getAdView() {
        return adView;
    }

    public AdmobAdsListener(Activity act) {
        activity = act;
        mIsAdmobLoaded = false;
        mIsAdsEnable = true;
        adView = new AdView(act);
        adView.setAdUnitId(AdsUtil.getAdmobAdUnitID(act.getApplicationContext()));
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setVisibility(View.VISIBLE);
        // A failed load resets the flag, so a banner that never loaded cannot be toggled.
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                Log.d("Admob", "Success loaded");
                mIsAdmobLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(int errorcode){
                Log.d("Admob", "" + errorcode);
                mIsAdmobLoaded = false;
            }
        });

        CommonAdsAdmob.loadInterstitialAd(activity, AdsUtil.getAdmobAdUnitInterstitialId(activity.getApplicationContext()));
    }

    @Override
    public void loadBanner() {
        if (mIsAdsEnable ) {
            AdRequest adRequest = CommonAdsAdmob.getAdRequest();
            adView.loadAd(adRequest);
        }
    }

    @Override
    public void showAds() {

    }

    @Override
    public void showBanner(boolean show) {

        // Until a banner has loaded, calls are ignored and the view keeps its last visibility,
        // which is VISIBLE from the constructor.
        if (mIsAdsEnable && mIsAdmobLoaded) {
            if (show) {
                adView.setVisibility(View.VISIBLE);
            } else {
                adView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showFullAds() {
        if (mIsAdsEnable) {
            // A Handler built without a looper uses the calling thread's. ConnectListener calls
            // this from its own handler, so it runs on that thread.
            Handler h = new Handler();
            h.postDelayed(new Runnable() {

                public void run() {

                    CommonAdsAdmob.showInterstitialAd();
                    // Starts loading a new interstitial right after showing, so the next call has
                    // one ready.
                    CommonAdsAdmob.loadInterstitialAd(activity, AdsUtil.getAdmobAdUnitInterstitialId(activity.getApplicationContext()));

                }
            }, 900);
        }
    }

    @Override
    public void onDestroy() {
        adView.destroy();
    }
}
