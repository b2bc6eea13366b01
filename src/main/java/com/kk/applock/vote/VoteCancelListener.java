/*
 * Click handler that closes the vote screen without saving anything or touching preferences.
 */
package com.kk.applock.vote;

import android.view.View;

final class VoteCancelListener implements View.OnClickListener {
    final VoteActivity activity;

    VoteCancelListener(VoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
