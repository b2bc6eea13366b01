/*
 * Feeds AppListShowActivity's app rows: each row shows an AppInfo's icon, label, optional
 * category, a checkbox mirroring its locked flag and a divider. Icons come from the package
 * manager and are kept in iconCache as soft references keyed by package name, so the garbage
 * collector may drop them and getView reloads them on the next miss. The items list is the
 * caller's own list, not a copy. release must be the last call: it empties that list, drops the
 * context and inflater and clears the cache, after which getView can no longer run.
 */
package com.kk.applock;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lualu123.applock.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class AppListAdapter extends BaseAdapter {

    /**
     * Package name to SoftReference of its Drawable; an entry may outlive the Drawable it pointed
     * to.
     */
    HashMap iconCache;

    private Context context;

    private ArrayList items;

    protected LayoutInflater inflater;

    private boolean showMarks;

    @SuppressWarnings("unchecked")
    public AppListAdapter(Context context, ArrayList items, boolean showMarks) {
        this.context = context;
        this.items = items;
        this.showMarks = showMarks;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        iconCache = new HashMap();
    }

    @Override
    public final int getCount() {
        // Returns 0 after release, when items is null.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the app.
        return position;
    }

    @Override
    public final View getView(int position, View currentView, ViewGroup parent) {
        // A recycled row is reused and keeps whatever state its previous app left on it; only a
        // missing row is inflated.
        if (currentView == null) {
            currentView = inflater.inflate(R.layout.app_list_item, parent, false);
        }
        AppInfo ai = (AppInfo) items.get(position);
        ImageView icon = (ImageView) currentView.findViewById(R.id.icon);
        CheckBox mark = (CheckBox) currentView.findViewById(R.id.mark);
        TextView title = (TextView) currentView.findViewById(R.id.appName);
        TextView category = (TextView) currentView.findViewById(R.id.appCategory);
        View divider = currentView.findViewById(R.id.divider);
        String packageName =  ai.packageName;
        // Entries carrying this marker instead of a real package take their icon from
        // AppListShowActivity.dialerPackage.
        if(TextUtils.equals(packageName, "incomeing_call_package_name")){
        	packageName = AppListShowActivity.dialerPackage;
        }

        try {
            // Three cases: no entry, an entry whose Drawable was collected, and a live Drawable;
            // the first two load the icon again and store a fresh reference.
            SoftReference reference = (SoftReference) iconCache.get(packageName);
            if (reference == null) {
                Drawable d = context.getPackageManager().getApplicationIcon(packageName);
                iconCache.put(packageName, new SoftReference(d));
                icon.setImageDrawable(d);
            } else {
                Drawable d = (Drawable) reference.get();
                if (d == null) {
                    d = context.getPackageManager().getApplicationIcon(packageName);
                    iconCache.put(packageName, new SoftReference(d));
                    icon.setImageDrawable(d);
                } else {
                    icon.setImageDrawable(d);
                }
            }
        } catch (Exception e) {
            icon.setImageResource(R.drawable.icon_default);
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            icon.setImageResource(R.drawable.icon_default);
            e.printStackTrace();
        }
        mark.setChecked(ai.locked);
        title.setText(ai.label);
        if(ai.category!=null){
            category.setVisibility(View.VISIBLE);
        	category.setText(ai.category);
        }
        // Only the settings entry is drawn without its divider.
        if (ai.packageName.equals("com.android.settings")) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        // The tag carries the row's AppInfo so click handlers can read it from the view.
        currentView.setTag(ai);
        return currentView;
    }

    /**
     * Detaching each cached Drawable's callback removes its link to the view it was drawn in, so
     * the views can be collected once the references are cleared.
     */
    public final void release() {
        if (items != null) {
            items.clear();
            items = null;
        }
        inflater = null;
        context = null;
        if (iconCache != null && !iconCache.isEmpty()) {
            for (Iterator ite = iconCache.entrySet().iterator(); ite.hasNext();) {
                Map.Entry entry = (Map.Entry) ite.next();
                SoftReference sr = (SoftReference) entry.getValue();
                if (sr != null && sr.get() != null) {
                    Drawable d = (Drawable) sr.get();
                    d.setCallback(null);
                }
                sr.clear();
            }
            iconCache.clear();
            iconCache = null;
        }
        System.gc();
    }
}
