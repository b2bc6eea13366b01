/*
 * Static shortcuts to the EasyTracker tracker for recording screen views and events; trackEvent
 * always sends a null event value.
 */
package com.zennolix.util;

import com.google.analytics.tracking.android.EasyTracker;

public final class AnalyticsUtil {
    public static void trackView2(String name) {
        EasyTracker.getTracker().trackView(name);
    }

    public static void trackEvent(String category, String action, String label) {
        EasyTracker.getTracker().trackEvent(category, action, label, null);
    }
}
