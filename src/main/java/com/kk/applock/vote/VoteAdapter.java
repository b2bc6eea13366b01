/*
 * Feeds the vote activity's option list into a list view, one row per VoteItem with its label and
 * a checkbox that mirrors its checked flag. The adapter keeps no data of its own: every count and
 * lookup reads activity.options.
 */
package com.kk.applock.vote;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lualu123.applock.R;

public final class VoteAdapter extends BaseAdapter {
    final VoteActivity activity;

    @Override
    public final int getCount() {
        return activity.options.size();
    }

    @Override
    public final Object getItem(int i) {
        return activity.options.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View convertView, ViewGroup parent) {
        TextView text;
        View row;
        if (convertView == null)
            row = activity.inflater.inflate(R.layout.vote_list_item, null, false);
        else
            row = convertView;
        text = (TextView) row.findViewById(R.id.text);
        text.setText(((VoteItem) activity.options.get(i)).label);
        CheckBox checkbox = (CheckBox) row.findViewById(R.id.check);
        // The listener is removed before setChecked so that restoring a recycled row's state
        // doesn't fire the shared checkListener as if the user had tapped.
        checkbox.setOnCheckedChangeListener(null);
        checkbox.setChecked(((VoteItem) activity.options.get(i)).checked);
        checkbox.setOnCheckedChangeListener(activity.checkListener);
        checkbox.setTag(Integer.valueOf(i));
        return row;
    }

    public VoteAdapter(VoteActivity voteactivity) {
        super();
        activity = voteactivity;
    }
}
