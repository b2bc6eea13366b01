package com.kk.applock.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ToolGridView extends GridView {
	public ToolGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The shift keeps the size within the bits a measure spec holds below its two mode bits.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure with the largest possible height so that every row is shown
		int expandedHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandedHeightSpec);
	}
}
