/*
 * Drives the login screen through Robolectric by typing into the username and password fields and
 * clicking login. It then checks the global logged-in users, the toast, which panels are visible,
 * the saved preferences and the SOAP calls the server recorded. The home and mobile accounts log
 * in one after the other on the same screen, so both can be logged in at once and each logs out on
 * its own. Login runs off the main thread, which is why the tests wait, and why one test holds the
 * background task back with a captured executor.
 */
package com.zalvomex.telekom.maxfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvomex.telekom.maxfootball.utils.Constants;
import com.zalvomex.telekom.maxfootball.utils.GlobalVariables;

import java.util.ArrayList;
import java.util.List;

import mkt.maxTV.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.AppStart;

/** Login with a T-Home or a T-Mobile account. */
public class LoginTest extends Harness {

	/**
	 * Both fields are filled before the click because the click reads them; with one left empty
	 * the screen marks the field and sends nothing, as the last test shows.
	 */
	private static void logIn(LoginActivity login, String user, String password) {
		((EditText) login.findViewById(R.id.login_username_et)).setText(user);
		((EditText) login.findViewById(R.id.login_password_et)).setText(password);
		login.findViewById(R.id.login_button).performClick();
	}

	private static String text(LoginActivity login, int id) {
		return ((TextView) login.findViewById(id)).getText().toString();
	}

	@Test
	public void bothAccountsLogInAreSavedRestoredAndLogOut() throws Exception {
		final LoginActivity login = start(LoginActivity.class);
		logIn(login, "petar", "tajna1");
		// The answer arrives in the background, so the test waits for the global user before
		// asserting anything.
		waitFor(() -> GlobalVariables.loggedUserTHome != null);
		assertEquals(login.getString(R.string.user_logged_successfully), toast());
		assertEquals(login.getString(R.string.login_thome_logged_text) + " petar", text(login, R.id.login_thome_logged_text));
		assertEquals(View.GONE, login.findViewById(R.id.login_wrapper_scroll_view).getVisibility());
		// The TV account comes from the server's answer, not from anything typed.
		assertEquals("IPTV1001", GlobalVariables.loggedUserTHome.getIPTVAccount());
		SharedPreferences saved = login.getSharedPreferences(Constants.PREF_USER_PREF, Context.MODE_PRIVATE);
		assertTrue(saved.getBoolean(Constants.PREF_THOME_IS_LOGGED, false));
		assertEquals("K1001", saved.getString(Constants.PREF_THOME_KONTO, null));

		// the T-Mobile account logs in by number, sent as 3897 and the number
		login.findViewById(R.id.login_tmobile_login_button).performClick();
		// After switching to the mobile account, the username label reads as a phone field, so the
		// next logIn types a number.
		assertEquals(login.getString(R.string.login_phone), text(login, R.id.login_username_tv));
		logIn(login, "0111222", "mob123");
		waitFor(() -> GlobalVariables.loggedUserTMobile != null);
		// Index 1 is the second recorded SOAP call, the mobile login: the typed 0111222 is sent as
		// 38970111222, with usertype 2.
		assertEquals("38970111222", server.soapCalls.get(1).get("username"));
		assertEquals("2", server.soapCalls.get(1).get("usertype"));
		// The home panel stays visible, so logging in the second account leaves the first logged
		// in.
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_thome_logged_wrapper).getVisibility());
		assertEquals(login.getString(R.string.login_tmobile_logged_text) + " 38970111222", text(login, R.id.login_tmobile_logged_text));
		assertEquals("mob123", saved.getString(Constants.PREF_TMOBILE_PASSWORD, null));

		// a new process restores both from the preferences
		GlobalVariables.loggedUserTHome = null;
		// With both globals cleared, only the saved preferences are left for AppStart.launch to
		// rebuild the users from.
		GlobalVariables.loggedUserTMobile = null;
		AppStart.launch();
		assertEquals("petar", GlobalVariables.loggedUserTHome.getUsername());
		assertEquals("38970111222", GlobalVariables.loggedUserTMobile.getUsername());
		// The restored mobile user carries its TV account as well as its username.
		assertEquals("IPTV3003", GlobalVariables.loggedUserTMobile.getIPTVAccount());

		login.findViewById(R.id.login_thome_logout_button).performClick();
		assertNull(GlobalVariables.loggedUserTHome);
		// Logging out clears the saved home username as well as the global.
		assertFalse(saved.contains(Constants.PREF_THOME_USERNAME));
		assertEquals(View.GONE, login.findViewById(R.id.login_thome_logged_wrapper).getVisibility());
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_tmobile_logged_wrapper).getVisibility());
		login.findViewById(R.id.login_tmobile_logout_button).performClick();
		assertNull(GlobalVariables.loggedUserTMobile);
		// With both accounts logged out, the login form is visible again.
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_wrapper_scroll_view).getVisibility());
	}

	@Test
	public void closingTheScreenWhileALoginRunsClosesItsDialog() throws Exception {
		List<Runnable> running = new ArrayList<Runnable>();
		// Each AsyncTask the screen starts is kept in this list instead of run, so the login stops
		// after its loading dialog opens.
		ShadowPausedAsyncTask.overrideExecutor(running::add);
		ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
		logIn(screen.get(), "petar", "tajna1");
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// The activity is destroyed while its login task is still held, and its dialog must be
		// dismissed by then.
		screen.pause().stop().destroy();
		assertFalse(loading.isShowing());
		// The held task is run on a plain thread, and it still sets the global user after its
		// screen is gone.
		new Thread(running.get(0)).start();
		waitFor(() -> GlobalVariables.loggedUserTHome != null);
	}

	@Test
	public void aWrongPasswordOrAnUnknownUserSavesNothingAndAnEmptyFieldIsNotSent() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		logIn(login, "petar", "wrong");
		// A wrong password gets the same not-found toast as an unknown user.
		waitFor(() -> login.getString(R.string.user_not_found).equals(toast()));
		logIn(login, "nobody", "x");
		// The toast alone would still match from the first attempt, so the call count of 2 is what
		// shows the second answer has arrived.
		waitFor(() -> server.soapCalls.size() == 2 && login.getString(R.string.user_not_found).equals(toast()));
		assertNull(GlobalVariables.loggedUserTHome);
		assertFalse(login.getSharedPreferences(Constants.PREF_USER_PREF, Context.MODE_PRIVATE).contains(Constants.PREF_THOME_IS_LOGGED));

		logIn(login, "", "tajna1");
		assertNotNull(((EditText) login.findViewById(R.id.login_username_et)).getError());
		// Still two calls: the empty username is caught on the field before any request is made.
		assertEquals(2, server.soapCalls.size());
	}
}
