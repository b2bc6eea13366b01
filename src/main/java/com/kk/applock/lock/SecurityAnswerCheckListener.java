/*
 * Checks the answer typed in the security-question dialog against the stored one. On a match, it
 * finishes the unlock and opens WizardActivity in reset-password mode. Both sides are compared in
 * encoded form: the input is trimmed and encoded with CryptoUtil, and the stored answer comes from
 * the external profile or the main preferences. A wrong answer shows a toast and clears the field,
 * leaving the dialog open.
 */
package com.kk.applock.lock;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.kk.applock.dialog.CustomDialog;
import com.kk.applock.tool.profile.store.ProfileStore;
import com.kk.applock.wizard.WizardActivity;
import com.zennolix.util.CryptoUtil;
import com.lualu123.applock.R;

import java.util.HashMap;
import java.util.Map;

final class SecurityAnswerCheckListener implements View.OnClickListener {
    final ForgotPasswordClickListener owner;
    private final CustomDialog dialog;

    SecurityAnswerCheckListener(ForgotPasswordClickListener owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        View customView = dialog.getCustomView();
        if (customView != null) {
            EditText inputText = (EditText) customView.findViewById(R.id.answer_input);
            // Trimming makes " blue " match "blue", but case is kept, so "Blue" does not match
            // "blue". getBytes uses the platform's default charset.
            String typedAnswer = CryptoUtil.encode((inputText.getText().toString().trim()).getBytes());
            String storedAnswer = null;
            String nullLogTag = null;
            if (owner.activity.profileExternal) {
                // The answer is element 1 of the profile's question pair, paired with element 0,
                // which ForgotPasswordClickListener reads as the question.
                storedAnswer = ProfileStore.getInstance(owner.activity).getPasswordQuestion(owner.activity.profileId)[1];
                if (storedAnswer == null) {
                    nullLogTag = "_profile";
                }
            } else {
                storedAnswer = PreferenceManager.getDefaultSharedPreferences(owner.activity).getString("pref_lock_answer", null);
                if (storedAnswer == null) {
                    nullLogTag = "_main";
                }
            }
            // With no stored answer, the click does nothing visible and the dialog stays open.
            if (storedAnswer != null) {
                if (storedAnswer.equals(typedAnswer)) {
                    owner.activity.finishUnlock();
                    // The extras put the wizard into forgotten-password reset mode, and for an
                    // external profile they also pass the profile id.
                    Intent i = new Intent();
                    i.setClass(owner.activity, WizardActivity.class);
                    i.putExtra("is_reset_pwd", true);
                    i.putExtra("is_forget_pwd", true);
                    if (owner.activity.profileExternal) {
                        i.putExtra("key_type_profile", true);
                        i.putExtra("key_profile_id", owner.activity.profileId);
                    }
                    owner.activity.startActivity(i);
                } else {
                    Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.wrong_answer_input), Toast.LENGTH_SHORT).show();
                    inputText.setText("");
                }
            } else {
                Map<String, String> args = new HashMap<String, String>();
                args.put("PinActivityError", "null_answer" + nullLogTag);
            }
        }
    }
}
