/*
 * Plays one live TV channel full screen and keeps the viewer's session with the backend alive
 * while it plays. onCreate reads the cached account and the intent extras, then fetches channel
 * details through VolleyTasks and shows the play bar. If a stream URL was passed, it logs in
 * either the stored account or a user found by header enrichment, sends start statistics, starts a
 * 30-second permission check and starts the Vitamio HLS player behind a loading dialog. A tap
 * toggles the play bar, which hides itself 5 seconds after it is shown. Pausing stops the timers
 * and players, and destroying the activity also sends a logout once start statistics have
 * completed.
 */
package com.zalvomex.telekom.maxfootball;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.analytics.tracking.android.EasyTracker;
import com.zalvomex.telekom.maxfootball.background.RecordTvProgram;
import com.zalvomex.telekom.maxfootball.background.SoapRequest;
import com.zalvomex.telekom.maxfootball.background.VolleyTasks;
import com.zalvomex.telekom.maxfootball.model.AuthenticateMojTelekomMyTMobileResult;
import com.zalvomex.telekom.maxfootball.model.Channel;
import com.zalvomex.telekom.maxfootball.model.TvProgram;
import com.zalvomex.telekom.maxfootball.utils.Connection;
import com.zalvomex.telekom.maxfootball.utils.Constants;
import com.zalvomex.telekom.maxfootball.utils.GlobalVariables;
import com.zalvomex.telekom.maxfootball.utils.Helper;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;

import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import mkt.maxTV.R;

/**
 * Every backend call is made through SoapRequest inside an AsyncTask, and each one sends the value
 * from Helper.getMacAddress as the session ID.
 */
public class FullscreenActivity extends Activity {

