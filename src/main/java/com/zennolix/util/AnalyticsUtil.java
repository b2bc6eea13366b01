package com.zennolix.util;

import com.google.analytics.tracking.android.EasyTracker;

public final class AnalyticsUtil {
    public static void trackView2(String name) {
        EasyTracker.getTracker().trackView(name);
    }
}
