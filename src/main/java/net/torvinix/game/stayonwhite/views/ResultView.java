/*
 * Shows the end-of-round result screen. A SpriteBatch draws a background, a referee image and a
 * gold bag, and a scene2d Stage draws text and buttons on top. The caller sets the round time and
 * the new-high-score flag and calls init, which rebuilds the stage's actors. Texts and positions
 * come as strings from main.getAndroid() and are resolved by convertPositionFloat. The buttons
 * restart the game, call goToMarket, or toggle sound in preferences, and Back returns to the cover
 * screen.
 */
package net.torvinix.game.stayonwhite.views;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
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
import net.torvinix.gdx.helper.AssetLoader;
import net.torvinix.gdx.utils.Configuration;
import net.torvinix.gdx.utils.Helper;

public class ResultView implements Screen {
	
	/**
	 * Round time passed to String.format in StaticActor.draw on every frame, so setTime takes
	 * effect on the next frame even after init.
	 */
	private float time;
	private Stage stage;	
	private  MainGdxGame main;
	/**
	 * Horizontal centre used for "center" positions; 208 is half the 416-pixel width of the
	 * background region cut in the constructor.
	 */
	private float midX;
	/**
	 * Chooses, on each draw, between the new-high text and the formatted best-score text.
	 */
	private boolean isNewHighScore;
	private StaticActor actStatic;
	
	private ShapeRenderer renderer;	
    private SpriteBatch batcher;
    private Texture texture;
    private TextureRegion txReg;
    private Texture textureRef;
    private TextureRegion regionRef;
    private Texture textureGoldenBag;
    private TextureRegion txRegGoldenBag;
    private TextureAtlas buttonsAtlas;
    private Skin buttonSkin;
    private ImageButton button;
    
    /**
     * Kept as fields because each sound button's listener shows the other and hides itself.
     */
    ImageButton buttonSoundOn;
	ImageButton buttonSoundOff;
	ImageButton buttonRate;
    
	public void setTime(float time) {
		this.time = time;
	}

	public void setIsNewHighScore(boolean isNewHigh) {
		this.isNewHighScore = isNewHigh;
	}
	
	/**
	 * Loads the three textures once; they are released only in dispose. The anonymous Stage
	 * subclass handles the Back key before normal dispatch.
	 */
	public ResultView(MainGdxGame m) {
		main = m;
		midX = 208;
		// StretchViewport maps a world of main.getWidth() by main.getHeight() onto the whole
		// screen, stretching it if the aspect ratio differs.
		stage=new Stage(new StretchViewport(main.getWidth(), 
				main.getHeight())) {
			
			@Override
			public boolean keyDown(int keyCode) {
				// Returning true marks Back as handled; all other keys go to the Stage's usual
				// dispatch.
				if(keyCode == Keys.BACK) {
					main.changeScreen(MainGdxGame.GameScreen.Cover);
					return true;
				}				
				return super.keyDown(keyCode);
			}
		};
		// Gives the stage the game's shared camera, so stage actors and the batch use the same
		// coordinates; update recomputes its matrices.
		stage.getViewport().setCamera(main.getCamera());
		stage.getViewport().getCamera().update();
		Gdx.input.setInputProcessor(stage);
		renderer = new ShapeRenderer();
    	// The projection is copied from the camera's combined matrix once, here, so it reflects
    	// the camera as it is at construction.
    	renderer.setProjectionMatrix(m.getCamera().combined);
    	batcher = new SpriteBatch();
    	batcher.setProjectionMatrix(m.getCamera().combined);
    	
    	texture = new Texture(Gdx.files.internal("bg.png"));
		// Cuts the top-left 416x640 texels of bg.png; render stretches this to the game size.
		txReg = new TextureRegion(texture, 0, 0, 416, 640);
		
		textureRef = new Texture(Gdx.files.internal("referee.png"));			
		regionRef = new TextureRegion(textureRef);	
		
		textureGoldenBag = new Texture(Gdx.files.internal("gold_bag.png"));
		// A region spanning the whole texture, from (0,0) to its full width and height.
		txRegGoldenBag = new TextureRegion(textureGoldenBag, 0, 0, 
				textureGoldenBag.getWidth(), textureGoldenBag.getHeight());
	}

