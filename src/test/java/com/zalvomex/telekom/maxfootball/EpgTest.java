/*
 * Robolectric tests for the programme guide: the category list, the channels shown at a chosen
 * time, one channel's day-by-day schedule, programme details with recording and sharing, the
 * landscape layout, and duration wording. The helpers read the shown dates back into epoch
 * milliseconds, build local midnights and day strings, open the wheel dialog and dispatch a left
 * swipe. Expected times and schedule ids are computed from those helpers instead of being
 * hard-coded, so the assertions hold on any day. SOAP traffic is checked through the server's
 * soapCalls, newest last.
 */
package com.zalvomex.telekom.maxfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zalvomex.telekom.maxfootball.model.Channel;
import com.zalvomex.telekom.maxfootball.model.MaxChannelCategory;
import com.zalvomex.telekom.maxfootball.model.TvProgram;
import com.zalvomex.telekom.maxfootball.utils.DateTimeParsers;
import com.zalvomex.telekom.maxfootball.utils.GlobalVariables;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import kankan.wheel.widget.WheelView;

import mkt.maxTV.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The programme guide. */
public class EpgTest extends Harness {

	/**
	 * MINUTE is 60000 milliseconds, and DAY is 24 × 60 minutes, or 86400000 milliseconds.
	 */
	private static final long MINUTE = 60 * 1000L;
	private static final long DAY = 24 * 60 * MINUTE;

	/**
	 * Parses the label back into epoch milliseconds in the default time zone. Patterns without
	 * seconds compare whole minutes, and "dd.MM.yyyy" compares days.
	 */
	private static long shown(TextView time, String format) throws Exception {
		return new SimpleDateFormat(format).parse(time.getText().toString()).getTime();
	}

