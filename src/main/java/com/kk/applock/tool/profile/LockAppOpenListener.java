/*
 * Click handler that opens ChoseAppActivity for the owning activity's profile. lockedAppList and
 * profileId are read at click time, so the chooser gets the values current when tapped, not those
 * at construction.
 */
package com.kk.applock.tool.profile;

import android.content.Intent;
import android.view.View;

final class LockAppOpenListener implements View.OnClickListener {

    final ProfileLockAppActivity activity;

    LockAppOpenListener(ProfileLockAppActivity profileLockAppActivity) {
        this.activity = profileLockAppActivity;
    }

    /**
     * Opens the app chooser with the current selection of this profile
     */
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, ChoseAppActivity.class);
        intent.putExtra("bound_selected_pkg", this.activity.lockedAppList);
        intent.putExtra("bound_selected_profile_id", this.activity.profileId);
        this.activity.startActivity(intent);
    }

}
