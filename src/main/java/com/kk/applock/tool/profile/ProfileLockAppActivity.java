/*
 * Shows the apps locked by one profile as a grid, with an add button. Each resume reloads the
 * profile's semicolon-separated package list from ProfileStore and keeps only packages the package
 * manager can still resolve. It then builds a new adapter over them, so changes made elsewhere
 * appear when the user returns.
 */
package com.kk.applock.tool.profile;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.analytics.agent.AnalyticsTracker;
import com.kk.applock.AppInfo;
import com.kk.applock.tool.profile.store.ProfileStore;
import com.lualu123.applock.R;

import java.util.ArrayList;
import java.util.List;

public class ProfileLockAppActivity extends Activity implements
        AdapterView.OnItemClickListener {
    private List lockedApps;
    private AppGridAdapter adapter;
    private ImageView addButton;
    private GridView gridView;
    int profileId;
    String lockedAppList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_profile_lock_app);
        gridView = (GridView) this.findViewById(R.id.grid_view);
        lockedApps = new ArrayList();
        profileId = this.getIntent().getIntExtra("key_id", 0);
        addButton = (ImageView) this.findViewById(R.id.item_add_button);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lockedAppList = ProfileStore.getInstance(this).getPackages(profileId);
        // Cleared first, so repeated resumes do not stack duplicate entries.
        lockedApps.clear();
        if(lockedAppList != null){
            // For "a.b;c.d" the loop looks up two packages. Trailing separators add no entries,
            // because split drops trailing empty strings.
            String[] apps = lockedAppList.split(";");
            for(int i=0; i<apps.length; i++){
                AppInfo appInfo = loadAppInfo(apps[i]);
                if(appInfo != null){
                    lockedApps.add(appInfo);
                }
            }
        }

        // A new adapter replaces the old one on each resume instead of notifying it.
        adapter = new AppGridAdapter(this, lockedApps);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        addButton.setOnClickListener(new LockAppOpenListener(this));

        AnalyticsTracker.startPage("ProfileLockAppActivity");
        AnalyticsTracker.resumeSession(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.endPage("ProfileLockAppActivity");
        AnalyticsTracker.pauseSession(this);
    }

    /**
     * Returns null for any package that cannot be found or loaded. Uninstalled apps therefore drop
     * out of the grid while staying in the store.
     */
    private AppInfo loadAppInfo(String packageName){
        AppInfo ret = null;
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(packageName, 0);
            CharSequence label = appInfo.loadLabel(getPackageManager());
            ret = new AppInfo(label.toString(), "", packageName, "", true, false);
        } catch (Exception e) {
            ret = null;
        }
        return ret;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        lockedApps.size();
    }
}
