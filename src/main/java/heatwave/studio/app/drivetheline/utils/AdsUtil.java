/*
 * Supplies the ad-network identifiers and settings the app uses, reading each ID from string
 * resources through the Context passed in. The RevMob and Chartboost getters first ask
 * HeatwaveCommonUtilities.getMarket which store the app runs on, then pick a store-specific
 * resource or the default one. Every getter looks the resource up again on each call, stores it in
 * its static field and returns it straight away. The two testing flags are fixed at false.
 */
package heatwave.studio.app.drivetheline.utils;

import android.content.Context;

import com.amazon.device.ads.AdTargetingOptions;

import heatwave.library.commonutilities.HeatwaveCommonUtilities;
import heatwave.studio.app.drivetheline.R;

public class AdsUtil {
	
	/**
	 * Each field holds only the value from the most recent call to its getter; the getters never
	 * read an older value back, so callers always get a fresh resource lookup.
	 */
	private static String admobAdUnitID;
	private static String admobAdUnitInterstitialId;
	private static String amazonAppKey;
	private static String revmobAppId;
	private static String chartboostAppId;
	private static String chartboostAppSignature;

	/************************************************************************************************
	 * Admob
	 ************************************************************************************************/
	
	public static String getAdmobAdUnitID(Context context) {
		admobAdUnitID = context.getString(R.string.admob_ad_unit_id);
		return admobAdUnitID;
	}
	
	public static String getAdmobAdUnitInterstitialId(Context context) {
		admobAdUnitInterstitialId = context.getString(R.string.admob_ad_unit_interstitial_id);
		return admobAdUnitInterstitialId;
	}
	
	/************************************************************************************************
	 * Amazon
	 ************************************************************************************************/
	
	public static String getAmazonAppKey(Context context) {
		amazonAppKey = context.getString(R.string.amazon_app_key);
		return amazonAppKey;
	}
	
	/**
	 * Returns false on every call, so the Amazon test mode stays off unless this body changes.
	 */
	public static boolean getAmazonAdsTesting() {
		boolean testing = false;
		return testing;
	}

	public static AdTargetingOptions getAmazonAdTargetingOptions() {
		// A new options object is built on each call, so callers never share or change each
		// other's targeting settings.
		final AdTargetingOptions amazonAdTargetingOptions = new AdTargetingOptions();
		amazonAdTargetingOptions.setAdvancedOption("ec","1000000");
		return amazonAdTargetingOptions;
	}
	
	/************************************************************************************************
	 * RevMob
	 ************************************************************************************************/
	
	public static boolean getRevmobAdsTesting() {
		// Returns false on every call, so the RevMob test mode stays off.
		boolean testing = false;
		return testing;
	}
	
	// Market codes: 1 = Google Play, 2 = Amazon, 3 = Samsung
	public static String getRevmobAppId(Context context) {
		// Only market 2 selects the Amazon-specific ID; markets 1 and 3 and any other code fall
		// back to revmob_app_id, so a getMarket result of 0 also gets the default ID.
		int currentMarket = HeatwaveCommonUtilities.getMarket(context);
		if (currentMarket == 1) {
			revmobAppId = context.getString(R.string.revmob_app_id);
		} else if (currentMarket == 2) {
			revmobAppId = context.getString(R.string.revmob_app_id_amazon);
		} else if (currentMarket == 3) {
			revmobAppId = context.getString(R.string.revmob_app_id);
		} else {
			revmobAppId = context.getString(R.string.revmob_app_id);
		}
		return revmobAppId;
	}
	
	/************************************************************************************************
	 * Chartboost
	 ************************************************************************************************/
	
	public static String getChartboostAppId(Context context) {
		// Same selection as the RevMob ID: market 2 gets the Amazon app ID and every other code
		// gets chartboost_app_id.
		int currentMarket = HeatwaveCommonUtilities.getMarket(context);
		if (currentMarket == 1) {
			chartboostAppId = context.getString(R.string.chartboost_app_id);
		} else if (currentMarket == 2) {
			chartboostAppId = context.getString(R.string.chartboost_app_id_amazon);
		} else if (currentMarket == 3) {
			chartboostAppId = context.getString(R.string.chartboost_app_id);
		} else {
			chartboostAppId = context.getString(R.string.chartboost_app_id);
		}
		return chartboostAppId;
	}
	
    public static String getChartboostAppSignature(Context context) {
        // The signature uses the same market test as getChartboostAppId, so the ID and the
        // signature always come from the same store's pair of resources.
        int currentMarket = HeatwaveCommonUtilities.getMarket(context);
        if (currentMarket == 1) {
        	chartboostAppSignature = context.getString(R.string.chartboost_app_signature);
        } else if (currentMarket == 2) {
        	chartboostAppSignature = context.getString(R.string.chartboost_app_signature_amazon);
        } else if (currentMarket == 3) {
        	chartboostAppSignature = context.getString(R.string.chartboost_app_signature);
        } else {
        	chartboostAppSignature = context.getString(R.string.chartboost_app_signature);
        }
        return chartboostAppSignature;
    }

}
