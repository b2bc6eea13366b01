/*
 * Handler bound to a ThemeInstalledView whose handleMessage only passes each message to the base
 * Handler, so no message gets extra handling here.
 */
package com.kk.applock.theme;

import android.os.Handler;
import android.os.Message;

final class InstalledViewHandler extends Handler {
    final ThemeInstalledView installedView;

    InstalledViewHandler(ThemeInstalledView installedView) {
        this.installedView = installedView;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
    }

}
