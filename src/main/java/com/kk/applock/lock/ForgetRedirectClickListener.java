/*
 * Switches from the pattern lock to the PIN lock screen. It builds an intent for PinActivity with
 * the locked package and profile settings read from the owning pattern activity, starts it, then
 * closes the dialog and ends the pattern activity's unlock flow.
 */
package com.kk.applock.lock;

import android.content.Intent;
import android.view.View;

import com.kk.applock.PinActivity;
import com.kk.applock.dialog.CustomDialog;

final class ForgetRedirectClickListener implements View.OnClickListener {
    final ForgetPatternClickListener parent;
    private final CustomDialog dialog;

    ForgetRedirectClickListener(ForgetPatternClickListener ref,CustomDialog dialog) {
        this.parent = ref;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(parent.activityRef, PinActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The locked activity name is sent empty. The key spelling lockedPackagName matches the
        // key the lock activities read back in onNewIntent and updateAppInfo.
        intent.putExtra("lockedActivityName", "").putExtra("lockedPackagName", parent.activityRef.lockedPackageName);
        intent.putExtra("profile_type_lockview", parent.activityRef.profileLockView);
        intent.putExtra("profile_type_extur", parent.activityRef.profileExternal);
        intent.putExtra("profile_type_id", parent.activityRef.profileId);
        parent.activityRef.startActivity(intent);
        dialog.dismiss();
        // finishUnlock runs only after the PIN screen has been started and the dialog dismissed.
        parent.activityRef.finishUnlock();
    }
}
