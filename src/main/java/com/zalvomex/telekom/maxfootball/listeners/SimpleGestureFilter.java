package com.zalvomex.telekom.maxfootball.listeners;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns the touches an activity hands to onTouchEvent into swipes and double taps for its
 * listener. A swipe is a fling that travels further along one axis than along the other and at
 * least SWIPE_MIN_DISTANCE pixels.
 */
public class SimpleGestureFilter extends GestureDetector.SimpleOnGestureListener {

	public static final int SWIPE_UP = 1;
	public static final int SWIPE_DOWN = 2;
	public static final int SWIPE_LEFT = 3;
	public static final int SWIPE_RIGHT = 4;
	/**
	 * This is in raw pixels, not scaled by screen density. It applies to the distance travelled,
	 * and the fling's velocity is never checked.
	 */
	private static final int SWIPE_MIN_DISTANCE = 100;

	private final GestureDetector detector;
	private final SimpleGestureListener listener;

	public interface SimpleGestureListener {
		void onSwipe(int direction);

		void onDoubleTap();
	}

	public SimpleGestureFilter(Activity context, SimpleGestureListener listener) {
		this.detector = new GestureDetector(context, this);
		this.listener = listener;
	}

	/**
	 * The activity must pass every touch event here, or no swipe or double tap is ever reported.
	 */
	public void onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The detector can hand over a fling without its first event; that is not counted as a
		// swipe.
		if (e1 == null) {
			return false;
		}
		float dx = e2.getX() - e1.getX();
		float dy = e2.getY() - e1.getY();
		// The dominant axis wins only when strictly larger, so an exact diagonal is no swipe.
		// Example: dx = -120, dy = 30 gives SWIPE_LEFT.
		if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) >= SWIPE_MIN_DISTANCE) {
			listener.onSwipe(dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT);
		} else if (Math.abs(dy) > Math.abs(dx) && Math.abs(dy) >= SWIPE_MIN_DISTANCE) {
			listener.onSwipe(dy < 0 ? SWIPE_UP : SWIPE_DOWN);
		} else {
			// A short or diagonal fling returns false, so it is left unconsumed.
			return false;
		}
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		listener.onDoubleTap();
		return true;
	}
}
