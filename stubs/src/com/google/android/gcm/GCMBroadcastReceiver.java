/*
 * Stand-in for GCMBroadcastReceiver of Google's GCM client library (com.google.android.gcm), which
 * no package registry serves. It does the library's work: every GCM broadcast is handed to the
 * intent service that getGCMIntentServiceClassName names.
 */
package com.google.android.gcm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		intent.setClassName(context, getGCMIntentServiceClassName(context));
		// Unlike the library, no wake lock is taken before starting the service.
		context.startService(intent);
		setResult(Activity.RESULT_OK, null, null);
	}

	protected String getGCMIntentServiceClassName(Context context) {
		return context.getPackageName() + ".GCMIntentService";
	}
}
