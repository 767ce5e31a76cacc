/*
 * Shows a grid of channels with their programme guide for one category at a chosen moment, and
 * lets the user move that moment with buttons, swipes or a date-and-time picker dialog. Each
 * change to epgTime updates the time label and starts a new getEpgByCategory request. The static
 * showScreen then builds or refills the grid's adapter, dismisses the progress dialog and
 * re-enables the navigation arrows. The grid, adapter, progress dialog and arrows are static
 * fields so that static method can reach them; onCreate and onDestroy reset the adapter so each
 * new screen starts with a fresh one. Tapping a channel opens EpgChannelActivity for that channel.
 */
package com.zalvomex.telekom.maxfootball;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvomex.telekom.maxfootball.adapter.ChannelListLiveAdapter;
import com.zalvomex.telekom.maxfootball.background.VolleyTasks;
import com.zalvomex.telekom.maxfootball.listeners.SimpleGestureFilter;
import com.zalvomex.telekom.maxfootball.model.Channel;
import com.zalvomex.telekom.maxfootball.utils.Connection;
import com.zalvomex.telekom.maxfootball.utils.Constants;
import com.zalvomex.telekom.maxfootball.utils.DateTimeParsers;
import com.zalvomex.telekom.maxfootball.utils.Helper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

import mkt.maxTV.R;

/**
 * Also receives swipe callbacks from SimpleGestureFilter; a left swipe steps the guide forward and
 * a right swipe steps it back, just like the arrow buttons.
 */
public class EpgChannelsActivity extends Activity implements SimpleGestureFilter.SimpleGestureListener {

	/**
	 * Static so that showScreen, which has no activity instance, can reach the current screen's
	 * views; findElements overwrites them each time an instance is created.
	 */
	private static GridView epg_channels_gridview;
	private static ChannelListLiveAdapter adapter;
	private static ProgressDialog pd;
	private int categoryId;
	private TextView epg_channels_title;
	private TextView epg_channels_time;

	/**
	 * Moment the guide is shown for, in epoch milliseconds; every request and the time label are
	 * built from this value.
	 */
	private long epgTime;
	private static ImageView epg_channels_nav_prev;
	private static ImageView epg_channels_nav_next;

	private EditText dialog_epg_time_date;
	private EditText dialog_epg_time_starttime;

