/*
 * Robolectric tests that drive CommonAdsAdmob, CommonAdsAmazon, CommonAdsChartboost, AdsUtil and
 * HeatwaveCommonUtilities from a bare Activity. Results are checked in three ways: through
 * GameHost.log, which returns the text logged under a tag, through private static fields read by
 * reflection, and through the children left in a LinearLayout. setUp builds a fresh activity and
 * container before each test. installedBy changes the installer that getMarket reads, so
 * market-dependent ids and links can be switched within one test.
 */
package heatwave.library.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.LinearLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdTargetingOptions;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import heatwave.library.commonutilities.HeatwaveCommonUtilities;
import heatwave.studio.app.drivetheline.host.GameHost;
import heatwave.studio.app.drivetheline.utils.AdsUtil;

/** The ad helper library's calls, as an activity makes them. */
@RunWith(RobolectricTestRunner.class)
public class AdsLibraryTest {
    Activity activity;
    LinearLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new LinearLayout(activity);
    }

    /**
     * Records the installer for this app's own package, so later getMarket calls in the same test
     * see it.
     */
    void installedBy(String installer) {
        activity.getPackageManager().setInstallerPackageName(activity.getPackageName(), installer);
    }

    /**
     * Passing null to get works only because the field is static. A wrong name throws
     * NoSuchFieldException, which fails the test.
     */
    static Object amazon(String field) throws Exception {
        Field f = CommonAdsAmazon.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(null);
    }

    @Test
    public void admobInterstitialLoadsByIdOrResourceAndShowsOnceLoaded() {
        // A non-null unit id is loaded as given.
        CommonAdsAdmob.loadInterstitialAd(activity, "given-unit");
        assertTrue(GameHost.log("Admob").contains("interstitial loaded: given-unit"));
        // A null unit id makes the helper fall back to the configured interstitial unit, which the
        // log shows as admob-interstitial-unit.
        CommonAdsAdmob.loadInterstitialAd(activity, null);
        CommonAdsAdmob.showInterstitialAd();
        // The second show must log nothing: indexOf and lastIndexOf agree only if exactly one
        // shown line exists, so one load gives one show.
        CommonAdsAdmob.showInterstitialAd();
        String log = GameHost.log("Admob");
        assertTrue(log.contains("interstitial loaded: admob-interstitial-unit\ninterstitial shown: admob-interstitial-unit\n"));
        assertEquals(log.indexOf("interstitial shown"), log.lastIndexOf("interstitial shown"));
        // The given-unit ad was replaced by the later load before any show, so it never appears as
        // shown.
        assertFalse(log.contains("shown: given-unit"));
    }

    @Test
    public void admobBannerTakesTheAmazonViewsPlaceOnlyWhenAmazonIsOn() {
        AdLayout amazonView = new AdLayout(activity);
        AdView admobView = new AdView(activity);
        container.addView(amazonView);
        // With the flag false, the container keeps the Amazon view untouched.
        CommonAdsAdmob.showBannerAds(false, container, amazonView, admobView);
        assertSame(amazonView, container.getChildAt(0));
        // With the flag true, the Amazon view is swapped out for the AdMob view, leaving exactly
        // one child, and the AdMob banner is loaded.
        CommonAdsAdmob.showBannerAds(true, container, amazonView, admobView);
        assertEquals(1, container.getChildCount());
        assertSame(admobView, container.getChildAt(0));
        assertTrue(GameHost.log("Admob").contains("banner loaded"));
    }

    @Test
    public void amazonBannerIsAddedLoadedAndSwappedInOnlyWhenNotOnYet() {
        AdLayout amazonView = new AdLayout(activity);
        final Ad[] loaded = new Ad[1];
        // showAds adds the view to the container and loads it, reporting through the listener. The
        // one-cell array lets the anonymous listener hand the loaded ad back to the test.
        CommonAdsAmazon.showAds(new AdListener() {
            public void onAdLoaded(Ad ad, AdProperties adProperties) {
                loaded[0] = ad;
            }

            public void onAdFailedToLoad(Ad ad, AdError error) {
            }

            public void onAdExpanded(Ad ad) {
            }

            public void onAdCollapsed(Ad ad) {
            }

            public void onAdDismissed(Ad ad) {
            }
        }, container, amazonView, AdsUtil.getAmazonAdTargetingOptions());
        assertSame(amazonView, container.getChildAt(0));
        assertSame(amazonView, loaded[0]);

        LinearLayout other = new LinearLayout(activity);
        AdView admobView = new AdView(activity);
        other.addView(admobView);
        AdLayout second = new AdLayout(activity);
        // true leaves the AdMob view in place.
        CommonAdsAmazon.showAmazonAds(true, other, second, admobView);
        assertSame(admobView, other.getChildAt(0));
        // false swaps the Amazon view in for the other view passed. The later case with a plain
        // LinearLayout shows the other view need not be an AdMob view.
        CommonAdsAmazon.showAmazonAds(false, other, second, admobView);
        assertEquals(1, other.getChildCount());
        assertSame(second, other.getChildAt(0));

        LinearLayout revmobView = new LinearLayout(activity);
        other.removeAllViews();
        other.addView(revmobView);
        CommonAdsAmazon.showAmazonAds(false, other, second, revmobView);
        assertEquals(1, other.getChildCount());
        assertSame(second, other.getChildAt(0));
    }

    @Test
    public void amazonInterstitialIsShownOnlyWhenTheCurrentOneLoaded() throws Exception {
        // Loading sets interstitialLoaded. The ad object is kept so the test can show later that
        // showing replaces it.
        CommonAdsAmazon.loadAmazonInterstitial(activity);
        assertTrue((Boolean) amazon("interstitialLoaded"));
        Ad older = (Ad) amazon("interstitialAd");
        // One show logs one line and leaves a different object in interstitialAd.
        CommonAdsAmazon.showAmazonInterstitial(activity);
        assertEquals(1, GameHost.log("Amazon").split("\n").length);
        assertNotSame(older, amazon("interstitialAd"));

        AdListener listener = (AdListener) amazon("adListener");
        // The listener is taken by reflection and called directly to stand in for the ad SDK's
        // callbacks.
        listener.onAdFailedToLoad((Ad) amazon("interstitialAd"), new AdError());
        assertFalse((Boolean) amazon("interstitialLoaded"));
        // A late load callback for the replaced ad must not set the flag, because only the current
        // interstitialAd counts.
        listener.onAdLoaded(older, new AdProperties());
        assertFalse((Boolean) amazon("interstitialLoaded"));
        // With no current ad loaded, showing logs nothing more.
        CommonAdsAmazon.showAmazonInterstitial(activity);
        assertEquals(1, GameHost.log("Amazon").split("\n").length);
        // Once the current ad reports loaded, the next show adds a second log line.
        listener.onAdLoaded((Ad) amazon("interstitialAd"), new AdProperties());
        CommonAdsAmazon.showAmazonInterstitial(activity);
        assertEquals(2, GameHost.log("Amazon").split("\n").length);
    }

    @Test
    public void chartboostStartsShowsCachesAndTakesBackOnlyWhenShowing() {
        // An explicit id and signature are passed through, and onCreate and onStart are then
        // logged in that order.
        CommonAdsChartboost.onCreate(activity, "given-id", "given-signature");
        assertTrue(GameHost.log("Chartboost").contains("started: given-id given-signature\nonCreate\nonStart\n"));
        installedBy("com.amazon.venezia");
        // A null signature makes the helper use both ids of the installing market, here the Amazon
        // pair, and the given id is not used.
        CommonAdsChartboost.onCreate(activity, "given-id", null);
        assertTrue(GameHost.log("Chartboost").contains("started: chartboost-app-amazon chartboost-signature-amazon"));

        // After onDestroy nothing is showing, so the back press is not taken.
        CommonAdsChartboost.onDestroy(activity);
        assertFalse(CommonAdsChartboost.onBackPressed(activity));
        CommonAdsChartboost.showInterstitial(activity, "Level");
        assertTrue(GameHost.log("Chartboost").contains("interstitial shown: Default"));
        // While the interstitial shows, back is taken once. The second press finds nothing left to
        // close.
        assertTrue(CommonAdsChartboost.onBackPressed(activity));
        assertFalse(CommonAdsChartboost.onBackPressed(activity));

        CommonAdsChartboost.onDestroy(activity);
        // The first more-apps call only caches. The second finds the cache filled and shows the
        // page, which then takes back.
        CommonAdsChartboost.showMoreApps();
        assertTrue(GameHost.log("Chartboost").endsWith("more apps cached: Default\n"));
        CommonAdsChartboost.showMoreApps();
        assertTrue(GameHost.log("Chartboost").endsWith("more apps shown: Default\n"));
        assertTrue(CommonAdsChartboost.onBackPressed(activity));
        // onStop and onDestroy are forwarded and logged in that order.
        CommonAdsChartboost.onStop(activity);
        CommonAdsChartboost.onDestroy(activity);
        assertTrue(GameHost.log("Chartboost").endsWith("onStop\nonDestroy\n"));
    }

    @Test
    public void idsFollowTheMarketThatInstalledTheApp() {
        // Each row holds the installer package, the expected market code, the RevMob app id, the
        // Chartboost id and the Chartboost signature. Only the second installer switches to the
        // other ids. The unknown installer gets code 0 with the default ids.
        String[][] markets = {
                {"com.android.vending", "1", "revmob-app", "chartboost-app", "chartboost-signature"},
                {"com.amazon.venezia", "2", "revmob-app-amazon", "chartboost-app-amazon", "chartboost-signature-amazon"},
                {"com.sec.android.app.samsungapps", "3", "revmob-app", "chartboost-app", "chartboost-signature"},
                {"org.example.store", "0", "revmob-app", "chartboost-app", "chartboost-signature"}};
        for (String[] market : markets) {
            installedBy(market[0]);
            assertEquals(Integer.parseInt(market[1]), HeatwaveCommonUtilities.getMarket(activity));
            assertEquals(market[2], AdsUtil.getRevmobAppId(activity));
            assertEquals(market[3], AdsUtil.getChartboostAppId(activity));
            assertEquals(market[4], AdsUtil.getChartboostAppSignature(activity));
            // CommonAdsChartboost must agree with AdsUtil for every market.
            assertEquals(market[3], CommonAdsChartboost.getChartboostAppId(activity));
            assertEquals(market[4], CommonAdsChartboost.getChartboostAppSignature(activity));
        }
        // These ids are the same for every market; the unknown installer from the last row is
        // still set here.
        assertEquals("admob-banner-unit", AdsUtil.getAdmobAdUnitID(activity));
        assertEquals("admob-interstitial-unit", AdsUtil.getAdmobAdUnitInterstitialId(activity));
        assertEquals("amazon-app-key", AdsUtil.getAmazonAppKey(activity));

        AdTargetingOptions options = AdsUtil.getAmazonAdTargetingOptions();
        assertEquals("1000000", options.getAdvancedOption("ec"));
        // Each call builds a new options object.
        assertNotSame(options, AdsUtil.getAmazonAdTargetingOptions());
    }

    @Test
    public void theMarketPageIsTheInstallingMarketsOwn() {
        String[][] pages = {
                {"com.android.vending", "market://details?id="},
                {"com.amazon.venezia", "amzn://apps/android?p="},
                {"com.sec.android.app.samsungapps", "samsungapps://ProductDetail/"}};
        for (String[] page : pages) {
            installedBy(page[0]);
            HeatwaveCommonUtilities.goToMarket(activity, "org.example.app");
            // Robolectric records the started intent instead of launching it, and its data string
            // is the market's prefix followed by the package.
            assertEquals(page[1] + "org.example.app", shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }
}
