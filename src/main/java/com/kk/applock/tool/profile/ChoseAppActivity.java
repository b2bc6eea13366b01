/*
 * Shows apps with check marks and saves the checked ones as one profile's package list. onCreate
 * reads the profile id and current list, sets up a single-section list whose rows come from
 * appList, and starts LoadAppsTask with this activity. appList is shared by the row adapter, the
 * tap handler and saveSelection. AppInfo.locked is used here to mean "in this profile".
 */
package com.kk.applock.tool.profile;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.kk.applock.AppInfo;
import com.kk.applock.tool.profile.store.ProfileStore;
import com.lualu123.applock.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Chooser for the apps one profile locks. Extras: "bound_selected_pkg", the profile's current
 * ";"-terminated package list (or null), and "bound_selected_profile_id". Confirm stores the
 * checked apps in the ProfileStore as "pkg;pkg;".
 */
public class ChoseAppActivity extends Activity implements AdapterView.OnItemClickListener {
    HashMap appMap = new HashMap();
    ArrayList appList = new ArrayList();
    ChoseAppAdapter adapter;
    TextView loadingView;
    int loadedCount;
    private int profileId;
    private String selectedPkgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.task_app_manager_layout);
        profileId = getIntent().getIntExtra("bound_selected_profile_id", 0);
        selectedPkgs = getIntent().getStringExtra("bound_selected_pkg");
        // A missing list becomes "", so contains in toSortedList never meets null and nothing
        // starts checked.
        if (selectedPkgs == null) {
            selectedPkgs = "";
        }

        loadingView = (TextView) findViewById(R.id.loadingNum);
        adapter = new ChoseAppAdapter(this);
        // The rows come from AppRowAdapter; the outer adapter may hand out items that are not
        // AppInfo, which onItemClick skips.
        adapter.addSection(getString(R.string.profile_chose_app_title), new AppRowAdapter());
        ListView listView = (ListView) findViewById(R.id.top_app_list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        findViewById(R.id.confirm).setOnClickListener(new ConfirmClickListener(this));
        findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));

        // Runs on the thread pool executor instead of the serial default, so loading does not wait
        // behind other AsyncTasks.
        new LoadAppsTask(this, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    final void resetSections() {
        appList.clear();
    }

    /**
     * Marks the apps already in the profile, then sorts: marked apps first, then by label.
     */
    final Collection toSortedList(Map apps) {
        ArrayList sorted = new ArrayList(apps.values());
        for (Iterator it = sorted.iterator(); it.hasNext();) {
            AppInfo info = (AppInfo) it.next();
            // The ";" suffix keeps short names from matching longer ones: with "com.a;com.b;"
            // stored, com.b is marked and com.ab is not.
            info.locked = selectedPkgs.contains(info.packageName + ";");
        }
        // Marks are set before sorting because the order depends on them.
        Collections.sort(sorted);
        return sorted;
    }

    /**
     * Rebuilds the whole list from appList in display order, so unchecked apps drop out; checked
     * com.a and com.b give "com.a;com.b;", and none checked stores "".
     */
    final void saveSelection() {
        StringBuilder pkgs = new StringBuilder();
        for (Iterator it = appList.iterator(); it.hasNext();) {
            AppInfo info = (AppInfo) it.next();
            if (info.locked) {
                pkgs.append(info.packageName).append(";");
            }
        }
        ProfileStore.getInstance(this).setPackages(profileId, pkgs.toString());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = adapter.getItem(position);
        if (item instanceof AppInfo) {
            AppInfo info = (AppInfo) item;
            // Only the in-memory flag flips; nothing is stored until saveSelection, and
            // notifyDataSetChanged redraws the check marks.
            info.locked = !info.locked;
            adapter.notifyDataSetChanged();
        }
    }

    /** One row per app: icon, label and a check mark for "locked by this profile". */
    private final class AppRowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return appList.size();
        }

        @Override
        public Object getItem(int position) {
            return appList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is fully reset below (icon, label and mark), so nothing from the app
            // it showed before remains.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.tasker_app_list_item, parent, false);
            }
            AppInfo info = (AppInfo) appList.get(position);
            ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
            try {
                // The icon is fetched on every bind; a package that cannot be found, e.g. one
                // removed since loading, throws and gets the default icon.
                icon.setImageDrawable(getPackageManager().getApplicationIcon(info.packageName));
            } catch (Exception e) {
                icon.setImageResource(R.drawable.icon_default);
            }
            ((TextView) convertView.findViewById(R.id.appName)).setText(info.label);
            ((CheckBox) convertView.findViewById(R.id.mark)).setChecked(info.locked);
            return convertView;
        }
    }
}
