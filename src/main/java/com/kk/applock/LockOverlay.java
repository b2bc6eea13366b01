/*
 * Manages one system-alert window anchored to the bottom of the screen that asks for the unlock
 * input: a pattern grid when LockTypeHelper reports type 2, otherwise a digit keypad. show builds
 * and attaches it once and returns the same instance until hide removes the view and discards it.
 * The pattern window is added at full height, while the keypad window starts at zero height and is
 * sized by expand and collapse. applyState, OverlayPatternListener and ResetPatternRunnable share
 * patternView and resetRunnable to show a wrong attempt and clear it.
 */
package com.kk.applock;

import android.content.Context;
import android.graphics.PixelFormat;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.kk.applock.lock.LockTypeHelper;
import com.kk.applock.pattern.LockPatternView;
import com.kk.applock.pattern.PatternDisplayMode;
import com.kk.applock.pattern.PatternListener;
import com.lualu123.applock.R;

public final class LockOverlay {
	/**
	 * Set only in pattern mode; null for the keypad layout.
	 */
	LockPatternView patternView;
	private Context context;
	/**
	 * Five ninths of the screen's longer side, never below 320 px.
	 */
	private int overlayHeight;
	private WindowManager windowManager;
	private View overlayView;
	private LayoutParams layoutParams;

	/**
	 * Single live overlay; null between hide and the next show.
	 */
	private static LockOverlay instance = null;
	private PatternListener patternListener = new OverlayPatternListener(this);

	/**
	 * One shared runnable, so a pending reset can be found and removed by reference.
	 */
	Runnable resetRunnable = new ResetPatternRunnable(this);

	/**
	 * Creates the overlay for the current lock type once and adds it to the window manager
	 * @param context
	 */
	public static LockOverlay show(Context context) {
		// Later calls return the existing overlay unchanged, whatever context they pass, so a
		// changed lock type or preference applies only after hide.
		if(instance == null) {
			instance = new LockOverlay();
			int phoneLockType = LockTypeHelper.getLockType(context);
			if (phoneLockType == 2) {
				instance.context = context;
				DisplayMetrics metrics = context.getResources().getDisplayMetrics();
				// The longer side gives the same height in both orientations: 1920 px gives 9600 /
				// 9 = 1066 px, while 480 px gives 266, which is raised to 320.
				int widthPixels = metrics.widthPixels > metrics.heightPixels ? metrics.widthPixels
						: metrics.heightPixels;
				instance.overlayHeight = widthPixels * 5 / 9;
				if (instance.overlayHeight < 320)
					instance.overlayHeight = 320;
				instance.windowManager = (WindowManager) instance.context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

				instance.layoutParams = new LayoutParams();
				// TYPE_SYSTEM_ALERT draws above other apps and needs the system alert window
				// permission.
				instance.layoutParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
				instance.layoutParams.format = PixelFormat.RGBA_8888; // Support transparency
				// Not focusable and not touch-modal: the window takes no key focus, and touches
				// outside it go to the windows behind.
				instance.layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
				instance.layoutParams.width = LayoutParams.FILL_PARENT;
				instance.layoutParams.height = instance.overlayHeight;
				instance.layoutParams.gravity = Gravity.BOTTOM;

				instance.overlayView = LayoutInflater.from(instance.context).inflate(R.layout.topmost_pattern, null, false);
				instance.patternView = (LockPatternView) instance.overlayView.findViewById(R.id.lockPattern);
				// Vibration defaults to off and the visible line to on; stealth mode is the
				// inverse of the visible-line setting.
				boolean vibrate = PreferenceManager.getDefaultSharedPreferences(instance.context)
						.getBoolean("vibrate_pattern", false);
				instance.patternView.setTactileFeedbackEnabled(vibrate);
				boolean visibleLine = PreferenceManager.getDefaultSharedPreferences(instance.context)
						.getBoolean("visible_line", true);
				instance.patternView.setInStealthMode(!visibleLine);
				instance.patternView.setOnPatternListener(instance.patternListener);
				// Input is enabled before the view is attached.
				instance.applyState(LockState.NeedToUnlock);

				instance.windowManager.addView(instance.overlayView, instance.layoutParams);
			} else {
				instance.context = context;
				DisplayMetrics metrics = context.getResources().getDisplayMetrics();
				int widthPixels = metrics.widthPixels > metrics.heightPixels ? metrics.widthPixels
						: metrics.heightPixels;
				instance.overlayHeight = widthPixels * 5 / 9;
				if (instance.overlayHeight < 320)
					instance.overlayHeight = 320;
				instance.windowManager = (WindowManager) instance.context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

				instance.layoutParams = new LayoutParams();
				instance.layoutParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
				instance.layoutParams.format = PixelFormat.RGBA_8888; // Support transparency
				instance.layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
				instance.layoutParams.width = LayoutParams.FILL_PARENT;
				// The keypad stays invisible until expand sets the real height.
				instance.layoutParams.height = 0; //初始的height为0
				instance.layoutParams.gravity = Gravity.BOTTOM;

				instance.overlayView = LayoutInflater.from(instance.context).inflate(R.layout.topmost_pin, null, false);
				TextView passwordText = (TextView)instance.overlayView.findViewById(R.id.password);
				// Each key gets its digit, the id of the password field and the overlay view, so
				// it can find and update that field.
				instance.overlayView.findViewById(R.id.num0).setOnClickListener(new PasswordDigitClickListener(instance.context, R.id.password, 0, instance.overlayView));
				instance.overlayView.findViewById(R.id.num1).setOnClickListener(new PasswordDigitClickListener(instance.context, R.id.password, 1, instance.overlayView));
				instance.overlayView.findViewById(R.id.num2).setOnClickListener(new PasswordDigitClickListener(instance.context, R.id.password, 2, instance.overlayView));
				instance.overlayView.findViewById(R.id.num3).setOnClickListener(new PasswordDigitClickListener(instance.context, R.id.password, 3, instance.overlayView));
				instance.overlayView.findViewById(R.id.num4).setOnClickListener(new PasswordDigitClickListener(instance.context, R.id.password, 4, instance.overlayView));
				instance.overlayView.findViewById(R.id.num5).setOnClickListener(new PasswordDigitClickListener(instance.context, R.id.password, 5, instance.overlayView));
				instance.overlayView.findViewById(R.id.num6).setOnClickListener(new PasswordDigitClickListener(instance.context, R.id.password, 6, instance.overlayView));
				instance.overlayView.findViewById(R.id.num7).setOnClickListener(new PasswordDigitClickListener(instance.context, R.id.password, 7, instance.overlayView));
				instance.overlayView.findViewById(R.id.num8).setOnClickListener(new PasswordDigitClickListener(instance.context, R.id.password, 8, instance.overlayView));
				instance.overlayView.findViewById(R.id.num9).setOnClickListener(new PasswordDigitClickListener(instance.context, R.id.password, 9, instance.overlayView));
				instance.overlayView.findViewById(R.id.clear).setOnClickListener(new ClearPasswordListener(instance, passwordText));
				instance.windowManager.addView(instance.overlayView, instance.layoutParams);
			}
		}

		return instance;
	}

