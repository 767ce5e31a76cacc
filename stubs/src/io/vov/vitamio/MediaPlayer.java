/*
 * Plain stand-in for Vitamio's MediaPlayer (io.vov.vitamio), a native video player that no
 * package registry serves. It decodes nothing; it only logs the playback speed it is given.
 */
package io.vov.vitamio;

import android.util.Log;

public class MediaPlayer {

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mediaPlayer);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer mediaPlayer, int what, int extra);
	}

	public void setPlaybackSpeed(float speed) {
		Log.d("Vitamio", "speed " + speed);
	}
}
