/*
 * Handles one digit key of the lock overlay keypad. It appends the digit to the password text and
 * unlocks as soon as the hash of everything typed equals the password hash returned by
 * AppLockSettings.
 */
package com.kk.applock;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zennolix.util.HashUtil;
import com.lualu123.applock.R;

public final class PasswordDigitClickListener implements View.OnClickListener {

    private Context context;
    private int passwordFieldId;
    private int digit;
    private View passwordView;

    public PasswordDigitClickListener(Context context, int passwordFieldId, int digit,
            View passwordView) {
        this.context = context;
        this.passwordFieldId = R.id.password;
        this.digit = digit;
        this.passwordView = passwordView;
    }

    @Override
    public final void onClick(View v) {
        TextView password = (TextView) this.passwordView.findViewById(this.passwordFieldId);
        String passwordString = password.getText().toString();
        String nwPass = passwordString + String.valueOf(this.digit);
        password.setText(nwPass);
        password.setTextSize(36f);
        // Checked after every digit: typing 1, 2, 3 hashes "1", "12" and then "123", with no
        // length limit. On a match the overlay collapses and the text shrinks back to size 14.
        if (HashUtil.hash(nwPass).equals(AppLockSettings.getInstance(context).getPassword())) {
            LockOverlay.show(this.context).collapse();
            password.setTextSize(14f);
        }
    }
}
