/*
 * Shows one channel's TV schedule for a chosen day and time, reloading it when the user picks a
 * date in a wheel dialog or swipes left or right. onCreate reads the channel from the launching
 * intent, sets the starting time to now and asks VolleyTasks for that channel's schedule. The
 * static showScreen fills the grid from a list of programs, keeping only those that start after
 * the current moment. It reaches the grid, adapter and channel id through static fields, so those
 * must be set by onCreate before it runs. Every date change updates epgTime, the date label and
 * the request, and tapping a program opens TvProgramActivity.
 */
package com.zalvomex.telekom.maxfootball;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.zalvomex.telekom.maxfootball.adapter.EpgForChannelAdapter;
import com.zalvomex.telekom.maxfootball.background.VolleyTasks;
import com.zalvomex.telekom.maxfootball.listeners.SimpleGestureFilter;
import com.zalvomex.telekom.maxfootball.model.TvProgram;
import com.zalvomex.telekom.maxfootball.utils.Connection;
import com.zalvomex.telekom.maxfootball.utils.Constants;
import com.zalvomex.telekom.maxfootball.utils.DateTimeParsers;
import com.zalvomex.telekom.maxfootball.utils.Helper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

import mkt.maxTV.R;

public class EpgChannelActivity extends Activity implements SimpleGestureFilter.SimpleGestureListener{

