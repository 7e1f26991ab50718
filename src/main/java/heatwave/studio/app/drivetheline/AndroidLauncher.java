/*
 * Sets up the fullscreen game screen and ties it to Android services. onCreate builds a
 * ConnectListener, which the libGDX game uses to reach the platform, and an AdMob ad helper, which
 * it hands to that bridge. It then stacks the game view and the banner in one RelativeLayout, with
 * the banner along the bottom edge. It starts the banner load and Chartboost. Later lifecycle
 * callbacks go to the bridge, and on destroy to the banner and Chartboost too.
 */
package heatwave.studio.app.drivetheline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import heatwave.library.ads.CommonAdsChartboost;
import heatwave.studio.app.drivetheline.helper.AdmobAdsListener;
import heatwave.studio.app.drivetheline.helper.ConnectListener;
import heatwave.studio.app.drivetheline.helper.IAdsListener;
import heatwave.studio.app.drivetheline.utils.AdsUtil;

import net.torvinix.game.stayonwhite.MainGdxGame;

public class AndroidLauncher extends AndroidApplication {

	private ConnectListener connect;
	private IAdsListener ads;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before any content is set, so this must
		// stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
		connect = new ConnectListener (this);
        ads = new AdmobAdsListener(this);
		if (getResources().equals("false")) {
			ads.setIsAdsEnable(false);
		}
        // ConnectListener drops ad messages while its ads field is null, so this runs before the
        // game exists and can send any request.
        connect.setAds(ads);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// initializeForView returns the game's view instead of installing it, which lets it share
		// a layout with the banner.
		View gameView = initializeForView(new MainGdxGame(connect), config);

        RelativeLayout layout = new RelativeLayout(this);
        RelativeLayout.LayoutParams gameLayoutParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gameLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        gameLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        RelativeLayout.LayoutParams adsLayoutParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adsLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adsLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);


        layout.addView(gameView, gameLayoutParam);
        // The AdView was created in the AdmobAdsListener constructor; added second, it is drawn
        // above the game view where they overlap.
        layout.addView(ads.getAdView(), adsLayoutParam);
		setContentView(layout);

        // Requests a banner only while ads are enabled; it must follow ads creation and any
        // setIsAdsEnable call.
        ads.loadBanner();
        // Chartboost is started with an id and signature read through AdsUtil and is released in
        // onDestroy.
        CommonAdsChartboost.onCreate(this, AdsUtil.getChartboostAppId(this), AdsUtil.getChartboostAppSignature(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		connect.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPause() {
		super.onPause();
		connect.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		connect.onDestroy();
        ads.onDestroy();
        CommonAdsChartboost.onDestroy(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		connect.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		connect.onResume();
	}
}
