/*
 * Small working replacement for AbstractWheelTextAdapter of the android-wheel picker library
 * (kankan.wheel), which no package registry serves. An item is the given layout (or a plain
 * TextView for NO_RESOURCE) with getItemText written into its text view.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter {

	public static final int NO_RESOURCE = 0;

	protected Context context;
	private int itemResourceId;
	private int itemTextResourceId;

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
	}

	public void setItemResource(int itemResourceId) {
		this.itemResourceId = itemResourceId;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	/**
	 * Unlike the library, which returns null, an index out of range fails here.
	 */
	public View getItem(int index, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = itemResourceId == NO_RESOURCE ? new TextView(context)
					: LayoutInflater.from(context).inflate(itemResourceId, parent, false);
		}
		TextView textView = (TextView) (itemTextResourceId == NO_RESOURCE ? view : view.findViewById(itemTextResourceId));
		textView.setText(getItemText(index));
		return view;
	}
}
