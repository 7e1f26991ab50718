/*
 * Builds and draws the screen that opens the game, with a play button, vehicle-select and
 * more-apps buttons, a sound toggle, a background and text lines. The constructor creates the
 * stage, the drawing batch and the textures, but init() must be called before the stage has any
 * actors. Every position string comes from main.getAndroid().getString and passes through
 * convertPositionFloat, where "center" means centered on midX. render() draws the background and
 * bag image with its own batch, then the stage on top. Sound state lives in libGDX Preferences and
 * is shown by two overlapping buttons, with only one visible at a time.
 */
package net.torvinix.game.stayonwhite.views;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import net.torvinix.game.stayonwhite.MainGdxGame;
import net.torvinix.game.stayonwhite.MainGdxGame.GameScreen;
import net.torvinix.gdx.helper.AssetLoader;
import net.torvinix.gdx.utils.Configuration;
import net.torvinix.gdx.utils.Helper;

public class CoverView implements Screen {

	private MainGdxGame main;
	private Stage stage;
	private ImageButton button;
	ImageButton buttonSelectCar;
	ImageButton buttonMoreApps;
	private Skin buttonSkin;
	private ShapeRenderer renderer;
	private SpriteBatch batcher;
	
	/**
	 * Each create method except createSoundButtons reassigns this atlas and buttonSkin, so after
	 * init() these fields refer only to the more-apps atlas and skin.
	 */
	private TextureAtlas buttonsAtlas;
	private StaticActor actStatic;
	private Sprite ballSprite;
	/**
	 * 208 is half of the 416-pixel width of the background region, so "center" positions are
	 * measured from the middle of that image.
	 */
	private float midX;
	ImageButton buttonSoundOn;
	ImageButton buttonSoundOff;
	Texture texture;
	TextureRegion txReg;
	private Texture textureGoldenBag;
	private TextureRegion txRegGoldenBag;
	
	public CoverView(MainGdxGame game) {
		this.main = game;
		this.midX = 208.0F;
		// The anonymous subclass intercepts the BACK key and exits the app; every other key goes
		// to the normal Stage handling.
		stage = new Stage(new StretchViewport(game.getWidth(), game.getHeight())) {
			@Override
			public boolean keyDown (int keyCode) {
				if (keyCode == Input.Keys.BACK) {
					Gdx.app.exit();
					return true;
				}
				return super.keyDown(keyCode);
			}
		
		};
		// The stage shares the game's camera, and renderer and batcher take the same combined
		// matrix, so all three draw in one coordinate space.
		stage.getViewport().setCamera(game.getCamera());
		stage.getViewport().getCamera().update();
		// show() sets the processor again, because hide() clears it whenever another screen takes
		// over.
		Gdx.input.setInputProcessor(stage);

		renderer = new ShapeRenderer();
		renderer.setProjectionMatrix(game.getCamera().combined);

		batcher = new SpriteBatch();
		batcher.setProjectionMatrix(game.getCamera().combined);

		texture = new Texture(Gdx.files.internal("bg.png"));
		// Only the top-left 416x640 area of bg.png is used; render() stretches it to GAME_WIDTH x
		// GAME_HEIGHT.
		txReg = new TextureRegion(texture, 0, 0, 416, 640);		
		textureGoldenBag = new Texture(Gdx.files.internal("gold_bag.png"));
		txRegGoldenBag = new TextureRegion(textureGoldenBag, 0, 0, textureGoldenBag.getWidth(), textureGoldenBag.getHeight());
	}

	public void init() {
		// Clearing first keeps repeated init() calls from stacking a second copy of every actor.
		stage.clear();
		createPlayButton();
		createSoundButtons();
		createSelectCarButton();
		createMoreAppsButton();
		// StaticActor is added last, so its text draws over the buttons.
		actStatic = new StaticActor();
		stage.addActor(actStatic);
	}

