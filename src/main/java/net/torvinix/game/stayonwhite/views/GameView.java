package net.torvinix.game.stayonwhite.views;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import net.torvinix.game.stayonwhite.MainGdxGame;
import net.torvinix.game.stayonwhite.models.Ball;
import net.torvinix.game.stayonwhite.models.Obstacle;
import net.torvinix.game.stayonwhite.models.Path;
import net.torvinix.game.stayonwhite.models.Room;
import net.torvinix.game.stayonwhite.models.World;
import net.torvinix.gdx.helper.AssetLoader;
import net.torvinix.gdx.utils.Configuration;
import net.torvinix.gdx.utils.Helper;

/**
 * Screen for one run: scrolls a chain of worlds down past the car, steers it by dragging, and ends
 * the run when the car is off every room and path or hits an obstacle.
 */
public class GameView implements Screen, InputProcessor {
	// Properties
	private boolean mIsGrab, mIsDie;
	private float time;
	private float timeSpeed;
	private boolean screenTouched;
	private boolean bIsShowAds;
	private MainGdxGame	main;
	private ShapeRenderer renderer;
	private PolygonSpriteBatch batch;
	private SpriteBatch spriteBatch;
	// Temp [File Paths for lvl background (terrain.png) & Header (header_transparent.png)]
	Texture textureTerrain, textureHeader;
	TextureRegion txReg, txRegHeader;
	Sprite spriteTerrain;
	// Car [Loader]
	private Texture carTexture;
	private Sprite carSprite;
	private int carWidthHalf, carHeightHalf;
	private Texture instructionsTexture;
	private Sprite instructionsSprite;
	private int oldAmountOfCoins;
	
	private Vector2 vecGrabPos, vecGrabBallPos, velocity;
	private Ball ball;
	Stage stage;
	private Array<World> worlds;

	// Strings and speed settings
	private String strTime, strCoins;
	private float timeSpeedChange, addSpeed, maxSpeed;

	// 'scrolling background' amount
	float scrollTimer = 0;

	float mDelta = 0; // delta time

	// Rotation values in degrees for drawable car
	private int rotationValue = 0;

	// Direction Of Movement
	static final public int DIRECTION_UP = 0;
	static final public int DIRECTION_DOWN = 180;
	static final public int DIRECTION_LEFT = 90;
	static final public int DIRECTION_RIGHT = -90;
	static final public int DIRECTION_UP_LEFT = 45;
	static final public int DIRECTION_UP_RIGHT = -45;
	static final public int DIRECTION_DOWN_LEFT = 135;
	static final public int DIRECTION_DOWN_RIGHT = -135;

	// Direction Of Movement
	int directionOfMovement = DIRECTION_UP;
	
	/**
	 * -999 marks that no drag sample has been taken yet; the first drag copies its own point here,
	 * so the first direction reads as UP.
	 */
	private float x_previous = -999;
	private float y_previous = -999;

