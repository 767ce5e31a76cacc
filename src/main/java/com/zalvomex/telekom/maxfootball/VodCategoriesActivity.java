/*
 * Shows the video-on-demand categories below one parent category in a grid. onCreate reads the
 * parent ID from the intent and, only when a connection is available, starts an AsyncTask whose
 * background step makes the GetVODCategoryHierarchy SOAP request. Its result is handed to
 * showScreen on the UI thread. Tapping a category that has subcategory names opens this same
 * screen one level deeper; any other category opens VodsActivity. Both get the category's ID and
 * title.
 */
package com.zalvomex.telekom.maxfootball;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.analytics.tracking.android.EasyTracker;
import com.zalvomex.telekom.maxfootball.adapter.VodCategoriesAdapter;
import com.zalvomex.telekom.maxfootball.background.SoapRequest;
import com.zalvomex.telekom.maxfootball.model.MaxVideoOnDemandCategory;
import com.zalvomex.telekom.maxfootball.utils.Connection;
import com.zalvomex.telekom.maxfootball.utils.Helper;

import java.util.HashMap;
import java.util.List;

import mkt.maxTV.R;

public class VodCategoriesActivity extends Activity {

    private static GridView vod_categories_gridview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_categories);

        findElements();

        // The task is only built here and runs later; onPostExecute runs on the UI thread, so
        // showScreen can touch the grid.
        AsyncTask<Void, Void, List<MaxVideoOnDemandCategory>> getVodCategories = new AsyncTask<Void, Void, List<MaxVideoOnDemandCategory>>() {
            @Override
            protected List<MaxVideoOnDemandCategory> doInBackground(Void... params) {

                // Stays null when the request throws, because the exception is swallowed;
                // onPostExecute then skips showScreen and the grid stays empty.
                List<MaxVideoOnDemandCategory> videoOnDemandCategory = null;
                try {
                    SoapRequest request = new SoapRequest(getApplicationContext());
                    HashMap<String,String> map=new HashMap<String, String>();
                    // With no categoryId extra, the request asks for category 0.
                    final int categoryId= getIntent().getIntExtra("categoryId", 0);
                    Log.d("MaxTvFootball", "catId "+categoryId);
                    map.put("category", String.valueOf(categoryId));
                    // The request gets a raw resource template, the method name and the parameter
                    // map, and its result is cast unchecked to a category list.
                    videoOnDemandCategory = (List<MaxVideoOnDemandCategory>) request.makeRequest(R.raw.get_vod_by_category_heararhy, "GetVODCategoryHierarchy", map);

                } catch (Exception e) {
                }
                return videoOnDemandCategory;
            }

            @Override
            protected void onPostExecute(final List<MaxVideoOnDemandCategory> videoOnDemandCategoryFromWeb) {
                if (videoOnDemandCategoryFromWeb != null) {
                    showScreen(videoOnDemandCategoryFromWeb);
                }
            }
        };

        if (Connection.isConnectedToInternetWithMessage(this)) {
            getVodCategories.execute();
        }
    }


    private void findElements() {
        vod_categories_gridview= (GridView) findViewById(R.id.vod_categories_gridview);
    }



    public void showScreen(final List<MaxVideoOnDemandCategory> listFromWeb) {

        Log.d("MaxTvFootball", listFromWeb+" listFromWeb size");

        // A fresh adapter is built on each call and filled in list order.
        VodCategoriesAdapter adapter = new VodCategoriesAdapter(this);

        for (MaxVideoOnDemandCategory category : listFromWeb) {
            adapter.add(category);
        }
        // The helper adjusts the grid's columns, and its return value receives the adapter.
        Helper.setChannelsGridviewNumberOfColumns(vod_categories_gridview, this).setAdapter(adapter);

        vod_categories_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Each tap checks the connection again; with no connection, nothing opens.
                if (Connection.isConnectedToInternetWithMessage(getApplicationContext())) {

                    MaxVideoOnDemandCategory category = (MaxVideoOnDemandCategory)parent.getItemAtPosition(position);
                    // Non-empty subcategory names mean another level exists, so a new
                    // VodCategoriesActivity opens with this category's ID; null or "" names go to
                    // VodsActivity.
                    if (category.getSubCategoryNames() != null && !category.getSubCategoryNames().equals("")) {
                        Intent intentVodCategory = new Intent(getApplicationContext(),VodCategoriesActivity.class);
                        intentVodCategory.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentVodCategory.putExtra("categoryId", category.getIDCategory());
                        intentVodCategory.putExtra("categoryName", category.getTitleMK());
                        startActivity(intentVodCategory);
                    } else {
                        Intent intentVods=new Intent(getApplicationContext(), VodsActivity.class);
                        intentVods.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentVods.putExtra("categoryId", category.getIDCategory());
                        intentVods.putExtra("categoryName", category.getTitleMK());
                        startActivity(intentVods);
                    }
                }
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Paired with activityStop in onStop, so the analytics tracker sees when this screen is
        // visible.
        EasyTracker.getInstance(this).activityStart(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
}
