/*
 * Small working replacement for WheelView of the android-wheel picker library (kankan.wheel),
 * which no package registry serves. It shows the current item's view from its adapter; a tap on
 * its upper half moves to the previous item and one on its lower half to the next. A cyclic wheel
 * wraps around; on any other wheel an index out of range is ignored.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends FrameLayout {

	private AbstractWheelTextAdapter viewAdapter;
	private int currentItem;
	private boolean cyclic;

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		currentItem = 0;
		showCurrentItem();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
		if (count == 0) {
			return;
		}
		if (cyclic) {
			index = ((index % count) + count) % count;
		} else if (index < 0 || index >= count) {
			return;
		}
		currentItem = index;
		showCurrentItem();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			setCurrentItem(event.getY() < getHeight() / 2f ? currentItem - 1 : currentItem + 1);
		}
		return true;
	}

	private void showCurrentItem() {
		removeAllViews();
		if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
			addView(viewAdapter.getItem(currentItem, null, this));
		}
	}
}
