/*
 * Shows the details of the video held in GlobalVariables.selectedVod, which must be set before
 * this screen starts, because every method reads it without a null check. onCreate binds the views
 * and calls showScreen. showScreen fills each text field and hides those whose value is null or
 * empty. The logo comes from a location saved in shared preferences when the asset has one;
 * otherwise it is loaded from the network through Volley into a NetworkImageView. shareVod sends
 * the title, an optional description and a store link as plain text.
 */
package com.zalvomex.telekom.maxfootball;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.google.analytics.tracking.android.EasyTracker;
import com.zalvomex.telekom.maxfootball.utils.Connection;
import com.zalvomex.telekom.maxfootball.utils.Constants;
import com.zalvomex.telekom.maxfootball.utils.DateTimeParsers;
import com.zalvomex.telekom.maxfootball.utils.GlobalVariables;

import mkt.maxTV.R;

public class VodActivity extends Activity {

    /**
     * Static like the views of TvProgramActivity, so each onCreate replaces the references held by
     * an earlier instance.
     */
    private static ImageView vod_logo;
    /**
     * Only one of the two logo views is made visible: the ImageView for a saved location, or the
     * NetworkImageView for a download.
     */
    private static NetworkImageView vod_logo_network;
    private static TextView vod_title;
    private static TextView vod_genre;
    private static TextView vod_actors;
    private static TextView vod_director;
    private static TextView vod_licence_end;
    private static TextView vod_price;
    private static TextView vod_runtime;
    private static TextView vod_writers;
    private static TextView vod_desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod);

        findElements();
        // Runs right after binding, because showScreen writes into every view; nothing is fetched
        // for the text, which all comes from selectedVod.
        showScreen();
    }

    private void findElements() {
        vod_logo = (ImageView) findViewById(R.id.vod_logo);
        vod_logo_network = (NetworkImageView) findViewById(R.id.vod_logo_network);
        vod_title = (TextView) findViewById(R.id.vod_title);
        vod_genre = (TextView) findViewById(R.id.vod_genre);
        vod_actors = (TextView) findViewById(R.id.vod_actors);
        vod_director = (TextView) findViewById(R.id.vod_director);
        vod_licence_end = (TextView) findViewById(R.id.vod_licence_end);
        vod_price = (TextView) findViewById(R.id.vod_price);
        vod_runtime = (TextView) findViewById(R.id.vod_runtime);
        vod_writers = (TextView) findViewById(R.id.vod_writers);
        vod_desc = (TextView) findViewById(R.id.vod_desc);
    }

    public void shareVod(View v) {
        if (Connection.isConnectedToInternetWithMessage(this)) {
            final Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The subject is the store label, then " - ", then the title.
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.max_tv_videostore)+" - "+ GlobalVariables.selectedVod.getTitle());
            // Only a null description is left out of the shared text; an empty one still passes
            // and adds its blank lines, although showScreen hides it.
            if (GlobalVariables.selectedVod.getDescr()!=null) {
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.max_tv_title)+" " + GlobalVariables.selectedVod.getTitle()+"\n\n"+ GlobalVariables.selectedVod.getDescr() + "\n\n"+ getString(R.string.max_tv_from_videostore) + " "+ getString(R.string.videostore_url) );
            } else  {
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.max_tv_title)+" " + GlobalVariables.selectedVod.getTitle()+"\n\n"+ getString(R.string.max_tv_from_videostore) + " "+ getString(R.string.videostore_url) );
            }
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }
    }


    public void showScreen() {

        Log.d("MaxTvFootball", "selectedVod "+ GlobalVariables.selectedVod.toString());

        // Without an asset ID neither logo view is touched, so both keep their visibility from the
        // layout.
        if (GlobalVariables.selectedVod.getAssetID()!=null) {
            final SharedPreferences sharedPreferences = getSharedPreferences(Constants.PREF_USER_PREF, MODE_PRIVATE);
            // The key is built from the asset ID; for example, asset 123 gives "vod_123.jpg". The
            // empty default means no location was saved, which leads to the network branch.
            final String logoLocation = sharedPreferences.getString("vod_" + GlobalVariables.selectedVod.getAssetID() + ".jpg", "");

            if (!logoLocation.equals("")) {
                vod_logo.setVisibility(View.VISIBLE);
                vod_logo.setImageURI(Uri.parse(logoLocation));
            } else {
                vod_logo_network.setVisibility(View.VISIBLE);
                // A new request queue and image cache are made on each call, so the cached bitmaps
                // belong to this call only.
                RequestQueue mRequestQueue = Volley.newRequestQueue(this);
                ImageLoader mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
                    private final LruCache<String, Bitmap>
                            mCache = new LruCache<String, Bitmap>(10);
                    public void putBitmap(String url, Bitmap bitmap) {
                        mCache.put(url, bitmap);
                    }
                    public Bitmap getBitmap(String url) {
                        return mCache.get(url);
                    }
                });
                // The image address is a fixed store path plus the asset ID and ".jpg", the same
                // file-name pattern as the preference key.
                vod_logo_network.setImageUrl("http://www.vodstore.example/Upload/PictureVOD/"+ GlobalVariables.selectedVod.getAssetID()+".jpg", mImageLoader);
            }
        }

        // Each optional field follows this pattern: shown with its label when non-null and
        // non-empty, and hidden otherwise, so no bare label remains.
        if (GlobalVariables.selectedVod.getTitle()!=null&& !GlobalVariables.selectedVod.getTitle().equals("")) {
            vod_title.setVisibility(View.VISIBLE);
            vod_title.setText(GlobalVariables.selectedVod.getTitle());
        } else {
            vod_title.setVisibility(View.GONE);
        }

        if (GlobalVariables.selectedVod.getActors()!=null&& !GlobalVariables.selectedVod.getActors().equals("")) {
            vod_actors.setVisibility(View.VISIBLE);
            vod_actors.setText(getString(R.string.actors)+" "+GlobalVariables.selectedVod.getActors());
        } else {
            Log.d("MaxTvFootball", "vod_actors VISIBLE ");
            vod_actors.setVisibility(View.GONE);
        }

        if (GlobalVariables.selectedVod.getZanr()!=null&& !GlobalVariables.selectedVod.getZanr().equals("")) {
            vod_genre.setVisibility(View.VISIBLE);
            vod_genre.setText(getString(R.string.genre)+" "+GlobalVariables.selectedVod.getZanr());
        } else {
            vod_genre.setVisibility(View.GONE);
        }

        if (GlobalVariables.selectedVod.getDirector()!=null&& !GlobalVariables.selectedVod.getDirector().equals("")) {
            vod_director.setVisibility(View.VISIBLE);
            vod_director.setText(getString(R.string.director)+" "+ GlobalVariables.selectedVod.getDirector());
        } else {
            vod_director.setVisibility(View.GONE);
        }

        if (GlobalVariables.selectedVod.getLicenceEnd()!=null && !GlobalVariables.selectedVod.getLicenceEnd().equals("")) {
            vod_licence_end.setVisibility(View.VISIBLE);
            // The licence end string is parsed first, and the parsed value's toString is shown,
            // not the original text.
            vod_licence_end.setText(getString(R.string.can_be_rent_until)+" "+ DateTimeParsers.parseStringToDate(GlobalVariables.selectedVod.getLicenceEnd()).toString());
        } else {
            vod_licence_end.setVisibility(View.GONE);
        }

        // A runtime of 0 hides the line; otherwise the runtime is in minutes, so 95 gives the
        // duration label, 95, and the minutes word.
        if (GlobalVariables.selectedVod.getRuntime()==0) {
            vod_runtime.setVisibility(View.GONE);
        } else {
            vod_runtime.setVisibility(View.VISIBLE);
            vod_runtime.setText(getString(R.string.duration)+" "+ GlobalVariables.selectedVod.getRuntime()+" "+getString(R.string.words_minutes));

        }

        if (GlobalVariables.selectedVod.getWriters()!=null && !GlobalVariables.selectedVod.getWriters().equals("")) {
            vod_writers.setVisibility(View.VISIBLE);
            vod_writers.setText(getString(R.string.writers)+" "+ GlobalVariables.selectedVod.getWriters());
        } else {
            vod_writers.setVisibility(View.GONE);
        }

        if (GlobalVariables.selectedVod.getDescr()!=null && !GlobalVariables.selectedVod.getDescr().equals("")) {
            vod_desc.setVisibility(View.VISIBLE);
            vod_desc.setText(GlobalVariables.selectedVod.getDescr());
        } else {
            vod_desc.setVisibility(View.GONE);
        }

        // The price line has no empty check and is always shown, with the denars word after the
        // number.
        vod_price.setText(getString(R.string.price)+" "+ GlobalVariables.selectedVod.getPrice()+" "+getString(R.string.words_denars));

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
