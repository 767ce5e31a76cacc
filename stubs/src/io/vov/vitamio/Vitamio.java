/*
 * Plain stand-in for the Vitamio media player library (io.vov.vitamio), a native video player
 * that no package registry serves: there are no codecs to load, so it is always initialized.
 */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

	public static boolean isInitialized(Context context) {
		return true;
	}
}
