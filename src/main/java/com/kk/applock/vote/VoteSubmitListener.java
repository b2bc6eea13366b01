package com.kk.applock.vote;

import android.view.View;
import android.widget.EditText;

import com.kk.applock.prefs.AppLockPreferences;

/**
 * Click handler for the vote screen's submit button; it always closes the screen.
 */
final class VoteSubmitListener implements View.OnClickListener {
    final VoteActivity activity;

    VoteSubmitListener(VoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String s = activity.titleView.getText().toString();
        int i = 0;
        do {
            if (i >= activity.selected.size())
                break;
            // Entries in selected are indexes into options, not the items themselves.
            int j = ((Integer) activity.selected.get(i)).intValue();
            String s1 = (new StringBuilder("vote_type=")).append(s).append(" value = ").append(((VoteItem) activity.options.get(j)).label).toString();
            String s2 = (new StringBuilder("Vote ")).append(s).append(activity.voteVersion).toString();
            i++;
        } while (true);
        EditText edittext = activity.inputEdit;
        String s4 = edittext.getText().toString().trim();
        // Input is trimmed, so text of only whitespace counts as no input.
        if (!s4.equals("")) {
            String s5 = (new StringBuilder("vote_type=")).append(s).append(" input = ").append(s4).toString();
            String s6 = (new StringBuilder("Vote ")).append(s).append(activity.voteVersion).toString();
        }
        // The vote counts as finished only while the activity is active and at least one option is
        // ticked or non-blank text was entered.
        if (activity.active && (activity.selected.size() > 0 || !s4.equals(""))) {
            AppLockPreferences.getPreferences(activity).edit().putBoolean("pref_vote_finish", true).commit();
        }
        activity.finish();
    }
}
