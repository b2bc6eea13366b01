/*
 * Opens a cancelable dialog when the translation-help preference is clicked, offering to send a
 * translation email or to cancel.
 */
package com.kk.applock.setting;

import android.preference.Preference;

import com.kk.applock.ui.AlertDialogBuilder;
import com.lualu123.applock.R;

final class TranslateHelpListener implements Preference.OnPreferenceClickListener {
	final MoreSettingActivity activity;
    TranslateHelpListener(MoreSettingActivity moreSettingActivity) {
    	this.activity = moreSettingActivity;
    }

    public final boolean onPreferenceClick(Preference preference) {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this.activity);
        alertDialogBuilder.setTitle(R.string.more_setting_help_to_translate);
        alertDialogBuilder.setMessage(R.string.help_to_translate_msg);
        // Both button listeners get this listener and the same builder, so they can reach the
        // activity and dismiss this exact dialog.
        alertDialogBuilder.setPositiveButton(R.string.help_translate, new TranslateEmailListener(this, alertDialogBuilder));
        alertDialogBuilder.setNegativeButton(R.string.cancel, new DismissDialogListener(this, alertDialogBuilder));
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.show();
        // Returning true marks the click as handled.
        return true;
    }
}
