/*
 * Closes the thanks dialog when its confirm button is pressed, by calling dismiss on the builder
 * it was given.
 */
package com.kk.applock.setting;

import android.view.View;

import com.kk.applock.ui.AlertDialogBuilder;

final class ThanksDialogDismissListener implements View.OnClickListener {

    final ThanksClickListener owner;
    private final AlertDialogBuilder dialog;
    
    ThanksDialogDismissListener(final ThanksClickListener owner1, 
            final AlertDialogBuilder builder) {
        owner = owner1;
        dialog = builder;
    }
    
    @Override
    public final void onClick(View view) {
        // Dismisses through the same builder that ThanksClickListener showed, so the listener
        // needs no separate dialog reference.
        dialog.dismiss();
    }

}
