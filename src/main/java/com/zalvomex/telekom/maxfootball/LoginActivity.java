/*
 * Runs the login screen for two kinds of account, selected by the USER_TYPE_THOME and
 * USER_TYPE_T_MOBILE constants. Login state lives in GlobalVariables.loggedUserTHome and
 * loggedUserTMobile, and showScreen chooses which panels to show from those two fields. A login
 * validates the form, shows a progress dialog and runs a SOAP request on an AsyncTask. On success,
 * loginResults stores the returned user in the matching global and in SharedPreferences, then
 * redraws. Logout removes the same preference keys, nulls the global and redraws, so every state
 * change ends in a showScreen call.
 */
package com.zalvomex.telekom.maxfootball;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.zalvomex.telekom.maxfootball.background.SoapRequest;
import com.zalvomex.telekom.maxfootball.model.AuthenticateMojTelekomMyTMobileResult;
import com.zalvomex.telekom.maxfootball.utils.Connection;
import com.zalvomex.telekom.maxfootball.utils.Constants;
import com.zalvomex.telekom.maxfootball.utils.GlobalVariables;
import com.zalvomex.telekom.maxfootball.utils.Helper;
import com.zalvomex.telekom.maxfootball.utils.Validation;

import java.util.HashMap;

import mkt.maxTV.R;

public class LoginActivity extends Activity
{
	private ScrollView login_wrapper_scroll_view;
	private RadioButton login_radio_thome, login_radio_t_mobile;
	private RelativeLayout login_thome_logged_wrapper, login_tmobile_logged_wrapper;
	private TextView login_thome_logged_text, login_tmobile_logged_text, login_username_tv, login_phone_tv, login_register_message;
	private Button login_thome_login_button, login_tmobile_login_button;
	private EditText login_username_et, login_password_et;
	/**
	 * Raw text typed into the form, captured in login_user and read again in loginResults once the
	 * request returns, so they must still hold the values sent in the request being answered.
	 */
	private String username, password;
	private CheckBox login_password_checkbox;

	/**
	 * Created for each login attempt and dismissed in onPostExecute or onDestroy, whichever runs
	 * first.
	 */
	private ProgressDialog pd;

