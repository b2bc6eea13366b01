/*
 * ArrayAdapter fills each row's text from the string itself, and getView only adds the tag after
 * that binding.
 */
package com.kk.applock.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lualu123.applock.R;

import java.util.List;

/**
 * Shows each string of a list as one list_dialog_item row, tagged with its string (the listeners
 * tell the rows apart by tag).
 */
public class ListItemAdapter extends ArrayAdapter<String> {
	public ListItemAdapter(Context context, List<String> items) {
		super(context, R.layout.list_dialog_item, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		// The tag is set again on every call because recycled rows arrive holding the tag of an
		// earlier position.
		row.setTag(getItem(position));
		return row;
	}
}
