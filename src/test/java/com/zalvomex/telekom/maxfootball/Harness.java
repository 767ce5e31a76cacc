package com.zalvomex.telekom.maxfootball;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zalvomex.telekom.maxfootball.database.DatabaseHelper;
import com.zalvomex.telekom.maxfootball.utils.GlobalVariables;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppStart;
import standin.StandInServer;

/**
 * Runs each test against the stand-in server, with the app's process-wide state as a new process
 * has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {

	protected StandInServer server;

	@Before
	public void newProcess() throws Exception {
		// The lists are cleared so each test sees only its own calls, since tests index soapCalls
		// from 0.
		server = StandInServer.start();
		server.soapCalls.clear();
		server.logs.clear();
		server.registrations.clear();
		// what a new process starts with, where a test left an activity that Android would have destroyed
		reset(DatabaseHelper.class, "dbh");
		reset(SearchResultsActivity.class, "adapter");
		GlobalVariables.loggedUserTHome = null;
		GlobalVariables.loggedUserTMobile = null;
	}

	/**
	 * This only works for static fields; setAccessible is needed because they are private.
	 */
	private static void reset(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	/** Starts the activity that the intent names, as Android would. */
	protected static <T extends Activity> T start(Intent intent) throws Exception {
		// The intent must name its component explicitly. The cast is unchecked, so a caller
		// expecting another type fails with ClassCastException at its own call site.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> type) throws Exception {
		return start(new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** The next activity the app starts; fails the test when none comes. */
	protected static Intent nextActivity() throws Exception {
		// Returns null when nothing starts within 15 seconds.
		Intent next = AppStart.nextStartedActivity(15000);
		if (next == null) {
			throw new AssertionError("no activity was started; last toast: " + ShadowToast.getTextOfLatestToast());
		}
		return next;
	}

	protected static void waitFor(BooleanSupplier condition) throws Exception {
		// idleUntil returns false on timeout. The last toast is included in the message because
		// the app reports most failures that way.
		if (!AppStart.idleUntil(condition, 15000)) {
			throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Returns null when no further activity was started, and consumes the one it returns.
	 */
	protected static Intent noMoreActivities() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
