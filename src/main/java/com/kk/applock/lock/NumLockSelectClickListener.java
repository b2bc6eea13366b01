/*
 * Opens the info-center menu anchored at the tapped view on the number lock screen, passing false
 * where the pattern screen passes true.
 */
package com.kk.applock.lock;

import android.view.View;

final class NumLockSelectClickListener implements View.OnClickListener {
    final ThemeTypeNumLockActivity activity;

    NumLockSelectClickListener(ThemeTypeNumLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.infoCenterMenu.showMenu(v, false);
    }
}
