/*
 * Robolectric tests for the live channels screen of a category, the package dialog on a tap, and
 * recording. They use Harness's start, waitFor, nextActivity and toast, plus its server:
 * server.soapCalls keeps the fields of each SOAP request in order, and server.images is the set of
 * logo paths it serves. The small helpers open the screen, build rows and find the dialog, so each
 * test can act like a user and then check intents, toasts and the SOAP fields that were sent.
 */
package com.zalvomex.telekom.maxfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalvomex.telekom.maxfootball.model.AuthenticateMojTelekomMyTMobileResult;
import com.zalvomex.telekom.maxfootball.utils.Constants;
import com.zalvomex.telekom.maxfootball.utils.GlobalVariables;

import java.io.File;
import java.util.Map;

import mkt.maxTV.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The live channels of a category, the permission check and recording. */
public class ChannelsTest extends Harness {

	/**
	 * Arguments are positional. The tests show that "IPTV1001" is sent as TVaccount, "K1001" as
	 * Konto and "023100100" as LFNumber.
	 */
	static final AuthenticateMojTelekomMyTMobileResult PETAR = new AuthenticateMojTelekomMyTMobileResult("IPTV1001", "023100100", "", "K1001", "1", "petar", "tajna1");

	/** The channels screen of a category, as a home-screen tile opens it, once its rows are in. */
	static GridView channels(String categoryId, int rows) throws Exception {
		// The wait only ends when the row count equals rows exactly, so the count for a category
		// must match what the server returns.
		ChannelsActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), ChannelsActivity.class).putExtra("categoryId", categoryId));
		final GridView grid = (GridView) activity.findViewById(R.id.channels_gridview);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == rows);
		return grid;
	}

	static View row(GridView grid, int position) {
		// Passing a null convertView builds a new row for the current item, one that is not
		// attached to the grid or reused.
		return grid.getAdapter().getView(position, null, grid);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static Dialog dialog() throws Exception {
		// The wait requires a showing dialog that contains dialog_activate_text, so another
		// dialog, such as a progress dialog, does not end it.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_activate_text) != null);
		return ShadowDialog.getLatestDialog();
	}

	static void telephony() {
		// Declaring the telephony feature makes the device count as a phone. Without it, these
		// tests expect the tablet case, where buy and continue stay hidden.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
	}

	@Test
	public void rowsShowTheProgrammeNowAndATapPlaysWhatThePackageHolds() throws Exception {
		// With a logged-in user, the tap is checked against the account's package instead of
		// showing the no-account message.
		GlobalVariables.loggedUserTHome = PETAR;
		GridView grid = channels("1", 2);

		View sport = row(grid, 0);
		// Row names read as the channel id, " - ", and the name.
		assertEquals("2 - Sport Klub", text(sport, R.id.item_channels_live_channel_name));
		assertFalse(text(sport, R.id.item_channels_live_program_now).isEmpty());
		assertTrue(text(sport, R.id.item_channels_live_program_now_duration).matches("\\d\\d:\\d\\d - \\d\\d:\\d\\d"));
		// The saved logo's path is stored in user preferences under "channel_" plus the logo file
		// name. A non-empty file proves that the download was written.
		String logo = grid.getContext().getSharedPreferences(Constants.PREF_USER_PREF, Context.MODE_PRIVATE).getString("channel_sportklub.png", "");
		assertTrue(new File(logo).length() > 0);

		grid.performItemClick(sport, 0, 0);
		Intent play = nextActivity();
		assertEquals(FullscreenActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(2, play.getIntExtra("channelId", -1));
		assertEquals("http://stream.example/live/sportklub/index.m3u8", play.getStringExtra("channelUrl"));
		assertEquals("rtmp://stream.example/live/sportklub", play.getStringExtra("channelRtmpUrl"));
		// The last SOAP call is the one made by the tap, and it carries the account's Konto and
		// LFNumber.
		Map<String, String> asked = server.soapCalls.get(server.soapCalls.size() - 1);
		assertEquals("K1001", asked.get("Konto"));
		assertEquals("023100100", asked.get("LFNumber"));

		// Arena Sport is not in the package: the server's message, no buy or continue on a tablet
		grid.performItemClick(row(grid, 1), 1, 1);
		// This waits until the package dialog is showing before its text is read.
		Dialog dialog = dialog();
		assertTrue(text(dialog.getWindow().getDecorView(), R.id.dialog_activate_text).startsWith("Arena Sport is not in your package"));
		assertEquals(View.GONE, dialog.findViewById(R.id.dialog_activate_button_buy).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.dialog_activate_button_continue).getVisibility());
		dialog.findViewById(R.id.dialog_activate_cancel).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aLogoThatFailsToLoadStillLetsTheChannelsAndTheRecordingListShow() throws Exception {
		// Those two logos are missing for this test only. The finally block puts them back so the
		// other tests still get them.
		server.images.remove("/logos/arena.png");
		server.images.remove("/logos/mtv1.png");
		try {
			channels("1", 2);
			// The recording screen lists 5 channels from its own request, even though two logos
			// fail to load.
			final Spinner all = (Spinner) start(RecordActivity.class).findViewById(R.id.record_channel_spinner);
			waitFor(() -> all.getAdapter() != null && all.getAdapter().getCount() == 5);
		} finally {
			server.images.add("/logos/arena.png");
			server.images.add("/logos/mtv1.png");
		}
	}

	@Test
	public void onAPhoneBuyOpensTheMessagingAppAndContinuePlays() throws Exception {
		// As a phone, the package dialog shows buy and continue for Arena Sport.
		telephony();
		GlobalVariables.loggedUserTHome = PETAR;
		GridView grid = channels("1", 2);
		grid.performItemClick(row(grid, 1), 1, 1);
		Dialog dialog = dialog();

		// Buy opens the messaging app with number 1462 and the body "MAX 3", where 3 is the
		// channel id.
		dialog.findViewById(R.id.dialog_activate_button_buy).performClick();
		Intent sms = nextActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("1462", sms.getStringExtra("address"));
		assertEquals("MAX 3", sms.getStringExtra("sms_body"));

		// Continue plays the channel even though it is not in the package.
		dialog.findViewById(R.id.dialog_activate_button_continue).performClick();
		Intent play = nextActivity();
		assertEquals(3, play.getIntExtra("channelId", -1));
		assertEquals("http://stream.example/live/arena/index.m3u8", play.getStringExtra("channelUrl"));
	}

	@Test
	public void withoutAnAccountTheDifferentNetworkMessageHidesBuyEvenOnAPhone() throws Exception {
		// No user is set in this test, so the dialog shows the different-network message with the
		// "limited" title, and buy stays hidden even on a phone.
		telephony();
		GridView grid = channels("1", 2);
		grid.performItemClick(row(grid, 0), 0, 0);
		Dialog dialog = dialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.limited), text(dialog.getWindow().getDecorView(), R.id.dialog_activate_top_title));
		assertEquals(Constants.MESSAGE_DIFFERENT_NETWORK_1, text(dialog.getWindow().getDecorView(), R.id.dialog_activate_text));
		assertEquals(View.GONE, dialog.findViewById(R.id.dialog_activate_button_buy).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.dialog_activate_button_continue).getVisibility());
	}

	@Test
	public void theRecordButtonRecordsTheRestOfTheProgrammeOrAsksToLogIn() throws Exception {
		// The first click has no user, so it shows must_be_logged and opens LoginActivity.
		GridView grid = channels("2", 2);
		row(grid, 0).findViewById(R.id.item_channels_live_recording_wrapper).performClick();
		assertEquals(grid.getContext().getString(R.string.must_be_logged), toast());
		assertEquals(LoginActivity.class.getName(), nextActivity().getComponent().getClassName());

		GlobalVariables.loggedUserTHome = PETAR;
		// The time is taken before the click, so the expected remainder is at most a moment too
		// long. For example, a 3600-second programme that started 600 seconds earlier leaves 3000,
		// and the 2-second tolerance absorbs the delay.
		long before = System.currentTimeMillis();
		row(grid, 0).findViewById(R.id.item_channels_live_recording_wrapper).performClick();
		waitFor(() -> toast() != null && toast().startsWith("Recording"));
		Map<String, String> record = server.soapCalls.get(server.soapCalls.size() - 1);
		assertEquals("Record", record.get("method"));
		assertEquals("4", record.get("channelID"));
		assertEquals("IPTV1001", record.get("TVaccount"));
		ListAdapter rows = grid.getAdapter();
		// Channel is written out in full because this file does not import it.
		com.zalvomex.telekom.maxfootball.model.Channel cinema = (com.zalvomex.telekom.maxfootball.model.Channel) rows.getItem(0);
		long left = (cinema.getStartTime() + cinema.getDuration() * 1000L - before) / 1000;
		assertTrue(Math.abs(Long.parseLong(record.get("durationSeconds")) - left) <= 2);
	}
}
