/*
 * Single-choice list of relock policies that writes the picked value to the default
 * SharedPreferences and then closes. The row texts come from relock_timeout_entries and the stored
 * strings from relock_timeout_values. A row's position picks the value, so both arrays must have
 * the same length and order.
 */
package com.kk.applock.setting;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.analytics.agent.AnalyticsTracker;
import com.kk.applock.AppLockSettings;
import com.lualu123.applock.R;

import java.util.Arrays;

/**
 * Relock policy: every time (-10), after the screen turns off (-11) or after a timeout in
 * minutes, stored as the String "relock_timeout". A choice closes the screen.
 */
public class LockOptionsActivity extends Activity implements AdapterView.OnItemClickListener {

    private String[] values;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.relock_policy_title);

        // AppLockSettings passes changes of "relock_timeout" on to the lock engine.
        AppLockSettings.getInstance(getApplicationContext());

        values = getResources().getStringArray(R.array.relock_timeout_values);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.relock_timeout_entries)));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The stored value, or "-10" when nothing is stored, is looked up in values. For example,
        // if values held "-10", "-11", "5" and "-11" were stored, row 1 is checked. A value that
        // is not in the array gives -1, and no row is checked.
        int current = Arrays.asList(values).indexOf(PreferenceManager.getDefaultSharedPreferences(this)
                .getString("relock_timeout", "-10"));
        if (current >= 0) {
            listView.setItemChecked(current, true);
        }
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // commit() writes synchronously before finish(), so the choice is already stored when the
        // screen closes.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("relock_timeout", values[position]).commit();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.onPageStart("LockOptionsActivity");
        AnalyticsTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.onPageEnd("LockOptionsActivity");
        AnalyticsTracker.onPause(this);
    }
}
