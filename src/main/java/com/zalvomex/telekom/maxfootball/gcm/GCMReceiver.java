/*
 * Routes incoming GCM broadcasts to SplashScreenActivity.GCMIntentService, whose class name the
 * library base receiver uses to start the service.
 */
package com.zalvomex.telekom.maxfootball.gcm;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;
import com.zalvomex.telekom.maxfootball.SplashScreenActivity;

public class GCMReceiver extends GCMBroadcastReceiver {
	@Override
	protected String getGCMIntentServiceClassName(Context context) {
		return SplashScreenActivity.GCMIntentService.class.getName();
	}
}
