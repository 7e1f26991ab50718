/*
 * Ad operations called by AndroidLauncher and ConnectListener; AdmobAdsListener implements them
 * with AdMob banners and interstitials.
 */
package heatwave.studio.app.drivetheline.helper;

import android.view.View;

public interface IAdsListener {
    void setIsAdsEnable(boolean enable);
    void showAds();
    void showBanner(boolean show);
    void showFullAds();
    void loadBanner();
    void onDestroy();
    View getAdView();
}
