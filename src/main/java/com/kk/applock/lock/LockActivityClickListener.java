/*
 * Forwards a tap on any button of a platform dialog to LockActivity.onDialogConfirmed, whichever
 * button was pressed.
 */
package com.kk.applock.lock;

import android.content.DialogInterface;

final class LockActivityClickListener implements DialogInterface.OnClickListener {

    final LockActivity activityRef;

    LockActivityClickListener(LockActivity ref) {
        activityRef = ref;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activityRef.onDialogConfirmed();
    }
}
