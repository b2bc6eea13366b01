/*
 * Feeds a grid with one cell per AppInfo in the given list, plus one add cell at the end. getItem
 * and getView both treat the position equal to the list size as that add cell. For it, getItem
 * returns null and getView shows the icon_add layout. Every other position shows the package's
 * icon and label. The list reference is kept as passed, so the adapter reads the caller's list
 * directly.
 */
package com.kk.applock.tool.profile;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.applock.AppInfo;
import com.lualu123.applock.R;

import java.util.List;

public final class AppGridAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Raw list that must hold only AppInfo elements, because getItemAt casts each entry and any
     * other type throws ClassCastException.
     */
    private List mItems;

    public AppGridAdapter(Context c, List items) {
        this.mContext = c;
        this.mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mItems = items;
    }

    /**
     * One extra cell at the end holds the "add" icon.
     */
    public final int getCount() {
        return mItems.size() + 1;
    }

    public final Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Returns null for the add position and the list entry otherwise; e.g. with 3 apps, position 3
     * is the add cell and positions 0 to 2 are cast from the list.
     */
    private AppInfo getItemAt(int position) {
        if (position == mItems.size()) {
            return null;
        }
        return (AppInfo) mItems.get(position);
    }

    /**
     * Ids are the positions themselves, so the add cell's id equals mItems.size().
     */
    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView,
            ViewGroup parent) {
        // The add cell always inflates a new view and ignores convertView, so a recycled app cell
        // is never reused here.
        if (position == mItems.size()) {
            convertView = mInflater.inflate(R.layout.icon_add, parent, false);
        } else {
            // A recycled view without the "app" tag is the add cell, so an app gets a fresh cell.
            if (convertView == null || convertView.getTag() == null) {
                convertView = mInflater.inflate(
                        R.layout.profile_select_grid_item, parent, false);
            }
            ImageView iconView = (ImageView) convertView.findViewById(R.id.icon);
            TextView nameView = (TextView) convertView.findViewById(R.id.name);

            // The default image is set before the lookup so that a recycled cell does not keep a
            // previous app's icon when the package is not found.
            iconView.setImageResource(R.drawable.icon_default);
            String pkgName = getItemAt(position).packageName;
            Drawable icon = null;
            try {
                icon = mContext.getPackageManager().getApplicationIcon(pkgName);
                iconView.setImageDrawable(icon);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            nameView.setText(getItemAt(position).label);
            // Tags the view as an app cell so the null-tag check above lets it be reused.
            convertView.setTag("app");
        }
        return convertView;
    }
}
