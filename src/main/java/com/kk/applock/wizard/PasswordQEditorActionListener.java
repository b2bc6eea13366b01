/*
 * Saves the security question when the text field reports an editor action of any kind, with the
 * same profile or normal branching as the click listener. It returns false, so the event counts as
 * not handled.
 */
package com.kk.applock.wizard;

import android.view.KeyEvent;
import android.widget.TextView;

final class PasswordQEditorActionListener implements TextView.OnEditorActionListener {
    final  PasswordQActivity activity;

    PasswordQEditorActionListener( PasswordQActivity activity ) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction( TextView v, int actionId, KeyEvent event ) {
        if(activity.isProfileMode){
            PasswordQActivity.saveProfileQuestion(activity, activity.profileId);
        }else{
            PasswordQActivity.saveQuestion(activity);
        }
        return false;
    }
}
