/*
 * Supplies list rows for video-on-demand items, each showing a title, a description and a logo.
 * The constructor builds one Volley request queue and image loader per adapter, backed by an
 * in-memory bitmap cache. getView inflates the row, wraps its views in a ViewHolder and fills them
 * from the item at that position. The logo comes from a locally stored URI saved in the user
 * shared preferences under "vod_<assetID>.jpg" when one exists, and is otherwise fetched over the
 * network by asset ID.
 */
package com.zalvomex.telekom.maxfootball.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.zalvomex.telekom.maxfootball.model.MaxVideoOnDemand;
import com.zalvomex.telekom.maxfootball.utils.Constants;

import mkt.maxTV.R;

public class VodsAdapter extends ArrayAdapter<MaxVideoOnDemand> {
	private Context context;
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;

	public VodsAdapter(Context context) {
		super(context, 0);
		this.context = context;
		mRequestQueue = Volley.newRequestQueue(context);
		mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
			// The support LruCache counts each entry as size 1 by default, so at most 20 bitmaps
			// are kept, keyed by image URL. The least recently used bitmap is evicted first.
			private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(20);

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				mCache.put(url, bitmap);
			}

			@Override
			public Bitmap getBitmap(String url) {
				return mCache.get(url);
			}
		});

	}

	/**
	 * This goes through ArrayAdapter.add, which appends the item and, by default, notifies
	 * attached lists of the change.
	 */
	public void addItem(MaxVideoOnDemand itemModel) {
		add(itemModel);
	}

	@Override
	public int getViewTypeCount() {
		// There is a single row layout, so every recycled view has the same structure.
		return 1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MaxVideoOnDemand item = getItem(position);
		ViewHolder viewHolder = null;
		boolean isSimple = false;

		// A new row view is inflated on every call; convertView is not reused
		int layout;

		layout = R.layout.item_vod;

		convertView = LayoutInflater.from(getContext()).inflate(layout, null);
		NetworkImageView item_vod_logo_network = (NetworkImageView) convertView.findViewById(R.id.item_vod_logo_network);
		ImageView item_vod_logo = (ImageView) convertView.findViewById(R.id.item_vod_logo);
		TextView item_vod_title = (TextView) convertView.findViewById(R.id.item_vod_title);
		TextView item_vod_subtitle = (TextView) convertView.findViewById(R.id.item_vod_subtitle);

		convertView.setTag(new ViewHolder(item_vod_logo, item_vod_logo_network, item_vod_title, item_vod_subtitle));

		if (!isSimple && convertView != null) {
			Object object = convertView.getTag();
			if (object instanceof ViewHolder) {
				viewHolder = (ViewHolder) object;
			}
		}

		// Fields are filled only when both the item and the holder exist. A null title or
		// description leaves the layout's default text in place.
		if (item != null && viewHolder != null) {
			if (viewHolder.item_vod_title != null && item.getTitle() != null) {
				viewHolder.item_vod_title.setText(item.getTitle());
			}
			if (viewHolder.item_vod_logo != null && item.getAssetID() != null) {
				// A missing preference falls back to the empty string, which selects the network
				// branch. For example, assetID "42" looks up the key "vod_42.jpg".
				if(context.getSharedPreferences(Constants.PREF_USER_PREF, Context.MODE_PRIVATE).getString("vod_" + item.getAssetID() + ".jpg", "").equals("")){

					Log.d("MaxTvFootball", "PRAZNO NE E SIMNATO");
					// Only one of the two logo views is visible at a time. Each branch sets both
					// visibilities so the layout's defaults never show both.
					viewHolder.item_vod_logo_network.setVisibility(View.VISIBLE);
					viewHolder.item_vod_logo.setVisibility(View.GONE);
					// Both the listener call and setImageUrl go through mImageLoader, so they
					// share the 20-entry cache. vod_default is shown as the placeholder and on
					// error.
					mImageLoader.get("http://images.example/Upload/PictureVOD/" + item.getAssetID() + ".jpg", ImageLoader.getImageListener(viewHolder.item_vod_logo_network, R.drawable.vod_default, R.drawable.vod_default));
					viewHolder.item_vod_logo_network.setImageUrl("http://images.example/Upload/PictureVOD/" + item.getAssetID() + ".jpg", mImageLoader);

				}else{
					Log.d("MaxTvFootball", "SIMNATO E =-=" + context.getSharedPreferences(Constants.PREF_USER_PREF, Context.MODE_PRIVATE).getString("vod_" + item.getAssetID() + ".jpg", "")+"=-=");
					viewHolder.item_vod_logo_network.setVisibility(View.GONE);
					viewHolder.item_vod_logo.setVisibility(View.VISIBLE);
					// The stored string is parsed as a URI and loaded directly into the plain
					// ImageView, with no network request.
					viewHolder.item_vod_logo.setImageURI(Uri.parse(context.getSharedPreferences(Constants.PREF_USER_PREF, Context.MODE_PRIVATE).getString("vod_" + item.getAssetID() + ".jpg", "")));
				}
			}
			if (viewHolder.item_vod_subtitle != null && item.getDescr() != null) {
				viewHolder.item_vod_subtitle.setText(item.getDescr());
			}

			Log.d("MaxTvFootball", item.toString());

		}

		return convertView;
	}

	/**
	 * Holds the four views of one row. The constructor takes the plain logo before the network
	 * logo, which is the reverse of the field order, so arguments must be passed in that order.
	 */
	public static class ViewHolder {

		public final NetworkImageView item_vod_logo_network;
		public final ImageView item_vod_logo;
		public final TextView item_vod_title;
		public final TextView item_vod_subtitle;

		public ViewHolder(ImageView item_vod_logo, NetworkImageView item_vod_logo_network, TextView item_vod_title, TextView item_vod_subtitle) {

			this.item_vod_logo_network = item_vod_logo_network;
			this.item_vod_logo = item_vod_logo;
			this.item_vod_title = item_vod_title;
			this.item_vod_subtitle = item_vod_subtitle;
		}

	}
}
