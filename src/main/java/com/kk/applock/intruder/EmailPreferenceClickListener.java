/*
 * Opens a cancelable dialog built from intruder_set_email_dialog and wires its confirm button to
 * EmailConfirmListener, handing over the text box and the dialog so that listener can read the
 * entry and close it.
 */
package com.kk.applock.intruder;

import android.preference.Preference;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.kk.applock.ui.AlertDialogBuilder;
import com.lualu123.applock.R;

final class EmailPreferenceClickListener implements Preference.OnPreferenceClickListener {
	final IntruderSettingActivity activity;

	EmailPreferenceClickListener(IntruderSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		final AlertDialogBuilder dialog = new AlertDialogBuilder(activity);

		View v = View.inflate(activity, R.layout.intruder_set_email_dialog,
				null);

		dialog.setView(v);

		final Button btnConfirm = (Button) v.findViewById(R.id.confirm);
		final EditText mailBox = (EditText) v.findViewById(R.id.edit_mail);
		// Without a confirm button in the inflated layout no listener is attached, so nothing in
		// this code saves the entry.
		if(btnConfirm != null) {
			btnConfirm.setOnClickListener(new EmailConfirmListener(this, mailBox, dialog));
		}
		dialog.setCancelable(true);
		dialog.show();

		return false;
	}
}
