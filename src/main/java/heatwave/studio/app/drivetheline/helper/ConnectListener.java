/*
 * Carries calls from the game into Android. Ad, banner, toast and more-apps requests become
 * messages on a Handler made in the constructor. They run on the thread that built this object,
 * here the activity's onCreate, not on the caller's thread. Ad cases depend on the ads field from
 * setAds and do nothing while it is null. rateUsDialog keeps a launch counter in shared
 * preferences and shows a rate dialog at every multiple of a configured count. A stored -1 means
 * never ask again.
 */
package heatwave.studio.app.drivetheline.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import heatwave.library.ads.CommonAdsChartboost;
import heatwave.library.commonutilities.HeatwaveCommonUtilities;
import heatwave.studio.app.drivetheline.R;
import heatwave.studio.app.drivetheline.utils.Configuration;

import net.torvinix.gdx.helper.IAndroidListener;

public class ConnectListener implements IAndroidListener {

	/**
	 * Message codes sent by the public methods below and decoded in the handler's switch; each
	 * must be unique.
	 */
	private static final int ADS_SHOW = 1001;
	private static final int TOAST_SHOW = 1002;
	private static final int BANNER_SHOW = 1003;
	private static final int ADS_FULL = 1004;
    private static final int SHOW_MORE_APPS_CHARTBOOST = 1005;

    private IAdsListener ads;
	/**
	 * Static so the static showRateAppDialog can use it; a later constructor call replaces it for
	 * every instance.
	 */
	protected static Activity activity;
	private Handler handler;

	public void setAds(IAdsListener ads) {
		this.ads = ads;
	}

	public ConnectListener(Activity activity) {
		ConnectListener.activity = activity;
		// With no Looper passed, the Handler binds to the constructing thread's looper, so that
		// thread needs one.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case ADS_SHOW:

					if (null != ads) {
						ads.showAds();
					}

					break;
				case BANNER_SHOW:

					if (null != ads) {
						// The flag travels as the string "true" or "false" (see showBanner), so it
						// is decoded by string comparison.
						ads.showBanner(msg.obj.equals("true"));
					}

					break;
				case ADS_FULL:
					if (null != ads) {
						ads.showFullAds();
					}
					break;

				case TOAST_SHOW:

					Toast.makeText(ConnectListener.activity, (String) msg.obj, Toast.LENGTH_SHORT)
							.show();
					break;

                case SHOW_MORE_APPS_CHARTBOOST:
                    // Without a network the more-apps screen is replaced by a short toast asking
                    // the user to check the connection.
                    if(HeatwaveCommonUtilities.isNetworkAvailable(ConnectListener.activity)){
                        CommonAdsChartboost.showMoreApps();
                    } else {
                        HeatwaveCommonUtilities.showToastMessageShort(ConnectListener.activity,
                                ConnectListener.activity.getString(R.string.not_available_check_internet_connection));
                    }
                    break;

				}
				// Returning false lets the Handler go on to its own handleMessage.
				return false;
			}
		});
	}

	public void onCreate(Bundle savedInstanceState) {

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public void onResume() {
	}

	public void onSaveInstanceState(Bundle outState) {

	}

	public void onPause() {

	}

	public void onDestroy() {

	}

	@Override
	public void showAds(boolean is_show) {

		handler.sendEmptyMessage(ADS_SHOW);
	}

	@Override
	public void showToast(String string) {

		// The text travels in its message, so a later call cannot change it before it is shown.
		handler.sendMessage(handler.obtainMessage(TOAST_SHOW, string));
	}

	@Override
	public void showBanner(boolean is_show) {

		handler.sendMessage(handler.obtainMessage(BANNER_SHOW, is_show ? "true" : "false"));
	}

	@Override
	public void showFirstFullScreen() {

		handler.sendEmptyMessage(ADS_FULL);
	}

	@Override
	public String getString(String name) {
		// getIdentifier returns 0 for an unknown name, and getString(0) then throws
		// Resources.NotFoundException, so name must match a string resource.
		int resourceId = activity.getResources().getIdentifier(name, "string",
				activity.getApplicationContext().getPackageName());
		return activity.getResources().getString(resourceId);
	}

    @Override
    public void goToMarket() {
        HeatwaveCommonUtilities.goToMarket(activity, activity.getPackageName());
    }

    @Override
    public void preloadMoreApps() {
        CommonAdsChartboost.preloadMoreApps();
    }

    @Override
    public void showMoreApps() {
        handler.sendEmptyMessage(SHOW_MORE_APPS_CHARTBOOST);
    }

    public static final String KEY_RATE_APP = "rate_app";

    /**
     * Holds the counter last read by rateUsDialog, so the dialog's No button can write the next
     * value; -1 marks a user who chose Yes or Never.
     */
    static int rateAppValue = -1;

    @Override
    public void rateUsDialog() {
        try {
            // Returns 0 when nothing is stored yet, so a first run starts counting from zero.
            rateAppValue = HeatwaveCommonUtilities.getPreferencesMy(activity, Configuration.SHARED_PREFERENCES_NAME)
                    .getInt(KEY_RATE_APP, 0);

            if (rateAppValue != -1) {
                // Suppose the configured count were 5: stored 0 to 4 only increments; at 5 the
                // dialog shows and nothing is written. No stores 6, counting resumes, and 10 shows
                // it again.
                if ((rateAppValue != 0) && (rateAppValue % Configuration.NUMBER_OF_STARTS_BEFORE_RATE_APP_DIALOG_IS_SHOWN == 0)) {
                    // The game may call this off the UI thread, and the dialog has to be built and
                    // shown on it.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showRateAppDialog();
                        }
                    });
                } else {
                    HeatwaveCommonUtilities.updateSharedPreferencesInt(activity, Configuration.SHARED_PREFERENCES_NAME, KEY_RATE_APP, rateAppValue + 1);
                }
            }
        } catch (Exception e) {
        }
    }

    private static void showRateAppDialog() {
        View layout = View.inflate(activity, R.layout.dialog_rate_app, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle(activity.getString(R.string.rate_us));
        builder.setView(layout);
        builder.setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Yes stores -1, the same as Never, so the user is not asked again after being
                // sent to the store.
                HeatwaveCommonUtilities.updateSharedPreferencesInt(activity, Configuration.SHARED_PREFERENCES_NAME, KEY_RATE_APP, -1);
                HeatwaveCommonUtilities.goToMarket(activity, activity.getPackageName());
            }
        });
        builder.setNegativeButton(activity.getString(R.string.no), new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Moves the counter past the multiple, so the dialog does not return until the
                // next multiple is reached.
                HeatwaveCommonUtilities.updateSharedPreferencesInt(activity, Configuration.SHARED_PREFERENCES_NAME, KEY_RATE_APP, rateAppValue + 1);
            }
        });
        builder.setNeutralButton(activity.getString(R.string.never), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HeatwaveCommonUtilities.updateSharedPreferencesInt(activity, Configuration.SHARED_PREFERENCES_NAME, KEY_RATE_APP, -1);
                HeatwaveCommonUtilities.showToastMessageLong(activity, activity.getString(R.string.you_will_not_be_asked_again_to_rate_this_app));
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
