/*
 * Checks that each SoapRequest posts one entry to the server's log. The entry holds the method,
 * the service address, the request body, the network type and the device and, on success, the
 * answer both as raw text and as parsed fields. A failing request is still logged, but without the
 * answer, and makeRequest returns null.
 */
package com.zalvomex.telekom.maxfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.zalvomex.telekom.maxfootball.background.SoapRequest;

import java.time.Duration;
import java.util.HashMap;

import mkt.maxTV.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Every SOAP request is posted to the server's log once. */
public class RequestLogTest extends Harness {

	private static Object getVod(String id) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("idVideo", id);
		// makeRequest returns the parsed answer directly, but the log entry is posted later, which
		// is why the test waits for it.
		return new SoapRequest(RuntimeEnvironment.getApplication()).makeRequest(R.raw.get_vod_by_id, "GetVODByID", params);
	}

	@Test
	public void eachRequestIsLoggedWithItsAnswerOrWithNullsWhenItFails() throws Exception {
		getVod("1003");
		waitFor(() -> server.logs.size() == 1);
		JsonObject found = server.logs.get(0);
		assertEquals("GetVODByID", found.get("method").getAsString());
		assertEquals("http://tvservices.example/mobileappsservice.asmx", found.get("request").getAsString());
		assertTrue(found.get("header").getAsString().contains("<idVideo>1003</idVideo>"));
		// Robolectric's device is on a mobile network
		assertEquals("3G", found.get("networkType").getAsString());
		assertTrue(found.get("response").getAsString().contains("<Title>The Wedding Guest</Title>"));
		assertTrue(found.get("responseJson").getAsString().contains("Title=The Wedding Guest"));
		assertFalse(found.get("device").getAsString().isEmpty());

		assertEquals(null, getVod("9999"));
		waitFor(() -> server.logs.size() == 2);
		JsonObject failed = server.logs.get(1);
		assertTrue(failed.get("header").getAsString().contains("<idVideo>9999</idVideo>"));
		// The failed entry has no answer keys at all.
		assertFalse(failed.has("response"));
		assertFalse(failed.has("responseJson"));

		// Running the main looper and sleeping gives any duplicate post time to arrive, so a count
		// of 2 shows each request was logged only once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Thread.sleep(300);
		assertEquals(2, server.logs.size());
	}
}
