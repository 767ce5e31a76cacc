/*
 * Checks push messaging through GCM under Robolectric: the start registers the device and posts it
 * to the server, and a received message becomes a notification. A broadcast reaches the receiver,
 * which starts the intent service. Robolectric only records started services, so deliverToService
 * builds and runs that service by hand. Notifications are read from the shadow notification
 * manager and cancelled after each push so the next one is read fresh.
 */
package com.zalvomex.telekom.maxfootball;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMRegistrar;

import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.AppStart;

/** Push registration and messages and the request log. */
public class PushTest extends Harness {

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the intent service that GCMReceiver handed a broadcast to. */
	private static void deliverToService() throws Exception {
		final Intent[] started = new Intent[1];
		// The assignment inside the condition keeps the started service once it appears; the
		// one-element array lets the lambda write it.
		waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
		assertEquals(SplashScreenActivity.GCMIntentService.class.getName(), started[0].getComponent().getClassName());
		// Starts the recorded service with flags 0 and start id 1 so that it handles the intent it
		// was given.
		Robolectric.buildService(SplashScreenActivity.GCMIntentService.class, started[0]).create().startCommand(0, 1);
	}

	private static Notification push(String json) throws Exception {
		// The JSON goes URL-encoded in the data extra, and the action, category and package aim it
		// at the app's own receiver.
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("mkt.maxTV").setPackage("mkt.maxTV")
				.putExtra("data", URLEncoder.encode(json, "UTF-8"));
		app().sendBroadcast(message);
		deliverToService();
		final NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(notifications).size() > 0);
		Notification shown = shadowOf(notifications).getAllNotifications().get(0);
		// Clearing the notifications lets the next push find its own notification at index 0.
		notifications.cancelAll();
		return shown;
	}

	@Test
	public void theStartRegistersAndTheDeviceIsPosted() throws Exception {
		AppStart.launch();
		deliverToService();
		waitFor(() -> server.registrations.size() == 1);
		String id = GCMRegistrar.getRegistrationId(app());
		// The ID posted to the server must equal the one GCMRegistrar stored on the device.
		assertEquals(id, server.registrations.get(0).get("registrationId").getAsString());
		assertEquals("Android", server.registrations.get(0).get("deviceOS").getAsString());
	}

	@Test
	public void aMessageBecomesANotificationThatOpensTheAppOrItsUrl() throws Exception {
		Notification info = push("{\"id\":7,\"title\":\"Goal!\",\"text\":\"Vardar leads 1:0\",\"code\":1}");
		assertEquals("Goal!", shadowOf(info).getContentTitle().toString());
		assertEquals("Vardar leads 1:0", shadowOf(info).getContentText().toString());
		Intent[] opens = shadowOf(info.contentIntent).getSavedIntents();
		// The pending intent can hold a chain of intents, and the last one is what opens; for code
		// 1 it is the splash screen.
		assertEquals(SplashScreenActivity.class.getName(), opens[opens.length - 1].getComponent().getClassName());

		Notification link = push("{\"id\":8,\"title\":\"New films\",\"text\":\"See them\",\"code\":2,\"url\":\"http://www.vodstore.example/new\"}");
		PendingIntent pending = link.contentIntent;
		Intent[] saved = shadowOf(pending).getSavedIntents();
		// With code 2 and a url, the notification opens that url with ACTION_VIEW instead.
		assertEquals(Intent.ACTION_VIEW, saved[saved.length - 1].getAction());
		assertEquals("http://www.vodstore.example/new", saved[saved.length - 1].getDataString());
	}
}
