/*
 * Refreshes a profile tile's title in the tool grid when its name changes. Each action maps to a
 * fixed slot counted from the end of activity.toolItems: change1 to size-5, change2 to size-4 and
 * change3 to size-3. The three profile tiles must sit at those positions. The new name is read
 * from ProfileStore by the item's id.
 */
package com.kk.applock.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kk.applock.tool.profile.store.ProfileStore;

final class ProfileNameReceiver extends BroadcastReceiver {
    final ToolActivity activity;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("profile_name_change1") && activity.toolItems != null) {
            // With 8 items, change1 reads index 3. The list needs at least 5 items for this index
            // to be valid.
            int index = activity.toolItems.size() - 5;
            ToolItem profile = (ToolItem) activity.toolItems.get(index);
            String newName = ProfileStore.getInstance(activity).getName(profile.getId());
            profile.setTitle(newName);
        }

        if (action.equals("profile_name_change2") && activity.toolItems != null) {
            int index2 = activity.toolItems.size() - 4;
            ToolItem profile2 = (ToolItem) activity.toolItems.get(index2);
            String newName2 = ProfileStore.getInstance(activity).getName(profile2.getId());
            profile2.setTitle(newName2);
        }

        if (action.equals("profile_name_change3") && activity.toolItems != null) {
            int index3 = activity.toolItems.size() - 3;
            ToolItem profile3 = (ToolItem) activity.toolItems.get(index3);
            String newName3 = ProfileStore.getInstance(activity).getName(profile3.getId());
            profile3.setTitle(newName3);
        }

        // The grid is redrawn after every broadcast, even one that matched none of the three
        // actions.
        activity.adapter.notifyDataSetChanged();
    }

    ProfileNameReceiver(ToolActivity activity) {
        this.activity = activity;
    }
}
