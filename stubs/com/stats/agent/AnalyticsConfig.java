// Stand-in for the third-party analytics agent's settings (not on Maven Central): changes nothing.
package com.stats.agent;

public final class AnalyticsConfig {

    private AnalyticsConfig() {
    }

    public static void setLoggingEnabled(boolean enabled) {
    }
}
