/*
 * Handles the vote submit button. It walks the selected option indexes and any free-text input. It
 * then records in the app preferences that voting is done, but only when the activity is active
 * and the user gave at least one answer.
 */
package com.kk.applock.vote;

import android.view.View;
import android.widget.EditText;

import com.kk.applock.prefs.AppLockPreferences;

/**
 * Click handler for the vote screen'voteTitle submit button; it always closes the screen.
 */
final class VoteSubmitListener implements View.OnClickListener {
    final VoteActivity activity;

    VoteSubmitListener(VoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String voteTitle = activity.titleView.getText().toString();
        int i = 0;
        do {
            if (i >= activity.selected.size())
                break;
            // Each entry in selected is a position into options, not a VoteItem.
            int j = ((Integer) activity.selected.get(i)).intValue();
            String valueEvent = (new StringBuilder("vote_type=")).append(voteTitle).append(" value = ").append(((VoteItem) activity.options.get(j)).label).toString();
            String voteEvent = (new StringBuilder("Vote ")).append(voteTitle).append(activity.voteVersion).toString();
            i++;
        } while (true);
        EditText edittext = activity.inputEdit;
        String input = edittext.getText().toString().trim();
        // Input is trimmed first, so text made only of spaces counts as no answer.
        if (!input.equals("")) {
            String inputEvent = (new StringBuilder("vote_type=")).append(voteTitle).append(" input = ").append(input).toString();
            String inputVoteEvent = (new StringBuilder("Vote ")).append(voteTitle).append(activity.voteVersion).toString();
        }
        // Example: with no boxes ticked and an empty field, pref_vote_finish is left untouched, so
        // the flag is set only by a real answer.
        if (activity.active && (activity.selected.size() > 0 || !input.equals(""))) {
            AppLockPreferences.getPreferences(activity).edit().putBoolean("pref_vote_finish", true).commit();
        }
        activity.finish();
    }
}
