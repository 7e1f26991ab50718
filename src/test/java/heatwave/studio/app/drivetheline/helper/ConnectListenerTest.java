/*
 * Robolectric tests of the IAndroidListener bridge that the launcher gives MainGdxGame. They cover
 * the rate-us counter and dialog, toasts, the market link, string lookup by name, the banner and
 * interstitial ads, and the more-apps page. Each test builds a fresh GameHost and takes the bridge
 * from the running game. Most checks idle the main looper first, so work queued there has run.
 */
package heatwave.studio.app.drivetheline.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import heatwave.studio.app.drivetheline.AndroidLauncher;
import heatwave.studio.app.drivetheline.R;
import heatwave.studio.app.drivetheline.host.GameHost;

import net.torvinix.game.stayonwhite.MainGdxGame;
import net.torvinix.gdx.helper.IAndroidListener;

/** The game's bridge to Android, as AndroidLauncher hands it to the game. */
@RunWith(RobolectricTestRunner.class)
public class ConnectListenerTest {
    GameHost host;
    AndroidLauncher activity;
    IAndroidListener bridge;

    @Before
    public void start() {
        host = new GameHost();
        activity = host.activity;
        bridge = ((MainGdxGame) activity.getApplicationListener()).getAndroid();
    }

    SharedPreferences prefs() {
        // The same file and key that AndroidLauncherTest reads for the visit counter.
        return activity.getSharedPreferences("SharedPreferencesName", Context.MODE_PRIVATE);
    }

    /** Sets the rate-us counter, asks on a cover visit, and gives the dialog shown, if any. */
    AlertDialog visitWithCount(int count) {
        // commit writes synchronously, so the bridge reads the new count at once. Resetting the
        // shadow dialog makes a null result mean no dialog appeared on this visit.
        prefs().edit().putInt("rate_app", count).commit();
        ShadowAlertDialog.reset();
        bridge.rateUsDialog();
        ShadowLooper.idleMainLooper();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void rateUsAsksOnTheFourthVisitThenEveryThirdAfterNo() {
        // Counts below 3 show nothing and just go up by one: 0 becomes 1, and 2 becomes 3.
        assertNull(visitWithCount(0));
        assertEquals(1, prefs().getInt("rate_app", 0));
        assertNull(visitWithCount(2));
        assertEquals(3, prefs().getInt("rate_app", 0));

        // A stored 3 brings the dialog, which is the fourth visit when counting from 0.
        AlertDialog dialog = visitWithCount(3);
        assertEquals("Rate us", shadowOf(dialog).getTitle().toString());
        assertEquals(R.drawable.ic_launcher, shadowOf(dialog).getIconId());
        ViewGroup layout = (ViewGroup) shadowOf(dialog).getView();
        assertEquals(activity.getString(R.string.rate_app_text), ((TextView) layout.getChildAt(0)).getText().toString());
        // No raises the counter to 4. The visits at 4 and 5 each add one without asking and reach
        // 6.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(4, prefs().getInt("rate_app", 0));
        assertNull(visitWithCount(4));
        assertNull(visitWithCount(5));
        assertEquals(6, prefs().getInt("rate_app", 0));

        // Yes stores -1 and opens the store page. With -1 stored, the counter stops and the dialog
        // never comes back.
        visitWithCount(3).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(-1, prefs().getInt("rate_app", 0));
        assertEquals("market://details?id=heatwave.studio.app.drivetheline",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(visitWithCount(-1));
        assertEquals(-1, prefs().getInt("rate_app", 0));

        // The neutral button also stores -1 and confirms it in a toast.
        visitWithCount(3).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(-1, prefs().getInt("rate_app", 0));
        assertEquals("You will not be asked again to rate this app.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toastMarketAndStringsByName() {
        bridge.showToast("hello");
        ShadowLooper.idleMainLooper();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        bridge.goToMarket();
        assertEquals("market://details?id=heatwave.studio.app.drivetheline",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Strings are looked up by resource name. An unknown name throws
        // Resources.NotFoundException rather than returning null.
        assertEquals("FFD54FFF", bridge.getString("ball_color"));
        try {
            bridge.getString("no_such_string");
            fail();
        } catch (Resources.NotFoundException expected) {
        }
    }

    @Test
    public void bannerShowsAndHidesOnlyOnceLoaded() {
        AdmobAdsListener ads = new AdmobAdsListener(activity);
        // Before loadBanner, a hide request leaves the view visible; only a loaded banner is
        // hidden.
        ads.showBanner(false);
        assertEquals(View.VISIBLE, ads.getAdView().getVisibility());
        ads.loadBanner();
        ads.showBanner(false);
        assertEquals(View.GONE, ads.getAdView().getVisibility());

        View banner = host.banner();
        // Through the bridge, the launcher's own banner switches between GONE and VISIBLE.
        bridge.showBanner(false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, banner.getVisibility());
        bridge.showBanner(true);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void fullScreenAdShowsAMomentLaterAndTheNextOneLoads() {
        // Idling at once shows nothing. The ad shows only after the looper clock moves a second,
        // and the log order proves a new interstitial loads after the show.
        bridge.showFirstFullScreen();
        ShadowLooper.idleMainLooper();
        assertFalse(GameHost.log("Admob").contains("interstitial shown"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String log = GameHost.log("Admob");
        assertTrue(log.contains("interstitial shown: admob-interstitial-unit"));
        assertTrue(log.lastIndexOf("interstitial loaded") > log.indexOf("interstitial shown"));
    }

    @Test
    public void moreAppsShowWhenOnlineElseTheToast() {
        // With a network, preloading and then showing logs the more-apps page.
        bridge.preloadMoreApps();
        bridge.showMoreApps();
        ShadowLooper.idleMainLooper();
        assertTrue(GameHost.log("Chartboost").contains("more apps shown: Default"));

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes isNetworkAvailable false, so the bridge shows the toast
        // instead.
        shadowOf(manager).setActiveNetworkInfo(null);
        bridge.showMoreApps();
        ShadowLooper.idleMainLooper();
        assertEquals("Not available, check your internet connection.", ShadowToast.getTextOfLatestToast());
    }
}
