/*
 * Keeps the vote selection within maxSelect: a check beyond the limit is undone with a toast;
 * otherwise the button's Integer tag is added to or removed from selected and copied into that
 * option's checked flag. For example, with maxSelect 2 and two checked, a third check is reverted.
 */
package com.kk.applock.vote;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.lualu123.applock.R;

final class VoteCheckListener implements CompoundButton.OnCheckedChangeListener {
    final VoteActivity activity;

    VoteCheckListener(VoteActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            // The tag is the option's index in options; any failure, such as a missing tag, is
            // swallowed and the change goes unrecorded.
            Integer tag = (Integer) buttonView.getTag();
            if (isChecked) {
                if (activity.selected.size() >= activity.maxSelect) {
                    // This fires the listener again with isChecked false; removing a tag that is
                    // not in selected changes nothing.
                    buttonView.setChecked(false);
                    Toast.makeText(
                            activity,
                            activity.getString(R.string.vote_select_limit,
                                    activity.maxSelect),
                            Toast.LENGTH_SHORT).show();
                } else {
                    activity.selected.add(tag);
                    ((VoteItem) activity.options.get(tag)).checked = true;
                }
            } else {
                // The tag is an Integer object, so this removes that value, not the element at
                // that index.
                activity.selected.remove(tag);
                ((VoteItem) activity.options.get(tag)).checked = false;
            }
        } catch (Exception e) {
        }
    }
}