	public GameView(MainGdxGame game) {
		this.main = game;

		mIsGrab = false;
		mIsDie = false;
		time = 0f;
		timeSpeed = 0f;
		bIsShowAds = false;

		// These strings are later passed to String.format with a float, so they need a float
		// conversion such as %f; %d would throw IllegalFormatConversionException.
		strTime = game.getAndroid().getString("game_time");
		strCoins = game.getAndroid().getString("coins");
		// Float.valueOf throws NumberFormatException if any of these values is not numeric.
		timeSpeedChange = Float.valueOf(game.getAndroid().getString("time_speed_change"));
		addSpeed = Float.valueOf(game.getAndroid().getString("add_speed"));
		maxSpeed = Float.valueOf(game.getAndroid().getString("max_speed"));

		// Init Game
		renderer = new ShapeRenderer();
		renderer.setProjectionMatrix(game.getCamera().combined);

		batch = new PolygonSpriteBatch();
		batch.setProjectionMatrix(game.getCamera().combined);

		spriteBatch = new SpriteBatch();
		spriteBatch.setProjectionMatrix(game.getCamera().combined);

		// Temp [Loading]
		//get level background and header textures from assets folder
		textureTerrain = new Texture(Gdx.files.internal("terrain.png"));
		txReg = new TextureRegion(textureTerrain);
		
		textureHeader = new Texture(Gdx.files.internal("header_transparent.png"));
		txRegHeader = new TextureRegion(textureHeader);
		
		// Repeat wrap lets V coordinates outside 0..1 tile the terrain instead of clamping.
		textureTerrain.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
		spriteTerrain = new Sprite(textureTerrain, 0, 0, 416, 640);

		vecGrabPos = new Vector2();
		vecGrabBallPos = new Vector2();
		velocity = new Vector2(0, 0);

		// Init Objects
		ball = new Ball(MainGdxGame.BALL_SIZE);

		worlds = new Array<World>();

		stage = new Stage(new StretchViewport(MainGdxGame.GAME_WIDTH, game.getHeight())) {
			@Override
			public boolean keyDown(int keyCode) {
				if (keyCode == Input.Keys.BACK) {
					main.changeScreen(MainGdxGame.GameScreen.Cover);
				}
				return super.keyDown(keyCode);
			}
		};
		stage.getViewport().setCamera(game.getCamera());
		stage.getViewport().getCamera().update();
		// show() later replaces this with the view itself, so touches then go to this class.
		Gdx.input.setInputProcessor(stage);
	}

