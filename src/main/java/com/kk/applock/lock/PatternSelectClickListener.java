/*
 * Opens the info-center menu anchored at the tapped view on the pattern lock screen, passing true
 * where the number screen passes false.
 */
package com.kk.applock.lock;

import android.view.View;

final class PatternSelectClickListener implements View.OnClickListener {
    final PatternLockActivity activity;

    PatternSelectClickListener(PatternLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.infoCenterMenu.showMenu(v, true);
    }
}
