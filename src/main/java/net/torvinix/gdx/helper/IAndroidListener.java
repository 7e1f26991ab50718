/*
 * Declares operations for a rating dialog, ads, banners, store navigation, more-apps listings,
 * string lookup and toast messages.
 */
package net.torvinix.gdx.helper;

public interface IAndroidListener {

	void rateUsDialog();
	
	void showAds(boolean whatToShow);
	
	void showBanner(boolean whatToShow);

	void showFirstFullScreen();
	
	void preloadMoreApps();

	void showMoreApps();
	
	void goToMarket();
	
	String getString(String packageName);
	
	void showToast(String message);
}
