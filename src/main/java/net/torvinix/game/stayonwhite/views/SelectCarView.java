/*
 * Shows a vehicle-selection screen: a fixed background, a gold bag and coin count drawn by a
 * SpriteBatch, then a Stage with a play button, sound toggles and a grid of car buttons. Each
 * car's state is an integer in Preferences under the car's name: 2 is to buy (also the default), 1
 * is selected and 0 is bought but not selected. Tapping a car either selects it or opens a buy
 * dialog, and buying subtracts coins and selects the car. Every change sets the dialog flags and
 * then calls init(), which rebuilds the whole stage from those flags and the stored states. The
 * constructor leaves the stage empty, so init() must run before anything appears.
 */
package net.torvinix.game.stayonwhite.views;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import net.torvinix.game.stayonwhite.MainGdxGame;
import net.torvinix.gdx.helper.AssetLoader;
import net.torvinix.gdx.utils.Configuration;
import net.torvinix.gdx.utils.Helper;

public class SelectCarView implements Screen {

	/**
	 * Both are reassigned on every init() call through createPlayButton.
	 */
	private TextureAtlas buttonsAtlas;
	private Skin buttonSkin;

	private MainGdxGame main;
	/**
	 * Replaced by a new instance on each init().
	 */
	private StaticActor actStatic;
	/**
	 * Loaded once in the constructor and released in dispose().
	 */
	private Texture texture, textureTransparent, textureGoldenBag;
	private TextureRegion txReg, txRegTransparent, txRegGoldenBag;

	private SpriteBatch batcher;
	private Stage stage;

	/**
	 * The on and off buttons share one position, and only one of them is visible at a time.
	 */
	ImageButton buttonSoundOn, buttonSoundOff, buttonRate;

	Skin uiSkin;

	/**
	 * Read by init() to re-add the buy dialog, by render() to draw the dark overlay, and by the
	 * Back key handler.
	 */
	boolean showDialogToBuyCar = false;

	/**
	 * Each createDialog call replaces these instances, and init() adds whichever instance is
	 * current.
	 */
	Dialog dialog, dialogNotEnoughCoins;
	boolean showDialogNotEnoughCoins = false;
	/**
	 * Shared store for car states, the coin count and the selected car; writes reach storage only
	 * on flush().
	 */
	Preferences prefs;
	Label labelDiamond;
	/**
	 * 208 is half of the 416-pixel width used by the background region, and "center" positions and
	 * dialog centring use it.
	 */
	private float midX;

	/**
	 * Builds the stage, batch, textures and skin but adds no actors; init() does that.
	 */
	public SelectCarView(MainGdxGame m) {
		super();
		main = m;
		midX = 208f;

		prefs = Helper.getPrefs();

		// Back is handled before super.keyDown, so an open dialog never receives it; it closes the
		// not-enough-coins dialog back to the buy dialog, closes the buy dialog, or else returns
		// to the cover screen.
		stage = new Stage(new StretchViewport(MainGdxGame.GAME_WIDTH, m
				.getHeight())) {
			@Override
			public boolean keyDown(int keyCode) {
				boolean result = true;

				// Back button (Android)
				if (keyCode == Keys.BACK) {
					if (showDialogNotEnoughCoins) {
						showDialogNotEnoughCoins = false;
						showDialogToBuyCar = true;
						// init() re-adds dialog, which still holds the buy dialog for the same car
						// because the not-enough dialog is only created from that dialog's result.
						init();
					} else if (showDialogToBuyCar) {
						showDialogToBuyCar = false;
						init();
					} else {
						main.changeScreen(MainGdxGame.GameScreen.Cover);
					}
				} else {
					result = super.keyDown(keyCode);
				}

				return result;
			}
		};
		// The stage shares the game's camera, so actors and the batcher below use the same
		// projection.
		stage.getViewport().setCamera(m.getCamera());
		stage.getViewport().getCamera().update();
		// Also set in show(), so input reaches the stage whether or not show() is called after
		// construction.
		Gdx.input.setInputProcessor(stage);

		batcher = new SpriteBatch();
		batcher.setProjectionMatrix(m.getCamera().combined);

		// Background
		texture = new Texture(Gdx.files.internal("grass.png"));
		// The 416x640 region is stretched to GAME_WIDTH x GAME_HEIGHT in render().
		txReg = new TextureRegion(texture, 0, 0, 416, 640);

		// Transparent layer
		textureTransparent = new Texture(
				Gdx.files.internal("cars/buy_for_8_whole_screen.png"));
		txRegTransparent = new TextureRegion(textureTransparent, 0, 0,
				416, 640);

		// Golden bag
		textureGoldenBag = new Texture(Gdx.files.internal("gold_bag.png"));
		// Covers the whole gold bag texture.
		txRegGoldenBag = new TextureRegion(textureGoldenBag, 0, 0,
				textureGoldenBag.getWidth(), textureGoldenBag.getHeight());

		// Skin
		uiSkin = new Skin(Gdx.files.internal("ui/uiskin.json"));
	}