	/**
	 * findElements must run before showScreen and the listeners, because both use the view fields
	 * it fills.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		findElements();
		showScreen();
		setOnRadioChangeListener();
	}

	/**
	 * Only the thome radio gets a listener, and its else branch runs whenever thome becomes
	 * unchecked, so that branch handles the switch to the phone-number form.
	 */
	private void setOnRadioChangeListener()
	{
		login_radio_thome.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					if (isChecked)
					{
						login_username_tv.setText(getString(R.string.login_username));

						// Plain text with suggestions turned off, so the keyboard does not offer
						// completions for the username.
						login_username_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

						// Both fields are cleared on every switch, so values typed for one account
						// type never carry over into a login for the other.
						login_username_et.setText("");
						login_password_et.setText("");

						login_phone_tv.setVisibility(View.GONE);

						login_register_message.setText(getString(R.string.login_register_message_thome));
					}
					else
					{
						login_username_tv.setText(getString(R.string.login_phone));

						// Number-only input, because this mode takes a phone number; login_user
						// adds the prefix before sending it.
						login_username_et.setInputType(InputType.TYPE_CLASS_NUMBER);

						login_username_et.setText("");
						login_password_et.setText("");

						login_phone_tv.setVisibility(View.VISIBLE);

						login_register_message.setText(getString(R.string.login_register_message_tmobile));
					}
				}
			});

		// Each toggle replaces the password field's whole input type with one of two flag sets.
		login_password_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					if (isChecked)
						login_password_et.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
					else
						login_password_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			});
	}

	/**
	 * Four branches cover every null/non-null combination of the two globals. With neither user
	 * logged in, only the form is shown. With one user logged in, that user's panel is shown
	 * together with the other type's login button. With both logged in, both panels are shown and
	 * both login buttons are hidden.
	 */
	private void showScreen()
	{
		Log.d("MaxTvFootball", "showScreenshowScreenGlobalVariables.loggedUserTHome = " + GlobalVariables.loggedUserTHome);
		Log.d("MaxTvFootball", "showScreenshowScreenGlobalVariables.loggedUserTMobile = " + GlobalVariables.loggedUserTMobile);
		if (GlobalVariables.loggedUserTHome == null && GlobalVariables.loggedUserTMobile == null)
		{
			login_wrapper_scroll_view.setVisibility(View.VISIBLE);

			login_thome_logged_wrapper.setVisibility(View.GONE);
			login_tmobile_logged_wrapper.setVisibility(View.GONE);
		}
		else
			if (GlobalVariables.loggedUserTHome != null && GlobalVariables.loggedUserTMobile == null)
			{
				login_wrapper_scroll_view.setVisibility(View.GONE);
				login_tmobile_logged_wrapper.setVisibility(View.GONE);

				login_thome_logged_wrapper.setVisibility(View.VISIBLE);
				// Reads the username from the stored user, so for tmobile it shows the prefixed
				// number saved by loginResults.
				login_thome_logged_text.setText(getString(R.string.login_thome_logged_text) + " " + GlobalVariables.loggedUserTHome.getUsername());

				login_tmobile_login_button.setVisibility(View.VISIBLE);
			}
			else
				if (GlobalVariables.loggedUserTHome == null && GlobalVariables.loggedUserTMobile != null)
				{
					login_wrapper_scroll_view.setVisibility(View.GONE);
					login_thome_logged_wrapper.setVisibility(View.GONE);

					login_tmobile_logged_wrapper.setVisibility(View.VISIBLE);
					login_tmobile_logged_text.setText(getString(R.string.login_tmobile_logged_text) + " " + GlobalVariables.loggedUserTMobile.getUsername());

					login_thome_login_button.setVisibility(View.VISIBLE);
				}
				else
					if (GlobalVariables.loggedUserTHome != null && GlobalVariables.loggedUserTMobile != null)
					{
						login_wrapper_scroll_view.setVisibility(View.GONE);

						login_thome_logged_wrapper.setVisibility(View.VISIBLE);
						login_thome_logged_text.setText(getString(R.string.login_thome_logged_text) + " " + GlobalVariables.loggedUserTHome.getUsername());

						login_tmobile_logged_wrapper.setVisibility(View.VISIBLE);
						login_tmobile_logged_text.setText(getString(R.string.login_tmobile_logged_text) + " " + GlobalVariables.loggedUserTMobile.getUsername());

						login_thome_login_button.setVisibility(View.GONE);
						login_tmobile_login_button.setVisibility(View.GONE);
					}
	}

	public void login_thome_user(View v)
	{
		showLoginForm(Constants.USER_TYPE_THOME);
	}

	public void login_tmobile_user(View v)
	{
		showLoginForm(Constants.USER_TYPE_T_MOBILE);
	}

	/**
	 * Only the username is cleared here. Calling setChecked fires the thome listener only when the
	 * checked state actually changes, and that listener is what switches labels and input type and
	 * clears both fields.
	 */
	private void showLoginForm(int userType)
	{
		login_wrapper_scroll_view.setVisibility(View.VISIBLE);

		login_thome_logged_wrapper.setVisibility(View.GONE);
		login_tmobile_logged_wrapper.setVisibility(View.GONE);

		login_username_et.setText("");

		if (userType == Constants.USER_TYPE_THOME)
			login_radio_thome.setChecked(true);
		else
			if (userType == Constants.USER_TYPE_T_MOBILE)
				login_radio_t_mobile.setChecked(true);
	}

	private void findElements()
	{
		login_username_tv = (TextView)findViewById(R.id.login_username_tv);
		login_username_et = (EditText)findViewById(R.id.login_username_et);
		login_phone_tv = (TextView)findViewById(R.id.login_phone_tv);
		login_password_et = (EditText)findViewById(R.id.login_password_et);
		login_radio_thome = (RadioButton)findViewById(R.id.login_radio_thome);
		login_radio_t_mobile = (RadioButton)findViewById(R.id.login_radio_t_mobile);

		login_wrapper_scroll_view = (ScrollView)findViewById(R.id.login_wrapper_scroll_view);

		login_thome_logged_wrapper = (RelativeLayout)findViewById(R.id.login_thome_logged_wrapper);
		login_thome_logged_text = (TextView)findViewById(R.id.login_thome_logged_text);

		login_tmobile_logged_wrapper = (RelativeLayout)findViewById(R.id.login_tmobile_logged_wrapper);
		login_tmobile_logged_text = (TextView)findViewById(R.id.login_tmobile_logged_text);

		login_thome_login_button = (Button)findViewById(R.id.login_thome_login_button);
		login_tmobile_login_button = (Button)findViewById(R.id.login_tmobile_login_button);

		login_register_message = (TextView)findViewById(R.id.login_register_message);

		login_password_checkbox = (CheckBox)findViewById(R.id.login_password_checkbox);
	}

	/**
	 * Stops quietly once the connection check or either hasText check fails. Any message is left
	 * to those helpers, which receive this activity.
	 */
	public void login_user(View v)
	{
		if (Connection.isConnectedToInternetWithMessage(this))
		{
			if (Validation.hasText(login_username_et, this) && Validation.hasText(login_password_et, this))
			{
				// Shown before the async call starts and dismissed in onPostExecute, so it covers
				// the whole network round trip.
				pd = new ProgressDialog(LoginActivity.this);
				pd.setMessage(getString(R.string.loading_screen));
				pd.show();

				username = login_username_et.getText().toString();
				password = login_password_et.getText().toString();

				// t_home
				if (login_radio_thome.isChecked())
				{
					loginUniversal(username, password, Constants.USER_TYPE_THOME);
				}
				// t_mobile: the phone number is sent with the "3897" prefix
				else
				{
					// For example, typing 12345 sends the username "389712345".
					loginUniversal("3897" + username, password, Constants.USER_TYPE_T_MOBILE);
				}
			}
		}
	}

	/**
	 * Reached only with a non-null result from onPostExecute. Success means the response id is
	 * anything other than LOGIN_USER_NOT_FOUND.
	 */
	private void loginResults(AuthenticateMojTelekomMyTMobileResult user, int userType)
	{
		if (user.getLoginResponse().getId_Response() != Constants.LOGIN_USER_NOT_FOUND && user != null)
		{
			Toast.makeText(this, getString(R.string.user_logged_successfully), Toast.LENGTH_SHORT).show();

			if (userType == Constants.USER_TYPE_THOME)
			{
				// Credentials come from the activity fields, not from the server result, so what
				// is saved and shown is what the user typed.
				user.setUsername(username);
				user.setPassword(password);
				GlobalVariables.loggedUserTHome = user;
				saveThomeUserToPreferences(user);
			}
			else
				if (userType == Constants.USER_TYPE_T_MOBILE)
				{
					// Re-applies the same prefix as login_user, so the stored username matches the
					// one sent to the server.
					user.setUsername("3897" + username);
					user.setPassword(password);
					GlobalVariables.loggedUserTMobile = user;
					saveTMobileUserToPreferences(user);
				}

			// Must follow the global assignment above, since showScreen reads only the globals.
			showScreen();
		}
		else
		{
			Toast.makeText(this, getString(R.string.user_not_found), Toast.LENGTH_SHORT).show();
		}
	}

	public void logout_thome_user(View v)
	{
		Log.d("MaxTvFootball", "logout_thome_user");

		// Removes the same eight THOME keys that saveThomeUserToPreferences writes, including the
		// IS_LOGGED flag.
		SharedPreferences userPref = getSharedPreferences(Constants.PREF_USER_PREF, MODE_PRIVATE);
								SharedPreferences.Editor editor = userPref.edit();

								editor.remove(Constants.PREF_THOME_IPTV_ACCOUNT);
								editor.remove(Constants.PREF_THOME_KONTO);
								editor.remove(Constants.PREF_THOME_LF_NUMBER);
								editor.remove(Constants.PREF_THOME_MOB_NUMBER);
								editor.remove(Constants.PREF_THOME_PLATFORM_TYPE);
								editor.remove(Constants.PREF_THOME_USERNAME);
								editor.remove(Constants.PREF_THOME_PASSWORD);
								editor.remove(Constants.PREF_THOME_IS_LOGGED);

								// commit writes synchronously, so the keys are gone before the
								// global is cleared and the screen is redrawn.
								editor.commit();

		GlobalVariables.loggedUserTHome = null;

		showScreen();
	}

	public void logout_tmobile_user(View v)
	{
		Log.d("MaxTvFootball", "logout_tmobile_user");

		// Removes the same eight TMOBILE keys that saveTMobileUserToPreferences writes.
		SharedPreferences userPref = getSharedPreferences(Constants.PREF_USER_PREF, MODE_PRIVATE);
								SharedPreferences.Editor editor = userPref.edit();

								editor.remove(Constants.PREF_TMOBILE_IPTV_ACCOUNT);
								editor.remove(Constants.PREF_TMOBILE_KONTO);
								editor.remove(Constants.PREF_TMOBILE_LF_NUMBER);
								editor.remove(Constants.PREF_TMOBILE_MOB_NUMBER);
								editor.remove(Constants.PREF_TMOBILE_PLATFORM_TYPE);
								editor.remove(Constants.PREF_TMOBILE_USERNAME);
								editor.remove(Constants.PREF_TMOBILE_PASSWORD);
								editor.remove(Constants.PREF_TMOBILE_IS_LOGGED);

								editor.commit();

		GlobalVariables.loggedUserTMobile = null;

		showScreen();
	}

	/**
	 * Stores the account fields, the credentials and an IS_LOGGED flag set to true under the THOME
	 * keys in the PREF_USER_PREF file, private to the app.
	 */
	private void saveThomeUserToPreferences(AuthenticateMojTelekomMyTMobileResult user)
	{
		SharedPreferences userPref = getSharedPreferences(Constants.PREF_USER_PREF, MODE_PRIVATE);
								SharedPreferences.Editor editor = userPref.edit();

								editor.putString(Constants.PREF_THOME_LF_NUMBER, user.getLFNumber());
								editor.putString(Constants.PREF_THOME_MOB_NUMBER, user.getMobNumber());
								editor.putString(Constants.PREF_THOME_IPTV_ACCOUNT, user.getIPTVAccount());
								editor.putString(Constants.PREF_THOME_KONTO, user.getKonto());
								editor.putString(Constants.PREF_THOME_PLATFORM_TYPE, user.getPlatformType());
								editor.putString(Constants.PREF_THOME_USERNAME, user.getUsername());
								editor.putString(Constants.PREF_THOME_PASSWORD, user.getPassword());
								editor.putBoolean(Constants.PREF_THOME_IS_LOGGED, true);

								editor.commit();

								editor.apply();
	}

	/**
	 * Mirrors saveThomeUserToPreferences under the TMOBILE keys. The username stored here already
	 * carries the prefix.
	 */
	private void saveTMobileUserToPreferences(AuthenticateMojTelekomMyTMobileResult user)
	{
		SharedPreferences userPref = getSharedPreferences(Constants.PREF_USER_PREF, MODE_PRIVATE);
								SharedPreferences.Editor editor = userPref.edit();

								editor.putString(Constants.PREF_TMOBILE_LF_NUMBER, user.getLFNumber());
								editor.putString(Constants.PREF_TMOBILE_MOB_NUMBER, user.getMobNumber());
								editor.putString(Constants.PREF_TMOBILE_IPTV_ACCOUNT, user.getIPTVAccount());
								editor.putString(Constants.PREF_TMOBILE_KONTO, user.getKonto());
								editor.putString(Constants.PREF_TMOBILE_PLATFORM_TYPE, user.getPlatformType());
								editor.putString(Constants.PREF_TMOBILE_USERNAME, user.getUsername());
								editor.putString(Constants.PREF_TMOBILE_PASSWORD, user.getPassword());
								editor.putBoolean(Constants.PREF_TMOBILE_IS_LOGGED, true);

								editor.commit();

								editor.apply();
	}

	/**
	 * The parameters are final because the anonymous AsyncTask captures them. userType is sent
	 * both as the string parameter "usertype" and used again in onPostExecute to pick the branch
	 * in loginResults.
	 */
	private void loginUniversal(final String username, final String password, final int userType)
	{
		AsyncTask<Void, Void, AuthenticateMojTelekomMyTMobileResult> loginTask = new AsyncTask<Void, Void, AuthenticateMojTelekomMyTMobileResult>()
			{

				@Override
				protected AuthenticateMojTelekomMyTMobileResult doInBackground(Void... params)
				{
					AuthenticateMojTelekomMyTMobileResult result = null;
					try
					{
						SoapRequest request = new SoapRequest(getApplicationContext());
						HashMap<String, String> requestParams = new HashMap<String, String>();
						requestParams.put("username", username);
						requestParams.put("password", password);
						requestParams.put("usertype", String.valueOf(userType));
						// The session parameter is the value returned by Helper.getMacAddress for
						// the application context.
						requestParams.put("session", Helper.getMacAddress(getApplicationContext()));

						// Uses the request template in R.raw.authenticate_telekom_t_mobile with
						// the operation name "AuthenticateMojTelekomMyTMobile", and casts the
						// result to the expected result type.
						result = (AuthenticateMojTelekomMyTMobileResult)request.makeRequest(R.raw.authenticate_telekom_t_mobile, "AuthenticateMojTelekomMyTMobile",
									requestParams);

					}
					catch (Exception e)
					{
						// Any exception, including a failed cast, is only logged and leaves result
						// null.
						Log.e("MaxTvFootball", "error ", e);
					}
					return result;
				}

				@Override
				protected void onPostExecute(AuthenticateMojTelekomMyTMobileResult user)
				{
					// The dialog is dismissed on every outcome, including a null result.
					if (pd != null)
						pd.dismiss();

					// A null result shows no message to the user; only the log entry from
					// doInBackground records it.
					if (user != null)
					{
						loginResults(user, userType);
					}
				}
			};
		loginTask.execute();
	}

	@Override
	protected void onDestroy()
	{
		// Dismisses a dialog that may still be open so it does not outlive the activity's window.
		if (pd != null)
			pd.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Starts and stops EasyTracker in step with the activity's visible lifetime, in onStart
		// and onStop.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