	/**
	 * Created in onCreate and fed every touch by dispatchTouchEvent, so it must exist before the
	 * first touch arrives.
	 */
	private SimpleGestureFilter detector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_epg_channels);
		findElements();
		// a new screen builds its own adapter on its own grid
		adapter = null;
		// Starts at the current time, which is also the lower bound the back navigation checks
		// against.
		epgTime = new Date().getTime();
		epg_channels_time.setText(DateTimeParsers.parseStartTimeddMMyyyyHHmm(epgTime));
		// Falls back to category 1 when the launching intent carries no categoryId.
		categoryId = getIntent().getIntExtra("categoryId", 1);
		VolleyTasks volleyTask = new VolleyTasks(this);
		// The request starts before the progress dialog below is created; showScreen only
		// dismisses pd when it is non-null.
		volleyTask.getEpgByCategory(categoryId, epgTime, this);
		if (getIntent().getStringExtra("categoryName") != null) {
			epg_channels_title.setText(getIntent().getStringExtra("categoryName"));
		}
		// One progress dialog per screen is reused: each later request shows it again and
		// showScreen dismisses it.
		pd = new ProgressDialog(this);
		pd.setMessage(getString(R.string.loading_screen));
		pd.show();
		setOnTimeClickListener();
		setSwipeListener();
	}

	private void setSwipeListener() {
		this.detector = new SimpleGestureFilter(this, this);
	}

	private void findElements() {
		epg_channels_gridview = (GridView) findViewById(R.id.epg_channels_gridview);
		epg_channels_title = (TextView) findViewById(R.id.epg_channels_title);
		epg_channels_time = (TextView) findViewById(R.id.epg_channels_time);
		epg_channels_nav_next = (ImageView) findViewById(R.id.epg_channels_nav_next);
		epg_channels_nav_prev = (ImageView) findViewById(R.id.epg_channels_nav_prev);

	}

	/**
	 * Receives a channel list for the current category and time and shows it in the grid; the
	 * context is used for the adapter, the orientation and device checks, and for starting the
	 * per-channel screen.
	 */
	public static void showScreen(List<Channel> listFromWeb, final Context context) {

		if (pd != null) {
			pd.dismiss();
		}
		// The adapter is null only for the first result after the activity is created, because
		// onCreate resets it. Later results refill the same adapter instead of rebuilding the
		// grid.
		if (adapter == null) {
			adapter = new ChannelListLiveAdapter(context, Constants.FROM_EPG);
			for (Channel channel : listFromWeb) {
				adapter.add(channel);
			}
			// Only landscape tablets get two columns.
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && Helper.getDeviceType(context) == "tablet") {
				if (epg_channels_gridview != null) {
					epg_channels_gridview.setNumColumns(2);
					epg_channels_gridview.setAdapter(adapter);
				}
			} else {
				if (epg_channels_gridview != null) {
					epg_channels_gridview.setNumColumns(1);
					epg_channels_gridview.setAdapter(adapter);
				}
			}
			// The click listener is attached only when the adapter is first built; refills reuse
			// the same grid, so the listener stays in place. A tap does nothing when there is no
			// connection, otherwise it passes the channel's id, name and logo to
			// EpgChannelActivity.
			epg_channels_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (Connection.isConnectedToInternetWithMessage(context)) {
						Channel channel = (Channel) parent.getItemAtPosition(position);
						Intent intentEpgForChannel = new Intent(context, EpgChannelActivity.class);
						intentEpgForChannel.putExtra("channelId", channel.getId());
						intentEpgForChannel.putExtra("channelName", channel.getName());
						intentEpgForChannel.putExtra("channelLogo", channel.getLogo());
						context.startActivity(intentEpgForChannel);
					}
				}
			});
		} else {
			// Clearing first makes the grid show only the newest result rather than appending to
			// the old one.
			adapter.clear();
			for (Channel channel : listFromWeb) {
				adapter.add(channel);
			}
			adapter.notifyDataSetChanged();
		}
		// Ends the lock that the navigation methods set with disableButtons while their request
		// was pending.
		enableButtons();
	}

	@Override
	protected void onDestroy() {
		// Resetting the static adapter makes the next showScreen build a new adapter bound to the
		// next screen's grid, instead of refilling one that belongs to this destroyed screen.
		adapter = null;
		pd.dismiss();
		super.onDestroy();
	}

	/**
	 * Steps the guide forward by 15 minutes, but only while epgTime is before now plus 336 hours
	 * (14 days). The check happens before the step, so a time 10 minutes short of that bound still
	 * moves forward and ends 5 minutes past it. The view argument is not read, which lets onSwipe
	 * pass null.
	 */
	public void onClickToNextTime(View v) {
		if (Connection.isConnectedToInternetWithMessage(this)) {
			Log.d("MaxTvFootballCalled", " onClickToNextTime ");
			// Example: if now plus 14 days is Monday 12:00 and epgTime is Monday 11:50, the
			// request goes out for Monday 12:05; a further tap is then ignored.
			if (epgTime < new Date().getTime() + DateTimeParsers.hours(336)) {
				pd.show();
				epgTime = epgTime + DateTimeParsers.minutes(15);
				epg_channels_time.setText(DateTimeParsers.parseStartTimeddMMyyyyHHmm(epgTime));
				VolleyTasks volleyTask = new VolleyTasks(this);
				volleyTask.getEpgByCategory(categoryId, epgTime, this);
				disableButtons();
			}
		}
	}

	/**
	 * Steps the guide back by 15 minutes only while epgTime is later than the current time, so it
	 * can end at most 15 minutes before now. Example: with now at 10:07 and epgTime at 10:15, one
	 * tap gives 10:00 and the next tap is ignored.
	 */
	public void onClickToPrevTime(View v) {
		if (Connection.isConnectedToInternetWithMessage(this)) {
			if (epgTime > new Date().getTime()) {
				pd.show();
				Log.d("MaxTvFootballCalled", " onClickToPrevTime ");
				epgTime = epgTime - DateTimeParsers.minutes(15);
				epg_channels_time.setText(DateTimeParsers.parseStartTimeddMMyyyyHHmm(epgTime));
				VolleyTasks volleyTask = new VolleyTasks(this);
				volleyTask.getEpgByCategory(categoryId, epgTime, this);
				disableButtons();
			}
		}
	}

	/**
	 * Both arrows stay disabled until showScreen calls enableButtons, so a second step cannot
	 * start while a request is pending.
	 */
	private void disableButtons() {
		epg_channels_nav_next.setEnabled(false);
		epg_channels_nav_prev.setEnabled(false);
	}

	private static void enableButtons() {
		epg_channels_nav_next.setEnabled(true);
		epg_channels_nav_prev.setEnabled(true);
	}

	@SuppressWarnings("unused")
	private void setOnTimeClickListenerOld() {
		epg_channels_time.setOnClickListener(new View.OnClickListener() {

			private Button dialog_epg_time_button;
			private ImageView dialog_epg_time_nav_prev;
			private ImageView dialog_epg_time_nav_next;
			private ImageView dialog_epg_time_starttime_nav_prev;
			private ImageView dialog_epg_time_starttime_next;

			@Override
			public void onClick(View v) {
				final Dialog chooseTimeDialog = new Dialog(EpgChannelsActivity.this);
				chooseTimeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				chooseTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				chooseTimeDialog.setContentView(R.layout.dialog_epg_time);

				chooseTimeDialog.show();
				dialog_epg_time_date = (EditText) chooseTimeDialog.findViewById(R.id.dialog_epg_time_date);
				dialog_epg_time_starttime = (EditText) chooseTimeDialog.findViewById(R.id.dialog_epg_time_starttime);
				dialog_epg_time_nav_prev = (ImageView) chooseTimeDialog.findViewById(R.id.dialog_epg_time_nav_prev);
				dialog_epg_time_nav_next = (ImageView) chooseTimeDialog.findViewById(R.id.dialog_epg_time_nav_next);
				dialog_epg_time_starttime_nav_prev = (ImageView) chooseTimeDialog
						.findViewById(R.id.dialog_epg_time_starttime_nav_prev);
				dialog_epg_time_starttime_next = (ImageView) chooseTimeDialog
						.findViewById(R.id.dialog_epg_time_starttime_next);

				dialog_epg_time_button = (Button) chooseTimeDialog.findViewById(R.id.dialog_epg_time_button);

				dialog_epg_time_date.setText(DateTimeParsers.parseStartTimeddMMyyyy(epgTime));
				dialog_epg_time_starttime.setText(DateTimeParsers.parseStartTimeHHmm(epgTime));

				View.OnClickListener onClickListener = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (v.getId() == dialog_epg_time_nav_prev.getId()) {
							onClickToPrevDate(dialog_epg_time_nav_prev);
						} else if (v.getId() == dialog_epg_time_nav_next.getId()) {
							onClickToNextDate(dialog_epg_time_nav_next);
						} else if (v.getId() == dialog_epg_time_starttime_nav_prev.getId()) {
							onClickToPrevStartTime(dialog_epg_time_starttime_nav_prev);
						} else if (v.getId() == dialog_epg_time_starttime_next.getId()) {
							onClickToNextStartTime(dialog_epg_time_starttime_next);
						} else if (v.getId() == dialog_epg_time_button.getId()) {
							chooseTimeDialog.dismiss();
						}
					}
				};

				dialog_epg_time_nav_prev.setOnClickListener(onClickListener);
				dialog_epg_time_nav_next.setOnClickListener(onClickListener);
				dialog_epg_time_starttime_nav_prev.setOnClickListener(onClickListener);
				dialog_epg_time_starttime_next.setOnClickListener(onClickListener);
				dialog_epg_time_button.setOnClickListener(onClickListener);

				chooseTimeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						showCustomTimeResults();
					}
				});

			}
		});

	}

	/**
	 * Opens a picker dialog when the time label is tapped. The wheels choose a day (today plus up
	 * to 13 more), an hour and a minute; Show loads the guide for that moment and Cancel closes
	 * without changes.
	 */
	private void setOnTimeClickListener() {
		epg_channels_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final Dialog chooseTimeDialog = new Dialog(EpgChannelsActivity.this);
				chooseTimeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				chooseTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				chooseTimeDialog.setContentView(R.layout.dialog_epg_date);
				chooseTimeDialog.show();

				final WheelView hours = (WheelView) chooseTimeDialog.findViewById(R.id.hour);
				// Hours run from 0 to 23 in 24-hour form, each shown with two digits, such as 07.
				NumericWheelAdapter hourAdapter = new NumericWheelAdapter(getApplicationContext(), 0, 23, "%02d");
				hourAdapter.setItemResource(R.layout.dialog_item_wheel_text);
				hourAdapter.setItemTextResource(R.id.text);
				hours.setViewAdapter(hourAdapter);

				final WheelView mins = (WheelView) chooseTimeDialog.findViewById(R.id.mins);
				NumericWheelAdapter minAdapter = new NumericWheelAdapter(getApplicationContext(), 0, 59, "%02d");
				minAdapter.setItemResource(R.layout.dialog_item_wheel_text);
				minAdapter.setItemTextResource(R.id.text);
				mins.setViewAdapter(minAdapter);
				// Only the minute wheel wraps, so scrolling past 59 continues at 00.
				mins.setCyclic(true);

				// The third wheel has a single blank entry, so it shows no text.
				WheelView ampm = (WheelView) chooseTimeDialog.findViewById(R.id.ampm);
				ArrayWheelAdapter<String> ampmAdapter = new ArrayWheelAdapter<String>(getApplicationContext(),
						new String[] { "   " });
				ampmAdapter.setItemResource(R.layout.dialog_item_wheel_text);
				ampmAdapter.setItemTextResource(R.id.text);
				ampm.setViewAdapter(ampmAdapter);

				// set current time
				Calendar c = Calendar.getInstance(Locale.US);
				hours.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
				mins.setCurrentItem(c.get(Calendar.MINUTE));
				ampm.setCurrentItem(c.get(Calendar.AM_PM));

				// The day wheel starts at index 0, which stands for today, relative to the
				// calendar c taken above.
				final WheelView day = (WheelView) chooseTimeDialog.findViewById(R.id.day);
				DayArrayAdapter dayAdapter = new DayArrayAdapter(getApplicationContext(), c);
				day.setViewAdapter(dayAdapter);

				final Button dialog_epg_time_button_show = (Button) chooseTimeDialog.findViewById(R.id.dialog_epg_time_button_show);
				dialog_epg_time_button_show.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Midnight of today in local time is built by zeroing hour, minute and
						// second; the chosen offsets are then added to it.
						Date d = new Date();
						d.setHours(0);
						d.setMinutes(0);
						d.setSeconds(0);
						// Example: day index 2, hour 18 and minute 30 give midnight today plus 48
						// hours, plus 18 hours, plus 30 minutes, which is 18:30 two days from now.
						// This path sets epgTime without the 14-day and not-before-now checks that
						// the arrows use.
						long sumOfMiliseconds = d.getTime() + day.getCurrentItem() * DateTimeParsers.hours(24)
								+ DateTimeParsers.hours(hours.getCurrentItem())
								+ DateTimeParsers.minutes(mins.getCurrentItem());
						
						Log.d("MaxTvFootball", "sumOfMiliseconds "+sumOfMiliseconds);
						pd.show();
						epgTime = sumOfMiliseconds;
						epg_channels_time.setText(DateTimeParsers.parseStartTimeddMMyyyyHHmm(epgTime));
						VolleyTasks volleyTask = new VolleyTasks(getApplicationContext());
						volleyTask.getEpgByCategory(categoryId, epgTime, EpgChannelsActivity.this);
						chooseTimeDialog.dismiss();
						
					}
				});
				
				
				final Button dialog_epg_time_button_cancel = (Button) chooseTimeDialog.findViewById(R.id.dialog_epg_time_button_cancel);
				dialog_epg_time_button_cancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						chooseTimeDialog.dismiss();
					}
				});

			}
		});

	}

	/**
	 * Reads the date and time text fields of the older text-based dialog, joins them with an
	 * underscore and, when both pass validated and the parse succeeds, loads the guide for that
	 * moment.
	 */
	public void showCustomTimeResults() {
		if (validated()) {
			long dateInMiliseconds = DateTimeParsers.parseStringToDateInMiliseconds(dialog_epg_time_date.getText().toString() + "_"
					+ dialog_epg_time_starttime.getText().toString());
			// A return of -1 marks text that could not be parsed, and in that case nothing is
			// requested.
			if (dateInMiliseconds != -1L) {
				pd.show();
				epgTime = dateInMiliseconds;
				epg_channels_time.setText(DateTimeParsers.parseStartTimeddMMyyyyHHmm(epgTime));
				VolleyTasks volleyTask = new VolleyTasks(this);
				volleyTask.getEpgByCategory(categoryId, epgTime, this);
			}
		}
	}

	/**
	 * Moves the dialog's date one day forward under the same 14-day bound as onClickToNextTime,
	 * and changes epgTime itself at once, before any request is made.
	 */
	public void onClickToNextDate(View v) {
		Log.d("MaxTvFootballCalled", " onClickToNextDate ");
		if (epgTime < new Date().getTime() + DateTimeParsers.hours(336)) {
			epgTime = epgTime + DateTimeParsers.hours(24);
			dialog_epg_time_date.setText(DateTimeParsers.parseStartTimeddMMyyyy(epgTime));
		}
	}

	public void onClickToPrevDate(View v) {
		Log.d("MaxTvFootballCalled", " onClickToPrevDate ");
		if (epgTime > new Date().getTime()) {
			epgTime = epgTime - DateTimeParsers.hours(24);
			dialog_epg_time_date.setText(DateTimeParsers.parseStartTimeddMMyyyy(epgTime));
		}
	}

	/**
	 * Moves the dialog's start time by one minute under the same bounds as the day steps; only the
	 * time field is redrawn, so a step that crosses midnight changes epgTime's date while the date
	 * field still shows the old day.
	 */
	public void onClickToNextStartTime(View v) {
		Log.d("MaxTvFootballCalled", " onClickToNextStartTime ");
		if (epgTime < new Date().getTime() + DateTimeParsers.hours(336)) {
			epgTime = epgTime + DateTimeParsers.minutes(1);
			dialog_epg_time_starttime.setText(DateTimeParsers.parseStartTimeHHmm(epgTime));
		}
	}

	public void onClickToPrevStartTime(View v) {
		Log.d("MaxTvFootballCalled", " onClickToPrevStartTime ");
		if (epgTime > new Date().getTime()) {
			epgTime = epgTime - DateTimeParsers.minutes(1);
			dialog_epg_time_starttime.setText(DateTimeParsers.parseStartTimeHHmm(epgTime));
		}
	}

	/**
	 * Checks the date first and the time second, so only the first failure gets a toast; returns
	 * true only when both pass after trimming.
	 */
	private boolean validated() {
		boolean result = false;
		if (!DateTimeParsers.isValidDate(dialog_epg_time_date.getText().toString().trim())) {
			Toast.makeText(this, getString(R.string.not_valid_date), Toast.LENGTH_SHORT).show();
		} else if (!DateTimeParsers.isValidTime(dialog_epg_time_starttime.getText().toString().trim())) {
			Toast.makeText(this, getString(R.string.not_valid_start_time), Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Every touch goes to the gesture detector first and then through normal dispatch, so swipes
	 * are noticed while taps and scrolls still reach the grid.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent me) {
		this.detector.onTouchEvent(me);
		return super.dispatchTouchEvent(me);
	}

	/**
	 * Directions other than left and right are ignored.
	 */
	@Override
	public void onSwipe(int direction) {
		switch (direction) {
		case SimpleGestureFilter.SWIPE_LEFT:
			onClickToNextTime(null);
			break;
		case SimpleGestureFilter.SWIPE_RIGHT:
			onClickToPrevTime(null);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDoubleTap() {
	}

	/**
	 * Adapter for string based wheel. Highlights the current value.
	 */
	private class DayArrayAdapter extends AbstractWheelTextAdapter {
		// Count of days to be shown
		private final int daysCount = 13;

		/**
		 * Shared calendar used as day 0; it is only read, since getItem works on a clone.
		 */
		Calendar calendar;

		/**
		 * Uses the day item layout with no empty-item layout, and binds the base text to the
		 * month-day view, which getItem then overwrites.
		 */
		protected DayArrayAdapter(Context context, Calendar calendar) {
			super(context, R.layout.dialog_item_time_day, NO_RESOURCE);

			this.calendar = calendar;

			setItemTextResource(R.id.time2_monthday);
		}

		/**
		 * Fills each row directly instead of relying on getItemText, which is why that method
		 * returns an empty string.
		 */
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {

			int day = index;
			// A clone is rolled forward by index days so that the shared calendar keeps pointing
			// at today.
			Calendar newCalendar = (Calendar) calendar.clone();
			newCalendar.roll(Calendar.DAY_OF_YEAR, day);

			View view = super.getItem(index, cachedView, parent);

			TextView weekday = (TextView) view.findViewById(R.id.time2_weekday);
			TextView monthday = (TextView) view.findViewById(R.id.time2_monthday);
			// Index 0 shows the localised word for today in blue; every other row shows a month
			// and day such as "Mar 05", passed through Helper.translateMonth, in dark grey.
			if (day == 0) {
				monthday.setText("" + getString(R.string.today));
				monthday.setTextColor(0xFF0000F0);
			} else {
				DateFormat format = new SimpleDateFormat("MMM dd");
				String formatedDate = format.format(newCalendar.getTime());
				monthday.setText("" + Helper.translateMonth(formatedDate, context));
				monthday.setTextColor(0xFF111111);
			}

			return view;
		}

		/**
		 * Adds one to daysCount because index 0 is today, giving 14 rows: today and the 13 days
		 * after it.
		 */
		@Override
		public int getItemsCount() {
			return daysCount + 1;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return "";
		}
	}
}