	/**
	 * clear() drops every actor, including open dialogs. Dialogs are added last so they draw on
	 * top and are hit-tested first, since the stage checks its last-added children first.
	 */
	public void init() {
		// Clear stage
		stage.clear();

		createPlayButton();
		createSoundButtons();

		// Actors
		actStatic = new StaticActor();
		stage.addActor(actStatic);

		createTableWithCars();

		if (showDialogToBuyCar) {
			stage.addActor(dialog);
		}

		if (showDialogNotEnoughCoins) {
			stage.addActor(dialogNotEnoughCoins);
		}
	}

	/**
	 * The position comes from platform strings: "center" gives 208 because the width passed is 0,
	 * text that is not a number gives 0, and numbers are used as they are.
	 */
	private void createPlayButton() {
		// Button icon
		buttonsAtlas = AssetLoader.getAtlas("play_small/play_small.pack");
		buttonSkin = new Skin();
		buttonSkin.addRegions(buttonsAtlas);

		ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
		style.up = buttonSkin.getDrawable("play_button_small");
		style.down = buttonSkin.getDrawable("play_button_small_d");

		// x, y position of button
		float x_start = convertPositionFloat(main.getAndroid().getString(
				"select_car_play_button_x"), 0);
		float y_start = convertPositionFloat(main.getAndroid().getString(
				"select_car_play_button_y"), 0);

		ImageButton button = new ImageButton(style);
		button.setPosition(x_start, y_start);
		button.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Returning true claims the touch; without it touchUp would never be delivered.
				// The same holds for the other listeners.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// The screen changes first, then menu music stops and game music starts looping.
				main.changeScreen(MainGdxGame.GameScreen.Game);
				AssetLoader.stopMenuMusicSound();
				AssetLoader.loopGameMusicSound();
			}
		});
		stage.addActor(button);
	}

	private void createSoundButtons() {
		// Button icons
		TextureAtlas buttonsAtlas = AssetLoader.getAtlas("soundOnOff/soundOnOff.pack");
		Skin buttonSkin = new Skin();
		buttonSkin.addRegions(buttonsAtlas);

		// Sound ON button
		Drawable drawableButtonOn = buttonSkin.getDrawable("sound_on");

		buttonSoundOn = new ImageButton(drawableButtonOn);
		buttonSoundOn.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int buttonInt) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int buttonInt) {
				// The touched button always stores false, swaps which button is visible, and stops
				// the menu music.
				Preferences prefs = Gdx.app
						.getPreferences(Configuration.LIBGDX_PREFERENCES_NAME);
				boolean soundOn = prefs.getBoolean(Configuration.KEY_SOUND_ON_OFF, true);
				soundOn = false;
				buttonSoundOn.setVisible(false);
				buttonSoundOff.setVisible(true);
				prefs.putBoolean(Configuration.KEY_SOUND_ON_OFF, soundOn);
				prefs.flush();
				AssetLoader.stopMenuMusicSound();
			}

		});

		// Sound OFF button
		Drawable drawableButtonOff = buttonSkin.getDrawable("sound_off");
		buttonSoundOff = new ImageButton(drawableButtonOff);
		buttonSoundOff.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int buttonInt) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int buttonInt) {
				// The mirror case: it always stores true and restarts the looping menu music.
				Preferences prefs = Gdx.app
						.getPreferences(Configuration.LIBGDX_PREFERENCES_NAME);
				boolean soundOn = prefs.getBoolean(Configuration.KEY_SOUND_ON_OFF, true);
				soundOn = true;
				buttonSoundOn.setVisible(true);
				buttonSoundOff.setVisible(false);
				prefs.putBoolean(Configuration.KEY_SOUND_ON_OFF, soundOn);
				prefs.flush();
				AssetLoader.loopMenuMusicSound();
			}

		});

		// The offset is converted to a string and parsed back into a float.
		float startX = convertPositionFloat(
				""
						+ (main.getWidth() - drawableButtonOn.getMinWidth() - 10),
				0);
		float startY = convertPositionFloat(
				""
						+ (main.getHeight() - drawableButtonOn.getMinHeight() - 2),
				0);

		buttonSoundOn.setPosition(startX, startY);
		buttonSoundOff.setPosition(startX, startY);

		stage.addActor(buttonSoundOn);
		stage.addActor(buttonSoundOff);

		// The initial visibility follows the stored sound setting, so the screen matches it after
		// each rebuild.
		boolean soundOn = Helper.isSoundOn();
		if (soundOn) {
			buttonSoundOff.setVisible(false);
		} else {
			buttonSoundOn.setVisible(false);
		}
	}

	/**
	 * Lays out the tip label across both columns, then three rows of two cars; each right-hand car
	 * is pushed down 30 pixels, which gives a staggered look.
	 */
	private void createTableWithCars() {
		ImageButton carButton = createCarButton(Configuration.CAR);
		ImageButton carCabrioButton = createCarButton(Configuration.CAR_CABRIO);
		ImageButton carLamborghiniButton = createCarButton(Configuration.CAR_LAMBORGHINI);
		ImageButton carMotorbikeButton = createCarButton(Configuration.CAR_MOTORBIKE);
		ImageButton carPoliceButton = createCarButton(Configuration.CAR_POLICE);
		ImageButton carFormulaButton = createCarButton(Configuration.CAR_FORMULA);

		BitmapFont font = main.getFont(4);
		Label.LabelStyle style = new Label.LabelStyle(font, Color.LIGHT_GRAY);
		Label tipToEarnCoins = new Label("TIP: Earn gold with driving.", uiSkin);
		tipToEarnCoins.setStyle(style);

		Table table = new Table();
		table.setFillParent(true);
		table.pad(30);
		table.padTop(90);
		table.padBottom(100);
		table.add(tipToEarnCoins).colspan(2).padTop(20);
		table.row().expand();
		table.add(carButton);
		table.add(carCabrioButton).padTop(30);
		table.row().expand();
		table.add(carLamborghiniButton);
		table.add(carMotorbikeButton).padTop(30);
		table.row().expand();
		table.add(carPoliceButton);
		table.add(carFormulaButton).padTop(30);
		table.row().expand();
		stage.addActor(table);
	}

	/**
	 * The image reflects the car's state at build time, so after a tap the listener flushes and
	 * rebuilds the stage to show the new states.
	 */
	private ImageButton createCarButton(final String fileName) {
		Drawable drawableCar = getCarDrawable(fileName);

		// x, y position of button
		float x_start = convertPositionFloat(main.getAndroid().getString(
				"cover_select_car_button_x"), drawableCar.getMinWidth());
		float y_start = convertPositionFloat(main.getAndroid().getString(
				"cover_select_car_button_y"), 0);

		ImageButton buttonCar = new ImageButton(drawableCar);
		buttonCar.setPosition(x_start, y_start);
		buttonCar.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				actionOnCarSelected(fileName);

				// Persist the changed car states
				prefs.flush();

				// Rebuilding re-reads every state through getCarDrawable and adds the buy dialog
				// if actionOnCarSelected set its flag.
				init();
			}
		});

		return buttonCar;
	}

	private Drawable getCarDrawable(String fileName) {
		// A car with no stored value defaults to 2 and so shows its _buy image. Example: an
		// unstored name X loads cars/X_buy.png.
		int carState = prefs.getInteger(fileName, 2);

		Drawable drawableCar;

		// This means buy
		if (carState == 2) {
			drawableCar = new TextureRegionDrawable(new TextureRegion(
					AssetLoader.getTexture("cars/" + fileName + "_buy.png")));

			// This means car is selected
		} else if (carState == 1) {
			drawableCar = new TextureRegionDrawable(new TextureRegion(
					AssetLoader.getTexture("cars/" + fileName + "_selected.png")));

			// This means car is bought but not selected
		} else if (carState == 0) {
			drawableCar = new TextureRegionDrawable(new TextureRegion(
					AssetLoader.getTexture("cars/" + fileName + "_unselected.png")));

			// This should not happen
		} else {
			drawableCar = new TextureRegionDrawable(new TextureRegion(
					AssetLoader.getTexture("cars/" + fileName + "_unselected.png")));
		}

		return drawableCar;
	}

	/**
	 * Selecting the base CAR always succeeds, because it is never checked against state 2. Any
	 * other car in state 2 opens the buy dialog instead of being selected.
	 */
	private void actionOnCarSelected(String selectedCarFileName) {
		// All states are read before any write in this call.
		int state_carCabrio = prefs.getInteger(Configuration.CAR_CABRIO, 2);
		int state_carFormula = prefs.getInteger(Configuration.CAR_FORMULA, 2);
		int state_carLamborghini = prefs.getInteger(Configuration.CAR_LAMBORGHINI, 2);
		int state_carMotorbike = prefs.getInteger(Configuration.CAR_MOTORBIKE, 2);
		int state_carPolice = prefs.getInteger(Configuration.CAR_POLICE, 2);

		if (selectedCarFileName.equals(Configuration.CAR)) { // Car
			prefs.putInteger(Configuration.CAR, 1);
			setCarsToUnselected(Configuration.CAR);

		} else if (selectedCarFileName.equals(Configuration.CAR_CABRIO)) { // Cabrio
			if (state_carCabrio != 2) { // Car already bought. Make it selected.
				prefs.putInteger(Configuration.CAR_CABRIO, 1);
				setCarsToUnselected(Configuration.CAR_CABRIO);

			} else { // Car has to be bought first
				// The dialog is built first, the flag makes init() add it, and the caller's init()
				// then shows it.
				createDialogToBuyCar(Configuration.CAR_CABRIO);
				showDialogToBuyCar = true;
			}

		} else if (selectedCarFileName.equals(Configuration.CAR_FORMULA)) { // Formula
			if (state_carFormula != 2) { // Car already bought. Make it
											// selected.
				prefs.putInteger(Configuration.CAR_FORMULA, 1);
				setCarsToUnselected(Configuration.CAR_FORMULA);

			} else { // Car has to be bought first
				createDialogToBuyCar(Configuration.CAR_FORMULA);
				showDialogToBuyCar = true;
			}

		} else if (selectedCarFileName.equals(Configuration.CAR_LAMBORGHINI)) { // Lamborghini
			if (state_carLamborghini != 2) { // Car already bought. Make it
				// selected.
				prefs.putInteger(Configuration.CAR_LAMBORGHINI, 1);
				setCarsToUnselected(Configuration.CAR_LAMBORGHINI);

			} else { // Car has to be bought first
				createDialogToBuyCar(Configuration.CAR_LAMBORGHINI);
				showDialogToBuyCar = true;
			}

		} else if (selectedCarFileName.equals(Configuration.CAR_MOTORBIKE)) { // Motorbike
			if (state_carMotorbike != 2) { // Car already bought. Make it
				// selected.
				prefs.putInteger(Configuration.CAR_MOTORBIKE, 1);
				setCarsToUnselected(Configuration.CAR_MOTORBIKE);

			} else { // Car has to be bought first
				createDialogToBuyCar(Configuration.CAR_MOTORBIKE);
				showDialogToBuyCar = true;
			}

		} else if (selectedCarFileName.equals(Configuration.CAR_POLICE)) { // Police
			if (state_carPolice != 2) { // Car already bought. Make it selected.
				prefs.putInteger(Configuration.CAR_POLICE, 1);
				setCarsToUnselected(Configuration.CAR_POLICE);

			} else { // Car has to be bought first
				createDialogToBuyCar(Configuration.CAR_POLICE);
				showDialogToBuyCar = true;
			}
		}
	}

	/**
	 * Stores the selected name under KEY_SELECTED_CAR and sets every other bought car to 0. Cars
	 * still in state 2 keep that value, so they stay purchasable. CAR is set to 0 without a
	 * state check, so it counts as bought once another car is selected.
	 */
	private void setCarsToUnselected(String selectedCar) {
		// Runs after the caller has stored 1 for the selected car; that car is skipped by name, so
		// its 1 remains. Nothing is flushed here; callers flush.
		int state_carCabrio = prefs.getInteger(Configuration.CAR_CABRIO, 2);
		int state_carFormula = prefs.getInteger(Configuration.CAR_FORMULA, 2);
		int state_carLamborghini = prefs.getInteger(Configuration.CAR_LAMBORGHINI, 2);
		int state_carMotorbike = prefs.getInteger(Configuration.CAR_MOTORBIKE, 2);
		int state_carPolice = prefs.getInteger(Configuration.CAR_POLICE, 2);

		prefs.putString(Configuration.KEY_SELECTED_CAR, selectedCar);

		// Set all other bought cars to unselected
		if (!selectedCar.equals(Configuration.CAR)) {
			prefs.putInteger(Configuration.CAR, 0);
		}
		if (!selectedCar.equals(Configuration.CAR_CABRIO) && state_carCabrio != 2) {
			prefs.putInteger(Configuration.CAR_CABRIO, 0);
		}
		if (!selectedCar.equals(Configuration.CAR_FORMULA) && state_carFormula != 2) {
			prefs.putInteger(Configuration.CAR_FORMULA, 0);
		}
		if (!selectedCar.equals(Configuration.CAR_LAMBORGHINI) && state_carLamborghini != 2) {
			prefs.putInteger(Configuration.CAR_LAMBORGHINI, 0);
		}
		if (!selectedCar.equals(Configuration.CAR_MOTORBIKE) && state_carMotorbike != 2) {
			prefs.putInteger(Configuration.CAR_MOTORBIKE, 0);
		}
		if (!selectedCar.equals(Configuration.CAR_POLICE) && state_carPolice != 2) {
			prefs.putInteger(Configuration.CAR_POLICE, 0);
		}
	}

	/**
	 * The four entries of dialogData become the title and three wrapped lines of description,
	 * distance and cost.
	 */
	private void createDialogToBuyCar(final String selectedCar) {
		// Dialog data
		String dialogData[] = Helper.getBuyDialogData(selectedCar);

		// Create buy dialog
		dialog = new Dialog(dialogData[0], uiSkin) {
			// Listener
			protected void result(Object object) {
				// init() shows and hides the dialogs, so the dialog must not hide itself: a hidden
				// dialog ignores touches when Back shows it again.
				cancel();
				if (object == null) {
					showDialogToBuyCar = false;
					init();
				} else {
					// Example: 50 coins earned and 30 needed selects the car and leaves 20. With
					// 20 earned, the not-enough dialog opens and no coins change.
					int numberOfCoinsEarned = prefs.getInteger(
							Configuration.KEY_NUMBER_OF_COINS_EARNED, 0);
					int numberOfCoinsNeededForSelectedCar = Helper
							.getNumberOfCoinsNeededForSelectedCar(selectedCar);

					if (numberOfCoinsEarned >= numberOfCoinsNeededForSelectedCar) { // OK
						showDialogToBuyCar = false;

						// Set car from 2(to buy) to 1(selected)
						prefs.putInteger(object.toString(), 1);
						setCarsToUnselected(object.toString());

						// Adapt number of coins earned
						numberOfCoinsEarned = numberOfCoinsEarned
								- numberOfCoinsNeededForSelectedCar;
						prefs.putInteger(Configuration.KEY_NUMBER_OF_COINS_EARNED,
								numberOfCoinsEarned);

						// This path runs outside the car button listener, so it flushes on its own
						// before rebuilding.
						prefs.flush();
						init();
					} else { // Not enough coins to buy the car
						// showDialogToBuyCar stays true here, so init() keeps the buy dialog and
						// overlay beneath the new dialog and Back can return to them.
						createDialogNotEnoughCoins(selectedCar);
						showDialogNotEnoughCoins = true;
						init();
					}
				}
			}
		};

		// The size is set before the labels, so each label wraps at 300 - 10 = 290 pixels.
		dialog.setSize(300, 200);

		// Add text labels to dialog
		Label labelCarDescription = new Label(dialogData[1], uiSkin);
		labelCarDescription.setWrap(true);
		Label labelMetres = new Label(dialogData[2], uiSkin);
		labelMetres.setWrap(true);
		Label labelCost = new Label(dialogData[3], uiSkin);
		labelCost.setWrap(true);

		dialog.getContentTable().add(labelCarDescription)
				.width(dialog.getWidth() - 10).row();
		dialog.getContentTable().add(labelMetres).width(dialog.getWidth() - 10)
				.row();
		dialog.getContentTable().add(labelCost).width(dialog.getWidth() - 10)
				.row();

		// This centres the dialog on 208 x 320: 208 - 150 = 58 and 320 - 100 = 220. The number is
		// turned into text and parsed back unchanged.
		dialog.setPosition(
				convertPositionFloat("" + (208 - (dialog.getWidth() / 2f)), 0),
				convertPositionFloat(
						"" + (320 - (dialog.getHeight() / 2f)), 0));

		TextButton buttonYes = new TextButton("Yes", uiSkin);
		dialog.button(buttonYes, selectedCar); // Send the whole string along when
												// "Yes" is pressed
		TextButton buttonNo = new TextButton("No", uiSkin);
		dialog.button(buttonNo, null);

		// Enter answers as "Yes" and Escape as "No"
		dialog.key(Keys.ENTER, selectedCar).key(
				Keys.ESCAPE, null);

		// This forces a layout of the new content before the dialog is first drawn.
		dialog.invalidateHierarchy();
		dialog.invalidate();
		dialog.layout();
	}

	/**
	 * Any answer, whether OK, Enter or Escape, returns to a freshly built buy dialog for the same
	 * car, because result() ignores its argument.
	 */
	private void createDialogNotEnoughCoins(final String selectedCar) {
		// Create not enough coins dialog
		dialogNotEnoughCoins = new Dialog("", uiSkin) {
			// Listener
			protected void result(Object object) {
				// Back to buy car view
				createDialogToBuyCar(selectedCar);
				showDialogNotEnoughCoins = false;
				showDialogToBuyCar = true;
				init();
			}
		};

		// Centred as for the buy dialog: 208 - 100 = 108 and 320 - 50 = 270.
		dialogNotEnoughCoins.setSize(200, 100);

		// Add text labels to dialog
		Label labelNotEnoughCoins = new Label(
				"You do not own enough gold.", uiSkin);
		labelNotEnoughCoins.setWrap(true);

		dialogNotEnoughCoins.getContentTable()
				.add(labelNotEnoughCoins)
				.width(dialogNotEnoughCoins.getWidth() - 10).row();

		dialogNotEnoughCoins
				.setPosition(
						convertPositionFloat(
								""
										+ (208 - (dialogNotEnoughCoins
												.getWidth() / 2f)), 0),
						convertPositionFloat(
								""
										+ (320 - (dialogNotEnoughCoins
												.getHeight() / 2f)), 0));

		TextButton buttonOk = new TextButton("OK", uiSkin);
		dialogNotEnoughCoins.button(buttonOk, null);

		// These key values reach result() but are not used there.
		dialogNotEnoughCoins.key(Keys.ENTER, true).key(
				Keys.ESCAPE, false);

		dialogNotEnoughCoins.invalidateHierarchy();
		dialogNotEnoughCoins.invalidate();
		dialogNotEnoughCoins.layout();
	}

	/**
	 * Example: "center" with a width of 100 gives 208 - 50 = 158, "12.5" gives 12.5, and any other
	 * unparsable text stays 0.
	 */
	private float convertPositionFloat(String strPos, float width) {
		float f = 0;

		// x = "center" means: x should be middle of screen
		if (strPos.equals("center")) {
			f = midX - (width / 2f);
		} else {
			try {
				f = Float.valueOf(strPos);
			} catch (NumberFormatException e) {
				// Keep 0 for invalid values
			}
		}

		return f;
	}

	/**
	 * The draw order sets the layering: clear the screen, then the opaque background without
	 * blending, then the blended gold bag, then the optional overlay, and the stage last so actors
	 * sit on top.
	 */
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(main.getBgColor().r, main.getBgColor().g,
				main.getBgColor().b, main.getBgColor().a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batcher.begin();

		// Draw background
		batcher.disableBlending();
		batcher.draw(txReg, 0, 0, MainGdxGame.GAME_WIDTH, MainGdxGame.GAME_HEIGHT);

		batcher.enableBlending();
		// Golden bag
		batcher.draw(txRegGoldenBag, 30, main.getHeight()
				- textureGoldenBag.getHeight() - 2, textureGoldenBag.getWidth(),
				textureGoldenBag.getHeight());

		// Show transparent layer when dialogs are opened
		if (showDialogToBuyCar) {
			// Darkens the scene behind the buy dialog and, because that flag stays set, behind the
			// not-enough-coins dialog as well.
			batcher.draw(txRegTransparent, 0, 0, MainGdxGame.GAME_WIDTH, MainGdxGame.GAME_HEIGHT);
		}

		batcher.end();

		// Draw actors
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		// Routes input to this stage while the screen is shown; hide() removes it.
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void hide() {
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/**
	 * Releases the resources created in the constructor.
	 */
	@Override
	public void dispose() {
		stage.dispose();
		batcher.dispose();
		texture.dispose();
		textureTransparent.dispose();
		textureGoldenBag.dispose();
		uiSkin.dispose();
	}

	/**
	 * Class for static Actors, eg labels etc.
	 * 
	 */
	private class StaticActor extends Actor {
		private int coinsEarned;
		String selectVehicle = "SELECT VEHICLE";
		private float coinsX = convertPositionFloat(main.getAndroid()
				.getString("common_coins_earned_x"), 0);
		private float coinsY = convertPositionFloat(main.getAndroid()
				.getString("common_coins_earned_y"), 0);
		private float selectCarTextX = convertPositionFloat(main
				.getAndroid().getString("select_car_select_vehicle_x"), 0);
		private float selectCarTextY = convertPositionFloat(main
				.getAndroid().getString("select_car_select_vehicle_y"), 0);

		public StaticActor() {
		}

		@Override
		public void draw(Batch batcher, float parentAlpha) {
			coinsEarned = Helper.getPrefs().getInteger(Configuration.KEY_NUMBER_OF_COINS_EARNED,
					0);

			// Draw coins earned
			main.getFont(4).draw(batcher, String.valueOf(coinsEarned), coinsX,
					coinsY);

			main.getFont(4).draw(batcher, selectVehicle, selectCarTextX,
					selectCarTextY);
		}
	}

}
