/*
 * Supplies section header rows for the app chooser list. It reuses a recycled header view or
 * inflates the title layout, then writes the section name into its appName text.
 */
package com.kk.applock.tool.profile;

import android.view.View;
import android.widget.TextView;

import com.kk.applock.SectionedAdapter;
import com.lualu123.applock.R;

final class ChoseAppAdapter extends SectionedAdapter {
    final ChoseAppActivity activity;

    @Override
    protected final View createHeaderView(String s, View convertView) {
        View layout = convertView;
        if (layout == null) {
            layout = activity.getLayoutInflater().inflate(R.layout.title, null);
        }
        TextView title = (TextView) layout.findViewById(R.id.appName);
        title.setText(s);
        return layout;
    }

    ChoseAppAdapter(ChoseAppActivity activity) {
        this.activity = activity;
    }
}
