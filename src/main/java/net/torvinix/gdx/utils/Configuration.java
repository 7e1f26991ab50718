/*
 * Holds the car identifiers, preference keys, unlock prices and earning rates that Helper matches
 * against, reads and formats into dialog text.
 */
package net.torvinix.gdx.utils;

/**
 * Constants that are used in game. 
 */
public class Configuration {
	
	/**
	 * Car identifiers are compared with equals against the stored selected car, so each value must
	 * stay distinct.
	 */
	public static final String CAR = "car";
	public static final String CAR_CABRIO = "carCabrio";
	public static final String CAR_MOTORBIKE = "carMotorbike";
	public static final String CAR_POLICE = "carPolice";
	public static final String CAR_FORMULA = "carFormula";
	public static final String CAR_LAMBORGHINI = "carLamborghini";
	
	public static final String KEY_NUMBER_OF_COINS_EARNED = "key_number_of_coins_earned";
	public static final String KEY_SOUND_ON_OFF = "key_sound_on_off";
	public static final String KEY_SELECTED_CAR = "key_selected_car";
	
	/**
	 * Unlock prices in coins, where the plain car costs nothing.
	 */
	public static final int COINS_FOR_CAR = 0;
	public static final int COINS_FOR_CAR_CABRIO = 40;
	public static final int COINS_FOR_CAR_MOTORBIKE = 300;
	public static final int COINS_FOR_CAR_POLICE = 600;
	public static final int COINS_FOR_CAR_FORMULA = 1000;
	public static final int COINS_FOR_CAR_LAMBORGHINI= 100;
	
	/**
	 * Metres needed per coin, so a lower value earns faster: 500 metres give 10 coins at 50 and
	 * 100 coins at 5.
	 */
	public static final int CAR_METRES_FOR_ONE_COIN = 50;
	public static final int CAR_CABRIO_METRES_FOR_ONE_COIN = 35;
	public static final int CAR_MOTORBIKE_METRES_FOR_ONE_COIN = 20;
	public static final int CAR_POLICE_METRES_FOR_ONE_COIN = 15;
	public static final int CAR_FORMULA_METRES_FOR_ONE_COIN = 5;
	public static final int CAR_LAMBORGHINI_METRES_FOR_ONE_COIN = 25;
	

	/**
	 * Name of the preferences store that Helper.getPrefs opens.
	 */
	public static final String LIBGDX_PREFERENCES_NAME = "LibGdx_PreferencesName";

}
