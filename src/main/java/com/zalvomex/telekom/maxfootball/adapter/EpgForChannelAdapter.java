/*
 * Lists the programs of one channel, each row showing title, start time and duration, with a
 * record button only for programs that have not started yet. Rows are inflated from
 * item_epg_for_channel and reused through a ViewHolder kept in the view's tag. A tap on the button
 * passes the program to RecordTvProgram when either logged-user global is set. Otherwise it shows
 * a toast and opens LoginActivity.
 */
package com.zalvomex.telekom.maxfootball.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvomex.telekom.maxfootball.LoginActivity;
import com.zalvomex.telekom.maxfootball.background.RecordTvProgram;
import com.zalvomex.telekom.maxfootball.model.TvProgram;
import com.zalvomex.telekom.maxfootball.utils.DateTimeParsers;
import com.zalvomex.telekom.maxfootball.utils.GlobalVariables;

import java.util.Date;

import mkt.maxTV.R;

public class EpgForChannelAdapter extends ArrayAdapter<TvProgram>
{
	private final Context context;

	/**
	 * Every record request from this adapter uses this one channel id, whichever row is tapped.
	 */
	private final String channelId;

	public EpgForChannelAdapter(Context context, String channelId)
	{
		super(context, 0);
		this.context = context;

		this.channelId = channelId;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final TvProgram item = getItem(position);

		ViewHolder holder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_epg_for_channel, parent, false // inflate
																											// layout
			);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} 
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// Cleared first, as in the other adapter, so a recycled row never keeps its old text when
		// the title, start or duration is missing.
		holder.item_epg_for_channel_tv_program_title.setText("");
		holder.item_epg_for_channel_tv_program_start_time.setText("");
		holder.item_epg_for_channel_tv_program_duration.setText("");
		if (holder.item_epg_for_channel_tv_program_title != null && item.getTitle() != null)
		{
			holder.item_epg_for_channel_tv_program_title.setText(item.getTitle());
		}

		// A start of 0 counts as unknown and leaves the field empty. Otherwise the "start" string,
		// a space and the formatted start time are shown.
		if (holder.item_epg_for_channel_tv_program_start_time != null && item.getStartDateTime() != 0)
		{
			holder.item_epg_for_channel_tv_program_start_time.setText(context.getString(R.string.start) + ' ' + DateTimeParsers.parseStartTimeddMMyyyyHHmm(item.getStartDateTime()));
		}

		// The duration is held in seconds and converted to ms for the formatter, so 2700 s becomes
		// 2,700,000 ms. A duration of zero leaves the field empty.
		if (holder.item_epg_for_channel_tv_program_duration != null && item.getDuration() != 0)
		{
			holder.item_epg_for_channel_tv_program_duration.setText(DateTimeParsers.parseMilisecondsToTimeHHmmWithText(context, (item.getDuration() * 1000)));
		}

		if (holder.item_epg_for_channel_recording_wrapper != null)
		{
			// The check uses the clock at bind time, so a program that has started since keeps its
			// button until the row is bound again. Programs already running or over get no button.
			if (item.getStartDateTime() > (new Date()).getTime())
			{
				holder.item_epg_for_channel_recording_wrapper.setVisibility(View.VISIBLE);
				holder.item_epg_for_channel_recording_wrapper.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// check if user is logged
						if (GlobalVariables.loggedUserTHome != null || GlobalVariables.loggedUserTMobile != null)
						{
							// user is logged execute recording
							RecordTvProgram recordTvProgramFutureTvProgram = new RecordTvProgram(channelId, context);
							// The tapped row's TvProgram is passed as it is, unlike the live list,
							// which builds one from the remaining time.
							recordTvProgramFutureTvProgram.execute(item);
						} 
						else
						{
							// user is not logged so inform them to login
							Toast.makeText(context, context.getString(R.string.must_be_logged), Toast.LENGTH_LONG).show();
							Intent intentLogin = new Intent(context, LoginActivity.class);
							// NEW_TASK lets the login screen start from a context that is not an
							// activity.
							intentLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intentLogin);
						}
						
					}
				});
			} 
			else
			{
				holder.item_epg_for_channel_recording_wrapper.setVisibility(View.GONE);
			}
		}
		
		return convertView; // return view
	}

	/**
	 * Caches the four looked-up views of each inflated row.
	 */
	public static class ViewHolder
	{
		public final TextView item_epg_for_channel_tv_program_title, item_epg_for_channel_tv_program_start_time, item_epg_for_channel_tv_program_duration;
		public final LinearLayout item_epg_for_channel_recording_wrapper;

		public ViewHolder(View view)
		{
			this.item_epg_for_channel_tv_program_title = (TextView) view.findViewById(R.id.item_epg_for_channel_tv_program_title);
			this.item_epg_for_channel_tv_program_start_time = (TextView) view.findViewById(R.id.item_epg_for_channel_tv_program_start_time);
			this.item_epg_for_channel_tv_program_duration = (TextView) view.findViewById(R.id.item_epg_for_channel_tv_program_duration);
			this.item_epg_for_channel_recording_wrapper = (LinearLayout) view.findViewById(R.id.item_epg_for_channel_recording_wrapper);
		}
	}

}