	/**
	 * Static so that showScreen, which has no activity instance, can reach the current screen's
	 * grid; findElements replaces it each time a screen is created.
	 */
	private static GridView epg_channel_gridview;
	/**
	 * Null means the next showScreen builds a new adapter and attaches it to the grid; non-null
	 * means it only swaps the data. onCreate and onDestroy both reset it.
	 */
	private static EpgForChannelAdapter adapter;
	/**
	 * Also static because showScreen passes it to the adapter and to the program screen intent.
	 */
	private static String channelId;
	private static String channelName;
	/**
	 * Moment whose schedule is shown or requested, as a millisecond timestamp. It starts at now
	 * and each date control moves it.
	 */
	private long epgTime;
	private TextView epg_channel_date;
	/**
	 * Date field of the older date dialog; set only when that dialog opens and read by the
	 * day-step methods and showCustomDateResults.
	 */
	private EditText dialog_epg_date_date;
	private ImageView epg_channel_logo;
	private TextView epg_channel_title;
	private SimpleGestureFilter detector;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_epg_channel);
		findElements();
		// a new screen builds its own adapter on its own grid
		adapter = null;
		// Starting at the current time means onClickToPrevDate does nothing until the user has
		// moved forward, because it needs epgTime to be later than now.
		epgTime = (new Date()).getTime();
		epg_channel_date.setText(DateTimeParsers.parseStartTimeddMMyyyy(epgTime));
		channelId = getIntent().getStringExtra("channelId");
		channelName = getIntent().getStringExtra("channelName");
		VolleyTasks volleyTask = new VolleyTasks(EpgChannelActivity.this);
		// The schedule is requested before the title and logo are set.
		volleyTask.getEpgForChannel(channelId, epgTime);
		if (getIntent().getStringExtra("channelName") != null) {
			 epg_channel_title.setText(getIntent().getStringExtra("channelName"));
		}
		if (getIntent().getStringExtra("channelLogo") != null) {
			// Only the last path segment of the logo value is used, to build a preference key: for
			// "a/b/logo.png" the key is "channel_logo.png".
			String[] logoName = getIntent().getStringExtra("channelLogo")
					.split("/");
			 // The stored preference value is parsed as an image URI; a missing key gives an empty
			 // string.
			 epg_channel_logo.setImageURI(Uri
					.parse(getSharedPreferences(Constants.PREF_USER_PREF, MODE_PRIVATE)
							.getString(
									"channel_" + logoName[logoName.length - 1],
									"")));
		}else{
			 epg_channel_logo.setVisibility(View.GONE);
		}
		// Must run before any touch reaches dispatchTouchEvent, which uses the detector without a
		// null check.
		setSwipeListener();
		setOnDateClickListener();
	}

	private void setSwipeListener() {
		detector = new SimpleGestureFilter(this,this);
	}

	
    private void findElements() {
    	 epg_channel_gridview = (GridView) findViewById(R.id.epg_channel_gridview);
    	 epg_channel_title = (TextView) findViewById(R.id.epg_channel_title);
    	 epg_channel_logo = (ImageView) findViewById(R.id.epg_channel_logo);
    	 epg_channel_date = (TextView) findViewById(R.id.epg_channel_date);
		
	}

	/**
	 * Builds or refreshes the grid from a list of programs, dropping every program whose start
	 * time is not after the current moment. Landscape tablets get two columns, others one. The
	 * first call after a screen is created creates the adapter, sets the column count and attaches
	 * the click listener; later calls clear and refill the same adapter.
	 */
	public static void showScreen(List<TvProgram> listFromWeb,
			final Context context) {
		// Initialize the adapter
		if (adapter == null) {
			adapter = new EpgForChannelAdapter(context, String.valueOf(channelId));
			// Set the adapter
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && Helper.getDeviceType(context) == "tablet") {
				// The grid may be null if no screen has run findElements yet; the adapter is then
				// filled without being shown.
				if (epg_channel_gridview != null) {
					epg_channel_gridview.setNumColumns(2);
					epg_channel_gridview.setAdapter(adapter);
				}
			} else {
				if (epg_channel_gridview != null) {
					epg_channel_gridview.setNumColumns(1);
					epg_channel_gridview.setAdapter(adapter);
				}
			}
			
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && Helper.getDeviceType(context) == "tablet") {
				List<TvProgram> list = new ArrayList<TvProgram>();
				for (TvProgram tvProgram : listFromWeb) {
					if (tvProgram.getStartDateTime() > (new Date()).getTime()) {
						list.add(tvProgram);						
					}
				}
				// Half the future programs, rounded up: with five, halfListSize is 3.
				int halfListSize = (int) Math.ceil((float)list.size() / 2);
				// Adds items in pairs, i and i + half, so a two-column grid fills row by row with
				// the first half in the left column and the second half in the right. With a..e
				// the order is a, d, b, e, c. The last get(5) is out of range, and that exception
				// is caught and logged so that c still lands alone in the final row.
				for (int i = 0; i < halfListSize; i++) {
						adapter.add(list.get(i));
						try{
							adapter.add(list.get(i + halfListSize));
						}catch(Exception e){
							Log.e("MaxTvFootball", "error adding ", e);
						}

				}
				
			} else {
				for (TvProgram tvProgram : listFromWeb) {
					if (tvProgram.getStartDateTime() > (new Date()).getTime()) {
						adapter.add(tvProgram);						
					}
				}				
			}
			// Attached only when the adapter is first built; the else branch below keeps this
			// listener and the column count from that first call.
			epg_channel_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// No program screen is opened without a connection; the connection helper
					// handles the user message.
					if (Connection
							.isConnectedToInternetWithMessage(context)) {
						// The clicked item is read through the parent view, so it follows the
						// adapter's interleaved order.
						TvProgram tvProgram = (TvProgram) parent
								.getItemAtPosition(position);
						Intent tvProgramIntent = new Intent(context,
								TvProgramActivity.class);
						tvProgramIntent.putExtra("tvProgramId", tvProgram.getScheduleId());
						tvProgramIntent.putExtra("channelId", channelId);
						tvProgramIntent.putExtra("channelName", channelName);
						context.startActivity(tvProgramIntent);
					}
				}
			});

		}else{
			Log.d("MaxTvFootball", "adapter ELSE ");
			// The old day's programs are removed before the new list is added, so results never
			// pile up across date changes.
			adapter.clear();
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && Helper.getDeviceType(context) == "tablet") {
				List<TvProgram> list = new ArrayList<TvProgram>();
				for (TvProgram tvProgram : listFromWeb) {
					if (tvProgram.getStartDateTime() > (new Date()).getTime()) {
						list.add(tvProgram);						
					}
				}
				int halfListSize = (int) Math.ceil((float)list.size() / 2);
				for (int i = 0; i < halfListSize; i++) {
						adapter.add(list.get(i));
						try{
							adapter.add(list.get(i + halfListSize));
						}catch(Exception e){
							Log.e("MaxTvFootball", "error adding ", e);
						}
				}
				
			} else {
				for (TvProgram tvProgram : listFromWeb) {
					if (tvProgram.getStartDateTime() > (new Date()).getTime()) {
						adapter.add(tvProgram);						
					}
				}				
			}
			// Tells the grid to redraw with the replaced contents.
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Wires the date label to a dialog with four wheels: day offset, hour, minute and a one-item
	 * filler wheel. Show combines them into epgTime and requests that schedule.
	 */
	private void setOnDateClickListener() {
		epg_channel_date.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog chooseTimeDialog = new Dialog(EpgChannelActivity.this);
				chooseTimeDialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				chooseTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				chooseTimeDialog.setContentView(R.layout.dialog_epg_date);
				chooseTimeDialog.show();
				
				final WheelView hours = (WheelView) chooseTimeDialog.findViewById(R.id.hour);
			    // Hours are 00 to 23 in 24-hour form, so no AM/PM choice is needed to build the
			    // time.
			    NumericWheelAdapter hourAdapter = new NumericWheelAdapter(getApplicationContext(), 0, 23, "%02d");
			    hourAdapter.setItemResource(R.layout.dialog_item_wheel_text);
			    hourAdapter.setItemTextResource(R.id.text);
			    hours.setViewAdapter(hourAdapter);
			    
			    final WheelView mins = (WheelView) chooseTimeDialog.findViewById(R.id.mins);
			    NumericWheelAdapter minAdapter = new NumericWheelAdapter(getApplicationContext(), 0, 59, "%02d");
			    minAdapter.setItemResource(R.layout.dialog_item_wheel_text);
			    minAdapter.setItemTextResource(R.id.text);
			    mins.setViewAdapter(minAdapter);
			    // Only the minute wheel wraps from 59 back to 00.
			    mins.setCyclic(true);
			    
			    WheelView ampm = (WheelView) chooseTimeDialog.findViewById(R.id.ampm);
			    ArrayWheelAdapter<String> ampmAdapter =
			        new ArrayWheelAdapter<String>(getApplicationContext(), new String[] {"   "});
			    ampmAdapter.setItemResource(R.layout.dialog_item_wheel_text);
			    ampmAdapter.setItemTextResource(R.id.text);
			    ampm.setViewAdapter(ampmAdapter);
			    
			    // set current time
			    Calendar calendar = Calendar.getInstance(Locale.US);
			    // The hour and minute wheels open at the current time of day.
			    hours.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
			    mins.setCurrentItem(calendar.get(Calendar.MINUTE));
			    ampm.setCurrentItem(calendar.get(Calendar.AM_PM));
			    
			    final WheelView day = (WheelView) chooseTimeDialog.findViewById(R.id.day);
				// Day index 0 is today; the adapter offers 14 entries.
				day.setViewAdapter(new DayArrayAdapter(getApplicationContext(), calendar));

				
				
				Button dialog_epg_time_button_show = (Button) chooseTimeDialog.findViewById(R.id.dialog_epg_time_button_show);
				dialog_epg_time_button_show.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Rebuilds the time from today's midnight. Example: day index 2 at 14:30
						// gives midnight + 2 × 24 h + 14 h + 30 min.
						Date now = new Date();
						now.setHours(0);
						now.setMinutes(0);
						now.setSeconds(0);
						long sumOfMiliseconds = now.getTime() + DateTimeParsers.hours(24) * day.getCurrentItem()  + DateTimeParsers.hours(hours.getCurrentItem()) + DateTimeParsers.minutes(mins.getCurrentItem());
						Log.d("MaxTvFootball", "sumOfMiliseconds " + sumOfMiliseconds);
						epgTime = sumOfMiliseconds;
						epg_channel_date.setText(DateTimeParsers.parseStartTimeddMMyyyy(epgTime));
						// The application context is enough here, since the request is made from
						// inside the dialog and not from the activity.
						VolleyTasks volleyTask = new VolleyTasks(getApplicationContext());
						volleyTask.getEpgForChannel(channelId, epgTime);
						chooseTimeDialog.dismiss();			
					}
				});
				
				Button dialog_epg_time_button_cancel = (Button) chooseTimeDialog.findViewById(R.id.dialog_epg_time_button_cancel);
				dialog_epg_time_button_cancel.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						chooseTimeDialog.dismiss();			
					}
				});
			    
				
			}
		});
		
	}
		
	/**
	 * Older date dialog that moves one day at a time with previous and next arrows. The arrows
	 * only change the date field; the reload happens once, when the dialog is dismissed.
	 */
	private void setOnDateClickListenerold(){
		epg_channel_date.setOnClickListener(new OnClickListener() {
			
			private Button dialog_epg_date_button;
			private ImageView dialog_epg_date_nav_next;
			private ImageView dialog_epg_date_nav_prev;

			@Override
			public void onClick(View v) {
				final Dialog chooseTimeDialog = new Dialog(EpgChannelActivity.this);
				chooseTimeDialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				chooseTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				chooseTimeDialog.setContentView(R.layout.dialog_epg_date_old);
				chooseTimeDialog.show();

				dialog_epg_date_date = (EditText) chooseTimeDialog.findViewById(R.id.dialog_epg_date_date);
				dialog_epg_date_nav_prev = (ImageView) chooseTimeDialog.findViewById(R.id.dialog_epg_date_nav_prev);
				dialog_epg_date_nav_next = (ImageView) chooseTimeDialog.findViewById(R.id.dialog_epg_date_nav_next);
				dialog_epg_date_button = (Button) chooseTimeDialog.findViewById(R.id.dialog_epg_date_button);
				dialog_epg_date_date.setText(DateTimeParsers.parseStartTimeddMMyyyy(epgTime));
				// One listener serves all three views and tells them apart by view id.
				OnClickListener onClickListener = new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v.getId() == dialog_epg_date_nav_prev.getId()) {
							onClickToPrevDateDialog(dialog_epg_date_nav_prev);
						} else if (v.getId() == dialog_epg_date_nav_next.getId()) {
							onClickToNextDateDialog(dialog_epg_date_nav_next);
						} else if (v.getId() == dialog_epg_date_button.getId()) {
							// Closing the dialog triggers the dismiss listener below, which loads
							// the chosen date.
							chooseTimeDialog.dismiss();
						}
					}
				};
				dialog_epg_date_nav_prev.setOnClickListener(onClickListener);
				dialog_epg_date_nav_next.setOnClickListener(onClickListener);
				dialog_epg_date_button.setOnClickListener(onClickListener);
				

				// Any dismissal, including the back key, runs showCustomDateResults with whatever
				// date the field holds.
				chooseTimeDialog
						.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								showCustomDateResults();
							}
						});
			}
		});
	}
	
	/**
	 * Moves the dialog's date one day forward while epgTime is under 336 hours (14 days) after
	 * now. Example: at 13.5 days ahead the check passes and epgTime becomes 14.5 days ahead, then
	 * further steps are refused.
	 */
	public void onClickToNextDateDialog(View view) {
		Log.d("MaxTvFootballCalled", " onClickToNext ");
		if (epgTime < (new Date()).getTime()
				+ DateTimeParsers.hours(336)) {
			epgTime += DateTimeParsers.hours(24);
			dialog_epg_date_date.setText(DateTimeParsers
					.parseStartTimeddMMyyyy(epgTime));
		}
	}

	/**
	 * Steps the dialog's date back one day only while epgTime is later than now. It can therefore
	 * land up to a day before the current moment.
	 */
	public void onClickToPrevDateDialog(View view) {
		Log.d("MaxTvFootballCalled", " onClickToPrev ");
		if (epgTime > (new Date()).getTime()) {
			epgTime -= DateTimeParsers.hours(24);
			dialog_epg_date_date.setText(DateTimeParsers
					.parseStartTimeddMMyyyy(epgTime));
		}
	}

	/**
	 * Loads the date typed in the old dialog's field; the -1 check skips the reload when the text
	 * cannot be parsed.
	 */
	public void showCustomDateResults() {
		long dateInMiliseconds = DateTimeParsers
				.parseStringDateToDateInMiliseconds(dialog_epg_date_date.getText()
						.toString());
		if (dateInMiliseconds != -1) {

			epgTime = dateInMiliseconds;
			epg_channel_date.setText(DateTimeParsers.parseStartTimeddMMyyyy(epgTime));
			VolleyTasks volleyTask = new VolleyTasks(EpgChannelActivity.this);
			volleyTask.getEpgForChannel(channelId, epgTime);
		}

	}
	
	/**
	 * Same as showCustomDateResults but checks the format first, so a bad entry shows a toast
	 * instead of silently doing nothing.
	 */
	public void showCustomDateResultsOld() {
		if (validated()) {
			long dateInMiliseconds = DateTimeParsers
					.parseStringDateToDateInMiliseconds(dialog_epg_date_date.getText()
							.toString());
			if (dateInMiliseconds != -1) {

				epgTime = dateInMiliseconds;
				epg_channel_date.setText(DateTimeParsers.parseStartTimeddMMyyyy(epgTime));
				VolleyTasks volleyTask = new VolleyTasks(EpgChannelActivity.this);
				volleyTask.getEpgForChannel(channelId, epgTime);
			}
		}
	}
	/**
	 * Validates if the entered date is a valid date
	 * 
	 * @return true if the date is valid, otherwise shows a message and returns false
	 */
	private boolean validated() {
		boolean validated = true;
		// The text is trimmed for this check but not for the parse that follows it in the caller.
		if (!DateTimeParsers.isValidDate(dialog_epg_date_date.getText().toString().trim())) {
			validated = false;
			Toast.makeText(EpgChannelActivity.this,
					getString(R.string.not_valid_date), Toast.LENGTH_SHORT)
					.show();
		}
		return validated;
	}
	
	/**
	 * Swipe-left and button handler: same 14-day bound as onClickToNextDateDialog, but it requires
	 * a connection and reloads at once. It ignores its view argument, so onSwipe can pass null.
	 */
	public void onClickToNextDate(View view) {
		if (Connection
				.isConnectedToInternetWithMessage(EpgChannelActivity.this)) {
			Log.d("MaxTvFootballCalled", " onClickToNext ");
			if (epgTime < (new Date()).getTime()
					+ DateTimeParsers.hours(336)) {
				epgTime += DateTimeParsers.hours(24);
				epg_channel_date.setText(DateTimeParsers.parseStartTimeddMMyyyy(epgTime));
				VolleyTasks volleyTask = new VolleyTasks(EpgChannelActivity.this);
				volleyTask.getEpgForChannel(channelId, epgTime);
			}
		}
	}

	/**
	 * Goes back one day and reloads, only while connected and while epgTime is later than now.
	 */
	public void onClickToPrevDate(View view) {
		Log.d("MaxTvFootballCalled", " onClickToPrev ");
		if (Connection
				.isConnectedToInternetWithMessage(EpgChannelActivity.this)) {
			if (epgTime > (new Date()).getTime()) {
				epgTime -= DateTimeParsers.hours(24);
				epg_channel_date.setText(DateTimeParsers.parseStartTimeddMMyyyy(epgTime));
				VolleyTasks volleyTask = new VolleyTasks(EpgChannelActivity.this);
				volleyTask.getEpgForChannel(channelId, epgTime);
			}
		}		
	}
	
	@Override
	protected void onDestroy() {
		// Clears the static adapter so a later showScreen call does not update a grid from a
		// destroyed screen.
		adapter = null;
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Analytics session start, paired with activityStop in onStop.
		EasyTracker.getInstance(this).activityStart(this);

	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	/**
	 * Feeds every touch to the gesture detector before normal dispatch, so swipes are seen even
	 * over the grid, which consumes its own touches.
	 */
	@Override 
    public boolean dispatchTouchEvent(MotionEvent me){ 
        // Call onTouchEvent of SimpleGestureFilter class 
       this.detector.onTouchEvent(me);
        
        return super.dispatchTouchEvent(me); 
    }

	// Triggered when a finger flicks on the screen
	@Override
	public void onSwipe(int direction) {
		switch (direction) {
		// A swipe to the left loads the next day and one to the right the previous one; any other
		// direction is ignored.
		case SimpleGestureFilter.SWIPE_LEFT:
			onClickToNextDate(null);
			break;
		case SimpleGestureFilter.SWIPE_RIGHT:
			onClickToPrevDate(null);
			break;
		default:
			break;
		}
	}

	/**
	 * Double taps are deliberately ignored.
	 */
	@Override
	public void onDoubleTap() {
	}

    /**
     * Adapter for days
     */
    private class DayArrayAdapter extends AbstractWheelTextAdapter {
        // Number of days after today to be shown
        private final int daysCount = 13;
         
        /**
         * The calendar for the dialog's open time, cloned for every item so this base is never
         * changed.
         */
        Calendar calendar;
        
        protected DayArrayAdapter(Context context, Calendar calendar) {
            super(context, R.layout.dialog_item_time_day, NO_RESOURCE);
            this.calendar = calendar;
            
            setItemTextResource(R.id.time2_monthday);
        }
        
        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            int day = index;
            Calendar newCalendar = (Calendar) calendar.clone();
            // roll changes only the day of year and leaves the year and the other fields as they
            // are.
            newCalendar.roll(Calendar.DAY_OF_YEAR, day);
            
            Log.d("MaxTvFootball", "dayday " + day);
            View view = super.getItem(index, cachedView, parent);
            TextView weekday = (TextView) view.findViewById(R.id.time2_weekday);

            TextView monthday = (TextView) view.findViewById(R.id.time2_monthday);
            // Today gets a translated word and its own text colour; other days get a short month
            // and day.
            if (day == 0) {
                monthday.setText(getString(R.string.today));
                monthday.setTextColor(0xFF0000F0);
            } else {
                DateFormat format = new SimpleDateFormat("MMM dd");
                String formatedDate = format.format(newCalendar.getTime());
                // The formatted month name is passed through the app's month translation helper
                // before display.
                monthday.setText(Helper.translateMonth(formatedDate, context));
                monthday.setTextColor(0xFF111111);
            }
            
            return view;
        }
 
        @Override
        public int getItemsCount() {
            // Today plus 13 later days makes 14 entries, indexes 0 to 13.
            return daysCount+1;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Returns nothing because getItem writes both label views itself.
            return "";
        }
    }

}
