/*
 * Shows the videos on demand of one category in a grid. onCreate binds the views and sets the
 * title from the "categoryName" extra. It then starts a background task that requests page 1 of
 * the category over SOAP and queues an image download for each video. Back on the UI thread, the
 * list fills the grid through the static showScreen, or a toast says there are no videos. A tap on
 * a cell stores the video in GlobalVariables.selectedVod and opens VodActivity, so the two screens
 * share the selection through that global and not through intent extras.
 */
package com.zalvomex.telekom.maxfootball;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.zalvomex.telekom.maxfootball.adapter.VodsAdapter;
import com.zalvomex.telekom.maxfootball.background.SoapRequest;
import com.zalvomex.telekom.maxfootball.background.VolleyTasks;
import com.zalvomex.telekom.maxfootball.model.MaxVideoOnDemand;
import com.zalvomex.telekom.maxfootball.utils.Connection;
import com.zalvomex.telekom.maxfootball.utils.Constants;
import com.zalvomex.telekom.maxfootball.utils.GlobalVariables;
import com.zalvomex.telekom.maxfootball.utils.Helper;

import java.util.HashMap;
import java.util.List;

import mkt.maxTV.R;

public class VodsActivity extends Activity
{
	/**
	 * Static so that the static showScreen can reach it. It holds the grid of the most recently
	 * created instance, and showScreen depends on findElements having run first.
	 */
	private static GridView vods_gridview;
	
	public TextView vods_top_title;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vods);

		// Must run before the title is set and before the task can finish, since both use the
		// fields it fills.
		findElements();
		
		if (getIntent().getStringExtra("categoryName") != null)
		{
			vods_top_title.setText(getIntent().getStringExtra("categoryName"));
		}

		AsyncTask<Void, Void, List<MaxVideoOnDemand>> getVodsByCategory = new AsyncTask<Void, Void, List<MaxVideoOnDemand>>()
		{

			protected List<MaxVideoOnDemand> doInBackground(Void... params)
			{
				List<MaxVideoOnDemand> list_VideoOnDemand = null;
				try
				{
					SoapRequest obj_GetVodsByCategory = new SoapRequest(getApplicationContext());
					HashMap<String, String> params_GetVodsByCategory = new HashMap<String, String>();
					// A missing "categoryId" extra is sent as "-1", and only the first page is
					// ever requested.
					params_GetVodsByCategory.put("category", String.valueOf(getIntent().getIntExtra("categoryId", -1)));
					params_GetVodsByCategory.put("page_number", "1");

					list_VideoOnDemand = (List<MaxVideoOnDemand>) obj_GetVodsByCategory.makeRequest(R.raw.get_vod_by_category, "GetVODByCategory", params_GetVodsByCategory);

					// A null result from makeRequest makes this loop throw, which lands in the
					// catch and ends in the no-videos toast. Any exception while queuing images
					// also discards the whole list. Each image is named "vod_<assetId>.jpg", so
					// asset 512 gives "vod_512.jpg".
					for (MaxVideoOnDemand maxVideoOnDemand : list_VideoOnDemand)
					{
						String image_VOD = "vod_" + maxVideoOnDemand.getAssetID() + ".jpg";
						VolleyTasks vollyTask = new VolleyTasks(getApplicationContext());
						vollyTask.downloadImage("http://www.media-portal.example/Upload/PictureVOD/" + maxVideoOnDemand.getAssetID() + ".jpg", image_VOD, Constants.FROM_VODS, null);
					}

				} catch (Exception e)
				{
					list_VideoOnDemand = null;
				}
				return list_VideoOnDemand;
			}

			// Runs on the UI thread, so the grid can be touched here. An empty but non-null list
			// still goes to showScreen and shows an empty grid.
			protected void onPostExecute(List<MaxVideoOnDemand> listFromWeb)
			{
				if (listFromWeb != null)
				{
					showScreen(listFromWeb, getApplicationContext());
				} 
				else
				{
					Toast.makeText(getApplicationContext(), getString(R.string.no_videos), Toast.LENGTH_SHORT).show();
				}
			};
		};
		getVodsByCategory.execute();

	}

	private void findElements()
	{
		vods_gridview = (GridView) findViewById(R.id.vods_gridview);
		vods_top_title = (TextView) findViewById(R.id.vods_top_title);
	}

	public static void showScreen(List<MaxVideoOnDemand> listFromWeb, final Context context)
	{
		Log.d("MaxTvFootball", listFromWeb.size() + " listFromWeb size");

		VodsAdapter adapterVods = new VodsAdapter(context);
		for (MaxVideoOnDemand maxVideoOnDemand : listFromWeb)
		{
			adapterVods.add(maxVideoOnDemand);
		}
		// calculate number of columns for the screen size
		Helper.setChannelsGridviewNumberOfColumns(vods_gridview, context).setAdapter(adapterVods);

		// Uses the context passed in, which from onCreate is the application context. That is why
		// the intent below adds FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is
		// started from a context that is not an activity. Without a connection nothing is opened.
		vods_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
			{
				if (Connection.isConnectedToInternetWithMessage(context))
				{
					// initialize the global selected VOD variable
					GlobalVariables.selectedVod = (MaxVideoOnDemand) adapterView.getItemAtPosition(position);

					Intent intentVod = new Intent(context, VodActivity.class);
					intentVod.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intentVod);

				}
			}
		});
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this); // Google Analytics
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this); // Google Analytics
	}
}
