/*
 * Shows each MaxChannelCategory as its description in the platform's one-line list row.
 * ArrayAdapter creates or reuses the row, and only its text is replaced. The adapter starts empty,
 * so items must be added after construction.
 */
package com.zalvomex.telekom.maxfootball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalvomex.telekom.maxfootball.model.MaxChannelCategory;

/**
 * Lists the programme guide's channel categories by their description.
 */
public class CategoriesAdapter extends ArrayAdapter<MaxChannelCategory> {

	public CategoriesAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because the root view of simple_list_item_1 is a TextView.
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).getDescription());
		return view;
	}
}
