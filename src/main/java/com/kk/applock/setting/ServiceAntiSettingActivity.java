/*
 * Shows the service anti settings from R.xml.service_anti under an action bar with Up enabled and
 * the preference_title_bg drawable. From Ice Cream Sandwich up, the category anti_category_1 gets
 * the preference_category_layout layout. The lifecycle methods only report the screen: EasyTracker
 * between onStart and onStop, and AnalyticsTracker between onResume and onPause.
 */
package com.kk.applock.setting;

import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.view.MenuItem;

import com.analytics.agent.AnalyticsTracker;
import com.google.analytics.tracking.android.EasyTracker;
import com.zennolix.util.AnalyticsUtil;
import com.lualu123.applock.R;

public class ServiceAntiSettingActivity extends PreferenceActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        addPreferencesFromResource(R.xml.service_anti);
        
        // set up the action bar
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.anti_setting_title);
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.preference_title_bg));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        
        // The category is looked up on every version but restyled only on Ice Cream Sandwich and
        // later, where it must exist in the XML because its result is used without a null check.
        PreferenceCategory cat = (PreferenceCategory)findPreference("anti_category_1");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            cat.setLayoutResource(R.layout.preference_category_layout);
        }
        
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        /** Start analytics activity tracker */
        EasyTracker.getInstance().activityStart(this);
        // trackView2 reports the screen name alongside the EasyTracker start, once per onStart.
        AnalyticsUtil.trackView2("ServiceAntiSettingActivity");
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The page start uses the same name as the page end in onPause, so the two calls pair up.
        AnalyticsTracker.onPageStart("ServiceAntiSettingActivity");
        AnalyticsTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.onPageEnd("ServiceAntiSettingActivity");
        AnalyticsTracker.onPause(this);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        /** Stop analytics activity tracker */
        EasyTracker.getInstance().activityStop(this);
    }
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up closes this screen, and the item still goes to super, whose result is
                // returned.
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
