/*
 * Checks the home-screen widget's on/off toggle under Robolectric, using a widget created through
 * ShadowAppWidgetManager. The helpers click the widget image and drain the main looper, read which
 * drawable resource the image shows, and search the recorded broadcasts for an action. The single
 * test runs a full cycle. It starts from the lock icon, taps, and types the PIN, which must turn
 * protection off and stop LogObserverService. A newly added widget then shows the unlock icon, and
 * a second tap turns protection on again and starts the service.
 */
package com.kk.applock.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.kk.applock.AppTestCase;
import com.kk.applock.LogObserverService;
import com.kk.applock.PinWidgetActivity;
import com.kk.applock.prefs.AppLockPreferences;
import com.lualu123.applock.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

public class WidgetTest extends AppTestCase {
	/**
	 * Also read by sent(), which scans the broadcasts recorded on this application.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Clicks the widget image, then runs the main looper until idle, so anything the click posts
	 * has run before the caller inspects started activities, services or preferences.
	 */
	private ImageView tap(ShadowAppWidgetManager widgets, int id) {
		// getViewFor gives the view Robolectric inflated for this widget id, where the image is
		// looked up.
		ImageView img = (ImageView) widgets.getViewFor(id).findViewById(R.id.widget_img);
		img.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return img;
	}

	/**
	 * Compares icons by resource id: the shadow of the drawable records the R.drawable id it was
	 * created from.
	 */
	private int shownIcon(ShadowAppWidgetManager widgets, int id) {
		ImageView img = (ImageView) widgets.getViewFor(id).findViewById(R.id.widget_img);
		return shadowOf(img.getDrawable()).getCreatedFromResId();
	}

	/**
	 * Unlike getNextStartedActivity, the broadcast list is not consumed, so this can be asked for
	 * several actions in turn.
	 */
	private boolean sent(String action) {
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(i.getAction())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void tapWithProtectionOnAsksThePinWhichTurnsItOffAndTheNextTapOn() {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// The new widget must start with the lock icon, which is the state with protection on.
		int id = widgets.createWidget(AppLockWidget.class, R.layout.app_lock_widget);
		assertEquals(R.drawable.applock_widget_icon_lock, shownIcon(widgets, id));

		// With protection on, the tap must start PinWidgetActivity rather than change anything by
		// itself.
		tap(widgets, id);
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertEquals(PinWidgetActivity.class.getName(), lock.getComponent().getClassName());

		PinWidgetActivity pin = Robolectric.buildActivity(PinWidgetActivity.class, lock).setup().get();
		// The test expects the four digits 1, 2, 3, 4, clicked in order, to be accepted as the
		// PIN.
		for (int key : new int[] { R.id.num1, R.id.num2, R.id.num3, R.id.num4 }) {
			pin.findViewById(key).performClick();
		}
		// Drains the main looper so any work posted by the last key press has run before the
		// checks below.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(pin.isFinishing());
		assertFalse(AppLockPreferences.isServiceEnabled(app));
		assertTrue(sent("android.intent.SERVICE_CHANGE"));
		// The first service stop recorded must be LogObserverService, since turning protection off
		// stops it.
		assertEquals(LogObserverService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// (Robolectric does not apply updateAppWidget(ComponentName, ..): a widget added now shows the state)
		assertEquals(R.drawable.applock_widget_icon_unlock,
				shownIcon(widgets, widgets.createWidget(AppLockWidget.class, R.layout.app_lock_widget)));

		// Tapping the original widget again, with protection now off, must turn it on directly
		// with no PIN entry.
		tap(widgets, id);
		assertTrue(AppLockPreferences.isServiceEnabled(app));
		Intent started;
		// Takes started services off the queue in order until one is a plain start of
		// LogObserverService with no action; starts carrying an action are skipped. If the queue
		// runs out first, started is null and the assertion fails.
		while ((started = shadowOf(app).getNextStartedService()) != null
				&& !(LogObserverService.class.getName().equals(started.getComponent().getClassName())
						&& started.getAction() == null)) {
		}
		assertTrue(started != null);
	}
}