	private void createPlayButton() {

		// Skin and Atlas
		buttonsAtlas = AssetLoader.getAtlas("play/play_button.pack");
		buttonSkin = new Skin();// ---->It has no style.skin file, only
								// style.atlas
		buttonSkin.addRegions(buttonsAtlas);

		// Create the Button Style Object, which holds the images for different
		// states
		ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
		style.up = buttonSkin.getDrawable("play");
		style.down = buttonSkin.getDrawable("play_d");

		// Only x gets the button width, so "center" centers the button horizontally. For example,
		// a 100-wide button gets 208 - 50 = 158. For y, "center" would give 208, since width is 0.
		float x_start = convertPositionFloat(main.getAndroid().getString("cover_start_button_x"), style.up.getMinWidth());
		float y_start = convertPositionFloat(main.getAndroid().getString("cover_start_button_y"), 0);
		
		button = new ImageButton(style);
		button.setPosition(x_start, y_start);

		// Add Touch Listener
		button.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Returning true claims the touch; the stage sends touchUp only to a listener
				// whose touchDown returned true.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// The screen changes on release rather than on press, and the menu music is then
				// swapped for the game music.
				main.changeScreen(GameScreen.Game);

				AssetLoader.stopMenuMusicSound();
				AssetLoader.loopGameMusicSound();
			}

		});

		stage.addActor(button);

	}
	
	private void createSelectCarButton() {

		// Skin and Atlas
		buttonsAtlas = AssetLoader.getAtlas("select_vehicle/select_vehicle.pack");
		buttonSkin = new Skin();// ---->It has no style.skin file, only
								// style.atlas
		buttonSkin.addRegions(buttonsAtlas);

		// Create the Button Style Object, which holds the images for different
		// states
		ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
		style.up = buttonSkin.getDrawable("select_vehicle_button");
		style.down = buttonSkin.getDrawable("select_vehicle_button_d");

		float x_start = convertPositionFloat(main.getAndroid().getString("cover_select_car_button_x"), style.up.getMinWidth());
		float y_start = convertPositionFloat(main.getAndroid().getString("cover_select_car_button_y"), 0);

		buttonSelectCar = new ImageButton(style);
		buttonSelectCar.setPosition(x_start, y_start);

		// Add Touch Listener
		buttonSelectCar.addListener(new InputListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// Nothing else happens here; the shared main object carries the switch to the
				// vehicle-select screen.
				main.changeScreen(GameScreen.SelectCar);
			}

		});

		stage.addActor(buttonSelectCar);

	}

	private void createMoreAppsButton() {

		// Skin and Atlas
		buttonsAtlas = AssetLoader.getAtlas("more_games/more_games.pack");
		buttonSkin = new Skin();// ---->It has no style.skin file, only
								// style.atlas
		buttonSkin.addRegions(buttonsAtlas);

		// Create the Button Style Object, which holds the images for different
		// states
		ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
		style.up = buttonSkin.getDrawable("more_games_button");
		style.down = buttonSkin.getDrawable("more_games_button_d");

		float x_start = convertPositionFloat(main.getAndroid().getString("cover_more_apps_button_x"), style.up.getMinWidth());
		float y_start = convertPositionFloat(main.getAndroid().getString("cover_more_apps_button_y"), 0);

		buttonMoreApps = new ImageButton(style);
		buttonMoreApps.setPosition(x_start, y_start);

		// Add Touch Listener
		buttonMoreApps.addListener(new InputListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// The action is left entirely to the platform object from main.getAndroid().
				main.getAndroid().showMoreApps();
			}

		});

		stage.addActor(buttonMoreApps);

	}

	private void createSoundButtons() {
		// These locals shadow the fields of the same names, so the sound atlas and skin do not
		// replace the ones stored by the other buttons.
		TextureAtlas buttonsAtlas = AssetLoader.getAtlas("soundOnOff/soundOnOff.pack");
		Skin buttonSkin = new Skin();// ---->It has no style.skin file, only
										// style.atlas
		buttonSkin.addRegions(buttonsAtlas);

		Drawable drawableButtonOn = buttonSkin.getDrawable("sound_on");
		buttonSoundOn = new ImageButton(drawableButtonOn);
		buttonSoundOn.addListener(new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int buttonInt) {
			return true;
		}

		@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int buttonInt) {
			Preferences prefs = Gdx.app
					.getPreferences(Configuration.LIBGDX_PREFERENCES_NAME);
			boolean soundOn = prefs.getBoolean(Configuration.KEY_SOUND_ON_OFF, true);
			// Pressing the visible "on" button always turns sound off, whatever value was read
			// from the preferences.
			soundOn = false;
			
			buttonSoundOn.setVisible(soundOn);
			buttonSoundOff.setVisible(!soundOn);
			
			prefs.putBoolean(Configuration.KEY_SOUND_ON_OFF, soundOn);
			// flush() writes the change to storage so it outlasts the app; without it, the value
			// could be lost when the process ends.
			prefs.flush();
			AssetLoader.stopMenuMusicSound();
		}

		});
		
		
		Drawable drawableButtonOff = buttonSkin.getDrawable("sound_off");
	buttonSoundOff = new ImageButton(drawableButtonOff);
	buttonSoundOff.addListener(new InputListener() {
	@Override
	public boolean touchDown(InputEvent event, float x, float y,
			int pointer, int buttonInt) {
		return true;
	}

	@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int buttonInt) {
		Preferences prefs = Gdx.app
				.getPreferences(Configuration.LIBGDX_PREFERENCES_NAME);
		boolean soundOn = prefs.getBoolean(Configuration.KEY_SOUND_ON_OFF, true);
		// The mirror case: pressing "off" stores true, swaps which button is visible and restarts
		// the menu music loop.
		soundOn = true;
		
		buttonSoundOn.setVisible(soundOn);
		buttonSoundOff.setVisible(!soundOn);
		
		prefs.putBoolean(Configuration.KEY_SOUND_ON_OFF, soundOn);
		prefs.flush();
		AssetLoader.loopMenuMusicSound();
	}

	});
	
	// Position it at the top right
	float startX = convertPositionFloat(""+ (main.getWidth() - drawableButtonOn.getMinWidth() - 10), 0);
	float startY = convertPositionFloat(""+ (main.getHeight() - drawableButtonOn.getMinHeight() - 2), 0);
	buttonSoundOn.setPosition(startX, startY);
	// Both buttons share one spot, so setting visibility is what makes them look like a single
	// toggle.
	buttonSoundOff.setPosition(startX, startY);
	stage.addActor(buttonSoundOn);
	stage.addActor(buttonSoundOff);

	// Initial visibility follows Helper.isSoundOn(), so only one of the two buttons shows when the
	// screen opens.
	boolean soundOn = Helper.isSoundOn();
	if (soundOn) {
		buttonSoundOff.setVisible(false);
	} else
	{
		buttonSoundOn.setVisible(false);
	}
	}
	
	/**
	 * Converts a configured position to a coordinate; "center" centers an
	 * element of the given width, unparsable values yield 0.
	 */
	private float convertPositionFloat(String strPos, float width)
	{
		// Stays 0 when strPos is neither "center" nor a number, so a bad setting puts the element
		// at the edge instead of failing. A null strPos throws at equals.
		float result = 0;
		
		if (strPos.equals("center"))
		{
			// The match is exact and case-sensitive. Subtracting half the width puts the element's
			// middle on midX. For example, a width of 60 gives 208 - 30 = 178.
			result = midX - (width / 2);
		}
		else
		{
			try
			{
				result = Float.valueOf(strPos);
			} catch(NumberFormatException nfe)
			{
				
			}
		}
		
		return result;
		
	}
	
	@Override
	public void render(float delta) {
		// The clear color comes from main each frame, so it can change without this screen
		// knowing.
		Gdx.gl.glClearColor(main.getBgColor().r,
				main.getBgColor().g,
				main.getBgColor().b,
				main.getBgColor().a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batcher.begin();
		// The background is drawn with blending off, so its pixels are copied with no alpha
		// mixing. Blending is turned back on so the bag image's transparent pixels show the
		// background through.
		batcher.disableBlending();
		batcher.draw(txReg,
				0,
				0,
				MainGdxGame.GAME_WIDTH,
				MainGdxGame.GAME_HEIGHT);
		batcher.enableBlending();
		// The bag is drawn at its own size, 30 pixels from the left and with its top 2 pixels
		// below the screen top, the same margin used for the sound button.
		batcher.draw(txRegGoldenBag, 30, main.getHeight() - textureGoldenBag.getHeight() - 2, textureGoldenBag.getWidth(), textureGoldenBag.getHeight());
		batcher.end();

		// batcher must be ended first, because the stage draws with its own batch. Only draw() is
		// called, so actor actions are not advanced here.
		stage.draw();
	}

	/**
	 * @see com.badlogic.gdx.Screen#resize(int, int)
	 */
	@Override
	public void resize(int width, int height) {

	}

	/**
	 * @see com.badlogic.gdx.Screen#show()
	 */
	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);

	}

	/**
	 * @see com.badlogic.gdx.Screen#hide()
	 */
	@Override
	public void hide() {
		// With a null processor, this screen's stage receives no input while another screen is
		// shown.
		Gdx.input.setInputProcessor(null);		
	}

	/**
	 * @see com.badlogic.gdx.Screen#pause()
	 */
	@Override
	public void pause() {

	}

	/**
	 * @see com.badlogic.gdx.Screen#resume()
	 */
	@Override
	public void resume() {

	}

	/**
	 * @see com.badlogic.gdx.Screen#dispose()
	 */
	@Override
	public void dispose() {
		stage.dispose();
		renderer.dispose();
		batcher.dispose();
		texture.dispose();
		textureGoldenBag.dispose();
	}

	/**
	 * An inner class, so its field initializers can read main and call convertPositionFloat. They
	 * run before the constructor body, so the visibility flags are already set when it tests them.
	 */
	private class StaticActor extends Actor {
		
		/**
		 * A flag is on only when its setting is exactly "true"; any other text, such as "TRUE",
		 * hides that line.
		 */
		private boolean bLine1 = main.getAndroid().getString("cover_logo_line1_visible").equals("true");
		private boolean bLine2 = main.getAndroid().getString("cover_logo_line2_visible").equals("true");
		private boolean bBestTime = main.getAndroid().getString("cover_best_time_visible").equals("true");

		private String strLine1;
		private float logo1X;
		private float logo1Y;
		
		private String strLine2;
		private float logo2X;
		private float logo2Y;
		
		private float bestTimeY;
		private float coinsX;
		private float coinsY;
		
		private int coinsEarned;

		public StaticActor() {
			if (bLine1)
			{
				strLine1 = main.getAndroid().getString("cover_logo_line1");
				// The string is measured with the same font that draw() uses, so "center" uses its
				// true width.
				float width = new GlyphLayout(main.getFont(2), strLine1).width;

				logo1X = convertPositionFloat(main.getAndroid().getString("cover_logo_line1_x"), width);
				logo1Y = convertPositionFloat(main.getAndroid().getString("cover_logo_line1_y"), 0);
			}
			
			if (bLine2)
			{
				strLine2 = main.getAndroid().getString("cover_logo_line2");
				float width = new GlyphLayout(main.getFont(1), strLine2).width;
				
				logo2X = convertPositionFloat(main.getAndroid().getString("cover_logo_line2_x"), width);
				logo2Y = convertPositionFloat(main.getAndroid().getString("cover_logo_line2_y"), 0);
			}
			
			if (bBestTime)
			{
				// Only y is precomputed. The best-time x depends on the text width, which changes
				// with the score, so draw() works it out each frame.
				bestTimeY = convertPositionFloat(main.getAndroid().getString("cover_best_time_y"), 0);			

			}
			
			// Passing 0 as the width means "center" puts the start of the coin number, not its
			// middle, at midX.
			coinsX = convertPositionFloat(main.getAndroid().getString("common_coins_earned_x"), 0);
			coinsY = convertPositionFloat(main.getAndroid().getString("common_coins_earned_y"), 0);
		}

		/**
		 * @see com.badlogic.gdx.scenes.scene2d.Actor#draw(com.badlogic.gdx.graphics.g2d.Batch,
		 *      float)
		 */
		@Override
		public void draw(Batch batch, float parentAlpha) {
			
			if (bLine1)
			{
				main.getFont(2).draw(batch, strLine1, logo1X, logo1Y);
			}
			
			if (bLine2)
			{
				main.getFont(1).draw(batch, strLine2, logo2X, logo2Y);
			}
			
			// Coins earned
			
			coinsEarned = Helper.getPrefs().getInteger(Configuration.KEY_NUMBER_OF_COINS_EARNED, 0);
			main.getFont(4).draw(batch, String.valueOf(coinsEarned), coinsX, coinsY);
			
			if (bBestTime)
			{
				// A best score of 0 counts as none, and no best-time text is drawn.
				if (main.getData().getBestScore() != 0)
				{
					// The setting is a format string that must take one argument matching the type
					// returned by getBestScore().
					String bestTimeText = String.format(main.getAndroid().getString("cover_best_time"), main.getData().getBestScore());
					float width = new GlyphLayout(main.getFont(4), bestTimeText).width;
					BitmapFont font = main.getFont(4);
					font.draw(
							batch,
							bestTimeText,
							convertPositionFloat(main.getAndroid().getString("cover_best_time_x"), width),
							bestTimeY);
				}
			}
			
			// Ending and restarting the batch flushes all text queued so far before the stage
			// draws the next actor.
			batch.end();
			
			batch.begin();

		}

	}

}