	/**
	 * clear removes every actor from the previous call, so repeated init calls do not stack
	 * duplicates. Later additions draw above earlier ones.
	 */
	public void init() {
		stage.clear();
		
		actStatic = new StaticActor();
		stage.addActor(actStatic);
		
		createSoundButtons();
		
		createRestartButton();
		
		createRateButton();
		
	}

	private void createRestartButton() {
		buttonsAtlas = AssetLoader.getAtlas("restart/button_restart.pack");
		buttonSkin = new Skin();
		buttonSkin.addRegions(buttonsAtlas);
		
		ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();		
		style.up = buttonSkin.getDrawable("restart");
		style.down = buttonSkin.getDrawable("restart_d");		
		
		float w = style.up.getMinWidth();
		// A zero width means a "center" y resolves to midX itself, i.e. 208.
		float h = 0;		
		
		// Example: "center" with a 100-wide drawable gives x = 208 - 100/2 = 158; "40" gives 40.
		float x = convertPositionFloat(main.getAndroid().getString("result_restart_button_x"), w);
		float y = convertPositionFloat(main.getAndroid().getString("result_restart_button_y"), h);		
		
		button = new ImageButton(style);
		
		button.setPosition(x, y);
		
		button.addListener(new InputListener() {        	
        	@Override 
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        		return true;
            }
        	
            @Override 
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {            	
            	// Switches to the game screen, then swaps menu music for looping game music.
            	main.changeScreen(MainGdxGame.GameScreen.Game);
            	AssetLoader.stopMenuMusicSound();
    			AssetLoader.loopGameMusicSound();
            } 
        });
		
