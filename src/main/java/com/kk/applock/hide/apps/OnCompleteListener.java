/*
 * Called by EnableAppsTask on the main thread, only after the shell reported success.
 */
package com.kk.applock.hide.apps;

public abstract interface OnCompleteListener
{
    public abstract void onComplete();
}
