/*
 * Reads game settings and coin totals from one lazily opened libGDX Preferences store, and turns a
 * car identifier into earning rates, unlock prices and dialog text. isSoundOn and getNumberOfCoins
 * go through getPrefs, which uses Gdx.app and so needs the libGDX application to exist first. The
 * car lookups chain equals checks over the Configuration identifiers and fall back to the plain
 * car for any unknown name.
 */
package net.torvinix.gdx.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Some helper methods that are used in game.  
 */
public class Helper {

	/**
	 * Cached store that stays null until the first getPrefs call; it is public, so outside code
	 * can also replace it.
	 */
	public static Preferences prefs = null;
	
	/**
	 * Opens the store on the first call and returns the cached instance on every later call.
	 */
	public static Preferences getPrefs() {
		if(prefs == null) {
			prefs = Gdx.app.getPreferences(Configuration.LIBGDX_PREFERENCES_NAME);
		}
		return prefs;
	}
	
	/**
	 * Sound counts as on when the key has never been written.
	 */
	public static boolean isSoundOn() {
		return getPrefs().getBoolean(Configuration.KEY_SOUND_ON_OFF, true);
	}

	
	/**
	 * Returns the stored coin total plus the coins earned for the distance, without writing the
	 * result back. Example: 120 stored, Cabrio selected, 100 metres gives 120 + 2.857, truncated
	 * to 122.
	 */
	public static int getNumberOfCoins(float metresDriven) {		
		Preferences prefs = getPrefs();
		// A missing total counts as zero coins.
		int oldAmountOfCoins = prefs.getInteger(Configuration.KEY_NUMBER_OF_COINS_EARNED, 0);
		
		// calculate how many coins are obtained for metres driven
		
		String selectedCar = prefs.getString(Configuration.KEY_SELECTED_CAR, Configuration.CAR);
		
		// Float division keeps the fraction until the final cast truncates the sum toward zero, so
		// partial coins are dropped.
		if(selectedCar.equals(Configuration.CAR)) {
			return (int)(oldAmountOfCoins + (metresDriven / Configuration.CAR_METRES_FOR_ONE_COIN));
		} else if (selectedCar.equals(Configuration.CAR_CABRIO)) {
			return (int)(oldAmountOfCoins + (metresDriven / Configuration.CAR_CABRIO_METRES_FOR_ONE_COIN));
		} else if (selectedCar.equals(Configuration.CAR_LAMBORGHINI)) {
			return (int)(oldAmountOfCoins + (metresDriven / Configuration.CAR_LAMBORGHINI_METRES_FOR_ONE_COIN));
		} else if (selectedCar.equals(Configuration.CAR_MOTORBIKE)) {
			return (int)(oldAmountOfCoins + (metresDriven / Configuration.CAR_MOTORBIKE_METRES_FOR_ONE_COIN));
		} else if (selectedCar.equals(Configuration.CAR_POLICE)) {
			return (int)(oldAmountOfCoins + (metresDriven / Configuration.CAR_POLICE_METRES_FOR_ONE_COIN));
		} else if (selectedCar.equals(Configuration.CAR_FORMULA)) {
			return (int)(oldAmountOfCoins + (metresDriven / Configuration.CAR_FORMULA_METRES_FOR_ONE_COIN));
		}
		
		// Unknown car names earn at the plain car's rate of one coin per 50 metres.
		return (int)(oldAmountOfCoins + (metresDriven / Configuration.CAR_METRES_FOR_ONE_COIN));
	}
	
	
	/**
	 * Maps a car identifier to its unlock price; a null argument throws NullPointerException
	 * because equals is called on it.
	 */
	public static int getNumberOfCoinsNeededForSelectedCar(String selectedCar) {
		
		if(selectedCar.equals(Configuration.CAR)) {
			return Configuration.COINS_FOR_CAR;
		} else if (selectedCar.equals(Configuration.CAR_CABRIO)) {
			return Configuration.COINS_FOR_CAR_CABRIO;
		} else if (selectedCar.equals(Configuration.CAR_LAMBORGHINI)) {
			return Configuration.COINS_FOR_CAR_LAMBORGHINI;
		} else if (selectedCar.equals(Configuration.CAR_MOTORBIKE)) {
			return Configuration.COINS_FOR_CAR_MOTORBIKE;
		} else if (selectedCar.equals(Configuration.CAR_POLICE)) {
			return Configuration.COINS_FOR_CAR_POLICE;
		} else if (selectedCar.equals(Configuration.CAR_FORMULA)) {
			return Configuration.COINS_FOR_CAR_FORMULA;
		}
		
		// Unknown names cost the same as the plain car, which is zero.
		return Configuration.COINS_FOR_CAR;
	}
	
