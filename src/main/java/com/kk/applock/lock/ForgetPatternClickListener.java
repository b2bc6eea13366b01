/*
 * Opens a tip dialog asking whether the user forgot the unlock pattern. One button only dismisses
 * it; the other switches the user to the PIN lock screen through ForgetRedirectClickListener.
 */
package com.kk.applock.lock;

import android.view.View;

import com.kk.applock.dialog.CustomDialog;
import com.lualu123.applock.R;

final class ForgetPatternClickListener implements View.OnClickListener {
    final ThemeTypePatternLockActivity activityRef;

    ForgetPatternClickListener(ThemeTypePatternLockActivity ref) {
        activityRef = ref;
    }

    @Override
    public final void onClick(View view) {
        CustomDialog dialog = new CustomDialog(activityRef);
        dialog.setTitle(R.string.tip);
        dialog.setPrompt(R.string.lockpattern_forget_dialog_msg);
        // The cancel-labelled text goes on the button set through setOkButton, and it only
        // dismisses; the confirm-labelled button set through setCancelButton below triggers the
        // redirect.
        dialog.setOkButton(R.string.cancel, new DismissDialogClickListener(this,dialog));

        dialog.setCancelButton(R.string.confirm, new ForgetRedirectClickListener(this,dialog));
        dialog.show();
    }
}
