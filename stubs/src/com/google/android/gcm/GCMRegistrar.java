/*
 * Stand-in for GCMRegistrar of Google's GCM client library (com.google.android.gcm), which no
 * package registry serves. The registration id is kept in the app's own preferences, as the
 * library does. register() also plays Google's push service, which cannot be had here: it makes
 * a registration id and answers with the REGISTRATION broadcast that the service would send.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String EXTRA_REGISTRATION_ID = "registration_id";
	static final String EXTRA_UNREGISTERED = "unregistered";
	static final String EXTRA_ERROR = "error";
	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";

	private GCMRegistrar() {
	}

	/**
	 * Returns the stored registration id, or "" when the device is not registered.
	 */
	public static String getRegistrationId(Context context) {
		// The library also returns "" after an app version change; this stub keeps the id across
		// updates.
		return preferences(context).getString(PROPERTY_REG_ID, "");
	}

	/**
	 * Asks the push service for a registration id for the given senders; the answer arrives as a
	 * REGISTRATION broadcast for this package.
	 */
	public static void register(Context context, String... senderIds) {
		if (senderIds == null || senderIds.length == 0) {
			throw new IllegalArgumentException("No sender id");
		}
		Intent answer = new Intent(ACTION_REGISTRATION);
		answer.setPackage(context.getPackageName());
		answer.addCategory(context.getPackageName());
		answer.putExtra(EXTRA_REGISTRATION_ID, "APA91-" + senderIds[0] + "-" + UUID.randomUUID());
		context.sendBroadcast(answer);
	}

	static void setRegistrationId(Context context, String regId) {
		preferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
