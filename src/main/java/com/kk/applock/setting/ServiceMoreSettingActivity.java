/*
 * Shows the service_more preferences under a custom title bar whose text is set to R.string.more,
 * and reports the page to AnalyticsTracker between onResume and onPause.
 */
package com.kk.applock.setting;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Window;
import android.widget.TextView;

import com.analytics.agent.AnalyticsTracker;
import com.lualu123.applock.R;

public class ServiceMoreSettingActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set, and PreferenceActivity
        // sets its content in super.onCreate, so this call comes first.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        
        addPreferencesFromResource(R.xml.service_more);
        // The custom title layout is installed once the window has its content, which is after
        // super.onCreate.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
        final TextView textView = (TextView)findViewById(android.R.id.title);
        // custom_title may lack a view with android.R.id.title, and in that case the title text
        // stays as the layout has it.
        if (textView != null) {
            textView.setText(R.string.more);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.onPageStart("ServiceMoreSettingActivity");
        AnalyticsTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.onPageEnd("ServiceMoreSettingActivity");
        AnalyticsTracker.onPause(this);
    }
}
