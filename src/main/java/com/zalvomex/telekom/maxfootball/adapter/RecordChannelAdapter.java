/*
 * Feeds a spinner of recordable channels from a list given by the caller. Each entry shows "order.
 * name" and a logo whose URI is cached in the user preferences. BaseAdapter's default drop-down
 * view reuses getView, so the open list looks the same as the closed spinner.
 */
package com.zalvomex.telekom.maxfootball.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.zalvomex.telekom.maxfootball.model.ChannelSmall;
import com.zalvomex.telekom.maxfootball.utils.Constants;

import java.util.List;

import mkt.maxTV.R;

public class RecordChannelAdapter extends BaseAdapter implements SpinnerAdapter
{
	private List<ChannelSmall> channelsList;
	private Activity activity;

	public RecordChannelAdapter(Activity activity, List<ChannelSmall> channelsList)
	{
		this.activity = activity;
		this.channelsList = channelsList;
	}

	public int getCount()
	{
		return channelsList.size();
	}

	public Object getItem(int position)
	{
		return channelsList.get(position);
	}

	public long getItemId(int position)
	{
		// Converts the channel id to a long for the spinner's item id.
		return Long.valueOf(channelsList.get(position).getId());
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		if (view == null)
		{
			LayoutInflater inflator = activity.getLayoutInflater();
			view = inflator.inflate(R.layout.item_record_spinner, null);
		}

		TextView item_spinner_text = (TextView) view.findViewById(R.id.item_spinner_text);
		// Order 7 and name "Arena" give "7. Arena".
		item_spinner_text.setText(String.valueOf(channelsList.get(position).getOrderId() + ". " + channelsList.get(position).getName()));
		
		ImageView item_spinner_logo = (ImageView) view.findViewById(R.id.item_spinner_logo);
		// The preference key uses the last path segment of the logo: a logo "img/logos/12.png" is
		// looked up as "channel_12.png". The stored value is used as an image URI.
		String[] logoName = channelsList.get(position).getLogo().split("/");
		// An empty stored value means nothing is cached, and the row shows no logo.
		if (!activity.getSharedPreferences(Constants.PREF_USER_PREF, Context.MODE_PRIVATE).getString("channel_" + logoName[logoName.length - 1], "").equals(""))
		{
			item_spinner_logo.setImageURI(Uri.parse(activity.getSharedPreferences(Constants.PREF_USER_PREF, Context.MODE_PRIVATE).getString("channel_" + logoName[logoName.length - 1], "")));
		}
		else
		{
			item_spinner_logo.setImageURI(null);
		}
		
		return view;
	}
}
