package com.kk.applock.wizard;

import android.view.View;

final class PasswordQClickListener implements View.OnClickListener {
    final  PasswordQActivity activity;

    PasswordQClickListener( PasswordQActivity activity ) {
        this.activity = activity;
    }

    /**
     * In profile mode, calls access$1600 with the profile id; otherwise calls access$1500.
     */
    @Override
    public final void onClick( View v ) {
       if(activity.isProfileMode){
            PasswordQActivity.access$1600(activity, activity.profileId);
       }else{
           PasswordQActivity.access$1500(activity);
       }
    }
}
