/*
 * Shows an inflated tip layout in its own system window over other apps, dimming what lies behind
 * it. The window is removed again on back, on any touch, or on a touch outside it. TipFrameLayout
 * and TipTouchListener call hide, and visible records whether the view has been added so that show
 * and hide stay paired.
 */
package com.zennolix.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lualu123.applock.R;

public final class TipOverlay {

	private View.OnTouchListener touchListener;

	private FrameLayout tipView;
	private boolean visible;

	private WindowManager windowManager;
	private Context context;

	private Resources resources;

	private final int offsetTop = 50;
	private final int offsetLeft = 15;
	private final int offsetRight = 25;
	private final int offsetBottom = 0;

	public TipOverlay(Context context) {
		this.touchListener = new TipTouchListener(this);

		this.context = context;
		resources = this.context.getResources();
		windowManager = (WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE);

		tipView = new TipFrameLayout(this, this.context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflation attaches the layout's views as children of tipView.
		inflater.inflate(R.layout.app_info_tip_layout, tipView);
		tipView.setOnTouchListener(touchListener);
	}

	public synchronized void show() {

		// The flag stops a second show from adding the same view twice, which WindowManager
		// rejects.
		if (!visible) {
			if (tipView != null) {
				// FLAG_WATCH_OUTSIDE_TOUCH sends ACTION_OUTSIDE for taps elsewhere, which
				// TipTouchListener turns into hide. FLAG_NOT_TOUCH_MODAL lets those taps go on to
				// the windows below.
				final WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
						WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
								| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
								| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
								| WindowManager.LayoutParams.FLAG_DIM_BEHIND,
						PixelFormat.TRANSLUCENT);
				// With FLAG_DIM_BEHIND set, 0.6 dims everything under the window.
				lp.dimAmount = 0.6f;
				windowManager.addView(tipView, lp);
			}
			visible = true;
		}
	}

	public synchronized void hide() {
		try {
			if (tipView != null) {
				// removeView throws if the view is not attached; the exception is caught so hide
				// can be called repeatedly.
				windowManager.removeView(tipView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// visible is cleared even when removal failed.
		visible = false;
	}

	/**
	 * Call hide before release: afterwards tipView is null, so show only sets the flag and hide
	 * cannot remove a view still attached.
	 */
	public final void release() {
		resources = null;
		context = null;

		tipView.removeAllViews();
		tipView = null;

	}
}
