package net.torvinix.gdx.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;

import net.torvinix.gdx.utils.Helper;

/** Loads all sounds, and keeps one copy of each texture and atlas that screens and rooms share. */
public class AssetLoader {
	
	private static Music menu_music, game_music, car_crash;  
	private static ObjectMap<String, Disposable> graphics = new ObjectMap<String, Disposable>();
	
	/**
	 * Must run before any other method here; until then all three fields are null and every play
	 * or stop call throws.
	 */
	public static void load() {
		// Each create() has a new GL context, so textures kept for an earlier one are dropped.
		graphics.clear();
		menu_music = Gdx.audio.newMusic(Gdx.files.internal("sounds/menu_music.wav"));
		game_music = Gdx.audio.newMusic(Gdx.files.internal("sounds/game_music.wav"));
		car_crash = Gdx.audio.newMusic(Gdx.files.internal("sounds/car_crash.mp3"));
	}
	
	public static void playCarCrashSoundAndLoopMenuMusicSound() {
		boolean soundOn = Helper.isSoundOn();
		if(soundOn) {
			car_crash.play();
			// The listener is set after play(). When the crash sound ends, menu music loops only
			// if game music is not already playing, so starting a new run first leaves the menu
			// music off.
			car_crash.setOnCompletionListener(new Music.OnCompletionListener() {
				@Override
				public void onCompletion(Music music) {
					if(!game_music.isPlaying()) {
						AssetLoader.loopMenuMusicSound();
					}
				}
			});
		}
	}
	
	public static void stopCarCrashSound() {
		car_crash.stop();
	}
	
	public static void loopMenuMusicSound() {
		boolean soundOn = Helper.isSoundOn();
		if(soundOn) {
			menu_music.play();
			menu_music.setLooping(true);
		}
	}
	
	public static void stopMenuMusicSound() {
		menu_music.stop();
	}
	
	public static void pauseMenuMusicSound() {
		menu_music.pause();
	}
	
	public static void loopGameMusicSound() {
		boolean soundOn = Helper.isSoundOn();
		// The crash sound is stopped even when sound is off.
		stopCarCrashSound();
		if(soundOn) {
			game_music.play();
			game_music.setLooping(true);
		}
	}
	
	public static void stopGameMusicSound() {
		game_music.stop();
	}

	/** The texture of the internal file, loaded on the first call and shared after it. */
	public static Texture getTexture(String file) {
		if (!graphics.containsKey(file)) {
			graphics.put(file, new Texture(Gdx.files.internal(file)));
		}
		return (Texture) graphics.get(file);
	}
	
	/** The atlas of the internal file, loaded on the first call and shared after it. */
	public static TextureAtlas getAtlas(String file) {
		if (!graphics.containsKey(file)) {
			graphics.put(file, new TextureAtlas(Gdx.files.internal(file)));
		}
		return (TextureAtlas) graphics.get(file);
	}
	
	public static void dispose() {
		for (Disposable graphic : graphics.values()) {
			graphic.dispose();
		}
		graphics.clear();
	}
}
