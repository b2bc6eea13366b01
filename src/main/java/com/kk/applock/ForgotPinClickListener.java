/*
 * Checks the answer typed into the forgot-PIN dialog. On a match it finishes the unlock and starts
 * WizardActivity in password-reset mode. The stored answer comes from ProfileStore when the
 * PinActivity is unlocking an external profile, and from the default preferences otherwise. Both
 * sides are compared in CryptoUtil-encoded form.
 */
package com.kk.applock;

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

final class ForgotPinClickListener implements View.OnClickListener {

    final PinActivity activity;
    /**
     * Dialog whose custom view holds the answer_input field; if it has no custom view, a click
     * does nothing.
     */
    private final CustomDialog answerSource;

    ForgotPinClickListener(PinActivity activity, CustomDialog answerSource) {
        this.activity = activity;
        this.answerSource = answerSource;
    }

    @Override
    public final void onClick(View view) {

        String extra = null;
        View customView = this.answerSource.getCustomView();

        if (customView != null) {
            final EditText answerInput = (EditText) customView.findViewById(R.id.answer_input);
            // The input is trimmed, turned into bytes with the platform default charset and
            // CryptoUtil-encoded, so a plain equals can compare it with the stored encoded answer.
            String encryptInputAnswer = CryptoUtil.encode(answerInput.getText().toString()
                    .trim().getBytes());

            String answer = null;
            if (this.activity.profileExternal) {
                // Element 1 of the profile's password-question array is the encoded answer
                // compared below.
                answer = ProfileStore.getInstance(this.activity).getPasswordQuestion(
                        activity.profileId)[1];
                extra = "_profile";
            } else {
                answer = PreferenceManager.getDefaultSharedPreferences(this.activity).getString(
                        "pref_lock_answer", null);
                extra = "_main";
            }

            if (answer != null) {
                if (answer.equals(encryptInputAnswer)) {
                    // The unlock is finished before the wizard starts. The profile extras are
                    // added only for an external profile, so otherwise the wizard gets just the
                    // two reset flags.
                    this.activity.finishUnlock();
                    Intent i = new Intent();
                    i.setClass(this.activity, WizardActivity.class);
                    i.putExtra("is_reset_pwd", true);
                    i.putExtra("is_forget_pwd", true);
                    if (activity.profileExternal) {
                        i.putExtra("key_type_profile", true);
                        i.putExtra("key_profile_id", activity.profileId);
                    }
                    this.activity.startActivity(i);
                } else {
                    Toast.makeText(this.activity, R.string.wrong_answer_input, Toast.LENGTH_SHORT)
                            .show();
                    // A wrong answer shows a toast and clears the field so the user can try again.
                    answerInput.setText("");
                }
            } else {
                HashMap<String, String> param = new HashMap<String, String>();
                // The suffix records whether the missing answer belonged to a profile or to the
                // main lock.
                param.put("PinActivityError", "null_answer" + extra);
            }
        }

    }
}
