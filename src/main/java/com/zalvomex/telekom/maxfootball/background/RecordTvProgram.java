/*
 * Asks a SOAP service to record one TV program on a channel, using an AsyncTask. onPreExecute
 * shows a progress dialog on the UI thread. doInBackground picks an IPTV account and platform from
 * the globally held logged-in users, builds request parameters from the program and channel, and
 * sends a "Record" request built from the R.raw.record resource. onPostExecute dismisses the
 * dialog and shows a toast: the service's message on success, or the no-account string whenever
 * the result is null.
 */
package com.zalvomex.telekom.maxfootball.background;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zalvomex.telekom.maxfootball.model.RecordResult;
import com.zalvomex.telekom.maxfootball.model.TvProgram;
import com.zalvomex.telekom.maxfootball.utils.GlobalVariables;

import java.util.Calendar;
import java.util.HashMap;

import mkt.maxTV.R;

public class RecordTvProgram extends AsyncTask<TvProgram, Void, RecordResult> {

	ProgressDialog pd;
	Context context;
	String channelId;

	public RecordTvProgram(String channelId, Context context) {
		this.channelId = channelId;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		// Show loading dialog
		pd = new ProgressDialog(context);
		pd.setTitle("");
		pd.setMessage(context.getString(R.string.loading_screen));
		pd.show();
		super.onPreExecute();
	}

	@Override
	protected RecordResult doInBackground(TvProgram... item) {

		try {
			Log.d("MaxTvFootball", "item  " + item.toString());
			SoapRequest soapRequest = new SoapRequest(context);

			HashMap<String, String> paramss = new HashMap<String, String>();
			String TVaccount = "";
			String Platform = "";
			// The three alternatives together mean at least one user is logged in. With neither
			// user, the task returns null.
			if ((GlobalVariables.loggedUserTHome == null && GlobalVariables.loggedUserTMobile != null) || (GlobalVariables.loggedUserTHome != null && GlobalVariables.loggedUserTMobile == null) || (GlobalVariables.loggedUserTHome != null && GlobalVariables.loggedUserTMobile != null)) {

				if (GlobalVariables.loggedUserTHome != null && GlobalVariables.loggedUserTMobile == null) {
					if (!GlobalVariables.loggedUserTHome.getIPTVAccount().equals("")) {
						TVaccount = GlobalVariables.loggedUserTHome.getIPTVAccount();
						Platform = GlobalVariables.loggedUserTHome.getPlatformType();

					} else {
						// A null result makes onPostExecute show the no-account toast.
						return null;
					}
				} else if (GlobalVariables.loggedUserTHome == null && GlobalVariables.loggedUserTMobile != null) {
					if (!GlobalVariables.loggedUserTMobile.getIPTVAccount().equals("")) {
						TVaccount = GlobalVariables.loggedUserTMobile.getIPTVAccount();
						Platform = GlobalVariables.loggedUserTMobile.getPlatformType();

					} else {
						return null;
					}
				} else if (GlobalVariables.loggedUserTHome != null && GlobalVariables.loggedUserTMobile != null) {
					// When both users are logged in, the home account is preferred. The mobile
					// account is used only if the home IPTV account is empty, and if both are
					// empty the task returns null.
					if (!GlobalVariables.loggedUserTHome.getIPTVAccount().equals("")) {
						TVaccount = GlobalVariables.loggedUserTHome.getIPTVAccount();
						Platform = GlobalVariables.loggedUserTHome.getPlatformType();

					} else {
						if (!GlobalVariables.loggedUserTMobile.getIPTVAccount().equals("")) {
							TVaccount = GlobalVariables.loggedUserTMobile.getIPTVAccount();
							Platform = GlobalVariables.loggedUserTMobile.getPlatformType();

						} else {
							return null;
						}
					}
				}

				// Only the first TvProgram argument is used. Calling execute with no arguments
				// throws, the exception is caught below, and the task returns null.
				paramss.put("programID", item[0].getProgramId());
				paramss.put("channelID", channelId);
				paramss.put("TVaccount", TVaccount);
				paramss.put("Platform", Platform);

				Calendar mycal = Calendar.getInstance();
				mycal.setTimeInMillis(item[0].getStartDateTime());
				int mYear = mycal.get(Calendar.YEAR);
				// Calendar.MONTH is zero-based, so March gives 2 and is sent as "3". Fields use
				// the device's default time zone and are not zero-padded, so 09:05 is sent as hour
				// "9" and min "5".
				int mMonth = mycal.get(Calendar.MONTH) + 1;
				int mDay = mycal.get(Calendar.DAY_OF_MONTH);
				int hr = mycal.get(Calendar.HOUR_OF_DAY);
				int min = mycal.get(Calendar.MINUTE);

				paramss.put("year", String.valueOf(mYear));
				paramss.put("month", String.valueOf(mMonth));
				paramss.put("day", String.valueOf(mDay));
				paramss.put("hour", String.valueOf(hr));
				paramss.put("min", String.valueOf(min));
				paramss.put("durationSeconds", String.valueOf(item[0].getDuration()));

				// If the response is not a RecordResult, the cast throws and the catch turns it
				// into a null result.
				return (RecordResult) soapRequest.makeRequest(R.raw.record, "Record", paramss);
			} else {
				return null;
			}
		} catch (Exception e) {

			// Any failure, including network errors, ends in a null return. The user then sees the
			// same no-account message.
			Log.e("MaxTvFootball", "error ", e);
		}
		return null;
	}

	@Override
	protected void onPostExecute(RecordResult result) {
		Log.d("MaxTvFootball", "onPostExecute  ");

		// The dialog is dismissed only if it is still showing, so it is never dismissed twice.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}

		if (result != null) {
			Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, context.getString(R.string.no_iptvaccount_1), Toast.LENGTH_LONG).show();
		}
	}

}
