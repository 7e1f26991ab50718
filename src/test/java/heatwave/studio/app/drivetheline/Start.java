/*
 * Prints instead of asserting. It steps the game in 0.02-second frames until a CoverView shows or
 * 10 seconds of wall time pass, printing each change of screen. It then prints the Chartboost and
 * AdMob log lines, whether the banner is visible, whether more apps are cached and whether the
 * cover was reached.
 */
package heatwave.studio.app.drivetheline;

import android.view.View;

import com.badlogic.gdx.Screen;
import com.chartboost.sdk.Chartboost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import heatwave.studio.app.drivetheline.host.GameHost;

import net.torvinix.game.stayonwhite.views.CoverView;

/**
 * The start: runs AndroidLauncher in its host, draws frames through the splash to the cover, and
 * prints each screen shown and what the bridge did.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        GameHost host = new GameHost();
        // Starting from null makes the first screen, the splash included, print as a change.
        Screen shown = null;
        long end = System.currentTimeMillis() + 10000;
        // The wall-clock limit stops the loop even if the cover never comes.
        while (!(shown instanceof CoverView) && System.currentTimeMillis() < end) {
            host.run(0.02f);
            // Compared by identity, so a line is printed only when the screen object changes, not
            // on every frame.
            if (host.screen() != shown) {
                shown = host.screen();
                System.out.println("screen: " + (shown == null ? "none" : shown.getClass().getSimpleName()));
            }
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("Chartboost") || item.tag.equals("Admob")) {
                System.out.println("bridge: " + item.tag + " " + item.msg);
            }
        }
        boolean bannerVisible = host.banner().getVisibility() == View.VISIBLE;
        System.out.println("bridge: banner " + (bannerVisible ? "visible" : "hidden"));
        System.out.println("bridge: more apps cached " + Chartboost.hasMoreApps("Default"));
        System.out.println(shown instanceof CoverView ? "cover reached" : "cover not reached");
    }
}
