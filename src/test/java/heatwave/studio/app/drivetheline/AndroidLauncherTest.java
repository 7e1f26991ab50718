/*
 * Robolectric tests that start the game's launcher through GameHost and check the window flags,
 * the view layout and the ad setup. A second test then runs frames until the splash gives way to
 * the cover. The installer is set before GameHost is built, because the Chartboost ids are chosen
 * while the launcher starts.
 */
package heatwave.studio.app.drivetheline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import heatwave.studio.app.drivetheline.host.GameHost;

import net.torvinix.game.stayonwhite.views.CoverView;
import net.torvinix.game.stayonwhite.views.SplashScreen;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    @Test
    public void startsFullScreenWithGameBannerAndChartboostOfTheMarket() {
        RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName("heatwave.studio.app.drivetheline", "com.amazon.venezia");
        GameHost host = new GameHost();

        // Full screen is checked by testing one bit of the window flags.
        assertTrue((host.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ViewGroup layout = (ViewGroup) host.banner().getParent();
        // The parent of the banner holds the game's GL view first and the AdMob banner second.
        assertEquals(2, layout.getChildCount());
        assertSame(((AndroidGraphics) host.activity.getGraphics()).getView(), layout.getChildAt(0));
        assertTrue(layout.getChildAt(1) instanceof AdView);
        assertTrue(GameHost.log("Admob").contains("banner loaded: admob-banner-unit"));
        assertTrue(GameHost.log("Chartboost").contains("started: chartboost-app-amazon chartboost-signature-amazon"));
        host.finish();
        // finish is expected to take the activity all the way to destroyed.
        assertTrue(host.activity.isDestroyed());
    }

    @Test
    public void drawsTheSplashThenShowsTheCover() {
        GameHost host = new GameHost();
        host.frame();
        assertTrue(host.screen() instanceof SplashScreen);

        // runUntil returns whether a CoverView appeared within its limit of 5.
        assertTrue(host.runUntil(CoverView.class, 5));
        assertEquals(View.VISIBLE, host.banner().getVisibility());
        assertTrue(GameHost.log("Chartboost").contains("more apps cached: Default"));
        // Reaching the cover counts one visit, so rate_app goes from 0 to 1. ConnectListenerTest
        // checks the rate-us rule that works on this counter.
        assertEquals(1, host.activity.getSharedPreferences("SharedPreferencesName", 0).getInt("rate_app", 0));
    }
}
