// Stand-in for the Google Analytics v2 SDK dispatcher (not on Maven Central): sends nothing.
package com.google.analytics.tracking.android;

public final class GAServiceManager {

    private static final GAServiceManager instance = new GAServiceManager();

    private GAServiceManager() {
    }

    public static GAServiceManager getInstance() {
        return instance;
    }

    public void dispatch() {
    }
}
