/*
 * Drives FullscreenActivity through Robolectric with an intent carrying a channel id and stream
 * addresses, then judges the app by the SOAP calls the test server recorded, by log lines, by
 * toasts and by the screen's views. Each test puts any login into the process-wide GlobalVariables
 * fields before starting the activity, and Harness clears those fields and the server's records
 * before every test. methods() flattens the recorded calls into "method user" strings that the
 * waits and asserts match against. The private checkWebPermissions is invoked by reflection, so a
 * test can force a permission answer instead of waiting for the periodic check.
 */
package com.zalvomex.telekom.maxfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalvomex.telekom.maxfootball.model.AuthenticateMojTelekomMyTMobileResult;
import com.zalvomex.telekom.maxfootball.utils.GlobalVariables;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import mkt.maxTV.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.AppStart;

/** Full-screen playback. */
public class FullscreenTest extends Harness {

	/**
	 * setup() runs the activity through create, start, postCreate, resume and visible, so the
	 * screen is live when this returns; the RTMP extra is the same in every test.
	 */
	private static ActivityController<FullscreenActivity> play(int channelId, String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullscreenActivity.class)
				.putExtra("channelId", channelId).putExtra("channelUrl", url).putExtra("channelRtmpUrl", "rtmp://x");
		return Robolectric.buildActivity(FullscreenActivity.class, intent).setup();
	}

	private List<String> methods() {
		List<String> methods = new ArrayList<String>();
		for (Map<String, String> call : server.soapCalls) {
			// A call carries either a userName or a username parameter, and Map.get gives null for
			// the absent one, which concatenation writes as "null"; a statistics call with
			// userName "u" becomes "WebTV_Statistics unull", and a login with username "u" becomes
			// "AuthenticateMojTelekomMyTMobile nullu".
			methods.add(call.get("method") + " " + call.get("userName") + call.get("username"));
		}
		return methods;
	}

	private static void permissionCheck(FullscreenActivity activity, String user) throws Exception {
		// getDeclaredMethod finds the private method, and setAccessible lifts the access check; an
		// exception thrown inside arrives wrapped in InvocationTargetException and fails the test
		// through the throws clause.
		Method check = FullscreenActivity.class.getDeclaredMethod("checkWebPermissions", String.class);
		check.setAccessible(true);
		check.invoke(activity, user);
	}

	/**
	 * Allows 45 s where Harness.waitFor allows 15 s, which is enough for one run of the 30-second
	 * permission check and its answer.
	 */
	private static void waitForLong(BooleanSupplier condition) throws Exception {
		if (!AppStart.idleUntil(condition, 45000)) {
			throw new AssertionError("timed out");
		}
	}

	private static void idle() {
		// Advances the main looper's clock by 500 ms and runs every task due by then, so a finish
		// the app posted late still has its chance to happen before the assert.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void playbackWithASavedLoginFillsThePlayBarAndClosesWhenThePermissionCheckSaysNo() throws Exception {
		GlobalVariables.loggedUserTHome = ChannelsTest.PETAR;
		// Clears the log so that only this activity's play lines are searched below.
		ShadowLog.clear();
		final FullscreenActivity activity = play(3, "http://stream.example/live/arena/index.m3u8").get();

		// Waits for both the filled channel name and the statistics call, so every assert that
		// follows reads settled state.
		waitFor(() -> ((TextView) activity.findViewById(R.id.fullscreen_channel_name)).getText().length() > 0
				&& methods().contains("WebTV_Statistics petarnull"));
		assertEquals("Arena Sport", ((TextView) activity.findViewById(R.id.fullscreen_channel_name)).getText().toString());
		assertFalse(((TextView) activity.findViewById(R.id.fullscreen_channel_program_now)).getText().toString().isEmpty());
		assertTrue(methods().contains("AuthenticateMojTelekomMyTMobile nullpetar"));
		// Index 0 is the first call the server recorded, the login, and it carries user type "1"
		// for the saved home account.
		assertEquals("1", server.soapCalls.get(0).get("usertype"));
		boolean played = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Vitamio")) {
			// The |= keeps played true once any single log line matches the requested stream URL.
			played |= item.msg.equals("play http://stream.example/live/arena/index.m3u8");
		}
		assertTrue(played);

		// a touch hides the play bar and the next shows it again
		View bar = activity.findViewById(R.id.fullscreen_playbar_wrapper);
		assertEquals(View.VISIBLE, bar.getVisibility());
		long now = SystemClock.uptimeMillis();
		// Both events are the same ACTION_DOWN, so the bar's visibility simply toggles on each
		// touch.
		activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(View.GONE, bar.getVisibility());
		activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(View.VISIBLE, bar.getVisibility());

		// the check every 30 seconds: Arena Sport is not in the package
		waitForLong(() -> activity.isFinishing());
		assertEquals(activity.getString(R.string.not_have_permisions_2), toast());
	}

	@Test
	public void thePermissionAnswersKeepOrCloseTheScreen() throws Exception {
		GlobalVariables.loggedUserTHome = ChannelsTest.PETAR;
		final FullscreenActivity activity = play(2, "http://stream.example/live/sportklub/index.m3u8").get();
		// The statistics call shows that the start-up calls are done, so the forced checks below
		// are not mixed up with them.
		waitFor(() -> methods().contains("WebTV_Statistics petarnull"));

		// A user the server knows keeps the screen open; idle() gives a late finish the time to
		// show up before isFinishing is read.
		permissionCheck(activity, "petar");
		waitFor(() -> methods().contains("WebTV_ViewPermission petarnull"));
		idle();
		assertFalse(activity.isFinishing());

		// An unknown user closes the screen with not_have_permisions_3, a different message from
		// the periodic check's not_have_permisions_2.
		permissionCheck(activity, "nobody");
		waitFor(() -> activity.isFinishing());
		assertEquals(activity.getString(R.string.not_have_permisions_3), toast());
	}

	@Test
	public void closingLogsOutOnlyAfterTheStatisticsWereSent() throws Exception {
		ActivityController<FullscreenActivity> anonymous = play(2, "http://stream.example/live/sportklub/index.m3u8");
		// With no login at all, the whole close path makes no SOAP call.
		anonymous.pause().stop().destroy();
		idle();
		assertTrue(methods().isEmpty());

		// Both accounts are set, and the usertype assert at the end shows the home one was used.
		GlobalVariables.loggedUserTMobile = new AuthenticateMojTelekomMyTMobileResult("IPTV3003", "", "070111222", "K3003", "2", "38970111222", "mob123");
		GlobalVariables.loggedUserTHome = ChannelsTest.PETAR;
		ActivityController<FullscreenActivity> logged = play(1, "http://stream.example/live/mtv1/index.m3u8");
		// Waiting for the "stat sent response" log line makes the statistics reply arrive before
		// the close, so the logout must come after it.
		waitFor(() -> ShadowLog.getLogsForTag("MaxTvFootball").stream().anyMatch(item -> item.msg.startsWith("stat sent response")));
		assertTrue(methods().contains("WebTV_Statistics petarnull"));
		logged.pause().stop().destroy();
		waitFor(() -> methods().contains("WebTV_LogOut petarnull"));
		// the home account is preferred over the mobile one
		assertEquals("1", server.soapCalls.get(0).get("usertype"));
	}

	@Test
	public void onMobileDataWithoutALoginTheNetworkNumberLogsIn() throws Exception {
		ChannelsTest.telephony();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Reports a connected mobile network, which makes the app look up the phone number before
		// it logs in.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));

		play(2, "http://stream.example/live/sportklub/index.m3u8");
		waitFor(() -> methods().contains("WebTV_Statistics 38970555666null"));
		// The number lookup comes first, then the login at index 1 with that number, user type "2"
		// and an empty password.
		assertTrue(methods().get(0).startsWith("GetMSISDNFromHeaderEnricment"));
		Map<String, String> login = server.soapCalls.get(1);
		assertEquals("38970555666", login.get("username"));
		assertEquals("2", login.get("usertype"));
		assertEquals("", login.get("password"));
	}

	@Test
	public void theRecordButtonRecordsTheRestOfTheProgrammeNowOrAsksToLogIn() throws Exception {
		final FullscreenActivity activity = play(2, "http://stream.example/live/sportklub/index.m3u8").get();
		// Waits until channel "2" is the selected one, so the record request is made for this
		// channel.
		waitFor(() -> GlobalVariables.selectedChannelForPlaying != null
				&& "2".equals(GlobalVariables.selectedChannelForPlaying.getId()));
		// Without any login, record only shows the must_be_logged toast.
		activity.sendRecord(null);
		assertEquals(activity.getString(R.string.must_be_logged), toast());

		GlobalVariables.loggedUserTMobile = new AuthenticateMojTelekomMyTMobileResult("IPTV4004", "", "070555666", "K4004", "2", "38970555666", "mob456");
		activity.sendRecord(null);
		waitFor(() -> toast().startsWith("Recording"));
		// The last recorded call is the record request, which carries the mobile login's TV
		// account and the playing channel.
		Map<String, String> record = server.soapCalls.get(server.soapCalls.size() - 1);
		assertEquals("IPTV4004", record.get("TVaccount"));
		assertEquals("2", record.get("channelID"));
	}
}
