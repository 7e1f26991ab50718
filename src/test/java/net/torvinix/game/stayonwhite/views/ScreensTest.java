/*
 * Robolectric tests that play each screen through GameHost taps, touches and key presses: the
 * cover's buttons, a full run and its result, the car shop and its dialogs, and texture reuse.
 * field reads private members by reflection and is shared with RulesTest. playAndCrash, openCars,
 * car and answer build the repeated steps. Each test starts from a fresh host already at the
 * cover.
 */
package net.torvinix.game.stayonwhite.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import heatwave.studio.app.drivetheline.host.GameHost;

import net.torvinix.game.stayonwhite.MainGdxGame;
import net.torvinix.game.stayonwhite.models.BallRoom;
import net.torvinix.game.stayonwhite.models.DiceRoom;
import net.torvinix.game.stayonwhite.models.WindMillRoom;
import net.torvinix.game.stayonwhite.models.World;
import net.torvinix.gdx.utils.Helper;

/** Each screen's jobs, played by touch and the back key through AndroidLauncher. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    // Centres of the cover's buttons in the 416x640 layout (positions from strings.xml)
    static final float PLAY_Y = 332, SELECT_Y = 252, MORE_Y = 172, SOUND_X = 378, SOUND_Y = 606;

    GameHost host;

    @Before
    public void startAtTheCover() {
        host = new GameHost();
        assertTrue(host.runUntil(CoverView.class, 5));
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            // Only fields declared on the owner's own class are found, not inherited ones. Any
            // reflection failure becomes an AssertionError, so the test fails plainly. The
            // unchecked cast means a wrong T fails only where the value is used.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    void tap(Actor actor) {
        // Converting the local centre to stage coordinates makes the tap follow the actor wherever
        // its parents place it.
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        host.tap(centre.x, centre.y);
    }

    static Preferences prefs() {
        return Helper.getPrefs();
    }

    /** The middle of world 0's road at a height of the world (worlds.xml's grid units times 16). */
    static float roadX(float y) {
        // The road centre is straight at 208 below 192, slants 80 units left over the next 128,
        // stays at 128 up to 448, slants back over 96, then holds at 208. For y 256: 208 -
        // 64*80/128 = 168.
        return y < 192 ? 208 : y < 320 ? 208 - (y - 192) * 80 / 128 : y < 448 ? 128 : y < 544 ? 128 + (y - 448) * 80 / 96 : 208;
    }

    /** Plays until the car leaves the road: steers along world 0's road for the given seconds, then off it. */
    GameView playAndCrash(float seconds) {
        host.tap(208, PLAY_Y);
        GameView game = (GameView) host.screen();
        assertEquals(View.GONE, host.banner().getVisibility());
        World start = ScreensTest.<Array<World>>field(game, "worlds").first();
        host.touch(MotionEvent.ACTION_DOWN, 208, 112);
        // Real time sets the limit, while each frame still advances the game by 0.02 seconds.
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < end) {
            // The first world's y falls below 0 as it scrolls, so 112 minus it is the car's height
            // on the road, and the drag follows the road under it.
            host.touch(MotionEvent.ACTION_MOVE, roadX(112 - start.getPosition().y), 112);
            host.run(0.02f);
        }
        assertTrue(host.screen() instanceof GameView);
        // 400 lies off the road at every height, since the centre stays between 128 and 208, so
        // this move ends the run.
        host.touch(MotionEvent.ACTION_MOVE, 400, 112);
        host.touch(MotionEvent.ACTION_UP, 400, 112);
        return game;
    }

    @Test
    public void coverPlaysSelectsVehicleShowsMoreGamesTogglesSoundAndQuits() {
        host.tap(208, PLAY_Y);
        assertTrue(host.screen() instanceof GameView);
        // Back from a game returns to the cover; back from the cover finishes the activity, as the
        // end of this test checks.
        host.back();
        assertTrue(host.screen() instanceof CoverView);
        host.tap(208, SELECT_Y);
        assertTrue(host.screen() instanceof SelectCarView);
        host.back();
        host.tap(208, MORE_Y);
        assertTrue(GameHost.log("Chartboost").contains("more apps shown: Default"));

        // Sound off is saved: after finish and a fresh host, the cover still shows the sound-off
        // button.
        host.tap(SOUND_X, SOUND_Y);
        assertFalse(Helper.isSoundOn());
        CoverView cover = (CoverView) host.screen();
        assertTrue(cover.buttonSoundOff.isVisible());
        assertFalse(cover.buttonSoundOn.isVisible());

        host.finish();
        startAtTheCover();
        cover = (CoverView) host.screen();
        assertTrue(cover.buttonSoundOff.isVisible());
        host.tap(SOUND_X, SOUND_Y);
        assertTrue(Helper.isSoundOn());

        host.back();
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void aRunSteersScrollsCountsSpeedsUpAndEndsOffTheRoad() {
        prefs().putInteger("key_number_of_coins_earned", 5);
        prefs().flush();
        // With 5 coins held, 2.4 seconds of steering must scroll the first world below -250 and
        // reach a vertical velocity of -140.
        GameView game = playAndCrash(2.4f);

        assertTrue(host.screen() instanceof ResultView);
        assertNotEquals(0, (int) ScreensTest.<Integer>field(game, "rotationValue"));
        assertTrue(ScreensTest.<Array<World>>field(game, "worlds").first().getPosition().y < -250);
        assertTrue(game.getTime() > 20);
        assertEquals(-140, ScreensTest.<Vector2>field(game, "velocity").y, 0.001f);
        // The default car earns one coin per 50 of time, rounded down. A time of 120 would add 2.
        assertEquals(5 + (int) (game.getTime() / 50), prefs().getInteger("key_number_of_coins_earned"));
    }

    @Test
    public void resultKeepsTheBestShowsTheAdRestartsRatesAndGoesBack() {
        // The first run on a fresh host is a new best, and its time becomes the best score.
        GameView game = playAndCrash(0.3f);
        ResultView result = (ResultView) host.screen();
        float best = game.getTime();
        assertTrue(ScreensTest.<Boolean>field(result, "isNewHighScore"));
        // The interstitial shows only after a second of main-looper time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(GameHost.log("Admob").contains("interstitial shown: admob-interstitial-unit"));

        // The button at y 152 opens the store page, and the one at 232 restarts.
        host.tap(208, 152);
        Intent market = shadowOf(host.activity).getNextStartedActivity();
        assertEquals("market://details?id=heatwave.studio.app.drivetheline", market.getDataString());

        host.tap(208, 232);
        assertTrue(host.screen() instanceof GameView);
        host.touch(MotionEvent.ACTION_DOWN, 208, 112);
        host.touch(MotionEvent.ACTION_MOVE, 400, 112);
        host.touch(MotionEvent.ACTION_UP, 400, 112);
        assertTrue(host.screen() instanceof ResultView);
        // The same ResultView and GameView objects serve the second run, so these reads show the
        // later, shorter run, which is not a best. The stored best does not change.
        assertFalse(ScreensTest.<Boolean>field(result, "isNewHighScore"));
        assertTrue(game.getTime() < best);
        assertEquals(best, ((MainGdxGame) host.activity.getApplicationListener()).getData().getBestScore(), 0);
        host.back();
        assertTrue(host.screen() instanceof CoverView);
        host.tap(208, PLAY_Y);
        assertTrue(host.screen() instanceof GameView);
        host.back();
        assertTrue(host.screen() instanceof CoverView);
    }

    SelectCarView openCars() {
        host.tap(208, SELECT_Y);
        // One frame is drawn after the tap before the screen is taken.
        host.frame();
        return (SelectCarView) host.screen();
    }

    /** The car buttons in the order car, cabrio, lamborghini, motorbike, police, formula. */
    Actor car(SelectCarView view, int index) {
        for (Actor actor : ScreensTest.<Stage>field(view, "stage").getActors()) {
            // The exact class test skips Table subclasses such as Dialog. Child 0 of the table is
            // not a car, so car index i is child i+1.
            if (actor.getClass() == Table.class) {
                return ((Table) actor).getChildren().get(index + 1);
            }
        }
        throw new AssertionError("no table of cars");
    }

    void answer(Dialog dialog, int button) {
        // Index 0 is Yes and 1 is No in the buy and not-enough dialogs. The frame after the tap
        // lets the answer take effect.
        tap(dialog.getButtonTable().getChildren().get(button));
        host.frame();
    }

    @Test
    public void selectVehicleSelectsBuysWithExactGoldAndPlaysWithTheCar() {
        prefs().putInteger("key_number_of_coins_earned", 40);
        prefs().flush();
        SelectCarView view = openCars();
        tap(car(view, 0));
        // Stored values seen here are 1 for the selected car and 0 for owned but not selected. An
        // unbought car has no value, so it is read with a default of 2.
        assertEquals(1, prefs().getInteger("car"));

        tap(car(view, 1));
        assertTrue(view.showDialogToBuyCar);
        // No closes the dialog and buys nothing.
        answer(view.dialog, 1);
        assertFalse(view.showDialogToBuyCar);
        assertEquals(2, prefs().getInteger("carCabrio", 2));

        tap(car(view, 1));
        // Yes with exactly 40 coins buys and selects the cabrio, drops the old car to 0 and leaves
        // 0 coins.
        answer(view.dialog, 0);
        assertFalse(view.showDialogToBuyCar);
        assertEquals(1, prefs().getInteger("carCabrio"));
        assertEquals(0, prefs().getInteger("car"));
        assertEquals(0, prefs().getInteger("key_number_of_coins_earned"));

        tap(car(view, 0));
        tap(car(view, 1));
        assertEquals(1, prefs().getInteger("carCabrio"));
        assertEquals("carCabrio", prefs().getString("key_selected_car"));

        // A tap near the bottom starts a game. The cabrio earns one coin per 35, so 70 gives 2
        // with no coins held.
        host.tap(208, 45);
        assertTrue(host.screen() instanceof GameView);
        assertEquals(2, Helper.getNumberOfCoins(70f));
    }

    /** A key on a dialog: the dialog gives its answer one frame after the key. */
    void press(int keyCode) {
        host.press(keyCode);
        host.frame();
    }

    @Test
    public void theBuyDialogsEscapeKeyAnswersNoAndItsEnterKeyBuys() {
        prefs().putInteger("key_number_of_coins_earned", 100);
        prefs().flush();
        SelectCarView view = openCars();
        tap(car(view, 2));
        // Escape leaves the car unbought and the coins untouched.
        press(KeyEvent.KEYCODE_ESCAPE);
        assertFalse(view.showDialogToBuyCar);
        assertEquals(2, prefs().getInteger("carLamborghini", 2));
        assertEquals(100, prefs().getInteger("key_number_of_coins_earned"));

        tap(car(view, 2));
        // Enter buys it for all 100 coins and selects it.
        press(KeyEvent.KEYCODE_ENTER);
        assertEquals(1, prefs().getInteger("carLamborghini"));
        assertEquals("carLamborghini", prefs().getString("key_selected_car"));
        assertEquals(0, prefs().getInteger("key_number_of_coins_earned"));
    }

    @Test
    public void tooLittleGoldShowsNotEnoughAndBackStepsThroughTheDialogs() {
        // 39 is one short of the cabrio's 40, so Yes opens the not-enough dialog and takes no
        // coins.
        prefs().putInteger("key_number_of_coins_earned", 39);
        prefs().flush();
        SelectCarView view = openCars();
        tap(car(view, 1));
        answer(view.dialog, 0);
        assertTrue(view.showDialogNotEnoughCoins);
        assertEquals(39, prefs().getInteger("key_number_of_coins_earned"));
        // Closing the not-enough dialog returns to the buy dialog rather than the car list.
        answer(view.dialogNotEnoughCoins, 0);
        assertFalse(view.showDialogNotEnoughCoins);
        assertTrue(view.showDialogToBuyCar);

        answer(view.dialog, 0);
        // Back closes the not-enough dialog first and leaves the buy dialog. Back on the buy
        // dialog alone closes it, and back with no dialog leaves for the cover.
        host.back();
        assertFalse(view.showDialogNotEnoughCoins);
        assertTrue(view.showDialogToBuyCar);
        answer(view.dialog, 1);
        assertFalse(view.showDialogToBuyCar);

        tap(car(view, 1));
        host.back();
        assertFalse(view.showDialogToBuyCar);
        assertTrue(host.screen() instanceof SelectCarView);
        host.back();
        assertTrue(host.screen() instanceof CoverView);
        assertEquals(2, prefs().getInteger("carCabrio", 2));
    }

    @Test
    public void screensAndRoomsBuiltAgainLoadNoMoreTextures() {
        MainGdxGame main = (MainGdxGame) host.activity.getApplicationListener();
        int loaded = 0;
        // Round 0 builds every screen and room once. The managed texture count taken then must not
        // grow when round 1 builds them all again, so the rebuilt objects reuse the loaded
        // textures.
        for (int round = 0; round < 2; round++) {
            tap(car(openCars(), 0));
            host.back();
            playAndCrash(0.3f);
            host.back();
            new WindMillRoom(main);
            new DiceRoom(main);
            new BallRoom(main);
            if (round == 0) {
                loaded = Texture.getNumManagedTextures();
            }
        }
        assertEquals(loaded, Texture.getNumManagedTextures());
    }
}
