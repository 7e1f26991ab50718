/*
 * A libGDX Screen that clears to the game's background colour each frame and stretches splash.png
 * over the GAME_WIDTH by GAME_HEIGHT area. It adds each frame's delta to a timer and asks
 * MainGdxGame for the Cover screen once the timer reaches SPLASH_TIME.
 */
package net.torvinix.game.stayonwhite.views;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import net.torvinix.game.stayonwhite.MainGdxGame;

/**
 * Shows the splash image for SPLASH_TIME seconds, then changes to the Cover screen.
 */
public class SplashScreen implements Screen {

	private static final float SPLASH_TIME = 1.5f;

	private MainGdxGame main;
	private SpriteBatch batcher;
	private Texture texture;
	private float elapsed;

	public SplashScreen(MainGdxGame game) {
		this.main = game;

		batcher = new SpriteBatch();
		// Drawing through the game's camera lets a texture at 0,0 with the game size fill the
		// view.
		batcher.setProjectionMatrix(game.getCamera().combined);

		texture = new Texture(Gdx.files.internal("splash.png"));
	}

	@Override
	public void show() {
		// Resetting here rather than in the constructor makes each new show wait the full time.
		elapsed = 0f;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(main.getBgColor().r, main.getBgColor().g, main.getBgColor().b, main.getBgColor().a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batcher.begin();
		batcher.draw(texture, 0, 0, MainGdxGame.GAME_WIDTH, MainGdxGame.GAME_HEIGHT);
		batcher.end();

		elapsed += delta;
		// At 60 frames a second, with a delta of about 0.0167, the switch comes on roughly the
		// 90th frame.
		if (elapsed >= SPLASH_TIME) {
			main.changeScreen(MainGdxGame.GameScreen.Cover);
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		// The batch and texture are created in the constructor, so this is the one place they are
		// freed.
		batcher.dispose();
		texture.dispose();
	}
}
