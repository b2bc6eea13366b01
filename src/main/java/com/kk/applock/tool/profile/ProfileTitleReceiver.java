/*
 * On any broadcast it receives, reloads the stored name of the profile shown by ProfileActivity
 * and writes it into the header. Nothing is updated while titleView is still null.
 */
package com.kk.applock.tool.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kk.applock.tool.profile.store.ProfileStore;

final class ProfileTitleReceiver extends BroadcastReceiver {
    final ProfileActivity activity;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if(activity.titleView != null){
            activity.title = ProfileStore.getInstance(activity).getName(activity.profileId);
            activity.titleView.setText(activity.title);
        }

    }

    ProfileTitleReceiver(ProfileActivity activity) {
        this.activity = activity;
    }
}
