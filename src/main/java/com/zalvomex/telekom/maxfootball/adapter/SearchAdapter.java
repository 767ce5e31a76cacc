/*
 * Shows search results as rows with a network image, a title and up to two subtitles. Each adapter
 * instance creates its own Volley request queue and an ImageLoader backed by an in-memory
 * LruCache. getView hands each result's logo URL to that loader. Results come in through addItem.
 */
package com.zalvomex.telekom.maxfootball.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.zalvomex.telekom.maxfootball.adapter.model.SearchResultsModel;

import mkt.maxTV.R;

public class SearchAdapter extends ArrayAdapter<SearchResultsModel>
{
	private Context context;
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;

	public SearchAdapter(Context context)
	{
		super(context, 0);
		this.context = context;
		mRequestQueue = Volley.newRequestQueue(context);
		mImageLoader = new ImageLoader(this.mRequestQueue, new ImageLoader.ImageCache()
		{
			// Holds at most 20 bitmaps keyed by URL. sizeOf is not overridden, so each entry
			// counts as 1 and the limit counts entries, not bytes.
			private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(20);

			@Override
			public void putBitmap(String url, Bitmap bitmap)
			{
				mCache.put(url, bitmap);
			}

			@Override
			public Bitmap getBitmap(String url)
			{
				return mCache.get(url);
			}
		});
	}

	public void addItem(SearchResultsModel itemModel)
	{
		// ArrayAdapter.add also notifies the list of the change unless notify-on-change was turned
		// off.
		add(itemModel); // add item to the adapter
	}

	public int getViewTypeCount()
	{
		// All rows use the single item_search layout.
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		SearchResultsModel item = getItem(position);
		// viewCreated stays false and convertView is never read, so every call inflates a fresh
		// row and builds its holder. A row therefore never carries text from an earlier result,
		// which is why the fields are not cleared before they are set.
		boolean viewCreated = false;
		View view = null;
		ViewHolder holder = null;

		if (!viewCreated)
		{
			int layout = R.layout.item_search;

			// create view
			view = LayoutInflater.from(getContext()).inflate(layout, null);

			// instantiate the view holder
			NetworkImageView item_search_logo = (NetworkImageView) view.findViewById(R.id.item_search_logo);
			TextView item_search_title = (TextView) view.findViewById(R.id.item_search_title);
			TextView item_search_subtitle1 = (TextView) view.findViewById(R.id.item_search_subtitle1);
			TextView item_search_subtitle2 = (TextView) view.findViewById(R.id.item_search_subtitle2);
			view.setTag(new ViewHolder(item_search_logo, item_search_title, item_search_subtitle1, item_search_subtitle2));
		}

		if (!viewCreated && view != null)
		{
			Object tag = view.getTag();
			if (tag instanceof ViewHolder)
			{
				holder = (ViewHolder) tag;
			}

		}

		// check if there is an item available at specified position and there is a view holder present
		if (item != null && holder != null)
		{
			if (holder.item_search_title != null && item.getTitle() != null)
			{
				holder.item_search_title.setText(item.getTitle());
			}

			try
			{
				Log.d("MaxTvFootball", "item.getLogoPath " + item.getLogoPath());
				// Only paths containing "http" are handed to the loader; any other path leaves the
				// image without a URL. A failure here is logged, and the rest of the row is still
				// filled.
				if (holder.item_search_logo != null && item.getLogoPath() != null && item.getLogoPath().contains("http"))
				{
					// Set the URL of the image that should be loaded into this view, and
					// specify the ImageLoader that will be used to make the request.
					holder.item_search_logo.setImageUrl(item.getLogoPath(), mImageLoader);
				}
			} 
			catch (Exception e)
			{
				Log.e("MaxTvFootball", "error loading image ", e);
			}
			
			if (holder.item_search_subtitle1 != null && item.getSubtitle1() != null)
			{
				holder.item_search_subtitle1.setText(item.getSubtitle1());
			}
			
			if (holder.item_search_subtitle2 != null)
			{
				// A non-empty second subtitle is shown and limits the first subtitle to one line.
				// A null or empty one hides its view.
				if (item.getSubtitle2() != null && !"".equals(item.getSubtitle2()))
				{
					holder.item_search_subtitle2.setVisibility(View.VISIBLE);
					holder.item_search_subtitle2.setText(item.getSubtitle2());
					holder.item_search_subtitle1.setLines(1);
				}
				else
				{
					holder.item_search_subtitle2.setVisibility(View.GONE);
				}
			}

		}
		return view;
	}

	/**
	 * Groups the four views of a row. getView sets it on each freshly inflated view and reads it
	 * straight back.
	 */
	public static class ViewHolder
	{
		public final NetworkImageView item_search_logo;
		public final TextView item_search_title, item_search_subtitle1, item_search_subtitle2;

		public ViewHolder(NetworkImageView item_search_logo, TextView item_search_title, TextView item_search_subtitle1, TextView item_search_subtitle2)
		{
			this.item_search_logo = item_search_logo;
			this.item_search_title = item_search_title;
			this.item_search_subtitle1 = item_search_subtitle1;
			this.item_search_subtitle2 = item_search_subtitle2;
		}
	}
}
