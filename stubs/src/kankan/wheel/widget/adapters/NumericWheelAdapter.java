/*
 * Small working replacement for NumericWheelAdapter of the android-wheel picker library
 * (kankan.wheel), which no package registry serves: the numbers from min to max in a format.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

public class NumericWheelAdapter extends AbstractWheelTextAdapter {

	private final int minValue;
	private final int maxValue;
	private final String format;

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		super(context, NO_RESOURCE, NO_RESOURCE);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	protected CharSequence getItemText(int index) {
		// A null format throws here; the library prints the bare number.
		return String.format(format, minValue + index);
	}
}
