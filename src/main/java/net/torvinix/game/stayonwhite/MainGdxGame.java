/*
 * Root libGDX game object. create loads the shared resources: a camera fitted to the device
 * aspect, textures, fonts, the world list from worlds.xml, the saved best score and the colors. It
 * then builds the five screens and shows the splash screen if any world loaded. Views receive this
 * instance and read the shared resources through its getters, so they are constructed only after
 * every resource is ready. changeScreen moves between the screens and drives the Android listener
 * for banners, full-screen ads and the rate dialog. On the Result screen it also records the game
 * view's time as a score.
 */
package net.torvinix.game.stayonwhite;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import java.math.BigInteger;

import net.torvinix.game.stayonwhite.models.WorldGenerator;
import net.torvinix.game.stayonwhite.views.CoverView;
import net.torvinix.game.stayonwhite.views.GameView;
import net.torvinix.game.stayonwhite.views.ResultView;
import net.torvinix.game.stayonwhite.views.SelectCarView;
import net.torvinix.game.stayonwhite.views.SplashScreen;
import net.torvinix.gdx.helper.AssetLoader;
import net.torvinix.gdx.helper.IAndroidListener;
import net.torvinix.gdx.utils.Configuration;
import net.torvinix.gdx.utils.Helper;

public class MainGdxGame extends Game {
	
	public static final float GAME_WIDTH    = 416;
	public static final float GAME_HEIGHT   = 640;
	public static final float BALL_SIZE     = 9f;
	/**
	 * 416 / 26 gives a grid cell of 16 world units.
	 */
	public static final float GAME_GRID    	= GAME_WIDTH / 26.0f;
	
	public static final String FONT_CHARACTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	/**
	 * screenWidth is the visible world width at a fixed height of 640 that matches the device
	 * aspect ratio. offset shifts the view so the 416-wide playfield stays centered.
	 */
	private float screenWidth;
	private float screenHeight;
	private float offset;

	private BitmapFont fonts[];

	// screens = splash screen, 
	//           cover screen (main menu), 
	//           game play screen,
	//           end game result screen,
	//           car selection screen
	private GameView  vGame;
	private CoverView  vCover;
	private ResultView vResult;
	private SplashScreen vSplash;
	private SelectCarView vSelectCar;
	
	private OrthographicCamera camera;
	
	private WorldGenerator gen;
	
	private static final String DB_BEST_TIME = "net.torvinix.game.stayonwhite.db.besttime";
	
	private static final String DB_KEY = "net.torvinix.game.stayonwhite.db";
	private GameDatabase data;
	
	private Color colBall;
	private Color colBg;
	private Color colLine;
	private Color colLineSmall;
	
	/**
	 * Texture regions shared with other sprites through getTextureRegion().
	 */
	private Texture textureW;
	private TextureRegion trWhite;
	
	
	private Texture textureB;
	private TextureRegion trBlack;
	
	private IAndroidListener android;
	
	
	/**
	 * Stores the best score in the Preferences file named by DB_KEY, under the DB_BEST_TIME key.
	 */
	public class GameDatabase {
		
		private Preferences pref;
		private float bestScore;
		
		public float getBestScore() {
			return bestScore;
		}
		
		public GameDatabase() {
			
			pref = Gdx.app.getPreferences(DB_KEY);
			this.bestScore = 0f;
			
			load();
		}
		
		public void load() {
			// If nothing has been saved yet, the libGDX getFloat returns 0, so a first run starts
			// with a best score of 0.
			bestScore = pref.getFloat(DB_BEST_TIME);
		}
		
