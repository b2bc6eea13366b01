/*
 * Reads the trimmed address from the dialog's text box and checks it, and every outcome dismisses
 * the dialog. Empty input and a malformed address each get their own toast, while a valid one is
 * committed to mail_of_user and shown as the email preference summary.
 */
package com.kk.applock.intruder;

import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.kk.applock.ui.AlertDialogBuilder;
import com.lualu123.applock.R;

final class EmailConfirmListener implements View.OnClickListener {
final EmailPreferenceClickListener parentListener;
	
	private final AlertDialogBuilder dialog;
	private final EditText mailBox;
	
	EmailConfirmListener(EmailPreferenceClickListener parentListener,
			EditText mailBox, AlertDialogBuilder dialog) {
		this.parentListener = parentListener;
		this.mailBox = mailBox;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		parentListener.activity.mailAddress = mailBox.getText().toString().trim();
		if (TextUtils.isEmpty(parentListener.activity.mailAddress)) {
			dialog.dismiss();
			Toast.makeText(parentListener.activity, parentListener.activity.getResources().getString(R.string.tip_of_enter_null), Toast.LENGTH_LONG).show();
		} else if (!parentListener.activity.mailAddress.matches("^[a-z0-9]+([._\\-]*[a-z0-9])*@([a-z0-9]+[-a-z0-9]*[a-z0-9]+\\.){1,63}[a-z0-9]+$")) {
			dialog.dismiss();
			Toast.makeText(parentListener.activity, parentListener.activity.getResources().getString(R.string.tip_of_enter_mail), Toast.LENGTH_LONG).show();
			
		} else {
			dialog.dismiss();
			PreferenceManager.getDefaultSharedPreferences(parentListener.activity).edit().putString("mail_of_user", parentListener.activity.mailAddress).commit();
			parentListener.activity.emailPreference.setSummary(parentListener.activity.mailAddress);
		}
	}
}
