/*
 * Empties the PIN entry field and disables the clear button, returning the input to its state
 * before any digit was typed.
 */
package com.kk.applock.lock;

import android.view.View;

final class ClearInputClickListener implements View.OnClickListener {
    final ThemeTypeNumLockActivity activity;

    ClearInputClickListener(ThemeTypeNumLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.passwordField.setText("");
        activity.clearButton.setEnabled(false);
    }
}