	/**
	 * Builds a four-entry array of title, description, earning rate and unlock cost, in that
	 * order.
	 */
	public static String[] getBuyDialogData(String selectedCar) {
		
		String[] dialogData = new String[4];
		
		if(selectedCar.equals(Configuration.CAR)) {
			dialogData[0] = "Unlock Sport car?";
			dialogData[1] = "Race the road with this sport car.";
			// The rate and cost come from Configuration, so the text follows any change to those
			// constants.
			dialogData[2] = "With this car you earn 1 gold in " + Configuration.CAR_METRES_FOR_ONE_COIN + " metres of road.";
			dialogData[3] = "Unlock cost: " + getNumberOfCoinsNeededForSelectedCar(Configuration.CAR) + " gold";
		} else if (selectedCar.equals(Configuration.CAR_CABRIO)) {
			dialogData[0] = "Unlock Cabrio?";
			dialogData[1] = "Buy cabrio and drive around with wind in your hair.";
			dialogData[2] = "With this car you earn 1 gold in " + Configuration.CAR_CABRIO_METRES_FOR_ONE_COIN + " metres of road.";
			dialogData[3] = "Unlock cost: " + getNumberOfCoinsNeededForSelectedCar(Configuration.CAR_CABRIO) + " gold";
		} else if (selectedCar.equals(Configuration.CAR_LAMBORGHINI)) { 
			dialogData[0] = "Unlock Lamborghini?";
			dialogData[1] = "Buy one of the fastest cars and have fun.";
			dialogData[2] = "With this car you earn 1 gold in " + Configuration.CAR_LAMBORGHINI_METRES_FOR_ONE_COIN + " metres of road.";
			dialogData[3] = "Unlock cost: " + getNumberOfCoinsNeededForSelectedCar(Configuration.CAR_LAMBORGHINI) + " gold";
		} else if (selectedCar.equals(Configuration.CAR_MOTORBIKE)) {
			dialogData[0] = "Unlock Motorbike?";
			dialogData[1] = "Race the road with this impressive motorbike.";
			dialogData[2] = "With this bike you earn 1 gold in " + Configuration.CAR_MOTORBIKE_METRES_FOR_ONE_COIN + " metres of road.";
			dialogData[3] = "Unlock cost: " + getNumberOfCoinsNeededForSelectedCar(Configuration.CAR_MOTORBIKE) + " gold";
		} else if (selectedCar.equals(Configuration.CAR_POLICE)) {
			dialogData[0] = "Unlock Police car?";
			dialogData[1] = "Police car is always something special. Own one!";
			dialogData[2] = "With this car you earn 1 gold in " + Configuration.CAR_POLICE_METRES_FOR_ONE_COIN + " metres of road.";
			dialogData[3] = "Unlock cost: " + getNumberOfCoinsNeededForSelectedCar(Configuration.CAR_POLICE) + " gold";
		} else if (selectedCar.equals(Configuration.CAR_FORMULA)) {
			dialogData[0] = "Unlock Formula?";
			dialogData[1] = "The fastest vehicle there is. Follow the road like a magnet.";
			dialogData[2] = "With formula car you earn 1 gold in " + Configuration.CAR_FORMULA_METRES_FOR_ONE_COIN + " metres of road.";
			dialogData[3] = "Unlock cost: " + getNumberOfCoinsNeededForSelectedCar(Configuration.CAR_FORMULA) + " gold";
		} else {
			// Unknown names get the plain car's text, so every entry is filled.
			dialogData[0] = "Unlock Sport car?";
			dialogData[1] = "Race the road with this sport car.";
			dialogData[2] = "With this car you earn 1 gold in " + Configuration.CAR_METRES_FOR_ONE_COIN + " metres of road.";
			dialogData[3] = "Unlock cost: " + getNumberOfCoinsNeededForSelectedCar(Configuration.CAR) + " gold";
		}
		
		// A new array is built on each call, so callers can change it without affecting later
		// calls.
		return dialogData;
	}
}