	/**
	 * The play-bar views are static so that the static populatePlayBarAndStartVideo can fill them
	 * without an activity instance; they hold whatever the latest findElements assigned.
	 */
	private static VideoView fullscreen_video_view;
	private io.vov.vitamio.widget.VideoView fullscreen_video_view_vitamio;
	private static ImageView fullscreen_channel_logo;
	private static TextView fullscreen_channel_program_now_duration;
	private static TextView fullscreen_channel_name;
	private static TextView fullscreen_channel_program_now;
	/**
	 * Shared by every player and login callback; each of them closes it once something has
	 * happened, so whichever finishes first removes the loading message.
	 */
	private static ProgressDialog pd;
	private RelativeLayout fullscreen_playbar_wrapper;
	private Animation slideOutToBottom;
	private Animation slideInFromBottom;
	/**
	 * Replaced on every showPlayBar, so it only ever refers to the latest 5-second countdown.
	 */
	private Timer hidePlayBarTimer;
	private AuthenticateMojTelekomMyTMobileResult loggedUser;
	private String channelUrl;
	private String channelRtmpUrl;
	/**
	 * Stays 0 when no account is cached; it is only sent to the server when loggedUser is
	 * non-null.
	 */
	private int userType = 0;
	private Timer checkPermisionsTimer;
	private int channelId;
	/**
	 * Set once the start-statistics task finishes, even if its request failed; it gates the logout
	 * in onDestroy.
	 */
	private boolean sentLogin;
	/**
	 * Holds the header-enriched user name and is only set when no account was cached.
	 */
	private String username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_fullscreen);
		super.onCreate(savedInstanceState);

		try {
			// Keeps the display awake for the whole time this window is showing.
			getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				// The low-profile flag exists only from API 14, hence the version check; it dims
				// the system bars rather than hiding them.
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
			}

			// findElements must run before showPlayBar, because showPlayBar reads the play-bar
			// wrapper without a null check.
			findElements();
			init();
			VolleyTasks volleyTask = new VolleyTasks(this);
			volleyTask.getChannelById(channelId, Constants.FROM_FULLSCREEN);
			showPlayBar();

			Log.d("MaxTvFootball", " channelUrl " + channelUrl);

			// Without a stream URL no login, statistics, permission timer, player or dialog is
			// started, and only the play bar appears.
			if (channelUrl != null) {

				// check if logged before user
				if (loggedUser != null) {
					// userType is the home or the mobile account, as chosen in init(). It is
					// forwarded unchanged to the authentication request.
					loginUniversal(loggedUser.getUsername(), loggedUser.getPassword(), userType);
					// Both the statistics call and the permission timer use the cached user name,
					// so the checks start right away without waiting for the login response.
					sendStartStatistics(loggedUser.getUsername());
					startPermisionsTimer();
				} else {
					// check if user can be login automatically
					if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY) && Connection.isConnectedToMobileInternet(FullscreenActivity.this)) {
						getMSISDNFromHeaderEnricment();
					}
				}

				// start the player
				startVitamioHLSPlayer();

				// set progress
				pd = new ProgressDialog(FullscreenActivity.this);
				pd.setMessage(getString(R.string.loading));
				pd.show();
			}
		} catch (Exception e) {
			// Any setup failure is logged and swallowed, which leaves the activity open without
			// playback.
			Log.e("MaxTvFootball", "error 7 " + e);
		}
	}

	/**
	 * The home account takes priority when both cached accounts exist.
	 */
	private void init() {

		// check if logged user exist
		if (GlobalVariables.loggedUserTHome != null) {
			loggedUser = GlobalVariables.loggedUserTHome;
			userType = Constants.USER_TYPE_THOME;
		} else if (GlobalVariables.loggedUserTMobile != null) {
			loggedUser = GlobalVariables.loggedUserTMobile;
			userType = Constants.USER_TYPE_T_MOBILE;
		} else {
			loggedUser = null;
		}

		channelUrl = getIntent().getStringExtra("channelUrl");
		channelRtmpUrl = getIntent().getStringExtra("channelRtmpUrl");
		// A missing channelId extra falls back to 1, and that id is used for the detail fetch,
		// statistics and permission checks.
		channelId = getIntent().getIntExtra("channelId", 1);
		Log.d("MaxTvFootball", "channelRtmpUrl " + channelRtmpUrl);
	}

	private void findElements() {
		fullscreen_video_view = (VideoView) findViewById(R.id.fullscreen_video_view);
		fullscreen_video_view_vitamio = (io.vov.vitamio.widget.VideoView) findViewById(R.id.fullscreen_video_view_vitamio);
		fullscreen_channel_logo = (ImageView) findViewById(R.id.fullscreen_channel_logo);
		fullscreen_channel_program_now_duration = (TextView) findViewById(R.id.fullscreen_channel_program_now_duration);
		fullscreen_channel_name = (TextView) findViewById(R.id.fullscreen_channel_name);
		fullscreen_channel_program_now = (TextView) findViewById(R.id.fullscreen_channel_program_now);
		fullscreen_playbar_wrapper = (RelativeLayout) findViewById(R.id.fullscreen_playbar_wrapper);

		// load the animations
		slideInFromBottom = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
		slideOutToBottom = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
	}

	public static void populatePlayBarAndStartVideo(Context context, Channel channel) {
		if (channel != null) {

			if (channel.getLogo() != null) {
				// Only the last path segment of the logo is used as the key. For example,
				// "img/ch/logo7.png" gives "logo7.png", and the image URI is then read from
				// preference key "channel_logo7.png".
				String[] logoName = channel.getLogo().split("/");
				// load channel logo
				fullscreen_channel_logo.setImageURI(Uri.parse(context.getSharedPreferences(Constants.PREF_USER_PREF, Context.MODE_PRIVATE).getString("channel_" + logoName[logoName.length - 1], "")));
			}

			// load channel name
			fullscreen_channel_name.setText(channel.getName());

			// load program name
			fullscreen_channel_program_now.setText(channel.getProgramNow());

			// load program duration
			fullscreen_channel_program_now_duration.setText(channel.getDurationText());
		}
	}

	/**
	 * Records the remainder of the currently playing programme; it needs a cached account,
	 * otherwise it only shows a toast.
	 */
	public void sendRecord(final View view) {

		if (GlobalVariables.loggedUserTHome == null && GlobalVariables.loggedUserTMobile == null) {
			Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.must_be_logged), Toast.LENGTH_LONG).show();
		} else {

			if (GlobalVariables.selectedChannelForPlaying.toString() != null) {
				// Start time is in milliseconds and duration is in seconds. For example, start
				// 1,000,000 plus 5,400 s × 1000 gives an end of 6,400,000; with now at 4,000,500
				// the remainder is 2,399,500 ms.
				long duration = (GlobalVariables.selectedChannelForPlaying.getStartTime() + GlobalVariables.selectedChannelForPlaying.getDuration() * 1000) - new Date().getTime();
				// The long division truncates before Math.round sees the value, so 2,399,500 ms
				// becomes 2399 seconds for the TvProgram built here.
				TvProgram tvProgram = new TvProgram("-1", "-1", "", "", "", "", Math.round(duration / 1000), -1, "", new Date().getTime());
				RecordTvProgram sendRecord = new RecordTvProgram(GlobalVariables.selectedChannelForPlaying.getId(), this);
				sendRecord.execute(tvProgram);
			}

		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Each press toggles the play bar, and returning true consumes every touch event,
		// including those not handled here.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			if (fullscreen_playbar_wrapper != null) {
				if (fullscreen_playbar_wrapper.getVisibility() != View.VISIBLE) {
					showPlayBar();
				} else {
					hidePlaybar();
				}
			}
			break;
		}
		}
		return true;
	}

	private void showPlayBar() {
		Log.d("MaxTvFootballCalled", "screenPosition ------ showPlayBar");
		// Cancelling first keeps an earlier countdown from hiding a bar that was just shown again.
		if (hidePlayBarTimer != null) {
			hidePlayBarTimer.cancel();
		}
		hidePlayBarAfterDelay(5000);
		if (fullscreen_playbar_wrapper.getVisibility() != View.VISIBLE) {
			fullscreen_playbar_wrapper.setVisibility(View.VISIBLE);
			fullscreen_playbar_wrapper.startAnimation(slideInFromBottom);
		}
	}

	private void hidePlayBarAfterDelay(int delayInMiliseconds) {
		Log.d("MaxTvFootballCalled", "screenPosition ------hidePlayBarAfterDelay");
		hidePlayBarTimer = new Timer();
		// Timer tasks run on the timer's own thread, so the hide is posted to the UI thread, where
		// Android requires views to be changed.
		hidePlayBarTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hidePlaybar();
					}
				});

			}

		}, delayInMiliseconds);
	}

	private void hidePlaybar() {
		Log.d("MaxTvFootballCalled", "screenPosition ------hidePlaybar");
		// Cancelling here stops a pending countdown from firing after the bar was hidden by a tap.
		if (hidePlayBarTimer != null) {
			hidePlayBarTimer.cancel();
		}

		if (fullscreen_playbar_wrapper.getVisibility() == View.VISIBLE) {
			// The slide-out animation is started before the view is set to GONE, so it still plays
			// as the bar disappears.
			fullscreen_playbar_wrapper.startAnimation(slideOutToBottom);
			fullscreen_playbar_wrapper.setVisibility(View.GONE);
		}
	}

	/**
	 * FOR VITAMIO
	 */
	private void startVitamioHLSPlayer() {
		fullscreen_video_view_vitamio.setVisibility(View.VISIBLE);
		Log.d("MA", "fullscreen_video_view_vitamio LIB BEFORE");
		// Called for its side effect on the Vitamio library before the Vitamio view is used; its
		// boolean result is ignored.
		Vitamio.isInitialized(this);
		Log.d("MA", "fullscreen_video_view_vitamio LIB");
		// init runs again here, re-reading the cached account and intent extras before the URL
		// check below.
		init();
		Log.d("MA", "LIB channelUrl " + channelUrl);

		if (channelUrl != null) {
			// start the player
			fullscreen_video_view_vitamio.requestFocus();
			fullscreen_video_view_vitamio.setVideoPath(channelUrl);
			fullscreen_video_view_vitamio.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mediaPlayer) {
					// Playback speed is fixed at normal once the stream is prepared, and only then
					// is the loading dialog closed.
					mediaPlayer.setPlaybackSpeed(1.0f);
					if (pd != null) {
						try {
							pd.dismiss();
						} catch (Exception e) {
						}
					}
				}
			});
		}
	}

	/**
	 * FOR native player
	 */
	private void startNativeHLSPlayer() {
		try {
			fullscreen_video_view.setVideoURI(Uri.parse(channelUrl));
			fullscreen_video_view.start();

			fullscreen_video_view.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(android.media.MediaPlayer mp) {
					if (pd != null) {
						try {
							pd.dismiss();
						} catch (Exception e) {
						}
					}
				}
			});

			// Any native playback error hands over to the Vitamio RTMP stream, and returning true
			// marks the error as handled.
			fullscreen_video_view.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
					// start the VITAMIO player
					startVitamioRTMPlayer();
					return true;
				}
			});
		} catch (Exception e) {
			Log.e("MaxTvFootball", "error 8 " + e);
			// A failure while setting up the native player also falls back to the RTMP stream.
			startVitamioRTMPlayer();
		}

	}

	/**
	 * FOR VITAMIO BACKUP RTMP
	 */
	private void startVitamioRTMPlayer() {

		// With no RTMP URL no source is set, and only the error listener below is installed.
		if (channelRtmpUrl != null) {
			// start the player
			fullscreen_video_view_vitamio.requestFocus();
			fullscreen_video_view_vitamio.setVideoPath(channelRtmpUrl);
			fullscreen_video_view_vitamio.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mediaPlayer) {
					mediaPlayer.setPlaybackSpeed(1.0f);
					if (pd != null) {
						try {
							pd.dismiss();
						} catch (Exception e) {
						}
					}
				}
			});
		}

		fullscreen_video_view_vitamio.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				if (pd != null) {
					try {
						pd.dismiss();
					} catch (Exception e) {
					}
				}
				// Every Vitamio error ends with the dialog closed and a short toast.
				Toast.makeText(getApplicationContext(), getString(R.string.cannot_play_video), Toast.LENGTH_SHORT).show();
				return false;
			}
		});
	}

	/**
	 * checks for user permisions every 30 sec
	 */
	private void startPermisionsTimer() {
		// Only one permission timer runs at a time; a second login path replaces the earlier
		// timer.
		if (checkPermisionsTimer != null)
			checkPermisionsTimer.cancel();

		checkPermisionsTimer = new Timer();

		checkPermisionsTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The cached account's name is preferred, and otherwise the header-enriched name
				// is used.
				if (loggedUser != null) {
					checkWebPermissions(loggedUser.getUsername());
				} else {
					checkWebPermissions(username);
				}
			}
		}, 30000, 30000);
	}

	/**
	 * checks for user permisions
	 */
	private void checkWebPermissions(final String username) {
		Log.d("MaxTvFootball", " checkWebPermissions");

		AsyncTask<Void, Void, Object> checkPermissions = new AsyncTask<Void, Void, Object>() {

			@Override
			protected Object doInBackground(final Void... params) {
				Object permissionsResult = null;
				try {
					SoapRequest sr = new SoapRequest(getApplicationContext());
					HashMap<String, String> paramss = new HashMap<String, String>();
					paramss.put("sessionID", Helper.getMacAddress(getApplicationContext()));
					paramss.put("userName", username);
					paramss.put("iDChannel", String.valueOf(channelId));
					permissionsResult = sr.makeRequest(R.raw.web_view_permision, "WebTV_ViewPermission", paramss);

				} catch (Exception e) {
					Log.e("MaxTvFootball", "error 1 " + e);
				}
				return permissionsResult;
			}

			@Override
			protected void onPostExecute(final Object results) {
				if (results != null) {
					// equals matches only Integer results, so the server reply must be parsed into
					// an Integer for -3 or -2 to close the player. Any other value, including null
					// after a failed request, keeps playback going.
					if (results.equals(-3)) {
						Toast.makeText(getApplicationContext(), getString(R.string.not_have_permisions_3), Toast.LENGTH_LONG).show();
						onBackPressed();
					} else if (results.equals(-2)) {
						Toast.makeText(getApplicationContext(), getString(R.string.not_have_permisions_2), Toast.LENGTH_LONG).show();
						onBackPressed();
					}
				}
			}

		};

		checkPermissions.execute();
	}

	/**
	 * sends start statistics
	 */

	public void sendStartStatistics(final String username) {

		AsyncTask<Void, Void, Object> sendStatistic = new AsyncTask<Void, Void, Object>() {

			@Override
			protected Object doInBackground(final Void... params) {

				Object jsonResponse = null;

				try {

					SoapRequest sr = new SoapRequest(getApplicationContext());
					HashMap<String, String> paramss = new HashMap<String, String>();
					paramss.put("sessionID", Helper.getMacAddress(getApplicationContext()));
					paramss.put("iDChannel", String.valueOf(channelId));
					paramss.put("userName", username);
					jsonResponse = sr.makeRequest(R.raw.web_tv_statistics, "WebTV_Statistics", paramss);

				} catch (Exception e) {
					Log.e("MaxTvFootball", "error 3 " + e);
				}
				return jsonResponse;
			}

			@Override
			protected void onPostExecute(final Object stat) {

				Log.d("MaxTvFootball", "stat sent response " + stat);
				// Marks that a session was opened on the server, so onDestroy knows to send a
				// logout.
				sentLogin = true;
			}
		};

		sendStatistic.execute();
	}

	/**
	 * sends logout (when the activity is destroyed)
	 */

	private void sendEndLogout(final String username) {
		Log.d("MaxTvFootball", " sendEndLogout");

		AsyncTask<Void, Void, Object> sendLogout = new AsyncTask<Void, Void, Object>() {

			@Override
			protected Object doInBackground(final Void... params) {

				Object jsonResponse = null;

				try {

					SoapRequest sr = new SoapRequest(getApplicationContext());
					HashMap<String, String> paramss = new HashMap<String, String>();
					paramss.put("sessionID", Helper.getMacAddress(getApplicationContext()));
					paramss.put("userName", username);

					jsonResponse = sr.makeRequest(R.raw.web_tv_logout, "WebTV_LogOut", paramss);

				} catch (Exception e) {
					Log.e("MaxTvFootball", "error 4 " + e);
				}
				return jsonResponse;
			}

			@Override
			protected void onPostExecute(final Object logout) {

				Log.d("MaxTvFootball", "end response " + logout);
			}
		};

		sendLogout.execute();
	}

	@Override
	protected void onDestroy() {

		// Both timers are cancelled first so that no callback reaches an activity that is being
		// destroyed.
		if (checkPermisionsTimer != null)
			checkPermisionsTimer.cancel();
		if (hidePlayBarTimer != null)
			hidePlayBarTimer.cancel();

		if (fullscreen_video_view != null)
			fullscreen_video_view.stopPlayback();

		// Logout is sent only if start statistics completed, using the same name that was used to
		// start the session.
		if (sentLogin) {
			if (loggedUser != null) {
				sendEndLogout(loggedUser.getUsername());
			} else {
				sendEndLogout(username);
			}
		}

		super.onDestroy();
	}

	@Override
	protected void onPause() {

		if (checkPermisionsTimer != null)
			checkPermisionsTimer.cancel();
		if (hidePlayBarTimer != null)
			hidePlayBarTimer.cancel();

		// Both players are stopped on pause, along with the timers, so the permission checks also
		// stop while the screen is not visible.
		if (fullscreen_video_view != null)
			fullscreen_video_view.stopPlayback();

		if (fullscreen_video_view_vitamio != null)
			fullscreen_video_view_vitamio.stopPlayback();
		super.onPause();
	}

	/**
	 * getting username if header enricment is enabled
	 */
	private void getMSISDNFromHeaderEnricment() {

		AsyncTask<Void, Void, String> getMSISDNFromHeaderEnricment = new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(final Void... params) {

				String userName = null;

				try {
					SoapRequest sr = new SoapRequest(getApplicationContext());
					// This request sends no parameters, and the reply is cast straight to String;
					// a failed cast is caught and leaves userName null.
					userName = (String) sr.makeRequest(R.raw.msisdn_from_header_enricment, "GetMSISDNFromHeaderEnricment", null);
				} catch (Exception e) {
					Log.e("MaxTvFootball", "error 5 ", e);
				}
				return userName;
			}

			@Override
			protected void onPostExecute(final String usernameRes) {

				// dismiss progress dialog if its open
				if (pd != null) {
					pd.dismiss();
				}

				// Null or empty results leave the viewer anonymous, so no statistics or permission
				// checks are started.
				if (usernameRes != null && !usernameRes.equals("")) {
					username = usernameRes;
					// Header-enriched users log in with an empty password and are always of the
					// mobile type.
					loginUniversal(username, "", Constants.USER_TYPE_T_MOBILE);
					sendStartStatistics(username);
					startPermisionsTimer();
				}
			}
		};

		getMSISDNFromHeaderEnricment.execute();
	}

	/**
	 * login for all users
	 */
	private void loginUniversal(final String username, final String password, final int userType) {

		AsyncTask<Void, Void, AuthenticateMojTelekomMyTMobileResult> login = new AsyncTask<Void, Void, AuthenticateMojTelekomMyTMobileResult>() {

			@Override
			protected AuthenticateMojTelekomMyTMobileResult doInBackground(final Void... params) {
				AuthenticateMojTelekomMyTMobileResult authT = null;
				try {
					SoapRequest sr = new SoapRequest(getApplicationContext());
					HashMap<String, String> paramss = new HashMap<String, String>();
					paramss.put("username", username);
					paramss.put("password", password);
					paramss.put("usertype", String.valueOf(userType));
					paramss.put("session", Helper.getMacAddress(getApplicationContext()));
					// The result is cast to the authentication type; any exception is logged and
					// leaves the result null.
					authT = (AuthenticateMojTelekomMyTMobileResult) sr.makeRequest(R.raw.authenticate_telekom_t_mobile, "AuthenticateMojTelekomMyTMobile", paramss);
				} catch (Exception e) {
					Log.e("MaxTvFootball", "error 6 ", e);
				}
				return authT;
			}

			@Override
			protected void onPostExecute(final AuthenticateMojTelekomMyTMobileResult user) {
				// dismiss progress dialog if its open

				if (pd != null) {
					try {
						pd.dismiss();
					} catch (Exception e) {
					}
				}
			}
		};

		login.execute();
	}
	
	@Override
	protected void onStart() {
	    super.onStart();
	    // Starting the EasyTracker session in onStart pairs it with activityStop in onStop, so
	    // analytics measure the time the screen is visible.
	    EasyTracker.getInstance(this).activityStart(this); 
	}

	@Override
	protected void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}
}
