/*
 * Opens PinActivity's info-center menu anchored to whichever view was tapped, passing false as the
 * menu's second argument.
 */
package com.kk.applock;

import android.view.View;

final class PinButtonClickListener implements View.OnClickListener {
    final PinActivity pinActivity;

    PinButtonClickListener(PinActivity pinActivity) {
        this.pinActivity = pinActivity;
    }

    @Override
    public final void onClick(View view) {
        this.pinActivity.infoCenterMenu.showMenu(view, false);
    }
}
