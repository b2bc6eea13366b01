// Stand-in for the third-party analytics agent (not on Maven Central): records nothing.
package com.analytics.agent;

import android.content.Context;

import java.util.Map;

public final class AnalyticsTracker {

    private AnalyticsTracker() {
    }

    public static void init(Context context) {
    }

    public static void initialize(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void trackPageStart(String page) {
    }

    public static void trackPageEnd(String page) {
    }

    public static void trackResume(Context context) {
    }

    public static void trackPause(Context context) {
    }

    public static void startPage(String page) {
    }

    public static void endPage(String page) {
    }

    public static void resumeSession(Context context) {
    }

    public static void pauseSession(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
    }

    public static void logEvent(Context context, String eventId) {
    }

    public static void logEvent(Context context, String eventId, String label) {
    }

    public static void sendEvent(Context context, String eventId) {
    }

    public static void sendEvent(Context context, String eventId, Map<String, String> params) {
    }
}
