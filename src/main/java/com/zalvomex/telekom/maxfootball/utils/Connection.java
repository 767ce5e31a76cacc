/*
 * Answers network questions through Android's ConnectivityManager: whether any network is up,
 * whether the mobile network is connected, and a short label for the link in use. One variant also
 * shows a network-error toast when offline. Each call reads the current state and keeps nothing.
 */
package com.zalvomex.telekom.maxfootball.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.Toast;

import mkt.maxTV.R;

public class Connection {

	/**
	 * Checking Internet connection.
	 */
	public static boolean isConnectedToInternet(final Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// Connecting counts as online, so this can return true before traffic can flow.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}

		return false;
	}

	/**
	 * Checking type of Internet connection.
	 */
	public static String getConnectionType(final Context context) {
		// Default label, returned whenever neither Wi-Fi nor Ethernet is connected, even when
		// there is no mobile link or no network at all.
		String connectionType = "3G";
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfoWifi = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		if (networkInfoWifi != null && networkInfoWifi.isAvailable()
				&& networkInfoWifi.isConnected()) {
			connectionType = "Wi-Fi";
		} else {
			// Ethernet is only checked on API level 13 and later; on older devices a wired link
			// falls through to the mobile check.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
				NetworkInfo networkInfoEthernet = connectivityManager
						.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
				if (networkInfoEthernet != null
						&& networkInfoEthernet.isAvailable()
						&& networkInfoEthernet.isConnected()) {
					return "LAN";
				}
			}

			NetworkInfo networkInfoMobile = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (networkInfoMobile != null && networkInfoMobile.isAvailable()
					&& networkInfoMobile.isConnected()) {
				connectionType = "3G";
			}
		}

		return connectionType;
	}

	public static boolean isConnectedToMobileInternet(final Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfoMobile = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Unlike isConnectedToInternet, this needs a fully connected mobile network; a Wi-Fi link
		// alone gives false.
		if (networkInfoMobile != null && networkInfoMobile.isAvailable()
				&& networkInfoMobile.isConnected()) {
			return true;
		}

		return false;
	}

	public static boolean isConnectedToInternetWithMessage(
			final Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
	 
		// Toast needs a thread with a Looper, such as the main thread.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		} else
			Toast.makeText(context, context.getString(R.string.networkError),
					Toast.LENGTH_SHORT).show();

		return false;
	}

}
