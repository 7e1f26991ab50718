/*
 * Compile-time app settings: a developer-mode flag, the preferences name, the number of starts
 * before the rate dialog, and a Samsung-store flag.
 */
package heatwave.studio.app.drivetheline.utils;

public class Configuration {
	
	public static final boolean DEVELOPER_MODE = false;
	public static final String SHARED_PREFERENCES_NAME = "SharedPreferencesName";
	public static final int NUMBER_OF_STARTS_BEFORE_RATE_APP_DIALOG_IS_SHOWN = 3;
	public static final boolean MARKET_SAMSUNG = false;

}