		public void save() {
			pref.putFloat(DB_BEST_TIME, bestScore);
			pref.flush();
		}
		
		
		/**
		 * Updates the high score if the score is greater than the previous 
		 * saved best score
		 * 
		 * @param score
		 * @return true if the high score was updated
		 */
		public boolean submitScore(float score) {
			boolean isNewHighScore = false;
			// The new score must be strictly greater, so matching the best score does not count as
			// a high score. A new best is written to disk at once.
			if( score > bestScore) {
				bestScore = score;
				isNewHighScore = true;
				this.save();
			}
			
			// Coins are stored whether or not the score is a new best. putInteger replaces the
			// stored count instead of adding to it, and earning zero coins leaves the previous
			// value untouched.
			int numberOfCoinsEarned = Helper.getNumberOfCoins(score);
			
			if (numberOfCoinsEarned > 0) {
				Preferences prefs = Helper.getPrefs();
				prefs.putInteger(Configuration.KEY_NUMBER_OF_COINS_EARNED, numberOfCoinsEarned);
				prefs.flush();
			}
			
			return isNewHighScore;
		}
	}
	
	
	public MainGdxGame(IAndroidListener android) {
		this.android = android;
	}
	
	@Override
	public void create () {
		// do some logging
		Gdx.app.setLogLevel(Application.LOG_DEBUG);
		
		// Load assets
		AssetLoader.load();
		
		// Correct screen resolution -- portrait
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();
		// Example: a 1080x1920 screen gives 1080/1920*640 = 360 wide and an offset of (416-360)/2
		// = 28. A wider 1200x1600 screen gives 480 wide and an offset of -32.
		this.screenWidth = w / h * GAME_HEIGHT;
		this.screenHeight = GAME_HEIGHT;
		this.offset = (GAME_WIDTH - screenWidth) / 2.0f;
		
		System.out.println("OFFset: " + offset);
		
		camera = new OrthographicCamera(screenWidth, screenHeight);
		// The camera x works out to screenWidth/2 + (416-screenWidth)/2 = 208 for any aspect
		// ratio, so the camera always centers on the middle of GAME_WIDTH.
		camera.position.set(screenWidth / 2.0f + offset, screenHeight / 2.0f, 0.0f);
		camera.update();
		
		// Catching the back key keeps the Android back button from closing the app, so screens can
		// handle it themselves.
		Gdx.input.setCatchBackKey(true);
		
		// Init texture regions
		textureW = new Texture(Gdx.files.internal("sprite_w.jpg"));
		textureW.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		
		// A 1x1 region from the corner of sprite_w. Nearest filtering keeps it a flat color when
		// stretched over any size.
		trWhite = new TextureRegion(textureW, 0, 0, 1, 1);

		textureB = new Texture(Gdx.files.internal("grass.png"));
		textureB.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// The grass region covers 416x640, the same size as GAME_WIDTH x GAME_HEIGHT.
		trBlack = new TextureRegion(textureB, 0, 0, 416, 640);
		
		// Load fonts
		fonts = new BitmapFont[5];
		
		// getFont callers depend on this index order: 0 small, 1 medium, 2 large, 3 medium orange,
		// 4 small orange.
		fonts[0] = new BitmapFont( Gdx.files.internal("fonts/font_small.fnt"),
				 Gdx.files.internal("fonts/font_small.png"), false );

		fonts[1] = new BitmapFont( Gdx.files.internal("fonts/font_medium.fnt"),
				 Gdx.files.internal("fonts/font_medium.png"), false );

		fonts[2] = new BitmapFont( Gdx.files.internal("fonts/font_large.fnt"),
				 Gdx.files.internal("fonts/font_large.png"), false );

		fonts[3] = new BitmapFont( Gdx.files.internal("fonts/font_medium_orange.fnt"),
				 Gdx.files.internal("fonts/font_medium_orange.png"), false );

		fonts[4] = new BitmapFont( Gdx.files.internal("fonts/font_small_orange.fnt"),
				 Gdx.files.internal("fonts/font_small_orange.png"), false );
		
		
		// init Procedural world generator
		gen = new WorldGenerator(this);
		XmlReader xmlreader = new XmlReader();
		// A parse failure is only printed. The generator then holds no worlds, and the check at
		// the end of create skips the splash screen.
		try {
			Element root = xmlreader.parse( Gdx.files.internal("worlds.xml") );
			
			gen.loadXml(root);
		} catch (SerializationException e) {
			e.printStackTrace();
		}

		data = new GameDatabase();
		// The hex string is parsed as a long and then cut to an int, so an 8-digit RGBA value
		// above the int range still keeps its bit pattern for Color(int). A missing or non-hex
		// string throws NumberFormatException out of create.
		colBall = new Color(BigInteger.valueOf(Long.parseLong(android.getString("ball_color"), 16)).intValue());
		colBg   = new Color(BigInteger.valueOf(Long.parseLong(android.getString("bg_color"), 16)).intValue());
		colLine = new Color( Color.DARK_GRAY );
		colLineSmall = new Color( Color.ORANGE );
		
		// The views are created last, once the data, colors, fonts, camera and generator they can
		// reach through the getters are all set.
		vGame = new GameView(this);
		vCover = new CoverView(this); 
		vResult = new ResultView(this);
		vSplash = new SplashScreen(this);
		vSelectCar = new SelectCarView(this);
		
		// With zero worlds, no screen is ever set and nothing is shown.
		if( gen.getWorldCount() != 0 )
			changeScreen(GameScreen.Splash);
	}

