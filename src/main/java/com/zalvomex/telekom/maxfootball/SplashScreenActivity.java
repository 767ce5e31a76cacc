/*
 * Prepares app state from the splash screen: restores any saved logged-in accounts into
 * GlobalVariables, stores device type, orientation and grid square size in the devicePref
 * preferences, requests the start screen and registers for Google Cloud Messaging. The nested
 * GCMIntentService receives pushes, decodes their URL-encoded JSON payload into a
 * CustomNotification and passes it to createNotification, which builds and posts a system
 * notification. On registration the service sends the device details and registration id to the
 * backend through VolleyTasks.
 */
package com.zalvomex.telekom.maxfootball;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvomex.telekom.maxfootball.background.VolleyTasks;
import com.zalvomex.telekom.maxfootball.model.AuthenticateMojTelekomMyTMobileResult;
import com.zalvomex.telekom.maxfootball.model.CustomNotification;
import com.zalvomex.telekom.maxfootball.model.UserDevice;
import com.zalvomex.telekom.maxfootball.utils.Constants;
import com.zalvomex.telekom.maxfootball.utils.GlobalVariables;
import com.zalvomex.telekom.maxfootball.utils.Helper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import mkt.maxTV.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends Activity {
	private SharedPreferences devicePref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// The two account flags are checked separately, so neither, one or both saved accounts can
		// be restored; a missing field becomes an empty string.
		SharedPreferences userPrefrerences = getSharedPreferences(Constants.PREF_USER_PREF, MODE_PRIVATE);
		if(userPrefrerences.getBoolean(Constants.PREF_THOME_IS_LOGGED, false)){
			GlobalVariables.loggedUserTHome = new AuthenticateMojTelekomMyTMobileResult(
					userPrefrerences.getString(Constants.PREF_THOME_IPTV_ACCOUNT, ""),
					userPrefrerences.getString(Constants.PREF_THOME_LF_NUMBER, ""),
					userPrefrerences.getString(Constants.PREF_THOME_MOB_NUMBER, ""),
					userPrefrerences.getString(Constants.PREF_THOME_KONTO, ""),
					userPrefrerences.getString(Constants.PREF_THOME_PLATFORM_TYPE, ""),
					userPrefrerences.getString(Constants.PREF_THOME_USERNAME, ""),
					userPrefrerences.getString(Constants.PREF_THOME_PASSWORD, "")); 
		}
		if(userPrefrerences.getBoolean(Constants.PREF_TMOBILE_IS_LOGGED, false)){
			GlobalVariables.loggedUserTMobile = new AuthenticateMojTelekomMyTMobileResult(
					userPrefrerences.getString(Constants.PREF_TMOBILE_IPTV_ACCOUNT, ""),
					userPrefrerences.getString(Constants.PREF_TMOBILE_LF_NUMBER, ""),
					userPrefrerences.getString(Constants.PREF_TMOBILE_MOB_NUMBER, ""),
					userPrefrerences.getString(Constants.PREF_TMOBILE_KONTO, ""),
					userPrefrerences.getString(Constants.PREF_TMOBILE_PLATFORM_TYPE, ""),
					userPrefrerences.getString(Constants.PREF_TMOBILE_USERNAME, ""),
					userPrefrerences.getString(Constants.PREF_TMOBILE_PASSWORD, "")); 
		}

		// Runs after the accounts are restored, so GlobalVariables already holds them when the
		// screen request and GCM registration start.
		initVariables();
	}

	private void initVariables() {

		/*
		 * Shared preferences
		 */
		devicePref = getSharedPreferences("devicePref", MODE_PRIVATE);
		// One editor collects every device setting, and the commit below writes them all
		// synchronously in one step.
		final SharedPreferences.Editor editor = devicePref.edit();

		VolleyTasks volleyTask = new VolleyTasks(SplashScreenActivity.this);
		/*
		 * Set the device type
		 */
		String deviceType = Helper.getDeviceType(this);
		editor.putString("deviceType", deviceType);

		// A device type other than mobile or tablet, or an orientation that is neither portrait
		// nor landscape, stores no orientation or square size.
		if (deviceType.equals("mobile")) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				editor.putInt("deviceOrientation", Configuration.ORIENTATION_PORTRAIT);
				// The cell count for the current orientation goes first and the other second; the
				// landscape branch swaps the two constants.
				editor.putInt("squareSize", Helper.getSquareSize(this, Constants.SMARTPHONE_SCREEN_PORT_CELLS, Constants.SMARTPHONE_SCREEN_LAND_CELLS));
			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				editor.putInt("deviceOrientation", Configuration.ORIENTATION_LANDSCAPE);
				editor.putInt("squareSize", Helper.getSquareSize(this, Constants.SMARTPHONE_SCREEN_LAND_CELLS, Constants.SMARTPHONE_SCREEN_PORT_CELLS));
			}
		} else if (deviceType.equals("tablet")) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				editor.putInt("deviceOrientation", Configuration.ORIENTATION_PORTRAIT);
				editor.putInt("squareSize", Helper.getSquareSize(this, Constants.TABLET_SCREEN_PORT_CELLS, Constants.TABLET_SCREEN_LAND_CELLS));
			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				editor.putInt("deviceOrientation", Configuration.ORIENTATION_LANDSCAPE);
				editor.putInt("squareSize", Helper.getSquareSize(this, Constants.TABLET_SCREEN_LAND_CELLS, Constants.TABLET_SCREEN_PORT_CELLS));
			}
		}
		// Device type and orientation are passed as values, not read from the preferences, which
		// are committed only after this request is dispatched.
		volleyTask.getScreen(deviceType, Helper.getOrientationText(getResources().getConfiguration().orientation), null, Constants.FROM_SPLASH, null);
		
		editor.commit();

		/*
		 * Register the device to be able to receive GCM services
		 */
		
		volleyTask.registerClientForGoogleCloudServices(SplashScreenActivity.this);
	}

	/**
	 * Builds and posts one notification from push data. The tap action depends on the code:
	 * GCM_INFO reopens the splash screen, GCM_URL opens the URL, and any other code gets no tap
	 * action. An exception is logged and no notification is shown.
	 */
	private static void createNotification(Context context, CustomNotification gcmData) {
		try {
			Log.d("MaxTvFootballCalled", "createNotification " + gcmData.toString());
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.notification_icon).setContentTitle(gcmData.getTitle()).setContentText(gcmData.getText());
			// Creates an explicit intent for an Activity in your app
			if (gcmData.getCode() == Constants.GCM_INFO) {
				Intent resultIntent = new Intent(context, SplashScreenActivity.class);
				// The stack builder object will contain an artificial back
				// stack for
				// the started Activity.
				// This ensures that navigating backward from the Activity leads
				// out of
				// your app to the Home screen.
				TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
				// Adds the back stack for the Intent (but not the Intent
				// itself)
				stackBuilder.addParentStack(MainActivity.class);
				// Adds the Intent that starts the Activity to the top of the
				// stack
				stackBuilder.addNextIntent(resultIntent);
				// Request code 0 with FLAG_UPDATE_CURRENT reuses an existing matching pending
				// intent and replaces its extras instead of creating a new one.
				PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
				mBuilder.setContentIntent(resultPendingIntent);
				// The notification is removed once the user taps it.
				mBuilder.setAutoCancel(true);
			} else if (gcmData.getCode() == Constants.GCM_URL) {
				// Uri.parse accepts the text without checking it; what opens depends on which app
				// handles ACTION_VIEW for that URI.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(gcmData.getUrl()));
				// The stack builder object will contain an artificial back
				// stack for
				// the started Activity.
				// This ensures that navigating backward from the Activity leads
				// out of
				// your app to the Home screen.
				TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
				// Adds the back stack for the Intent (but not the Intent
				// itself)
				stackBuilder.addParentStack(MainActivity.class);
				// Adds the Intent that starts the Activity to the top of the
				// stack
				stackBuilder.addNextIntent(browserIntent);
				PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
				mBuilder.setContentIntent(resultPendingIntent);
				mBuilder.setAutoCancel(true);
			}

			// Gets an instance of the NotificationManager service
			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// The sound is a raw resource addressed by an android.resource URI; the defaults below
			// cover only lights and vibration, so they do not replace it.
			mBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification_sound));
			mBuilder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);

			// Builds the notification and issues it.
			mNotificationManager.notify((int) gcmData.getId(), mBuilder.build());
		} catch (Exception e) {
			Log.e("MaxTvFootball", "createNotification error ", e);
			
		}
	}

	public static class GCMIntentService extends GCMBaseIntentService {
		public GCMIntentService() {
			// The project id from Constants is given to the base service as its GCM sender id.
			super(Constants.GOOGLE_CLOUD_PROJECT_ID);
		}

		@Override
		protected void onMessage(Context context, Intent intent) {
			Log.d("MaxTvFootball", "GCM onMessage code fired");
			// The data extra carries URL-encoded JSON; URLDecoder turns %21 into ! and + into a
			// space, so "a+b%21" becomes "a b!".
			String data = intent.getStringExtra("data");
			try {
				JSONObject jsonObject;
				Log.d("MaxTvFootball", "GCM onMessage code " + data);
				
				String decodedData = null;
				try {
					decodedData = URLDecoder.decode(data, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					Log.e("MaxTvFootball", "GCM onMessage err " + data);
				}
				// If decoding failed, decodedData is still null here. Only a JSONException is
				// caught below, so any other runtime failure escapes from onMessage.
				jsonObject = new JSONObject(decodedData);
				// Parsing into a JSONObject first rejects malformed JSON with a JSONException;
				// Gson then maps the re-serialised object onto CustomNotification's fields by
				// name.
				Gson gson = new Gson();
				CustomNotification gcmData = gson.fromJson(jsonObject.toString(), new TypeToken<CustomNotification>() {
				}.getType());
				intent.getIntExtra("code", -1);
				
				Log.d("MaxTvFootball", "GCM onMessage code " + gcmData.toString());
				//Create Notification
				createNotification(context, gcmData);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onError(Context ctx, String sError) {
			// Errors are only logged; nothing else is done here.
			Log.e("MaxTvFootball", "GCM Error2: " + sError);
		}

		@Override
		protected void onRegistered(Context context, String deviceId) {
			Log.d("MaxTvFootball", "GCM onRegistered: " + deviceId);
			VolleyTasks volleyTask = new VolleyTasks(context);
			// The description joins manufacturer, model and serial as written, so manufacturer M,
			// model X1 and serial 42 give "M X1SN: 42", with no space before SN.
			UserDevice userToken = new UserDevice(Helper.getMacAddress(this), deviceId, "Android", Build.VERSION.RELEASE, Build.MANUFACTURER + " " + Build.MODEL + "SN: " + Build.SERIAL);
			volleyTask.sendPostToAddGCMDevice(userToken);
		}

		@Override
		protected void onUnregistered(Context ctx, String regId) {
			Log.d("MaxTvFootball", "GCM Unregistered2!");
		}

		/**
		 * Delegates to getDefaultIntentServiceClassName, which returns the package name followed
		 * by .GCMIntentService, so for package p the result is p.GCMIntentService.
		 */
		protected String getGCMIntentServiceClassName(final Context context) {
			Log.d("MaxTvFootball", "GCM getGCMIntentServiceClassName!");
			return getDefaultIntentServiceClassName(context);
		}

		final String getDefaultIntentServiceClassName(final Context context) {
			Log.d("MaxTvFootball", "GCM getDefaultIntentServiceClassName!");
			return context.getPackageName() + ".GCMIntentService";
		}

	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Reports the splash screen to Google Analytics; onStop makes the matching stop call.
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
			EasyTracker.getInstance(this).activityStop(this);
	}

}
