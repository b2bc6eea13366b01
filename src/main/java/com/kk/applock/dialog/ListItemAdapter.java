package com.kk.applock.dialog;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.lualu123.applock.R;

import java.util.List;

/**
 * Shows each string of a list as one list_dialog_item row.
 */
public class ListItemAdapter extends ArrayAdapter<String> {
	public ListItemAdapter(Context context, List<String> items) {
		super(context, R.layout.list_dialog_item, items);
	}
}
