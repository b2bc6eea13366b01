/*
 * Checks the view the theme PIN screen builds for the built-in theme when it is started with lock
 * view type 1. themeView() launches it through ActivityStartupHandler and returns the single child
 * of R.id.root, which holds the theme's own views, found by tag. Digit keys are read either by
 * label with key() or in layout order with digitLabels(), so the tests can check the default
 * order, a random order, and that typing follows the label. A home lock swaps the app info for a
 * clock.
 */
package com.kk.applock.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kk.applock.ActivityStartupHandler;
import com.kk.applock.AppTestCase;
import com.lualu123.applock.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The theme's PIN screen (ThemeTypeNumLockActivity) on the built-in theme. */
public class ThemePinViewTest extends AppTestCase {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Started as ActivityStartupHandler starts it for a theme whose lock view type is 1. */
	private ViewGroup themeView(boolean homeLock) {
		ActivityStartupHandler.startLockScreen(app, 0, false, false, "com.android.settings", "", false, homeLock, 1, true,
				new Bundle());
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertEquals(ThemeTypeNumLockActivity.class.getName(), lock.getComponent().getClassName());
		ThemeTypeNumLockActivity activity = Robolectric.buildActivity(ThemeTypeNumLockActivity.class, lock).setup().get();
		ViewGroup root = (ViewGroup) activity.findViewById(R.id.root);
		// Exactly one child is expected, the inflated theme view, which is what callers search.
		assertEquals(1, root.getChildCount());
		return (ViewGroup) root.getChildAt(0);
	}

	/**
	 * Looks keys up by the label they show rather than by tag, since with the random keyboard the
	 * two need not match. It scans tags 0 to 9 and fails if no key shows the label.
	 */
	private static View key(ViewGroup themeView, String label) {
		for (int i = 0; i < 10; i++) {
			View key = themeView.findViewWithTag(String.valueOf(i));
			if (((TextView) key).getText().toString().equals(label)) {
				return key;
			}
		}
		throw new AssertionError("no key " + label);
	}

	/** The labels of the digit keys in layout order. */
	private static void digitLabels(View view, StringBuilder order) {
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				digitLabels(((ViewGroup) view).getChildAt(i), order);
			}
		} else if (view.getTag() != null && view.getTag().toString().matches("[0-9]")) {
			order.append(((TextView) view).getText());
		}
	}

	@Test
	public void buildsTheThemesPinViewWithItsKeys() {
		ViewGroup themeView = themeView(false);
		assertEquals("root", themeView.getTag());
		assertEquals(app.getString(R.string.lock_view_title), ((TextView) themeView.findViewWithTag("title")).getText());
		StringBuilder order = new StringBuilder();
		digitLabels(themeView, order);
		assertEquals("1234567890", order.toString());
		assertNotNull(themeView.findViewWithTag("clear"));
	}

	@Test
	public void randomKeyboardDealsEachDigitOnceWithItsLabel() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("randomKeyboard", true).commit();
		ViewGroup themeView = themeView(false);
		StringBuilder order = new StringBuilder();
		digitLabels(themeView, order);
		assertEquals(10, order.length());
		// On Java 8 and later, splitting on the empty string yields one string per character, so
		// ten distinct strings means no digit is repeated or missing.
		assertEquals(10, new HashSet<String>(Arrays.asList(order.toString().split(""))).size());
		// the layout's keys read 1..9, 0 in order; dealt at random they do not (odds 1 in 10!)
		assertNotEquals("1234567890", order.toString());
		// Typing follows the labels: clicking the keys showing 7 and then 3 enters 73, whatever
		// their tags are.
		key(themeView, "7").performClick();
		key(themeView, "3").performClick();
		assertEquals("73", ((TextView) themeView.findViewWithTag("password")).getText().toString());
	}

	@Test
	public void homeLockShowsTheClockInPlaceOfTheAppInfo() {
		ViewGroup themeView = themeView(true);
		// Both the app info and the message are hidden for a home lock.
		assertEquals(View.GONE, themeView.findViewWithTag("app_info").getVisibility());
		assertEquals(View.GONE, themeView.findViewWithTag("message").getVisibility());
		View timeLayout = themeView.findViewWithTag("time_layout");
		assertEquals(View.VISIBLE, timeLayout.getVisibility());
		// Accepts 24-hour or 12-hour time, such as 9:05 or 9:05 PM.
		assertTrue(((TextView) timeLayout.findViewById(R.id.time)).getText().toString().matches("\\d{1,2}:\\d{2}( [AP]M)?"));
		// The date is compared with the same pattern formatted now, including the two spaces
		// before the weekday.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd  EEE").format(new Date()),
				((TextView) timeLayout.findViewById(R.id.date)).getText().toString());
	}
}