		stage.addActor(button);
		
	}

	private void createRateButton() {
		
		// Local atlas and skin shadow the fields of the same name; only createRestartButton stores
		// them in fields.
		TextureAtlas buttonsAtlas = AssetLoader.getAtlas("rate/button_rate.pack");
		Skin buttonSkin = new Skin();
		buttonSkin.addRegions(buttonsAtlas);
		
		ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();

	    style.up = buttonSkin.getDrawable("rate");
	    style.down = buttonSkin.getDrawable("rate_d");	    
		
	    buttonRate = new ImageButton(style);	    
        // Claims the touch; the second listener, added after positioning, makes the market call on
        // release.
        buttonRate.addListener(new InputListener() {    	
        	@Override 
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        		return true;
            }
        	
            @Override 
            public void touchUp(InputEvent event, float x, float y, int pointer, int buttonInt) {
            }
        });        
        
        float w = style.up.getMinWidth();
		float h = 0;
		
		float x = convertPositionFloat(main.getAndroid().getString("result_rate_button_x"), w);
		float y = convertPositionFloat(main.getAndroid().getString("result_rate_button_y"), h);		
		
		buttonRate.setPosition(x, y);
		
		buttonRate.addListener(new InputListener() {    	
        	@Override 
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        		return true;
            }
        	
            @Override 
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            	// Release is handled by goToMarket on the Android bridge.
            	main.getAndroid().goToMarket();
            }
        });        
		
		stage.addActor(buttonRate);
		
	}

	/**
	 * Two buttons share one position and exactly one is visible. Tapping the visible one swaps
	 * them, stores the new sound state, and stops or starts the menu music.
	 */
	private void createSoundButtons() {
		
		TextureAtlas buttonsAtlas = AssetLoader.getAtlas("soundOnOff/soundOnOff.pack");
	    Skin buttonSkin = new Skin();
	    buttonSkin.addRegions(buttonsAtlas);
	    
	    Drawable drawableButtonOn = buttonSkin.getDrawable("sound_on");	    
	    buttonSoundOn = new ImageButton(drawableButtonOn);
	    buttonSoundOn.addListener(new InputListener() {        	
        	@Override 
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        		return true;
            }
        	
            @Override 
            public void touchUp(InputEvent event, float x, float y, int pointer, int buttonInt) {
            	// Each tap reopens the preferences file named by
            	// Configuration.LIBGDX_PREFERENCES_NAME.
            	Preferences prefs = Gdx.app.getPreferences(Configuration.LIBGDX_PREFERENCES_NAME);
            	prefs.getBoolean(Configuration.KEY_SOUND_ON_OFF, true);
            	buttonSoundOn.setVisible(false);
            	buttonSoundOff.setVisible(true);
            	prefs.putBoolean(Configuration.KEY_SOUND_ON_OFF, false);// false because the sound is switched off
                // flush writes the change to storage now rather than leaving it only in memory.
                prefs.flush();
                
                AssetLoader.stopMenuMusicSound();
                
            }
        });
	    
	    Drawable drawableButtonOff = buttonSkin.getDrawable("sound_off");	    
	    buttonSoundOff = new ImageButton(drawableButtonOff);
	    buttonSoundOff.addListener(new InputListener() {        	
        	@Override 
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        		return true;
            }
        	
            @Override 
            public void touchUp(InputEvent event, float x, float y, int pointer, int buttonInt) {
            	Preferences prefs = Gdx.app.getPreferences(Configuration.LIBGDX_PREFERENCES_NAME);
            	prefs.getBoolean(Configuration.KEY_SOUND_ON_OFF, true);
            	buttonSoundOn.setVisible(true);
            	buttonSoundOff.setVisible(false);
            	prefs.putBoolean(Configuration.KEY_SOUND_ON_OFF, true);// true because the sound is switched on
                prefs.flush();
                
                AssetLoader.loopMenuMusicSound();
            }
        });        
        
	    // Places the icon 10 px from the right edge and 2 px from the top. Example: width 416 and
	    // a 64-wide icon give 416 - 64 - 10 = 342.
	    float w = main.getWidth() - drawableButtonOn.getMinWidth() - 10;
		float h = main.getHeight() - drawableButtonOn.getMinHeight() - 2;
		
		// Turning the number into a string sends it through Float.valueOf, which returns the same
		// value.
		float x = convertPositionFloat(w+"", 0);
		float y = convertPositionFloat(h+"", 0);
		
		buttonSoundOn.setPosition(x, y);
		buttonSoundOff.setPosition(x, y);
		
		stage.addActor(buttonSoundOn);
		stage.addActor(buttonSoundOff);
		
		// Initial visibility follows the stored sound state, so the screen opens with the matching
		// icon.
		boolean soundOn = Helper.isSoundOn();
		if(soundOn) {
			buttonSoundOff.setVisible(false);
        }
        else {
        	buttonSoundOn.setVisible(false);        	
        }
		
	}

	/**
	 * Turns a position string into a coordinate. "center" gives midX - width/2. Any other string
	 * is parsed as a float, e.g. "12.5" gives 12.5, and text that fails to parse gives 0.
	 */
	private float convertPositionFloat(String strPos,float width) {
		float returnValue = 0;
		if (strPos.equals("center"))
		returnValue = midX - width / 2;
		else
		try {
		returnValue = Float.valueOf(strPos);
		} catch (NumberFormatException e) {
		}
		return returnValue;
		}

	@Override
	public void render(float delta) {
		// Clears with the game's background colour before anything is drawn.
		Gdx.gl.glClearColor(main.getBgColor().r, main.getBgColor().g, main.getBgColor().b, main.getBgColor().a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		batcher.begin();	
	   		
		// Blending is off for the full-screen background and turned back on so the alpha in the
		// referee and gold bag images is respected.
		batcher.disableBlending();
			
			batcher.draw(txReg, 0, 0, MainGdxGame.GAME_WIDTH, MainGdxGame.GAME_HEIGHT);
			
		batcher.enableBlending();
			
			// Centres the referee horizontally at a fixed y of 360. The region width is halved in
			// integer arithmetic.
			batcher.draw(regionRef, (main.getWidth()/2.0f)-(regionRef.getRegionWidth()/2), 360,
					regionRef.getRegionWidth(), regionRef.getRegionHeight());
			
			// Puts the gold bag 30 px from the left with its top edge 2 px below the screen top,
			// the same top margin the sound buttons use.
			batcher.draw(txRegGoldenBag, 30, main.getHeight()-textureGoldenBag.getHeight()-2,
					textureGoldenBag.getWidth(), textureGoldenBag.getHeight());
		
		batcher.end();
		
		// Drawn after batcher.end because the stage draws with its own batch; this puts text and
		// buttons above the images.
		stage.draw();
	}
	
	@Override
	public void resize(int width, int height) {
			
	}

	@Override
	public void show() {
		// Makes the stage the input target again whenever the screen is shown; hide clears it so a
		// hidden screen gets no input.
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

	@Override
	public void dispose() {
		// Frees the stage, renderers and the three textures created in the constructor.
		stage.dispose();
		renderer.dispose();
		batcher.dispose();
		texture.dispose();
		textureRef.dispose();
		textureGoldenBag.dispose();
	}
	
	/**
	 * Draws the result texts. Layout strings and positions are read once at construction; the coin
	 * count, time and best score are read on each draw.
	 */
	private class StaticActor extends Actor {
	
		private String strLine1;
		private String strLine2;
		private String strResultTime;
		private String strNewHigh;
		private String strBestTime;
		
		private float logo1X;
		private float logo1Y;
		private float logo2X;
		private float logo2Y;
		private float resultTimeY;
		private float bestTimeY;
		
		private float coinsX;
		private float coinsY;
		
		private int coinsEarned;
		
		// visibility flags are stored as strings and compared to "true"
		private boolean bLine2 = main.getAndroid().getString("result_head_line2_visible").equals("true");
		private boolean bResultTime = main.getAndroid().getString("result_time_visible").equals("true");
		private boolean bBestTime = main.getAndroid().getString("result_best_time_visible").equals("true");
		
		public StaticActor() {
			
			if(bLine2) {
				strLine2 = main.getAndroid().getString("result_head_line2");
				float w = new GlyphLayout(main.getFont(2), strLine2).width;
				
				logo2X = convertPositionFloat(main.getAndroid().getString("result_head_line2_x"), w);
				logo2Y = convertPositionFloat(main.getAndroid().getString("result_head_line2_y"), 0);
			}
			
			if(bResultTime) {
				strResultTime = main.getAndroid().getString("result_time");
				resultTimeY = convertPositionFloat(main.getAndroid().getString("result_time_y"), 0);
			}
			
			if(bBestTime) {
				strNewHigh = main.getAndroid().getString("result_new_high");
				strBestTime = main.getAndroid().getString("result_best_time");
				bestTimeY = convertPositionFloat(main.getAndroid().getString("result_best_time_y"), 0);
			}
			
			// Coin positions are resolved whatever the flags say, since the coin count is always
			// drawn.
			coinsX = convertPositionFloat(main.getAndroid().getString("common_coins_earned_x"), 0);
			coinsY = convertPositionFloat(main.getAndroid().getString("common_coins_earned_y"), 0);			
		}
		
		@Override
	    public void draw(Batch batch, float parentAlpha) {
			
			// Principal
			if(bLine2)
				main.getFont(2).draw(batch, strLine2, logo2X, logo2Y);						
			
			// Coins
			coinsEarned = Helper.getPrefs().getInteger(Configuration.KEY_NUMBER_OF_COINS_EARNED,0);
			// Reads the coin count from preferences every frame, defaulting to 0 when none is
			// stored.
			main.getFont(4).draw(batch, String.valueOf(coinsEarned), coinsX, coinsY);
			
			if(bResultTime) {
				// strResultTime is a format pattern, with time as its argument.
				String str = String.format(strResultTime,time);
				float w = new GlyphLayout(main.getFont(3), str).width;
				// x is recomputed each frame because the width depends on the formatted text.
				float x = convertPositionFloat(main.getAndroid().getString("result_time_x"), w);
				main.getFont(3).draw(batch, str, x, resultTimeY);
			}
			
			if(bBestTime) {
				// A new high score shows the fixed new-high text; otherwise the stored best score
				// is formatted into strBestTime.
				if(isNewHighScore){
					String str = strNewHigh;
					float w = new GlyphLayout(main.getFont(0), str).width;
					float x = convertPositionFloat(main.getAndroid().getString("result_best_time_x"), w);
					main.getFont(0).draw(batch, str, x, bestTimeY);
				} else {
					String str = String.format(strBestTime,main.getData().getBestScore());
					float w = new GlyphLayout(main.getFont(0), str).width;
					float x = convertPositionFloat(main.getAndroid().getString("result_best_time_x"), w);
					main.getFont(0).draw(batch, str, x, bestTimeY);
				}
			}
				
		}
		
	}

}
