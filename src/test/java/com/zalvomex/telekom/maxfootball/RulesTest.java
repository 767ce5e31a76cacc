/*
 * Unit checks on a bare Robolectric activity of two helpers: SimpleGestureFilter, which turns a
 * run of touch events into swipe directions, and Validation.hasText, which marks an empty field
 * with an error. It uses the plain Robolectric runner with no server.
 */
package com.zalvomex.telekom.maxfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.zalvomex.telekom.maxfootball.listeners.SimpleGestureFilter;
import com.zalvomex.telekom.maxfootball.utils.Validation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rules of the gesture filter and the field check. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Feeds a horizontal drag at y 200: a down, four moves in even steps 10 ms apart, and an up at
	 * 50 ms; from 300 to 20 the moves are at 244, 188, 132 and 76.
	 */
	private static void fling(SimpleGestureFilter filter, float fromX, float toX) {
		long down = SystemClock.uptimeMillis();
		filter.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		for (int i = 1; i <= 4; i++) {
			filter.onTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, 200, 0));
		}
		filter.onTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, toX, 200, 0));
	}

	@Test
	public void aSwipeToTheLeftIsThreeToTheRightFourAndAShortOneNothing() {
		final List<Integer> swipes = new ArrayList<Integer>();
		SimpleGestureFilter filter = new SimpleGestureFilter(activity, new SimpleGestureFilter.SimpleGestureListener() {
			public void onSwipe(int direction) {
				swipes.add(direction);
			}

			public void onDoubleTap() {
			}
		});
		fling(filter, 300, 20);
		fling(filter, 20, 300);
		// The 40-pixel drag gives no swipe, so only two directions are recorded.
		fling(filter, 100, 140);
		// Right to left reports 3 and left to right reports 4.
		assertEquals("[3, 4]", swipes.toString());
	}

	@Test
	public void anEmptyFieldIsRefusedWithAMessage() {
		EditText field = new EditText(activity);
		// Only spaces counts as empty.
		field.setText("   ");
		assertFalse(Validation.hasText(field, activity));
		assertNotNull(field.getError());
		field.setText("petar");
		assertTrue(Validation.hasText(field, activity));
		// A passing check also clears the earlier error.
		assertNull(field.getError());
	}
}