	/**
	 * Hide the overlay window
	 */
	public static void hide() {
		// Only the window manager and the view are cleared; dropping the instance makes the next
		// show rebuild everything from the current lock type and settings.
		if(instance != null) {
			instance.windowManager.removeView(instance.overlayView);
			instance.windowManager = null;
			instance.overlayView = null;
			
			// Set the instance as null to re-create next time
			instance = null;
		}
	}

	/**
	 * The first two cases use patternView without a null check, so they need pattern mode;
	 * LockedOut checks for null and is harmless in keypad mode.
	 */
	void applyState(LockState state) {
		switch (state) {
		case NeedToUnlock:
			patternView.setEnabled(true);
			patternView.enableInput();
			break;
		case NeedToUnlockWrong:
			patternView.setDisplayMode(PatternDisplayMode.Wrong);
			patternView.setEnabled(true);
			patternView.enableInput();
			break;
		case LockedOut:
			if (patternView != null) {
				patternView.clearPattern();// 先取消之前的图案状态
				patternView.setEnabled(false);
			}
			break;
		}
	} 
	/**
	 * Gives the overlay its full height and returns its view
	 */
	public final View expand() {
		// Needs a shown, not hidden overlay, since hide sets windowManager and overlayView to
		// null.
		layoutParams.height = overlayHeight;
		windowManager.updateViewLayout(overlayView, layoutParams);
		return overlayView;
	}
	
	/**
	 * Clears the password field and shrinks the overlay to zero height
	 */
	public final void collapse() {
		// The password field exists only in the keypad layout, hence the null check; any failure
		// is swallowed, including a call after hide when overlayView is null.
		try {
			TextView passwordText = (TextView)overlayView.findViewById(R.id.password);
			if (passwordText != null)
				passwordText.setText("");
			layoutParams.height = 0;
			windowManager.updateViewLayout(overlayView, layoutParams);
		}catch (Exception ex) {

		}

	}
}
