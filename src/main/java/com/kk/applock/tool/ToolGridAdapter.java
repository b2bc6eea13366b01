/*
 * Feeds a grid of tool tiles, each ToolItem drawn as an icon and a title from tool_grid_item. The
 * list is held by reference, so changes its owner makes appear after notifyDataSetChanged.
 * release() recycles every item and drops the context, inflater and list. After release, only
 * getCount is meaningful.
 */
package com.kk.applock.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lualu123.applock.R;

import java.util.List;

public final class ToolGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List items;

    @Override
    public final Object getItem(int position) {
        return getToolItem(position);
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, which also covers the state after release.
        return items == null ? 0 : items.size();
    }

    public final ToolItem getToolItem(int position) {
        return (ToolItem) items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled view is given. The parent supplies layout params
            // without the view being attached to it.
            convertView = inflater.inflate(R.layout.tool_grid_item, parent, false);
        }

        ToolItem profile = (ToolItem) items.get(position);

        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        TextView name = (TextView) convertView.findViewById(R.id.name);

        Bitmap iconImage = profile.getIcon();
        // A bitmap takes priority over a resource id, and an id of 0 or less means there is no
        // resource.
        if (iconImage != null) {
            icon.setImageBitmap(iconImage);
        } else if (profile.getIconRes() > 0) {
            icon.setImageResource(profile.getIconRes());
        }
        name.setText(profile.getTitle());
        return convertView;
    }

    public final void release() {
        context = null;
        inflater = null;
        if (items != null) {
            for (Object obj : items) {
                ToolItem toolItem = (ToolItem) obj;
                toolItem.recycle();
            }
            items = null;
        }
    }

    public ToolGridAdapter(Context context, List items) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }
}
