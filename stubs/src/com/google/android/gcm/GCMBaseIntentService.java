/*
 * Stand-in for GCMBaseIntentService of Google's GCM client library (com.google.android.gcm), which
 * no package registry serves. It does the library's work: a RECEIVE intent goes to onMessage, a
 * REGISTRATION intent stores the id and goes to onRegistered, onUnregistered or onError.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService-" + (senderIds.length > 0 ? senderIds[0] : ""));
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	/**
	 * Unlike the library, this holds and releases no wake lock around the handling.
	 */
	@Override
	protected final void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		if (ACTION_RECEIVE.equals(intent.getAction())) {
			onMessage(context, intent);
		} else if (GCMRegistrar.ACTION_REGISTRATION.equals(intent.getAction())) {
			String registrationId = intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID);
			String unregistered = intent.getStringExtra(GCMRegistrar.EXTRA_UNREGISTERED);
			if (registrationId != null) {
				GCMRegistrar.setRegistrationId(context, registrationId);
				onRegistered(context, registrationId);
			} else if (unregistered != null) {
				String old = GCMRegistrar.getRegistrationId(context);
				GCMRegistrar.setRegistrationId(context, "");
				onUnregistered(context, old);
			} else {
				onError(context, intent.getStringExtra(GCMRegistrar.EXTRA_ERROR));
			}
		}
	}
}
