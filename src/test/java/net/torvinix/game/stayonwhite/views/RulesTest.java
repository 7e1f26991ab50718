/*
 * Robolectric tests of the game rules, run through GameHost from the cover. They check how many
 * coins a distance earns for each car, when a score counts as a new best, how a drag turns the
 * car, and when the car dies. runIn swaps the generated worlds for ones whose first world has a
 * chosen id, so the crash checks meet a known room.
 */
package net.torvinix.game.stayonwhite.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import heatwave.studio.app.drivetheline.host.GameHost;

import net.torvinix.game.stayonwhite.MainGdxGame;
import net.torvinix.game.stayonwhite.models.DiceRoom;
import net.torvinix.game.stayonwhite.models.WindMillRoom;
import net.torvinix.game.stayonwhite.models.World;
import net.torvinix.gdx.utils.Helper;

/** The rules that the run and the result rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    GameHost host;
    MainGdxGame main;

    @Before
    public void startAtTheCover() {
        host = new GameHost();
        assertTrue(host.runUntil(CoverView.class, 5));
        main = (MainGdxGame) host.activity.getApplicationListener();
    }

    @Test
    public void goldIsEarnedAtTheSelectedCarsRateAndAnUnknownCarEarnsAsTheFirst() {
        // Each car is selected in turn with 10 coins held, and the distance is 7 times that car's
        // rate plus 1. For car at 50 that is 351, which earns 7 and must return 17. truck has no
        // rate of its own and earns at 50, like the first car.
        Preferences prefs = Helper.getPrefs();
        prefs.putInteger("key_number_of_coins_earned", 10);
        String[] cars = {"car", "carCabrio", "carMotorbike", "carPolice", "carFormula", "carLamborghini", "truck"};
        int[] metresForOneCoin = {50, 35, 20, 15, 5, 25, 50};
        for (int i = 0; i < cars.length; i++) {
            prefs.putString("key_selected_car", cars[i]);
            prefs.flush();
            assertEquals(cars[i], 10 + 7, Helper.getNumberOfCoins(7f * metresForOneCoin[i] + 1));
        }
    }

    @Test
    public void aScoreEqualToTheBestIsNeitherNewNorSaved() {
        MainGdxGame.GameDatabase data = main.getData();
        // The first score beats the empty best. An equal score is not new and a lower one is not
        // either, and reloading still gives 12.5, so neither was saved.
        assertTrue(data.submitScore(12.5f));
        assertFalse(data.submitScore(12.5f));
        assertFalse(data.submitScore(3f));
        data.load();
        assertEquals(12.5f, data.getBestScore(), 0);
    }

    /** Starts a run whose first world is the one with the given id, and grabs the car at 13,7. */
    GameView runIn(int id) {
        // Taps Play, then puts three hand-built worlds in the game's list. Index 0 is built with
        // every other id passed to getWorld, and the assertion checks the wanted id came first.
        host.tap(208, ScreensTest.PLAY_Y);
        GameView game = (GameView) host.screen();
        Array<World> others = new Array<World>();
        for (int other = 1; other < main.getWorldGenerator().getWorldCount(); other++) {
            if (other != id) {
                others.add(new World(main, other));
            }
        }
        Array<World> worlds = ScreensTest.field(game, "worlds");
        worlds.clear();
        worlds.add(main.getWorldGenerator().getWorld(0, 0, false, others));
        worlds.add(main.getWorldGenerator().getWorld(1, 0, false, worlds));
        worlds.add(main.getWorldGenerator().getWorld(2, 0, false, worlds));
        assertEquals(id, worlds.first().getId());
        // The third world starts at 1280, two 640-high screens up, so the worlds are stacked in
        // order.
        assertEquals(1280, worlds.get(2).getPosition().y, 0);
        // Pressing at 208,112 grabs the car; later moves drag it.
        host.touch(MotionEvent.ACTION_DOWN, 208, 112);
        return game;
    }

    void moveCar(float x, float y) {
        host.touch(MotionEvent.ACTION_MOVE, x, y);
        // One frame after each move lets the game test the new position before the next check.
        host.frame();
    }

    @Test
    public void draggingTheCarDownTurnsItTowardFacingDown() {
        host.tap(208, ScreensTest.PLAY_Y);
        GameView game = (GameView) host.screen();
        host.touch(MotionEvent.ACTION_DOWN, 208, 112);
        // Five moves, from 102 down to 62, run with no frames between them. The rotation still
        // reaches 32, so the drag alone turns the car.
        for (int y = 102; y > 60; y -= 10) {
            host.touch(MotionEvent.ACTION_MOVE, 208, y);
        }
        assertEquals(32, (int) ScreensTest.<Integer>field(game, "rotationValue"));
    }

    @Test
    public void theCarLivesOnTheRoadAndInARoomAndDiesOffTheRoadOrOnAnObstacle() {
        host.tap(208, ScreensTest.PLAY_Y);
        host.touch(MotionEvent.ACTION_DOWN, 208, 112);
        // A 6-unit move stays on the road. 268 is off it and ends the run.
        moveCar(214, 112);
        assertTrue(host.screen() instanceof GameView);
        moveCar(268, 112);
        assertTrue(host.screen() instanceof ResultView);

        // Releasing the touch and pressing back returns to the cover before the next run.
        host.touch(MotionEvent.ACTION_UP, 0, 0);
        host.back();
        GameView game = runIn(1);
        assertTrue(ScreensTest.<Array<World>>field(game, "worlds").first().getRoom() instanceof WindMillRoom);
        // In the windmill world the path through 145,170 survives, while 208,232 ends the run.
        moveCar(208, 140);
        moveCar(145, 170);
        assertTrue(host.screen() instanceof GameView);
        moveCar(208, 232);
        assertTrue(host.screen() instanceof ResultView);

        host.touch(MotionEvent.ACTION_UP, 0, 0);
        host.back();
        game = runIn(2);
        assertTrue(ScreensTest.<Array<World>>field(game, "worlds").first().getRoom() instanceof DiceRoom);
        // In the dice world, 150,300 survives and 208,320 ends the run.
        moveCar(208, 230);
        moveCar(150, 300);
        assertTrue(host.screen() instanceof GameView);
        moveCar(208, 320);
        assertTrue(host.screen() instanceof ResultView);
    }
}