	/**
	 * The wait only ends when the adapter holds exactly the given number of rows.
	 */
	private static GridView grid(android.app.Activity activity, int id, int rows) throws Exception {
		final GridView grid = (GridView) activity.findViewById(id);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == rows);
		return grid;
	}

	private static Dialog wheelDialog(View opener) throws Exception {
		// Clicking the date or time label opens the wheel dialog. The wait requires its day wheel
		// to exist, so only that dialog ends the wait.
		opener.performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.day) != null);
		return ShadowDialog.getLatestDialog();
	}

	private static void swipeLeft(android.app.Activity activity) {
		long down = SystemClock.uptimeMillis();
		// The finger goes down at x 300 and moves four times by 60 px (to 240, 180, 120 and 60) so
		// GestureDetector can measure a speed, then lifts at x 20 after 50 ms. That is 280 px to
		// the left with no vertical travel, which SimpleGestureFilter's rules would classify as
		// SWIPE_LEFT.
		activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 200, 0));
		for (int i = 1; i <= 4; i++) {
			activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, 300 - 60 * i, 200, 0));
		}
		activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 20, 200, 0));
	}

	/**
	 * Gives the day in yyyyMMdd form, which ends the schedule ids in the assertions below.
	 */
	private static String day(long time) {
		return new SimpleDateFormat("yyyyMMdd").format(time);
	}

	/**
	 * Returns local midnight today shifted by days: 0 is today, -1 yesterday, 5 five days ahead.
	 * add rolls over month ends correctly.
	 */
	private static long midnight(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTimeInMillis();
	}

	private static Intent programme(String id, String channelId, String channelName) {
		// Opens programme details the way the guide does, with the schedule id, the channel id and
		// the channel name as string extras.
		return new Intent(RuntimeEnvironment.getApplication(), TvProgramActivity.class).putExtra("tvProgramId", id)
				.putExtra("channelId", channelId).putExtra("channelName", channelName);
	}

	@Test
	public void theCategoriesListOpensTheChannelsOfTheTappedOne() throws Exception {
		// The third category, "News", has id 3, and both the id (as an int) and the name are
		// passed on to EpgChannelsActivity.
		EpgCategoriesActivity categories = start(EpgCategoriesActivity.class);
		GridView grid = grid(categories, R.id.epg_categories_gridview, 3);
		View news = grid.getAdapter().getView(2, null, grid);
		assertEquals("News", ((TextView) news).getText().toString());
		grid.performItemClick(news, 2, 2);
		Intent channels = nextActivity();
		assertEquals(EpgChannelsActivity.class.getName(), channels.getComponent().getClassName());
		assertEquals(3, channels.getIntExtra("categoryId", -1));
		assertEquals("News", channels.getStringExtra("categoryName"));
		assertEquals(3, ((MaxChannelCategory) grid.getAdapter().getItem(2)).getIDChannelCategory());
	}

	@Test
	public void theChannelsAtATimeStepByArrowsSwipesAndTheWheelDialog() throws Exception {
		// Here categoryId is an int extra, while ChannelsTest's channels screen takes a String.
		Intent sport = new Intent(RuntimeEnvironment.getApplication(), EpgChannelsActivity.class).putExtra("categoryId", 1).putExtra("categoryName", "Sport");
		final EpgChannelsActivity activity = start(sport);
		final GridView grid = grid(activity, R.id.epg_channels_gridview, 2);
		TextView time = (TextView) activity.findViewById(R.id.epg_channels_time);
		View next = activity.findViewById(R.id.epg_channels_nav_next);
		assertEquals("Sport", ((TextView) activity.findViewById(R.id.epg_channels_title)).getText().toString());
		long first = shown(time, "dd.MM.yyyy - HH:mm");

		// Going back from the first time shown leaves the time unchanged.
		activity.findViewById(R.id.epg_channels_nav_prev).performClick();
		assertEquals(first, shown(time, "dd.MM.yyyy - HH:mm"));
		// Next moves forward 15 minutes and is disabled until the reload finishes, so the test
		// waits for it to be enabled again before swiping.
		next.performClick();
		assertFalse(next.isEnabled());
		assertEquals(first + 15 * MINUTE, shown(time, "dd.MM.yyyy - HH:mm"));
		waitFor(() -> activity.findViewById(R.id.epg_channels_nav_next).isEnabled());
		// A left swipe steps forward like next, reaching first + 30 minutes.
		swipeLeft(activity);
		assertEquals(first + 30 * MINUTE, shown(time, "dd.MM.yyyy - HH:mm"));

		// Day item 2 is two days from today, hour item 18 is 18:00, and minute item 30 is 30
		// minutes, so the guide moves to that day's 18:30 and reloads until La Liga is on the
		// first channel. Cancel on a second dialog leaves that time unchanged.
		Dialog dialog = wheelDialog(time);
		((WheelView) dialog.findViewById(R.id.day)).setCurrentItem(2);
		((WheelView) dialog.findViewById(R.id.hour)).setCurrentItem(18);
		((WheelView) dialog.findViewById(R.id.mins)).setCurrentItem(30);
		dialog.findViewById(R.id.dialog_epg_time_button_show).performClick();
		assertEquals(midnight(2) + 18 * 60 * MINUTE + 30 * MINUTE, shown(time, "dd.MM.yyyy - HH:mm"));
		waitFor(() -> "Football: La Liga".equals(((Channel) grid.getAdapter().getItem(0)).getProgramNow()));
		wheelDialog(time).findViewById(R.id.dialog_epg_time_button_cancel).performClick();
		assertEquals(midnight(2) + 18 * 60 * MINUTE + 30 * MINUTE, shown(time, "dd.MM.yyyy - HH:mm"));

		// 14 days ahead is the end
		Field epgTime = EpgChannelsActivity.class.getDeclaredField("epgTime");
		epgTime.setAccessible(true);
		// Putting epgTime past 14 days from now makes next do nothing. The 1000 ms tolerance
		// covers the two separate readings of currentTimeMillis.
		epgTime.setLong(activity, System.currentTimeMillis() + 14 * DAY + MINUTE);
		next.performClick();
		assertEquals(System.currentTimeMillis() + 14 * DAY + MINUTE, epgTime.getLong(activity), 1000);

		// A tap on the row opens that channel's guide with its string id, name and logo URL. A tap
		// on the data part opens the programme on at 18:30, whose id is the channel id, a number
		// and the day.
		View row = grid.getAdapter().getView(0, null, grid);
		grid.performItemClick(row, 0, 0);
		Intent guide = nextActivity();
		assertEquals(EpgChannelActivity.class.getName(), guide.getComponent().getClassName());
		assertEquals("2", guide.getStringExtra("channelId"));
		assertEquals("Sport Klub", guide.getStringExtra("channelName"));
		assertEquals("http://images.example/logos/sportklub.png", guide.getStringExtra("channelLogo"));
		row.findViewById(R.id.item_channels_live_data_wrapper).performClick();
		Intent details = nextActivity();
		assertEquals(TvProgramActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("2-6-" + day(midnight(2)), details.getStringExtra("tvProgramId"));
		assertEquals("2", details.getStringExtra("channelId"));
	}

	@Test
	public void oneChannelsGuideStepsByDaysAndRecordsAFutureProgrammeWhole() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EpgChannelActivity.class).putExtra("channelId", "2")
				.putExtra("channelName", "Sport Klub").putExtra("channelLogo", "http://images.example/logos/sportklub.png");
		EpgChannelActivity activity = start(intent);
		TextView date = (TextView) activity.findViewById(R.id.epg_channel_date);
		// Going back from today stays on today.
		activity.findViewById(R.id.epg_channel_nav_prev).performClick();
		assertEquals(midnight(0), shown(date, "dd.MM.yyyy"));

		activity.findViewById(R.id.epg_channel_nav_next).performClick();
		// Tomorrow's schedule has 9 programmes, and the fifth is Premier League football.
		assertEquals(midnight(1), shown(date, "dd.MM.yyyy"));
		GridView grid = grid(activity, R.id.epg_channel_gridview, 9);
		TvProgram football = (TvProgram) grid.getAdapter().getItem(4);
		assertEquals("Football: Premier League", football.getTitle());

		swipeLeft(activity);
		assertEquals(midnight(2), shown(date, "dd.MM.yyyy"));
		// Day item 5 selects five days ahead. The grid reloads in the background, so the test
		// waits until the first schedule id ends with that day.
		Dialog dialog = wheelDialog(date);
		((WheelView) dialog.findViewById(R.id.day)).setCurrentItem(5);
		dialog.findViewById(R.id.dialog_epg_time_button_show).performClick();
		assertEquals(midnight(5), shown(date, "dd.MM.yyyy"));
		// A final copy of the grid so the lambda can read it.
		final GridView fifth = grid;
		waitFor(() -> ((TvProgram) fifth.getAdapter().getItem(0)).getScheduleId().endsWith(day(midnight(5))));

		View row = grid.getAdapter().getView(4, null, grid);
		grid.performItemClick(row, 4, 4);
		Intent details = nextActivity();
		assertEquals("2-4-" + day(midnight(5)), details.getStringExtra("tvProgramId"));
		assertEquals("Sport Klub", details.getStringExtra("channelName"));

		// Without a user, recording asks to log in. With PETAR it records the whole future
		// programme: 7200 seconds from 13:00 that day. The month field is compared one higher than
		// Calendar.MONTH, which counts from 0.
		row.findViewById(R.id.item_epg_for_channel_recording_wrapper).performClick();
		assertEquals(activity.getString(R.string.must_be_logged), toast());
		assertEquals(LoginActivity.class.getName(), nextActivity().getComponent().getClassName());
		GlobalVariables.loggedUserTHome = ChannelsTest.PETAR;
		row.findViewById(R.id.item_epg_for_channel_recording_wrapper).performClick();
		waitFor(() -> toast().startsWith("Recording Football: Premier League on Sport Klub"));
		Map<String, String> record = server.soapCalls.get(server.soapCalls.size() - 1);
		assertEquals("7200", record.get("durationSeconds"));
		assertEquals("13", record.get("hour"));
		assertEquals("0", record.get("min"));
		Calendar fifthDay = Calendar.getInstance();
		fifthDay.setTimeInMillis(midnight(5));
		assertEquals(String.valueOf(fifthDay.get(Calendar.MONTH) + 1), record.get("month"));
		assertEquals(String.valueOf(fifthDay.get(Calendar.DAY_OF_MONTH)), record.get("day"));
	}

	@Test
	public void aSecondGuideOpenedWhileTheFirstIsOpenFillsItsOwnGrid() throws Exception {
		// Both screens use the same extras. Each wait passes only if each screen's own grid gets
		// an adapter, so data delivered to the first grid would leave the second waiting.
		Intent sport = new Intent(RuntimeEnvironment.getApplication(), EpgChannelActivity.class).putExtra("channelId", "2");
		final GridView first = (GridView) start(sport).findViewById(R.id.epg_channel_gridview);
		waitFor(() -> first.getAdapter() != null);
		final GridView second = (GridView) start(sport).findViewById(R.id.epg_channel_gridview);
		waitFor(() -> second.getAdapter() != null);
	}

	@Test
	@Config(qualifiers = "land")
	public void aTabletInLandscapeShowsTheGuideInTwoInterleavedColumns() throws Exception {
		// onClickToNextDate is called directly with a null view to load tomorrow's 9 programmes.
		EpgChannelActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), EpgChannelActivity.class).putExtra("channelId", "2"));
		activity.onClickToNextDate(null);
		GridView grid = grid(activity, R.id.epg_channel_gridview, 9);
		assertEquals(2, grid.getNumColumns());
		StringBuilder order = new StringBuilder();
		for (int i = 0; i < 9; i++) {
			String id = ((TvProgram) grid.getAdapter().getItem(i)).getScheduleId();
			order.append(id.split("-")[1]);
		}
		// The middle part of each id gives the display order. Two columns show items 0–4 on the
		// left and 5–8 on the right, read row by row as 0,5,1,6,2,7,3,8,4.
		assertEquals("051627384", order.toString());
	}

	@Test
	public void programmeDetailsShowTheFieldsThereAreAndRecordWholeOrTheRest() throws Exception {
		String tomorrow = day(midnight(1));
		// Tomorrow's 21:00 film ends at midnight, so the details show 00:00 and "03 hours", and
		// recording asks for the whole 10800 seconds.
		TvProgramActivity film = start(programme("4-5-" + tomorrow, "4", "Cinema Max"));
		final TextView title = (TextView) film.findViewById(R.id.tv_program_title);
		waitFor(() -> title.getText().length() > 0);
		assertEquals("Film: The Last Match", title.getText().toString());
		assertEquals(film.getString(R.string.channel) + "Cinema Max", ((TextView) film.findViewById(R.id.tv_program_channel)).getText().toString());
		assertEquals(film.getString(R.string.start) + " 21:00", ((TextView) film.findViewById(R.id.tv_program_start_time)).getText().toString());
		assertEquals(film.getString(R.string.end) + " 00:00", ((TextView) film.findViewById(R.id.tv_program_end_time)).getText().toString());
		assertEquals(film.getString(R.string.duration) + " 03 hours", ((TextView) film.findViewById(R.id.tv_program_duration)).getText().toString());
		assertEquals(film.getString(R.string.director) + " Boris Stojanov", ((TextView) film.findViewById(R.id.tv_program_director)).getText().toString());
		assertEquals(View.VISIBLE, film.findViewById(R.id.tv_program_button_rec).getVisibility());

		GlobalVariables.loggedUserTHome = ChannelsTest.PETAR;
		film.findViewById(R.id.tv_program_button_rec).performClick();
		waitFor(() -> toast() != null && toast().startsWith("Recording Film: The Last Match"));
		assertEquals("10800", server.soapCalls.get(server.soapCalls.size() - 1).get("durationSeconds"));

		// Sharing puts the title in the subject and the description in the text.
		film.shareTvProgram(null);
		Intent share = nextActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(film.getString(R.string.max_tv_tv_program_subject) + ": Film: The Last Match", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("A football coach gets one more chance."));

		// the programme on now is recorded from now for the time it has left
		EpgChannelsActivity channels = start(new Intent(RuntimeEnvironment.getApplication(), EpgChannelsActivity.class).putExtra("categoryId", 2));
		GridView grid = grid(channels, R.id.epg_channels_gridview, 2);
		Channel now = (Channel) grid.getAdapter().getItem(0);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_channels_live_data_wrapper).performClick();
		TvProgramActivity running = start(nextActivity());
		final TextView runningTitle = (TextView) running.findViewById(R.id.tv_program_title);
		waitFor(() -> now.getProgramNow().equals(runningTitle.getText().toString()));
		long left = (now.getStartTime() + now.getDuration() * 1000L - System.currentTimeMillis()) / 1000;
		running.findViewById(R.id.tv_program_button_rec).performClick();
		waitFor(() -> server.soapCalls.get(server.soapCalls.size() - 1).get("programID").equals("-1"));
		assertEquals(left, Long.parseLong(server.soapCalls.get(server.soapCalls.size() - 1).get("durationSeconds")), 3);

		// an ended programme cannot be recorded, an unknown one is not found
		TvProgramActivity ended = start(programme("4-0-" + day(midnight(-1)), "4", "Cinema Max"));
		final View rec = ended.findViewById(R.id.tv_program_button_rec);
		waitFor(() -> rec.getVisibility() == View.GONE);
		start(programme("99-1", "99", null));
		waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.tv_program_not_found).equals(toast()));
	}

	@Test
	public void aProgrammeScreenWithoutItsProgrammeSharesAndRecordsNothing() throws Exception {
		// A user is set, so nothing blocks recording except the missing programme. Neither action
		// may start an activity or send a SOAP call.
		GlobalVariables.loggedUserTHome = ChannelsTest.PETAR;
		TvProgramActivity empty = start(TvProgramActivity.class);
		empty.shareTvProgram(null);
		empty.recordTvProgram(null);
		assertNull(noMoreActivities());
		assertTrue(server.soapCalls.isEmpty());
	}

	@Test
	public void durationsAreWrittenInWordsWithSingularAndPlural() {
		android.content.Context context = RuntimeEnvironment.getApplication();
		// Units are zero-padded to two digits, with "hour" and "minute" for 1 and plurals
		// otherwise, and a zero part is left out. So 3660 s is 1 h 1 min, 9000 s is 2 h 30 min,
		// 660 s is 11 min, and 7200000 ms is 2 h. trim removes spaces around the text.
		assertEquals("01 hour and 01 minute", DateTimeParsers.parseSecondsToTimeHHmmWithText(context, 3660).trim());
		assertEquals("02 hours and 30 minutes", DateTimeParsers.parseSecondsToTimeHHmmWithText(context, 9000).trim());
		assertEquals("11 minutes", DateTimeParsers.parseSecondsToTimeHHmmWithText(context, 660).trim());
		assertEquals("02 hours", DateTimeParsers.parseMilisecondsToTimeHHmmWithText(context, 7200 * 1000L).trim());
	}
}
