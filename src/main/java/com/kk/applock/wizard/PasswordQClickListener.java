package com.kk.applock.wizard;

import android.view.View;

final class PasswordQClickListener implements View.OnClickListener {
    final  PasswordQActivity activity;

    PasswordQClickListener( PasswordQActivity activity ) {
        this.activity = activity;
    }

    /**
     * In profile mode, calls saveProfileQuestion with the profile id; otherwise calls saveQuestion.
     */
    @Override
    public final void onClick( View v ) {
       if(activity.isProfileMode){
            PasswordQActivity.saveProfileQuestion(activity, activity.profileId);
       }else{
           PasswordQActivity.saveQuestion(activity);
       }
    }
}
