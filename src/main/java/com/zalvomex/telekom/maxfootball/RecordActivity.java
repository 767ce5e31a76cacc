/*
 * Lets the user book a recording by picking a channel and typing a date, a start time and an end
 * time. onCreate looks up the views and asks VolleyTasks for all channels, and populateSpinner
 * later puts that list into the shared spinner. record checks the input in a fixed order, turns it
 * into a start instant and a duration in seconds, and hands both to RecordTvProgram inside a
 * TvProgram that carries no other data. onStart and onStop report when the screen is visible to
 * EasyTracker.
 */
package com.zalvomex.telekom.maxfootball;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.zalvomex.telekom.maxfootball.adapter.RecordChannelAdapter;
import com.zalvomex.telekom.maxfootball.background.RecordTvProgram;
import com.zalvomex.telekom.maxfootball.background.VolleyTasks;
import com.zalvomex.telekom.maxfootball.model.ChannelSmall;
import com.zalvomex.telekom.maxfootball.model.TvProgram;
import com.zalvomex.telekom.maxfootball.utils.Connection;
import com.zalvomex.telekom.maxfootball.utils.DateTimeParsers;
import com.zalvomex.telekom.maxfootball.utils.GlobalVariables;

import java.util.List;

import mkt.maxTV.R;

/**
 * Records a channel from a date, a start and an end time that the user types.
 */
public class RecordActivity extends Activity {

	/**
	 * Static so that the static populateSpinner, called once the channels arrive, can reach it.
	 */
	private static Spinner record_channel_spinner;
	private EditText record_date;
	private EditText record_start;
	private EditText record_end;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);

		record_channel_spinner = (Spinner) findViewById(R.id.record_channel_spinner);
		record_date = (EditText) findViewById(R.id.record_date);
		record_start = (EditText) findViewById(R.id.record_start);
		record_end = (EditText) findViewById(R.id.record_end);

		VolleyTasks volleyTask = new VolleyTasks(this);
		volleyTask.getAllChannels(this);
	}

	/**
	 * Writes to whichever spinner the latest onCreate stored, so a list arriving after a newer
	 * RecordActivity was created fills that newer screen. Called before any onCreate,
	 * record_channel_spinner is still null.
	 */
	public static void populateSpinner(List<ChannelSmall> channels, Activity activity) {
		record_channel_spinner.setAdapter(new RecordChannelAdapter(activity, channels));
	}

	/**
	 * The checks stop at the first failure and show one toast; a bad start and a bad end both give
	 * not_valid_start_time. With no channel selected (for example before the list arrives), or
	 * with no connection, nothing is sent and no toast is shown here.
	 */
	public void record(View v) {
		String date = record_date.getText().toString().trim();
		String start = record_start.getText().toString().trim();
		String end = record_end.getText().toString().trim();
		ChannelSmall channel = (ChannelSmall) record_channel_spinner.getSelectedItem();

		if (!DateTimeParsers.isValidDate(date)) {
			Toast.makeText(this, getString(R.string.not_valid_date), Toast.LENGTH_SHORT).show();
		} else if (!DateTimeParsers.isValidTime(start) || !DateTimeParsers.isValidTime(end)) {
			Toast.makeText(this, getString(R.string.not_valid_start_time), Toast.LENGTH_SHORT).show();
		} else if (GlobalVariables.loggedUserTHome == null && GlobalVariables.loggedUserTMobile == null) {
			Toast.makeText(this, getString(R.string.must_be_logged), Toast.LENGTH_SHORT).show();
		} else if (channel != null && Connection.isConnectedToInternetWithMessage(this)) {
			// The start instant is parsed from the date and the start time joined by an
			// underscore, in whatever format DateTimeParsers expects.
			long startTime = DateTimeParsers.parseStringToDateInMiliseconds(date + "_" + start);
			// Only the two HH:mm values are compared, so the date does not matter here. For
			// example, 21:00 to 23:30 gives 9000 seconds.
			long duration = (DateTimeParsers.parseStartTimeHHmm(end).getTime() - DateTimeParsers.parseStartTimeHHmm(start).getTime()) / 1000;
			// an end before the start is on the next day
			if (duration <= 0) {
				// For example, 23:00 to 01:00 first gives -79200, and adding 86400 makes it 7200.
				// Equal start and end times give a full 86400 seconds.
				duration += DateTimeParsers.hours(24) / 1000;
			}
			// The channel id goes to the task, and the TvProgram carries only the duration (at
			// most 86400, so the int cast keeps it) and startTime. Its ids are -1 and its texts
			// are empty.
			RecordTvProgram sendRecord = new RecordTvProgram(channel.getId(), this);
			sendRecord.execute(new TvProgram("-1", "-1", "", "", "", "", (int) duration, -1, "", startTime));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// activityStart here is paired with activityStop in onStop.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