	public void changeScreen( GameScreen screen ) {
		
		switch (screen) {
			case Cover:
				AssetLoader.loopMenuMusicSound();
				
				android.rateUsDialog();
				android.showBanner(true);
				android.preloadMoreApps();
				
				vCover.init();
				setScreen(vCover);
				break;
				
			case Game:
				android.showBanner(false);
				vGame.init();
				setScreen(vGame);
				break;
				
			case Result:
				// The high-score flag and the time are set after init and before setScreen, so the
				// result view has both values when it appears.
				vResult.init();
				
				// Submit score & update high score if necessary
				vResult.setIsNewHighScore( data.submitScore(vGame.getTime()) );
				android.showBanner(true);
				android.showFirstFullScreen();
				
				vResult.setTime(vGame.getTime());
				setScreen(vResult);
				break;
				
			case Splash:
				setScreen(vSplash);
				break;
				
			case SelectCar:
				android.showBanner(true);
				vSelectCar.init();
				setScreen(vSelectCar);
				break;
		}
	}
	
	public OrthographicCamera getCamera() {
		return camera;
	}
	
	public TextureRegion getTextureRegion(int color) {
		// A value of 1 selects the grass region; any other value, including 0, gives the white
		// pixel.
		return ( color == 1 ? trBlack : trWhite);
	}
	
	public float getWidth() {
		return screenWidth;
	}
	
	public float getHeight() {
		return screenHeight;
	}
	
	public BitmapFont getFont( int index ) {
		// Valid indexes are 0 to 4. Any other value throws ArrayIndexOutOfBoundsException.
		return fonts[index];
	}
	
	public WorldGenerator getWorldGenerator() {
		return gen;
	}
	
	public IAndroidListener getAndroid() {
		return android;
	}
	
	public GameDatabase getData() {
		return data;
	}
	
	public Color getBallColor() {
		return colBall;
	}
	
	public Color getBgColor() {
		return colBg;
	}
	
	public Color getLineColor() {
		return colLine;
	}
	
	public Color getLineSmallColor() {
		return colLineSmall;
	}

	@Override
	public void dispose() {
		vGame.dispose();
		vCover.dispose();
		vResult.dispose();
		vSplash.dispose();
		vSelectCar.dispose();
		
		textureW.dispose();
		textureB.dispose();
		AssetLoader.dispose();
		
		int n = fonts.length;
		for( int i = 0; i < n; i++) fonts[i].dispose();
		
		// The libGDX Game.dispose hides the current screen, which then runs after its resources
		// have already been freed above.
		super.dispose();
	}

	public enum GameScreen {
		Cover,
		Game,
		Result,
		Splash,
		SelectCar
	};
	
}
