/*
 * Confirm handler for a pattern lock dialog. It passes the activity's profile, locked package,
 * home-lock flag and extras to ActivityStartupHandler.blockActivityWithProfile with an empty
 * string, false and 1. It then dismisses the dialog and finishes the unlock.
 */
package com.kk.applock.lock;

import android.view.View;

import com.kk.applock.ActivityStartupHandler;
import com.kk.applock.dialog.CustomDialog;

final class PatternDialogConfirmListener implements View.OnClickListener {
    final PatternLockActivity activity;
    private final CustomDialog dialog;

    PatternDialogConfirmListener(PatternLockActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ActivityStartupHandler.blockActivityWithProfile(activity, activity.profileId,
                activity.profileExternal, activity.profileLockView, activity.lockedPackageName, "",
                false, activity.homeLock, 1, activity.extraBundle);
        dialog.dismiss();
        activity.finishUnlock();
    }
}
