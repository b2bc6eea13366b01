package com.kk.applock.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ToolGridView extends GridView {
	public ToolGridView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	/**
	 * The shift keeps the size within the bits a measure spec holds below its two mode bits.
	 */
	protected void onMeasure(int paramInt1, int paramInt2) {
		// Measure with the largest possible height so that every row is shown
		int i = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(paramInt1, i);
	}
}
