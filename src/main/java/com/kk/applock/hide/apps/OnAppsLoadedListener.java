/*
 * Receives, on the main thread, the disabled packages found by LoadHiddenAppsTask.
 */
package com.kk.applock.hide.apps;

import java.util.List;

public abstract interface OnAppsLoadedListener
{
    public abstract void onAppsLoaded(List<String> packages);
}
