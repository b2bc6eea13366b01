/*
 * Handles the forgot-password tap on the number lock screen by showing a dialog. With no security
 * question in the default preferences, it shows a tip dialog whose OK only dismisses it. Otherwise
 * it inflates the question layout and reads the encoded question from the external profile or from
 * the preferences. It decodes the question into the prompt, then wires Cancel to dismiss and OK to
 * SecurityAnswerCheckListener, which checks the typed answer.
 */
package com.kk.applock.lock;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.kk.applock.dialog.CustomDialog;
import com.kk.applock.tool.profile.store.ProfileStore;
import com.zennolix.util.AppException;
import com.zennolix.util.CryptoUtil;
import com.lualu123.applock.R;

import java.util.HashMap;
import java.util.Map;

final class ForgotPasswordClickListener implements View.OnClickListener {
    final ThemeTypeNumLockActivity activity;

    ForgotPasswordClickListener(ThemeTypeNumLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // This first read decides which dialog is shown, and it always uses the main preferences,
        // even for an external profile.
        String question = PreferenceManager.getDefaultSharedPreferences(activity).getString("pref_lock_question", null);
        CustomDialog dialog = new CustomDialog(activity);
        if (question == null) {
            dialog.setTitle(activity.getResources().getString(R.string.tip));
            dialog.setPrompt(activity.getResources().getString(R.string.set_pwd_question_dlgmsg));
            dialog.setOkButton(activity.getResources().getString(R.string.confirm), new com.kk.applock.lock.NoQuestionDialogOkListener(this, dialog));
            dialog.show();
        } else {
            dialog.setTitle(activity.getResources().getString(R.string.question_dialog_title));
            View customView = activity.layoutInflater.inflate(activity.getResources().getLayout(R.layout.dlg_confirm_question), null, false);
            if (customView != null) {
                dialog.setCustomView(customView);
                String nullLogTag = null;
                // For an external profile, the question is element 0 of the profile's question
                // pair and replaces the preference value read above. nullLogTag records which
                // source was missing.
                if (activity.profileExternal) {
                    question = ProfileStore.getInstance(activity).getPasswordQuestion(activity.profileId)[0];
                    if (question == null) {
                        nullLogTag = "_profile";
                    }
                } else {
                    question = PreferenceManager.getDefaultSharedPreferences(activity).getString("pref_lock_question", null);
                    if (question == null) {
                        nullLogTag = "_main";
                    }
                }
                TextView textView = (TextView) customView.findViewById(R.id.question_text);
                if (question != null) {
                    try {
                        // The stored question is decoded with CryptoUtil before it is formatted
                        // into the prompt. If decoding fails, the dialog is dismissed and never
                        // shown.
                        textView.setText(activity.getString(R.string.question_text_ask, new String(CryptoUtil.decode(question))));
                    } catch (AppException e) {
                        e.printStackTrace();
                        dialog.dismiss();
                        return;
                    }
                } else {
                    Map<String, String> args = new HashMap<String, String>();
                    args.put("PinActivityError", "null_question" + nullLogTag);
                }
            }
            // The buttons are attached after show(). When the question is missing, the dialog
            // still shows without the question text being set.
            dialog.show();
            dialog.setCancelButton(activity.getResources().getString(R.string.cancel), new QuestionDialogCancelListener(this, dialog));
            dialog.setOkButton(activity.getResources().getString(R.string.confirm), new com.kk.applock.lock.SecurityAnswerCheckListener(this, dialog));
        }
    }
}
