/*
 * Opens a dialog that lists translation helpers when the thanks preference of MoreSettingActivity
 * is clicked. The confirm button closes the dialog, and the second button goes to
 * ThanksCodeClickListener.
 */
package com.kk.applock.setting;

import android.preference.Preference;

import com.kk.applock.ui.AlertDialogBuilder;
import com.lualu123.applock.R;

final class ThanksClickListener implements Preference.OnPreferenceClickListener {

    final MoreSettingActivity activity;
    
    ThanksClickListener(final MoreSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // A new builder is made for each click, and both button listeners get this listener and
        // that builder.
        final AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setTitle(R.string.more_setting_thanks_for_translate);
        builder.setMessage(R.string.translate_helpers);
        builder.setPositiveButton(R.string.confirm, new ThanksDialogDismissListener(this, 
                builder));
        
        builder.setNegativeButton(R.string.enter_thanks_code, new ThanksCodeClickListener(this, 
                builder));
        builder.setCancelable(true);
        builder.show();
        return true;
    }

}
