// Stand-in for the Google Analytics v2 SDK tracker (not on Maven Central): records nothing.
package com.google.analytics.tracking.android;

public final class Tracker {

    Tracker() {
    }

    public void trackView(String name) {
    }

    public void trackEvent(String category, String action, String label, Long value) {
    }
}
