/*
 * Shows search hits in a grid and lets the user page through more of them. onCreate binds the
 * views and calls showScreen with the hits already held in GlobalVariables. Later pages arrive
 * through notifyDatasetChanged, which searchVod calls after its background SOAP query. The views,
 * adapter and page counter are static so these static methods can reach the current screen, and
 * onDestroy clears the adapter so the next screen builds a new one.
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
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.zalvomex.telekom.maxfootball.adapter.SearchAdapter;
import com.zalvomex.telekom.maxfootball.adapter.model.SearchResultsModel;
import com.zalvomex.telekom.maxfootball.background.SoapRequest;
import com.zalvomex.telekom.maxfootball.background.VolleyTasks;
import com.zalvomex.telekom.maxfootball.model.MaxVideoOnDemand;
import com.zalvomex.telekom.maxfootball.model.MaxVideoOnDemandWithId;
import com.zalvomex.telekom.maxfootball.utils.Connection;
import com.zalvomex.telekom.maxfootball.utils.Constants;
import com.zalvomex.telekom.maxfootball.utils.GlobalVariables;
import com.zalvomex.telekom.maxfootball.utils.Helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mkt.maxTV.R;

public class SearchResultsActivity extends Activity {
	/**
	 * Static so showScreen and notifyDatasetChanged can reach them; each onCreate rebinds the
	 * views to the new layout through findElements.
	 */
	private static GridView search_results_gridview;
	private static SearchAdapter adapter;
	private static Button search_results_more_button;
	/**
	 * The search page counter starts at 1 for each search that opens the results.
	 */
	private static int page=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_results);
		findElements();
		// Resets the shared counter, which is static and would otherwise keep the value left by an
		// earlier screen.
		page=1;

		// findElements must run first, because showScreen configures the grid view and the more
		// button it assigns.
		showScreen(GlobalVariables.searchResults, SearchResultsActivity.this);
	}

	private void findElements() {
		search_results_gridview = (GridView) findViewById(R.id.search_results_gridview);
		search_results_more_button = (Button) findViewById(R.id.search_results_more_button);
	}

	public static void showScreen(List<SearchResultsModel> listFromWeb,final Context context) {
		GlobalVariables.searchResultsResponsesCount = 0;
		// A null adapter means a fresh screen: the adapter is built, filled and attached, and the
		// click listener is set once. Otherwise the hits are appended and the grid refreshed.
		if (adapter == null) {
			adapter = new SearchAdapter(context);
			for (SearchResultsModel search : listFromWeb) {
				adapter.add(search);
			}
			search_results_gridview = Helper.setChannelsGridviewNumberOfColumns(search_results_gridview, context);
			search_results_gridview.setAdapter(adapter);
			search_results_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                		if(Connection.isConnectedToInternetWithMessage(context)){
	                            SearchResultsModel searchResults = (SearchResultsModel) parent.getItemAtPosition(position);
	                            // A VOD is fetched by id before navigating. A TV programme opens
	                            // directly. Any other type ignores the tap.
	                            if(searchResults.getType() == Constants.SEARCH_VOD){
	                            	getVodById(searchResults.getId(), context);
	                            }else if(searchResults.getType() == Constants.SEARCH_EPG){
	                            	Intent tvProgramIntent = new Intent(context, TvProgramActivity.class);
	                            	tvProgramIntent.putExtra("tvProgramId", searchResults.getId());
	                            	tvProgramIntent.putExtra("channelId", searchResults.getChannelId());
									context.startActivity(tvProgramIntent);
	                            }
                		}
                }
            });
		} else {
			for (SearchResultsModel search : listFromWeb) {
				adapter.add(search);
			}
			adapter.notifyDataSetChanged();
		}
		
		// The more button shows only while hasNextPage is true; its listener is set again on every
		// call, replacing the earlier one.
		if(GlobalVariables.hasNextPage){
			search_results_more_button.setVisibility(Button.VISIBLE); 
			search_results_more_button.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					// Clearing the flag first leaves the button hidden on the next refresh unless
					// it is set true again, as searchVod does for a full page.
					GlobalVariables.hasNextPage=false;
					VolleyTasks volleyTask = new VolleyTasks(context);
					// Both counters are pre-incremented, so on a fresh screen the first tap sends
					// page 2 to searchVod and the next tap page 3.
					volleyTask.sendPostToSearch(GlobalVariables.searchedWord, ++GlobalVariables.currentPage);
					searchVod(context,String.valueOf(++page));
				}
			});
		}else{
			search_results_more_button.setVisibility(Button.GONE);
		}

	}
	
	/**
	 * Appends a further page of hits and updates the more button as showScreen does. With a null
	 * adapter the hits are dropped, but the button code still runs.
	 */
	public static void notifyDatasetChanged(List<SearchResultsModel> listFromWeb,final Context context) {
		if (adapter != null) {
			for (SearchResultsModel search : listFromWeb) {
				adapter.add(search);
			}
			adapter.notifyDataSetChanged();
		} 
		
		if(GlobalVariables.hasNextPage){
			search_results_more_button.setVisibility(Button.VISIBLE); 
			search_results_more_button.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					GlobalVariables.hasNextPage=false;
					VolleyTasks volleyTask = new VolleyTasks(context);
					volleyTask.sendPostToSearch(GlobalVariables.searchedWord, ++GlobalVariables.currentPage);
					searchVod(context,String.valueOf(++page));
				}
			});
		}else{
			search_results_more_button.setVisibility(Button.GONE);
		}

	}
	
	/**
	 * Loads one VOD by id off the main thread. Any exception in the request is swallowed, so a
	 * failed call and a missing VOD both end in the not-found toast.
	 */
	public static void getVodById(final String vodId,final Context context){
		AsyncTask<Void, Void, MaxVideoOnDemand> getVodById = new AsyncTask<Void, Void, MaxVideoOnDemand>() {

			@Override
			protected MaxVideoOnDemand doInBackground(Void... params) {
				MaxVideoOnDemand vod = null;
				try {

					SoapRequest request = new SoapRequest(context);
					HashMap<String, String> params1 = new HashMap<String, String>();
					params1.put("idVideo", vodId);
					vod = (MaxVideoOnDemand) request.makeRequest(R.raw.get_vod_by_id, "GetVODByID", params1);

				} catch (Exception e) {
				}
				return vod;
			}

			@Override
			protected void onPostExecute(MaxVideoOnDemand vod) {
				if (vod != null) {
					// The VOD is handed over through this global, not as an intent extra, so it is
					// set before the activity starts.
					GlobalVariables.selectedVod = vod;
					Intent intentVod = new Intent(context, VodActivity.class);
					context.startActivity(intentVod);
				} else {
					Toast.makeText(context, context.getString(R.string.vod_not_found), Toast.LENGTH_LONG).show();
				}
			}

		};
		getVodById.execute();
	}
	
	@Override
	protected void onDestroy() {
		// Clearing the static adapter makes the next showScreen take its first-time branch and
		// bind a new adapter to the new grid.
		adapter=null;
		super.onDestroy();
	}

	/**
	 * Queries the searched word for the given page on a background thread; a failure is logged and
	 * yields null, and then onPostExecute adds nothing and does not call notifyDatasetChanged.
	 */
	private static void searchVod(final Context context,final String page){
	 	AsyncTask<Void, Void, List<MaxVideoOnDemandWithId>> searchVod = new AsyncTask<Void, Void, List<MaxVideoOnDemandWithId>>() {
			
			@Override
			protected List<MaxVideoOnDemandWithId> doInBackground(Void... params) {
				List<MaxVideoOnDemandWithId> vodList = null;
				try {
					
					SoapRequest request = new SoapRequest(context);
					HashMap<String, String> params1 = new HashMap<String, String>();
					params1.put("keyword", GlobalVariables.searchedWord);
					params1.put("page", page);
					vodList = (List<MaxVideoOnDemandWithId>) request.makeRequest(R.raw.search_vod_by_key_word, "SearchVODByKeyWord",params1);
					
				} catch (Exception e) {
					Log.e("MaxTvFootball", "error ", e);
				}
				return vodList;
			}
			
			@Override
			protected void onPostExecute(List<MaxVideoOnDemandWithId> vods) {
				List<SearchResultsModel> listFromWeb = new ArrayList<SearchResultsModel>();
				if(vods!=null){
					// Exactly 10 hits count as a full page, implying more exist; 7 hits leave
					// hasNextPage as the more button's listener left it.
					if(vods.size() == 10){
						GlobalVariables.hasNextPage = true;
					}
					if (vods != null) {
						for (MaxVideoOnDemandWithId vod : vods) {
							Log.d("MaxTvFootball", "vod search "+vod.toString());
							// Search hits are built with type SEARCH_VOD, so a tap routes them through
							// getVodById. The image URL is made from the asset id.
							listFromWeb.add(new SearchResultsModel(vod.getIDVideo(), "http://images.example/Upload/PictureVOD/"+vod.getAssetID()+".jpg", vod.getTitle(), vod.getDescr(), "", Constants.SEARCH_VOD, ""));
						}	
						// Called even for an empty list, so the more button is still updated.
						SearchResultsActivity.notifyDatasetChanged(listFromWeb, context);
					}
					
				}
			}

		};
		searchVod.execute();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
			EasyTracker.getInstance(this).activityStop(this);
	}
}
