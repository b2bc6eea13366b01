/*
 * Hosts one profile's screens as tabs. Every profile gets a locked-apps tab, and ids 1 to 3 also
 * get a matching settings tab. The profile id and title come from the launching intent, and a
 * missing title falls back to the stored profile name. A receiver keeps the header title in step
 * with name-change broadcasts until onDestroy unregisters it.
 */
package com.kk.applock.tool.profile;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.analytics.agent.AnalyticsTracker;
import com.kk.applock.tool.profile.store.ProfileStore;
import com.lualu123.applock.R;

public class ProfileActivity extends TabActivity {
    private  LayoutInflater inflater;
    private  BroadcastReceiver nameReceiver;
    private  TabHost tabHost;

    int profileId;
    String title;
    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_profile);

        if(this.getIntent() != null){
            // The default of 0 matches no settings case below, so a missing id gives only the
            // locked-apps tab.
            profileId = getIntent().getIntExtra("key_id", 0);
            title = getIntent().getStringExtra("key_title");
            if(title == null){
                title = ProfileStore.getInstance(this).getName(profileId);
            }
        }

        nameReceiver = new ProfileTitleReceiver(this);
        // One receiver is registered with three filters, one per action. It fires on any profile's
        // rename and then re-reads this profile's name.
        this.registerReceiver(nameReceiver, new IntentFilter("profile_name_change1"));
        this.registerReceiver(nameReceiver, new IntentFilter("profile_name_change2"));
        this.registerReceiver(nameReceiver, new IntentFilter("profile_name_change3"));

        titleView = (TextView) this.findViewById(R.id.title);
        if(title != null){
            titleView.setText(title);
        }
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        tabHost = getTabHost();

        addTab("applist", R.string.profile_tab_lockapp, 0, ProfileLockAppActivity.class);

        // Ids 1, 2 and 3 each pick their own settings activity. Any other id gets no settings tab.
        switch (profileId){
        case 1:
            addTab("setting", R.string.profile_tab_config, 0, ProfileSettingI.class);
            break;
        case 2:
            addTab("setting", R.string.profile_tab_config, 0, ProfileSettingII.class);
            break;
        case 3:
            addTab("setting", R.string.profile_tab_config, 0, ProfileSettingIII.class);
            break;
        }

        tabHost.getTabWidget().setDividerDrawable(null);
        tabHost.setCurrentTab(0);
    }

    private void addTab(String tabId, int titleId, int drawableId, Class clz){
        TabHost.TabSpec tab = tabHost.newTabSpec(tabId);
        // Inflated without a parent, so the layout params are set by hand below.
        View indicator = inflater.inflate(R.layout.tab_profile_layout, null);
        final TextView textView = ((TextView)indicator.findViewById(R.id.textview));
        indicator.findViewById(R.id.tab_profile_indicator);
        if(titleId > 0){
                textView.setText(titleId);
        }
        // A width of 0 with weight 1 shares the tab row equally among the tabs. The height comes
        // from a dimension resource.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, getResources()
                .getDimensionPixelOffset(
                        R.dimen.profileactivity_tab_height),1);
        params.setMargins(0, 0, 0, 0);
        indicator.setLayoutParams(params);
        tab.setIndicator(indicator);
        Intent intent = new Intent(this, clz);
        // fillIn merges the launching intent's extras into the tab intent, which is how each tab
        // receives key_id. FILL_IN_DATA also lets the launching intent's data replace the tab
        // intent's data.
        intent.fillIn(getIntent(), Intent.FILL_IN_DATA);

        tab.setContent(intent);
        tabHost.addTab(tab);
    }


    /**
     * Public, with a View parameter, so it can serve as a click handler. It only closes the
     * screen.
     */
    public void Back(View view){
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.startPage("ProfileActivity");
        AnalyticsTracker.resumeSession(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.endPage("ProfileActivity");
        AnalyticsTracker.pauseSession(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate. One call removes the receiver for all three
        // filters.
        unregisterReceiver(nameReceiver);
    }
}
