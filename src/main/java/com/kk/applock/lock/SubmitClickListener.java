/*
 * Checks the entered PIN when the submit button is tapped, using the same rules as
 * DigitClickListener. A match either finishes the unlock or sends the user home. Any other outcome
 * counts as a failed attempt, shows a wrong-password toast and resets the field.
 */
package com.kk.applock.lock;

import android.view.View;
import android.widget.Toast;

import com.lualu123.applock.R;

final class SubmitClickListener implements View.OnClickListener {
    final ThemeTypeNumLockActivity activity;

    SubmitClickListener(ThemeTypeNumLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // With autoCheckPass on, digits are already checked as they are typed, so submit skips the
        // check and always counts as a failed attempt.
        if (!activity.autoCheckPass) {
            if (activity.lockedPackageName.equals(activity.getPackageName())) {
                if (activity.profileExternal) {
                    if (ThemeTypeNumLockActivity.checkProfilePasswords(activity)) {
                        activity.finishUnlock();
                        return;
                    }
                } else if (activity.checkSavedPassword() || ThemeTypeNumLockActivity.checkProfilePasswords(activity)) {
                    activity.goHome();
                    return;
                }
            } else if (activity.profileExternal) {
                if (ThemeTypeNumLockActivity.checkProfilePasswords(activity)) {
                    activity.goHome();
                    return;
                }
            } else if (activity.checkSavedPassword()) {
                activity.goHome();
                return;
            }
        }
        // Reached on a mismatch or when autoCheckPass is on. The field and the clear button return
        // to their empty state.
        activity.onFailedAttempt();
        Toast.makeText(activity, R.string.tip_input_wrong_pwd, Toast.LENGTH_SHORT).show();
        activity.passwordField.setText("");
        activity.clearButton.setEnabled(false);
    }
}
