package com.zalvomex.telekom.maxfootball.adapter.background;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.zalvomex.telekom.maxfootball.utils.Constants;

import java.lang.ref.WeakReference;

/**
 * Looks up a locally stored channel logo off the main thread and applies it to the ImageView if
 * one is found.
 */
public class BitmapWorkerTask extends AsyncTask<String, Void, Uri> {
	private final WeakReference<ImageView> imageViewReference;
	private final Context context;

	public BitmapWorkerTask(ImageView imageView, Context context) {
		// Use a WeakReference to ensure the ImageView can be garbage collected
		imageViewReference = new WeakReference<ImageView>(imageView);
		this.context = context;
	}

	// Look up the locally stored URI for the logo named by the given URL.
	@Override
	protected Uri doInBackground(String... params) {

		if (params[0] != null) {
			// Only the last path segment is used as the key, so "a/b/logo.png" reads
			// "channel_logo.png".
			String[] logoName = params[0].split("/");
			if (!context.getSharedPreferences(Constants.PREF_USER_PREF, Context.MODE_PRIVATE).getString("channel_" + logoName[logoName.length - 1], "").equals("")) {
				return Uri.parse(context.getSharedPreferences(Constants.PREF_USER_PREF, Context.MODE_PRIVATE).getString("channel_" + logoName[logoName.length - 1], ""));
			}
		}
		// A null URL or an empty stored value yields null, and the view then keeps its current
		// image.
		return null;
	}

	// Once complete, see if ImageView is still around and set the image.
	@Override
	protected void onPostExecute(Uri imageUri) {
		if (imageViewReference != null && imageUri != null) {
			final ImageView imageView = imageViewReference.get();
			if (imageView != null) {
					imageView.setImageURI(imageUri);
			}
		}
	}

}
