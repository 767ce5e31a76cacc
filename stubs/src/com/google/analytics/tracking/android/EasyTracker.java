/*
 * Plain stand-in for EasyTracker of the Google Analytics v3 SDK, an analytics service that cannot
 * be had here: it only logs the screens that start and stop.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class EasyTracker {

	private static EasyTracker instance;

	private EasyTracker() {
	}

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	public void activityStart(Activity activity) {
		Log.d("EasyTracker", "activityStart " + activity.getClass().getSimpleName());
	}

	public void activityStop(Activity activity) {
		Log.d("EasyTracker", "activityStop " + activity.getClass().getSimpleName());
	}
}
