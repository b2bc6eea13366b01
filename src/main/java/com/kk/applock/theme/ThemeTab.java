/*
 * Horizontal row of ThemeTabItem children, each with a fixed width taken from a dimension
 * resource. selectTab selects the child at the given position and clears all others. Tabs must be
 * added in index order for the index passed to addTab to match; an out-of-range index leaves no
 * tab selected.
 */
package com.kk.applock.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lualu123.applock.R;

public class ThemeTab extends LinearLayout {

	private Context context;

	public ThemeTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(HORIZONTAL);
	}

	public ThemeTab(Context context) {
		super(context);
		this.context = context;
		setOrientation(HORIZONTAL);
	}

	public final void addTab(int index, String title, OnClickListener l) {
		ThemeTabItem item = new ThemeTabItem(context, index, title);
		item.setOnClickListener(l);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				getResources().getDimensionPixelOffset(
						R.dimen.theme_indicator_width),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(item, lp);
	}

	public final void selectTab(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (i == index) {
				child.setSelected(true);
			} else {
				child.setSelected(false);
			}
		}
	}
}
