/*
 * Build-time switches that other parts of the app read.
 */
package com.kk.applock.config;

public final class AppConfig {
    /** Whether the first-run setup wizard is offered. */
    public static final boolean wizardEnabled = true;
}
