/*
 * Checks recording a TV programme in two ways. The first is the manual form on RecordActivity,
 * with its channel list and its checks on date, times and login. The second is RecordTvProgram,
 * which chooses the logged-in account whose TV account the request is sent for. Each request is
 * read back as the last SOAP call the server recorded. The tests set the global logged-in users
 * directly instead of logging in.
 */
package com.zalvomex.telekom.maxfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;
import android.widget.Spinner;

import com.zalvomex.telekom.maxfootball.background.RecordTvProgram;
import com.zalvomex.telekom.maxfootball.model.AuthenticateMojTelekomMyTMobileResult;
import com.zalvomex.telekom.maxfootball.model.ChannelSmall;
import com.zalvomex.telekom.maxfootball.model.TvProgram;
import com.zalvomex.telekom.maxfootball.utils.Constants;
import com.zalvomex.telekom.maxfootball.utils.GlobalVariables;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import mkt.maxTV.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Manual recording, and the account a recording goes to. */
public class RecordTest extends Harness {

	/**
	 * A home account whose TV account is empty, used to show that such an account is passed over
	 * or refused.
	 */
	private static final AuthenticateMojTelekomMyTMobileResult MARIJA = new AuthenticateMojTelekomMyTMobileResult("", "023200200", "", "K2002", "1", "marija", "tajna2");
	/**
	 * A mobile account with TV account IPTV3003, the same account the login test restores.
	 */
	private static final AuthenticateMojTelekomMyTMobileResult MOBILE = new AuthenticateMojTelekomMyTMobileResult("IPTV3003", "", "070111222", "K3003", "2", "38970111222", "mob123");

	private static void fill(RecordActivity activity, String date, String start, String end) {
		((EditText) activity.findViewById(R.id.record_date)).setText(date);
		((EditText) activity.findViewById(R.id.record_start)).setText(start);
		((EditText) activity.findViewById(R.id.record_end)).setText(end);
		activity.findViewById(R.id.record_button).performClick();
	}

	private Map<String, String> lastCall() {
		// The newest call is the last one in the list.
		return server.soapCalls.get(server.soapCalls.size() - 1);
	}

	@Test
	public void aChosenChannelDateAndTimesAreRecordedForALoggedInAccount() throws Exception {
		final RecordActivity activity = start(RecordActivity.class);
		final Spinner channels = (Spinner) activity.findViewById(R.id.record_channel_spinner);
		// The channels load in the background, and a count of five marks the list as complete.
		waitFor(() -> channels.getAdapter() != null && channels.getAdapter().getCount() == 5);
		String logo = activity.getSharedPreferences(Constants.PREF_USER_PREF, Context.MODE_PRIVATE).getString("channel_arena.png", "");
		// Channel logos are downloaded to files, and each path is saved in the preferences under
		// channel_ plus the file name.
		assertTrue(new File(logo).length() > 0);
		channels.setSelection(1);
		assertEquals("Sport Klub", ((ChannelSmall) channels.getSelectedItem()).getName());

		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		// Tomorrow keeps the date in the future on whatever day the test runs, in the
		// day.month.year form the field takes.
		String date = new SimpleDateFormat("dd.MM.yyyy").format(tomorrow.getTime());
		fill(activity, date, "20:00", "21:30");
		// Valid input with nobody logged in is refused with the must-be-logged toast.
		assertEquals(activity.getString(R.string.must_be_logged), toast());
		// 31 February is not a real date, so it must fail the check instead of rolling over into
		// March.
		fill(activity, "31.02.2026", "20:00", "21:30");
		assertEquals(activity.getString(R.string.not_valid_date), toast());
		// 25:00 is past the last hour of a day.
		fill(activity, date, "25:00", "21:30");
		assertEquals(activity.getString(R.string.not_valid_start_time), toast());

		GlobalVariables.loggedUserTHome = ChannelsTest.PETAR;
		fill(activity, date, "20:00", "21:30");
		waitFor(() -> toast().startsWith("Recording Sport Klub"));
		Map<String, String> record = lastCall();
		// The channel chosen at spinner position 1 is sent by its id, 2.
		assertEquals("2", record.get("channelID"));
		assertEquals("IPTV1001", record.get("TVaccount"));
		assertEquals(String.valueOf(tomorrow.get(Calendar.YEAR)), record.get("year"));
		// Calendar months count from 0, so the month sent is one more than the field.
		assertEquals(String.valueOf(tomorrow.get(Calendar.MONTH) + 1), record.get("month"));
		assertEquals(String.valueOf(tomorrow.get(Calendar.DAY_OF_MONTH)), record.get("day"));
		assertEquals("20", record.get("hour"));
		assertEquals("0", record.get("min"));
		// Times are sent as plain numbers without padding, so 20:00 gives hour 20 and min 0, and
		// 20:00 to 21:30 gives 90 minutes, or 5400 seconds.
		assertEquals("5400", record.get("durationSeconds"));

		GlobalVariables.loggedUserTHome = MARIJA;
		fill(activity, date, "20:00", "21:30");
		// A home account with no TV account gets the no-account toast instead of a request.
		waitFor(() -> activity.getString(R.string.no_iptvaccount_1).equals(toast()));
	}

	/**
	 * Records a programme built on the spot and reports the TV account and platform of the
	 * request, or none when the no-account toast came instead. The call count taken first tells a
	 * new request apart from earlier ones.
	 */
	private String recordedAccount() throws Exception {
		int calls = server.soapCalls.size();
		new RecordTvProgram("1", RuntimeEnvironment.getApplication()).execute(new TvProgram("-1", "-1", "", "", "", "", 600, -1, "", System.currentTimeMillis()));
		String noAccount = RuntimeEnvironment.getApplication().getString(R.string.no_iptvaccount_1);
		waitFor(() -> server.soapCalls.size() > calls || noAccount.equals(toast()));
		return server.soapCalls.size() > calls ? lastCall().get("TVaccount") + " " + lastCall().get("Platform") : "none";
	}

	@Test
	public void theHomeAccountIsPreferredAndAnEmptyOneIsRefused() throws Exception {
		GlobalVariables.loggedUserTMobile = MOBILE;
		// Only the mobile account is logged in, so its TV account is used, with platform 2.
		assertEquals("IPTV3003 2", recordedAccount());
		GlobalVariables.loggedUserTHome = ChannelsTest.PETAR;
		// With both accounts logged in, the home account is used.
		assertEquals("IPTV1001 1", recordedAccount());
		GlobalVariables.loggedUserTHome = MARIJA;
		// A home account with an empty TV account is passed over for the mobile one.
		assertEquals("IPTV3003 2", recordedAccount());
		GlobalVariables.loggedUserTMobile = null;
		// With only the empty home account left, nothing is sent.
		assertEquals("none", recordedAccount());
	}
}
