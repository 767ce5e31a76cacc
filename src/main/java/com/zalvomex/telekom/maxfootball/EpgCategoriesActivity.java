/*
 * Loads the list of channel categories from a SOAP service on a background task and shows them in
 * a grid. Tapping a category, when connected, opens EpgChannelsActivity with that category's id
 * and description. findElements shows the loading dialog, and onPostExecute always dismisses it,
 * whether the load worked or not. If the load fails, showScreen is never called and the grid stays
 * empty with no click listener.
 */
package com.zalvomex.telekom.maxfootball;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.analytics.tracking.android.EasyTracker;
import com.zalvomex.telekom.maxfootball.adapter.CategoriesAdapter;
import com.zalvomex.telekom.maxfootball.background.SoapRequest;
import com.zalvomex.telekom.maxfootball.model.MaxChannelCategory;
import com.zalvomex.telekom.maxfootball.utils.Connection;
import com.zalvomex.telekom.maxfootball.utils.Helper;

import java.util.List;

import mkt.maxTV.R;

public class EpgCategoriesActivity extends Activity {
	
	/**
	 * Static fields shared between onCreate, findElements and the task's callback.
	 */
	private static GridView epg_categories_gridview;
	private static ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_epg_categories);
		// Must run before the task starts, because onPostExecute dismisses the pd it creates.
		findElements();
		
		AsyncTask<Void, Void, List<MaxChannelCategory>> getEpgCategories = new AsyncTask<Void, Void, List<MaxChannelCategory>>(){

			@Override
			protected List<MaxChannelCategory> doInBackground(Void... params) {
				try{
					SoapRequest request = new SoapRequest(getApplicationContext());
					// The request takes no parameters; any exception makes the task return null.
					return (List<MaxChannelCategory>)request.makeRequest(R.raw.channels_category_get_list,
							"ChannelsCategoryGetList", null);
					
				}catch(Exception e){
					return null;
				}
				
			}
			
			@Override
			protected void onPostExecute(List<MaxChannelCategory> result) {
				// A null result skips filling the grid, but the dialog below is still dismissed.
				if(result != null){
					showScreen(result);
				}
				pd.dismiss();
			}
			
		};
		
		getEpgCategories.execute();
	}
	
	private void findElements(){
		epg_categories_gridview = (GridView)findViewById(R.id.epg_categories_gridview);
		
		pd = new ProgressDialog(this);
		pd.setMessage(getString(R.string.loading_screen));
		pd.show();
	}
	
	public void showScreen(List<MaxChannelCategory> listFromWeb){
		// Logs the list itself, not its size.
		Log.d("MaxTvFootball", listFromWeb +" listFromWeb size"); 

		CategoriesAdapter adapter =  new CategoriesAdapter(this);
		for (MaxChannelCategory category : listFromWeb) {
			adapter.add(category);
		}
		
		// The helper sets the column count and returns the same grid, so the adapter is set in one
		// chained call.
		Helper.setCategoriesGridviewNumberOfColumns(epg_categories_gridview, this).setAdapter(adapter);
		
		epg_categories_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(Connection.isConnectedToInternetWithMessage(getApplicationContext())){
					MaxChannelCategory category = (MaxChannelCategory)parent.getItemAtPosition(position);
					Intent intentForChannelsByCategory = new Intent(getApplicationContext(), EpgChannelsActivity.class);
					// EpgChannelsActivity gets the category's id under "categoryId" and its
					// description under "categoryName".
					intentForChannelsByCategory.putExtra("categoryId", category.getIDChannelCategory());
					intentForChannelsByCategory.putExtra("categoryName", category.getDescription());
					startActivity(intentForChannelsByCategory);
				}
			}
			
		});
		
	}
	
	  @Override
	  protected void onStart() {
	    super.onStart();
	    EasyTracker.getInstance(this).activityStart(this);
	  }

	  @Override
	  protected void onStop() {
	    super.onStop();

	    // Closes the analytics session opened in onStart.
	    EasyTracker.getInstance(this).activityStop(this);
	  }

	
}
