/*
 * Help item in the menu popup. It shows the caution dialog with startup false, so the dialog
 * appears every time and does not start su, then closes the menu.
 */
package com.kk.applock.hide;

import android.view.View;

final class HelpClickListener implements View.OnClickListener
{
    final HiddenAppsActivity activity;
    HelpClickListener(HiddenAppsActivity _activity) {
        activity = _activity;

    }

    @Override
    public final void onClick(View v) {
        activity.showCautionDialog(false);
        activity.menuPopup.dismiss();
    }
}