	public float getTime() {
		return time;
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public void hide() {
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void pause() {
		// Pause background 'start menu' sound
		AssetLoader.pauseMenuMusicSound();
	}

	@Override
	public void resume() {
		// Stop background 'start menu' sound
		AssetLoader.stopMenuMusicSound();
		// [Loop, Loading & Playing background sound at game screen]
		AssetLoader.loopGameMusicSound();
	}

	public void init() {
		screenTouched = false;
		bIsShowAds = false;
		mIsGrab = false;
		mIsDie = false;
		time = 0f;
		timeSpeed = 0f;
		// Set start velocity & ball position
		velocity.set(0, -Float.valueOf(main.getAndroid().getString("start_speed")));
		ball.setGridPosition(13f, 7f);

		// Get the selected car from the shared Preferences
		Preferences selectedCarPreferences = Gdx.app.getPreferences(Configuration.LIBGDX_PREFERENCES_NAME);
		String	selectedCar = selectedCarPreferences.getString(Configuration.KEY_SELECTED_CAR, Configuration.CAR);
		
		// Load car image figures based on selected car string [Loading]
		carTexture = AssetLoader.getTexture("cars/smallCars/" + selectedCar + ".png");
		carWidthHalf = carTexture.getWidth() / 2;
		carHeightHalf = carTexture.getHeight() / 2;
		instructionsTexture = AssetLoader.getTexture("instructions/instructions_" + selectedCar + ".png");

		worlds.clear();
		// Three worlds start stacked; only the first gets the true flag. render() keeps the count
		// at three.
		worlds.add(main.getWorldGenerator().getWorld(0, 0, true, worlds));
		worlds.add(main.getWorldGenerator().getWorld(1, 0, false, worlds));
		worlds.add(main.getWorldGenerator().getWorld(2, 0, false, worlds));
		
		// Get the save amount of coin the user earned till now
		oldAmountOfCoins = selectedCarPreferences.getInteger(Configuration.KEY_NUMBER_OF_COINS_EARNED, 0);
		AssetLoader.loopGameMusicSound();
	}

	
	@Override
	public void render(float delta) {
		mDelta = delta;
		Gdx.gl.glClearColor(main.getBgColor().r, main.getBgColor().g, main.getBgColor().b, main.getBgColor().a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Assume death, then clear it if the ball overlaps any room, path or path-end circle. The
		// obstacle check runs after this and sets it again, so a hit always wins over standing on
		// white.
		mIsDie = true;

		if (screenTouched) {
			// Time only runs after the first drag. It advances 10 units per second, so 3 seconds
			// of play shows 30.
			time += 10f * delta;
			timeSpeed += delta;
		}

		// Each time timeSpeedChange seconds of play pass, the downward speed grows by addSpeed,
		// clamped at maxSpeed. Example: start 200, addSpeed 20, maxSpeed 300 reaches the cap after
		// five steps.
		if (timeSpeed >= timeSpeedChange) {
			timeSpeed = 0f;
			velocity.y -= addSpeed;
			if (velocity.y < -maxSpeed) {
				velocity.y = -maxSpeed;
			}
		}

		scrollTimer += Gdx.graphics.getDeltaTime();
		if (scrollTimer > 1) {
			scrollTimer = 0;
		}

		spriteTerrain.setV(scrollTimer + 10);
		spriteTerrain.setV2(scrollTimer);


		/////////////////////////////////////////////////////
		spriteBatch.begin(); // Start new batch
		// sprite batch used for level background
		spriteBatch.disableBlending(); // Disables blending mode 
		spriteBatch.draw(spriteTerrain, 0, 0, MainGdxGame.GAME_WIDTH, MainGdxGame.GAME_HEIGHT);  // Draws level background, scrolled
		spriteBatch.enableBlending(); // Enables blending mode
		spriteBatch.end(); // End batch for level background


		/////////////////////////////////////////////////////
		batch.begin(); // Start	polygonSpriteBatch

		for (World world : worlds) {
			if (screenTouched) {
				// cpy() keeps velocity itself unscaled; scl works in place.
				world.move(velocity.cpy().scl(delta));
			}

			Room room = world.getRoom();
			if (room != null) {
				if (Intersector.overlapConvexPolygons(room.getPolygon(), ball.getPolygon())) {
					mIsDie = false;
				}
			}

			for (Path path : world.getPaths()) {
				if (mIsDie) {
					if (Intersector.overlapConvexPolygons(path.getPolygon(), ball.getPolygon())) {
						mIsDie = false;
					}
					// The circle at a path's end joins it to the next segment; standing inside it
					// also counts as safe.
					Circle circle = new Circle(path.getPolygon().getX(), path.getPolygon().getY(), path.getInnerSize() / 2f);
					if (Intersector.overlaps(circle, ball.getCircle())) {
						mIsDie = false;
					}
				}
				if (path.isMainPath()) {
					path.getPolygonDraw().draw(batch);
				}
			}
		}
		/////////////////////////////////////////////////////
		renderer.begin(ShapeType.Filled); // Start Filled ShapeRenderer for background rectangles

		// Draw path end circles and room rectangles, and check obstacle collisions
		for (World world : worlds) {
			renderer.setColor(main.getLineColor());

			for (Path path : world.getPaths()) {
				if (path.isDrawEnd() && path.isMainPath()) {
					renderer.circle(path.getPolygon().getX(), path.getPolygon().getY(), path.getSize() / 2f);
				}
			}

			Room room = world.getRoom();

			if (room != null) {
				renderer.setColor(main.getLineColor());
				renderer.rect(room.getPosition().x, room.getPosition().y, room.getWidth(), room.getHeight());

				renderer.setColor(main.getBgColor());
				// Check whether the ball collides with a room obstacle
				for (Obstacle obs : room.getObstacles()) {
					if (obs.isCollision(ball)) {
						mIsDie = true;
					}
					obs.draw(batch);
				}
			}
		}

		batch.end(); // End pcPolygonSpriteBatch
		renderer.end(); // End ShapeRenderer

		/////////////////////////////////////////////////////
		// Start pcPolygonSpriteBatch
		// This section draws room obstacles and the paths that are not main paths
		batch.begin();

		// Draw room obstacles
		for (World world : worlds) {
			Room room = world.getRoom();
			if (room != null) {
				for (Obstacle obs : room.getObstacles()) {
					obs.draw(batch);
				}
			}
		}

		// Draw side paths
		for (World world : worlds) {
			for (Path path : world.getPaths()) {
				if (!path.isMainPath()) {
					path.getPolygonDraw().draw(batch);
				}
			}
		}

		batch.end(); // End pcPolygonSpriteBatch
		/////////////////////////////////////////////////////

		// Start new spriteBatch (draws image of chosen car (from car chooser screen)
		spriteBatch.begin();
		// Position car sprite centered on the ball position
		rotationValue = getCarRotationValue(directionOfMovement);
		// A fresh sprite each frame makes rotate() set an absolute angle instead of adding to last
		// frame's.
		carSprite = new Sprite(carTexture);
		carSprite.setPosition(ball.getCircle().x - carWidthHalf, ball.getCircle().y - carHeightHalf);

		carSprite.rotate(rotationValue);
		carSprite.draw(spriteBatch);
		if (!screenTouched) {
			instructionsSprite = new Sprite(instructionsTexture);
			instructionsSprite.setPosition(0, main.getHeight() / 2f - instructionsSprite.getHeight() / 2f);
			instructionsSprite.draw(spriteBatch);
		}
		
		// Drawn after the car and instructions so the header sits on top of them.
		spriteBatch.draw(txRegHeader, 0, 0, MainGdxGame.GAME_WIDTH, MainGdxGame.GAME_HEIGHT);  // Draws HEADER
		spriteBatch.end(); // "Ends" SpriteBatch
		// Reset after drawing so a frame with no drag eases the car back to upright.
		directionOfMovement = DIRECTION_UP;

		// Start new batch (draws player coins and time passed)
		spriteBatch.begin();
		// Get the number of coins earned in this run
		float numberOfCoins = Helper.getNumberOfCoins(time);
		// Draw coins and time texts
		main.getFont(4).draw(spriteBatch, 
				String.format(strCoins, numberOfCoins),
				30, 
				main.getHeight() - 14);
		main.getFont(4).draw(spriteBatch, 
				String.format(strTime, time),
				main.getWidth() / 2f, 
				main.getHeight() - 14);
		spriteBatch.end(); // Ends the new batch


		////////////////////////////////////

		// Once the second world scrolls below the screen, drop the first one and add a new one
		float checkY = worlds.get(1).getPosition().y;

		if (checkY < 0) {
			// The banner is requested once per run; init() clears the flag.
			if (!bIsShowAds) { // if show ads boolean is false
				bIsShowAds = true; // set show ads boolean value to true
				main.getAndroid().showBanner(false);
			}
			worlds.removeIndex(0);
			worlds.add(main.getWorldGenerator().getWorld(2, checkY, false, worlds));
		}
		////////////////////////////////////

		// If die is equal to true, then change screen to Result Screen
		if (mIsDie) {
			main.changeScreen(MainGdxGame.GameScreen.Result);
			// Play "car crash" sound and loop menu screen music
			AssetLoader.playCarCrashSoundAndLoopMenuMusicSound();
			// Stop playing background game music sound
			AssetLoader.stopGameMusicSound();
		}
	}

	@Override
	public void dispose() {
		renderer.dispose();
		batch.dispose();
		spriteBatch.dispose();
		textureTerrain.dispose();
		textureHeader.dispose();
		stage.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		// Back key returns to the cover screen
		if (keycode == Input.Keys.BACK){
			// Stop playing & looping background			
			AssetLoader.stopGameMusicSound();
			main.changeScreen(MainGdxGame.GameScreen.Cover);
			return true;
		}
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		// Converts device pixels to game units, flipping y because touch y grows downward.
		// Example: game height 640, device height 1280, screenY 320 gives y = 480.
		float x = screenX * main.getWidth() / Gdx.graphics.getWidth();
		float y = main.getHeight() - screenY * main.getHeight() / Gdx.graphics.getHeight();

		mIsGrab = true;

		vecGrabPos.set(x, y);
		vecGrabBallPos.set(ball.getCircle().x, ball.getCircle().y);
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		mIsGrab = false;
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {

		screenTouched = true;

		float x = screenX * main.getWidth() / Gdx.graphics.getWidth();
		float y = main.getHeight() - screenY * main.getHeight() / Gdx.graphics.getHeight();

		if (x_previous == -999 && y_previous == -999) {
			x_previous = x;
			y_previous = y;
		}

		// The ball follows the finger by its offset from where the grab began, not its absolute
		// position.
		if (mIsGrab) {
			float x_offset = x - vecGrabPos.x;
			float y_offset = y - vecGrabPos.y;

			Vector2 temp = vecGrabBallPos.cpy().add(x_offset, y_offset);
			// Keeps the ball 9 units inside the top and bottom edges; x is not clamped.
			if (temp.y <= MainGdxGame.BALL_SIZE) {
				temp.y = MainGdxGame.BALL_SIZE;
			} else if (temp.y >= main.getHeight() - MainGdxGame.BALL_SIZE) {
				temp.y = main.getHeight() - MainGdxGame.BALL_SIZE;
			}
			directionOfMovement = getDirection(x_previous, y_previous, x, y);
			ball.setPosition(temp.x, temp.y);
			x_previous = x;
			// Shifts the stored y by this frame's scroll. Example: velocity.y -200, delta 0.016
			// puts it 3.2 lower, so a still finger still reads as moving UP.
			y_previous = y + velocity.cpy().scl(mDelta).y;

			return true;
		}
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	/**
	 * Gets integer value of direction of moving from Previous location
	 * @param previousX
	 * @param previousY
	 * @param x
	 * @param y
	 * @return directionOfMoving
	 */
	private int getDirection(float previousX, float previousY, float x, float y) {
		// Only exact float equality gives pure UP, LEFT or RIGHT, so most drags come out diagonal.
		// Equal points count as UP.
		if (previousX == x) {
			return previousY <= y ? DIRECTION_UP : DIRECTION_DOWN;
		} else {
			if (previousX < x) {
				if (previousY == y) {
					return DIRECTION_RIGHT;
				} else {
					return previousY < y ? DIRECTION_UP_RIGHT : DIRECTION_DOWN_RIGHT; 
				}

			} else {
				if (previousY == y) {
					return DIRECTION_LEFT;
				} else {
					return previousY < y ? DIRECTION_UP_LEFT : DIRECTION_DOWN_LEFT; 
				}
			}
		}
	}

	/**
	 * Rotating car in certain angle depending on the direction of the touch movement
	 * @param directionOfMovement
	 * @return rotationValue
	 */
	private int getCarRotationValue(int directionOfMovement) {
		// Eases rotationValue toward the target angle a little each frame: 8 degrees when far, 2
		// within about 45 degrees, 4 for the down diagonals. Positive angles turn left,
		// counterclockwise. All steps are even, so the value stays even, and the UP case lands on
		// exactly 0.
		switch (directionOfMovement) {
		case DIRECTION_UP:
			// Far off (over 100 degrees), this step and the next both apply, turning 16 per frame.
			// Example: 130 becomes 114.
			if (Math.abs(rotationValue) > 100) {
				if (rotationValue < 0) {
					rotationValue += 8;
				} else {
					rotationValue -= 8;
				}
			}
			if (Math.abs(rotationValue) > 45) {
				if (rotationValue < 0) {
					rotationValue += 8;
				} else {
					rotationValue -= 8;
				}
			} else if (rotationValue < 0) {
				rotationValue += 2;
			} else if (rotationValue > 0) {
				rotationValue -= 2;
			}
			break;
		case DIRECTION_DOWN:
			// Degree number rotation starts from 0 in UP direction; a car turned right (negative)
			// keeps turning right to -180, any other turns left to 180.
			if (rotationValue < 0) {
				rotationValue = Math.max(rotationValue - 8, -180);
			} else {
				rotationValue = Math.min(rotationValue + 8, 180);
			}

			break;
		case DIRECTION_LEFT:
			// Past the outer window this adds an extra 8 toward 90 on top of the step below.
			if (rotationValue > 190 || rotationValue < -10) {
				if (rotationValue < 90) {
					rotationValue += 8;
				} else {
					rotationValue -= 8;
				}
			}
			if (rotationValue <= 135 && rotationValue >= 45) {
				if (rotationValue < 90) {
					rotationValue += 2;
				} else if (rotationValue > 90) {
					rotationValue -= 2;
				}
			} else {
				if (rotationValue < 90) {
					rotationValue += 8;
				} else {
					rotationValue -= 8;
				}
			}
			break;
		case DIRECTION_RIGHT:
			if (rotationValue > 10 || rotationValue < -190) {
				if (rotationValue > -90) {
					rotationValue -= 8;
				} else {
					rotationValue += 8;
				}
			}
			if (rotationValue <= -45 && rotationValue >= -135) {
				if (rotationValue > -90) {
					rotationValue -= 2;
				} else if (rotationValue < -90) {
					rotationValue += 2;
				}
			} else {
				if (rotationValue > -90) {
					rotationValue -= 8;
				} else {
					rotationValue += 8;
				}
			}
			break;
		case DIRECTION_UP_LEFT:
			if (rotationValue > 145 || rotationValue < -55) {
				if (rotationValue < 45) {
					rotationValue += 8;
				} else {
					rotationValue -= 8;
				}
			}
			if (rotationValue <= 90 && rotationValue >= 0) {
				if (rotationValue < 45) {
					rotationValue += 2;
				} else if (rotationValue > 45) {
					rotationValue -= 2;
				}
			} else {
				if (rotationValue < 45) {
					rotationValue += 8;
				} else {
					rotationValue -= 8;
				}
			}
			break;
		case DIRECTION_UP_RIGHT:
			if (rotationValue > 55 || rotationValue < -145) {
				if (rotationValue > -45) {
					rotationValue -= 8;
				} else {
					rotationValue += 8;
				}
			}
			if (rotationValue <= 0 && rotationValue >= -90) {
				if (rotationValue > -45) {
					rotationValue -= 2;
				} else if (rotationValue < -45) {
					rotationValue += 2;
				}
			} else {
				if (rotationValue > -45) {
					rotationValue -= 8;
				} else {
					rotationValue += 8;
				}
			}
			break;
		case DIRECTION_DOWN_LEFT:
			if (rotationValue > 235 || rotationValue < 35) {
				if (rotationValue < 135) {
					rotationValue += 4;
				} else {
					rotationValue -= 4;
				}
			}
			if (rotationValue <= 180 && rotationValue >= 90) {
				if (rotationValue < 135) {
					rotationValue += 2;
				} else if (rotationValue > 135) {
					rotationValue -= 2;
				}
			} else {
				if (rotationValue < 135) {
					rotationValue += 4;
				} else {
					rotationValue -= 4;
				}
			}
			break;
		case DIRECTION_DOWN_RIGHT:
			if (rotationValue > -35 || rotationValue < -235) {
				if (rotationValue > -135) {
					rotationValue -= 4;
				} else {
					rotationValue += 4;
				}
			}
			if (rotationValue <= -90 && rotationValue >= -180) {
				if (rotationValue > -135) {
					rotationValue -= 2;
				} else if (rotationValue < -135) {
					rotationValue += 2;
				}
			} else {
				if (rotationValue > -135) {
					rotationValue -= 4;
				} else {
					rotationValue += 4;
				}
			}
			break;
		}
		return rotationValue;
	}
}
