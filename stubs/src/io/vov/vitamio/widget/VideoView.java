/*
 * Plain stand-in for Vitamio's VideoView (io.vov.vitamio.widget), a native video renderer that no
 * package registry serves. It renders nothing: it logs the path it is given, so a run shows what
 * would play, and reports "prepared" to its listener on the main thread.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends View {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final MediaPlayer mediaPlayer = new MediaPlayer();
	private MediaPlayer.OnPreparedListener onPreparedListener;
	private String videoPath;

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoPath(String path) {
		Log.d("Vitamio", "play " + path);
		videoPath = path;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (videoPath != null && onPreparedListener != null) {
					onPreparedListener.onPrepared(mediaPlayer);
				}
			}
		});
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		onPreparedListener = listener;
	}

	/**
	 * The listener is dropped, so onError never fires here.
	 */
	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
	}

	public void stopPlayback() {
		Log.d("Vitamio", "stop " + videoPath);
		videoPath = null;
	}
}
