/*
 * Host stand-in for the device's GL thread, shared by the start and the tests: it builds
 * AndroidLauncher under Robolectric, hands libGDX's AndroidGraphics a surface as the GL thread
 * would, draws frames one by one (idling the main looper after each, so the bridge's messages
 * run), and sends touches and the back key through the game view.
 */
package heatwave.studio.app.drivetheline.host;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import heatwave.studio.app.drivetheline.AndroidLauncher;

import net.torvinix.gdx.utils.Helper;

public class GameHost {
    /** The surface is as large as the game's layout, so a pixel is one game unit. */
    public static final int WIDTH = 416;
    public static final int HEIGHT = 640;
    /** Milliseconds between frames. */
    public static final long FRAME = 20;

    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, method, args) -> {
                Class<?> type = method.getReturnType();
                if (method.getName().equals("glGetString")) {
                    return ((Integer) args[0]) == GL10.GL_VERSION ? "OpenGL ES 2.0" : "";
                }
                return type == int.class ? 0 : type == boolean.class ? false : null;
            });

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;
    private final AndroidGraphics graphics;

    public GameHost() {
        // The game keeps its preferences in a static, which a new process would start without.
        Helper.prefs = null;
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        graphics.onSurfaceCreated(GL, null);
        graphics.onSurfaceChanged(GL, WIDTH, HEIGHT);
        ShadowLooper.idleMainLooper();
    }

    public void frame() {
        graphics.onDrawFrame(GL);
        ShadowLooper.idleMainLooper();
    }

    /** Draws frames for about the given seconds. */
    public void run(float seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        do {
            sleep(FRAME);
            frame();
        } while (System.nanoTime() < end);
    }

    /** Draws frames until the game shows a screen of the given class, for at most the given seconds. */
    public boolean runUntil(Class<? extends Screen> screen, float seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!screen.isInstance(screen()) && System.nanoTime() < end) {
            sleep(FRAME);
            frame();
        }
        return screen.isInstance(screen());
    }

    /** The Admob banner, beside the game view in AndroidLauncher's layout. */
    public View banner() {
        return ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
    }

    public Screen screen() {
        return ((Game) activity.getApplicationListener()).getScreen();
    }

    /** A touch at a point of the 416x640 layout (y up), handled on the next frame. */
    public void touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, HEIGHT - y, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
        frame();
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Presses and releases a key, handled on the next frame. */
    public void press(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frame();
    }

    public void back() {
        press(KeyEvent.KEYCODE_BACK);
    }

    /** Pauses and destroys the activity while a thread keeps drawing, as the GL thread would. */
    public void finish() {
        Thread drawer = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                graphics.onDrawFrame(GL);
                if (!sleep(5)) {
                    return;
                }
            }
        });
        drawer.start();
        controller.pause().stop().destroy();
        drawer.interrupt();
    }

    /** What was logged under the tag (the ad stand-ins log each call), one message a line. */
    public static String log(String tag) {
        StringBuilder messages = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.append(item.msg).append('\n');
        }
        return messages.toString();
    }

    private static boolean sleep(long millis) {
        try {
            Thread.sleep(millis);
            return true;
        } catch (InterruptedException e) {
            return false;
        }
    }
}
