/*
 * Binds live channels into rows inflated from item_channels_live, keeping one ViewHolder per
 * inflated row so recycled rows skip the view lookups. Each bind starts a logo load, writes the
 * name, current program and duration, and wires the record button. For a logged-in user the button
 * asks RecordTvProgram to record the rest of the running program; otherwise it sends the user to
 * LoginActivity. Beyond the context and the from flag, which is fixed for the adapter's lifetime,
 * the adapter keeps no state of its own.
 */
package com.zalvomex.telekom.maxfootball.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvomex.telekom.maxfootball.LoginActivity;
import com.zalvomex.telekom.maxfootball.TvProgramActivity;
import com.zalvomex.telekom.maxfootball.adapter.background.BitmapWorkerTask;
import com.zalvomex.telekom.maxfootball.background.RecordTvProgram;
import com.zalvomex.telekom.maxfootball.model.Channel;
import com.zalvomex.telekom.maxfootball.model.TvProgram;
import com.zalvomex.telekom.maxfootball.utils.Constants;
import com.zalvomex.telekom.maxfootball.utils.GlobalVariables;

import java.util.Date;

import mkt.maxTV.R;

/**
 * Lists live channels with the current program and a record button. "from" equal to
 * Constants.FROM_EPG also makes the channel's data area open its program page.
 */
public class ChannelListLiveAdapter extends ArrayAdapter<Channel>
{

	private final Context context;
	/**
	 * Set once per adapter, so every row of one list gets the same click wiring and recycled rows
	 * never mix the two modes.
	 */
	private final int from;

	public ChannelListLiveAdapter(Context context, int from)
	{
		super(context, 0);
		this.context = context;
		this.from = from;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		final Channel item = getItem(position);

		ViewHolder holder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_channels_live, parent, false // inflate
																											// layout
			);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} 
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A new BitmapWorkerTask starts on every bind, including for recycled rows. A null logo
		// clears the image, so a reused row does not keep the previous channel's logo.
		if (item.getLogo() != null)
		{
			BitmapWorkerTask task = new BitmapWorkerTask(holder.item_channels_live_logo, context);
			task.execute(item.getLogo());
		} 
		else
		{
			holder.item_channels_live_logo.setImageBitmap(null);
		}

		// Each text is cleared before its null check, so a recycled row shows nothing instead of
		// old data when a value is missing. The name reads as order id, dash, name: order 3 and
		// "Arena" give "3 - Arena".
		holder.item_channels_live_channel_name.setText("");
		if (holder.item_channels_live_channel_name != null && item.getName() != null)
		{
			holder.item_channels_live_channel_name.setText((String.valueOf(item.getOrderId()) + " - " + item.getName()));
		}

		holder.item_channels_live_program_now.setText("");
		if (holder.item_channels_live_program_now != null && item.getProgramNow() != null)
		{
			holder.item_channels_live_program_now.setText(String.valueOf(item.getProgramNow()));
		}

		holder.item_channels_live_program_now_duration.setText("");
		if (holder.item_channels_live_program_now_duration != null && item.getDurationText() != null)
		{
			holder.item_channels_live_program_now_duration.setText(String.valueOf(item.getDurationText()));
		}

		// The record and program-page wiring below only happens when the layout has a recording
		// wrapper.
		if (holder.item_channels_live_recording_wrapper != null)
		{
			if (item.isRecordingAvailability())
			{
				holder.item_channels_live_recording_wrapper.setVisibility(View.VISIBLE);
				holder.item_channels_live_recording_wrapper.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						// check if user is logged

						if (GlobalVariables.loggedUserTHome != null || GlobalVariables.loggedUserTMobile != null)
						{
							// user is logged execute recording

							long record_duration_msc = item.getStartTime() + item.getDuration() * 1000 - new Date().getTime();
							// The remaining time is the start in ms, plus the duration in seconds
							// times 1000, minus now. For example, start 10:00, duration 5400 s and
							// now 10:30 give 3,600,000 ms, passed on as 3600 together with the
							// current time. The ids are "-1" and the texts are empty.
							TvProgram tvProgram = new TvProgram("-1", "-1", "", "", "", "", (Math.round(record_duration_msc / 1000L)), -1L, "", new Date().getTime());

							// The channel id comes from the tapped row's item, unlike the
							// per-channel EPG adapter, where it is fixed for the whole adapter.
							RecordTvProgram recordTvProgramLive = new RecordTvProgram(item.getId(), context);
							recordTvProgramLive.execute(tvProgram);

						} 
						else
						{
							// user is not logged so inform them to login
							Toast.makeText(context, context.getString(R.string.must_be_logged), Toast.LENGTH_LONG).show();
							// FLAG_ACTIVITY_NEW_TASK lets the login screen start even when the
							// adapter was given a context that is not an activity.
							Intent intentLogin = new Intent(context, LoginActivity.class);
							intentLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intentLogin);
						}

					}
				});
			} 
			else
			{
				holder.item_channels_live_recording_wrapper.setVisibility(View.GONE);
			}

			// Only in EPG mode does a tap on the channel's data area open its program page. The
			// extras carry the current program id, the channel id and the channel name.
			if (from == Constants.FROM_EPG)
			{
				holder.item_channels_live_data_wrapper.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{

						Intent TvProgramActivityIntent = new Intent(context, TvProgramActivity.class);
						TvProgramActivityIntent.putExtra("tvProgramId", item.getProgramId());
						TvProgramActivityIntent.putExtra("channelId", item.getId());
						TvProgramActivityIntent.putExtra("channelName", item.getName());
						context.startActivity(TvProgramActivityIntent);

					}
				});
			}
		}

		return convertView; // return view
	}

	/**
	 * Keeps each row's views once they are found, so getView looks them up only when a row is
	 * first inflated.
	 */
	public static class ViewHolder
	{
		public final ImageView item_channels_live_logo;
		public final TextView item_channels_live_channel_name;
		public final TextView item_channels_live_program_now;
		public final TextView item_channels_live_program_now_duration;
		public final LinearLayout item_channels_live_data_wrapper, item_channels_live_recording_wrapper;

		public ViewHolder(View view)
		{

			this.item_channels_live_data_wrapper = (LinearLayout) view.findViewById(R.id.item_channels_live_data_wrapper);
			this.item_channels_live_logo = (ImageView) view.findViewById(R.id.item_channels_live_logo);
			this.item_channels_live_channel_name = (TextView) view.findViewById(R.id.item_channels_live_channel_name);
			this.item_channels_live_program_now = (TextView) view.findViewById(R.id.item_channels_live_program_now);
			this.item_channels_live_program_now_duration = (TextView) view.findViewById(R.id.item_channels_live_program_now_duration);
			this.item_channels_live_recording_wrapper = (LinearLayout) view.findViewById(R.id.item_channels_live_recording_wrapper);

		}
	}

}
