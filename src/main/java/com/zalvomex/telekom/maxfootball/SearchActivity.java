/*
 * Searches one word in two places at once: VolleyTasks.sendPostToSearch for TV programmes, and an
 * AsyncTask making a SOAP call for videos. search first resets the shared GlobalVariables search
 * state and shows a progress dialog. The video task then appends its rows to
 * GlobalVariables.searchResults and counts its answer. When the count reaches 2, it either opens
 * SearchResultsActivity or closes the dialog and reports that nothing was found. Results, counter
 * and word all live in GlobalVariables, so the two answers meet there no matter which one arrives
 * first.
 */
package com.zalvomex.telekom.maxfootball;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.zalvomex.telekom.maxfootball.adapter.model.SearchResultsModel;
import com.zalvomex.telekom.maxfootball.background.SoapRequest;
import com.zalvomex.telekom.maxfootball.background.VolleyTasks;
import com.zalvomex.telekom.maxfootball.model.MaxVideoOnDemandWithId;
import com.zalvomex.telekom.maxfootball.utils.Connection;
import com.zalvomex.telekom.maxfootball.utils.Constants;
import com.zalvomex.telekom.maxfootball.utils.GlobalVariables;
import com.zalvomex.telekom.maxfootball.utils.Validation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mkt.maxTV.R;

/**
 * Searches TV programmes (REST) and videos (SOAP) for one word at once. Whichever of the two
 * answers comes second opens the results, or says that nothing was found.
 */
public class SearchActivity extends Activity {

	/**
	 * Static so that VolleyTasks can close it when its answer is the second one.
	 */
	private static ProgressDialog pd;
	private EditText search_word;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		search_word = (EditText) findViewById(R.id.search_word);
	}

	public void search(View v) {
		// The connection is checked first, so when it fails hasText is never called and no
		// "required" error appears on the field.
		if (Connection.isConnectedToInternetWithMessage(this) && Validation.hasText(search_word, this)) {
			GlobalVariables.searchedWord = search_word.getText().toString().trim();
			// The list, the counter and hasNextPage are reset before either request starts, so
			// results and counts from an earlier search cannot mix in. The counter must be 0 here
			// for the == 2 check to fire.
			GlobalVariables.searchResults = new ArrayList<SearchResultsModel>();
			GlobalVariables.searchResultsResponsesCount = 0;
			GlobalVariables.hasNextPage = false;

			// A new dialog replaces the static reference. A dialog from an earlier search that is
			// still showing can then no longer be reached through dismissDialog.
			pd = new ProgressDialog(this);
			pd.setMessage(getString(R.string.loading_screen));
			pd.show();

			VolleyTasks volleyTask = new VolleyTasks(this);
			volleyTask.sendPostToSearch(GlobalVariables.searchedWord, 0);
			// The background task reads GlobalVariables.searchedWord, so the word has to be stored
			// before this call.
			searchVod();
		}
	}

	/**
	 * pd is null until the first search, so calling this before any search does nothing.
	 */
	public static void dismissDialog() {
		if (pd != null) {
			pd.dismiss();
		}
	}

	private void searchVod() {
		AsyncTask<Void, Void, List<MaxVideoOnDemandWithId>> searchVod = new AsyncTask<Void, Void, List<MaxVideoOnDemandWithId>>() {

			@Override
			protected List<MaxVideoOnDemandWithId> doInBackground(Void... params) {
				// Any exception leaves this null. onPostExecute then adds no videos but still
				// counts the answer, so a failed video search still lets the count reach 2.
				List<MaxVideoOnDemandWithId> vodList = null;
				try {
					SoapRequest request = new SoapRequest(getApplicationContext());
					HashMap<String, String> params1 = new HashMap<String, String>();
					params1.put("keyword", GlobalVariables.searchedWord);
					// Only the first page is asked for here.
					params1.put("page", "1");
					// The unchecked cast relies on makeRequest returning a list of
					// MaxVideoOnDemandWithId for this method. A different type would fail in the
					// loop in onPostExecute, not here.
					vodList = (List<MaxVideoOnDemandWithId>) request.makeRequest(R.raw.search_vod_by_key_word, "SearchVODByKeyWord", params1);
				} catch (Exception e) {
					Log.e("MaxTvFootball", "error ", e);
				}
				return vodList;
			}

			@Override
			protected void onPostExecute(List<MaxVideoOnDemandWithId> vods) {
				if (vods != null) {
					// a full page means there may be another one
					if (vods.size() == 10) {
						GlobalVariables.hasNextPage = true;
					}
					for (MaxVideoOnDemandWithId vod : vods) {
						// Video rows get the image URL built from the asset id, the title and
						// description as subtitles, type SEARCH_VOD, and empty subtitle2 and
						// channelId.
						GlobalVariables.searchResults.add(new SearchResultsModel(vod.getIDVideo(), "http://images.example/Upload/PictureVOD/" + vod.getAssetID() + ".jpg", vod.getTitle(), vod.getDescr(), "", Constants.SEARCH_VOD, ""));
					}
				}

				// Same decision as VolleyTasks.sendPostToSearch takes for the TV programmes.
				GlobalVariables.searchResultsResponsesCount++;
				// Only the answer that makes the count exactly 2 acts. When results exist, the
				// dialog is not dismissed here.
				if (GlobalVariables.searchResultsResponsesCount == 2) {
					if (GlobalVariables.searchResults.size() > 0) {
						startActivity(new Intent(SearchActivity.this, SearchResultsActivity.class));
					} else {
						dismissDialog();
						Toast.makeText(SearchActivity.this, getString(R.string.nothing_found), Toast.LENGTH_SHORT).show();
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
