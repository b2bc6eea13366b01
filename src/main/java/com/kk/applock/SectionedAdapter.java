/*
 * Joins titled sub-adapters into one list view. Each section takes one header row followed by its
 * own rows. Every position lookup walks the sections in order, subtracting each section's size
 * (child count plus one), until the position falls inside one. View type 0 is reserved for
 * headers, and each section's child types are shifted past the headers and the types of the
 * sections before it. Subclasses build the header views.
 */
package com.kk.applock;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SectionedAdapter extends BaseAdapter {
    private List sections = new ArrayList();

    /**
     * Sections appear in the order they are added.
     */
    public final void addSection(String title, Adapter adapter) {
        this.sections.add(new TitledAdapter(title, adapter));
    }

    /**
     * Each section adds its child count plus one header row. Example: sections of 3 and 0 items
     * give 4 + 1 = 5 rows.
     */
    public int getCount() {
        int total = 0;
        Iterator it = this.sections.iterator();
        while (it.hasNext()) {
            total += ((TitledAdapter) it.next()).getAdapter().getCount() + 1;
        }
        return total;
    }

    /**
     * Example with sections A(2) and B(3): position 5 is not A's header and is not below 3, so i
     * becomes 2. In B it is below 4, which gives B's item 1. A header row returns the
     * TitledAdapter itself, and a position past the end returns null.
     */
    public Object getItem(int position) {
        int i = position;
        Iterator it = this.sections.iterator();
        while (it.hasNext()) {
            TitledAdapter tadapter = (TitledAdapter) it.next();
            int valueOf = tadapter.getAdapter().getCount() + 1;
            if (i == 0) {
                return tadapter;
            }
            if (i < valueOf) {
                return tadapter.getAdapter().getItem(i - 1);
            }
            i -= valueOf;
        }
        return null;
    }

    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Same walk as getItem; header rows come from createHeaderView with the section title and the
     * recycled view.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        int i = position;
        Iterator it = this.sections.iterator();
        while (it.hasNext()) {
            TitledAdapter tadapter = (TitledAdapter) it.next();
            int valueOf = tadapter.getAdapter().getCount() + 1;
            if (i == 0) {
                return createHeaderView(tadapter.getTitle(), convertView);
            }
            if (i < valueOf) {
                return tadapter.getAdapter().getView(i - 1, convertView, parent);
            }
            i -= valueOf;
        }
        return null;
    }

    protected abstract View createHeaderView(String str, View view);

    /**
     * One type for all headers, plus every type each section reports.
     */
    public int getViewTypeCount() {
        int total = 1;
        Iterator it = this.sections.iterator();
        while (it.hasNext()) {
            total += ((TitledAdapter) it.next()).getAdapter().getViewTypeCount();
        }
        return total;
    }

    /**
     * Example: if A reports 2 types and B reports 1, A's items get types 1–2 and B's get 3. A
     * position past the end returns -1.
     */
    public int getItemViewType(int position) {
        int offset = 1;
        int i = position;
        Iterator it = this.sections.iterator();
        while (it.hasNext()) {
            TitledAdapter titledAdapter = (TitledAdapter) it.next();
            int size = titledAdapter.getAdapter().getCount() + 1;
            if (i == 0) {
                return 0;
            }
            if (i < size) {
                return offset + titledAdapter.getAdapter().getItemViewType(i - 1);
            }
            i -= size;
            offset += titledAdapter.getAdapter().getViewTypeCount();
        }
        return -1;
    }

    /**
     * Calls release on each section whose adapter is an AppListAdapter; other adapters are left
     * alone and the section list is kept.
     */
    public final void notifySections() {
        if (sections == null || sections.isEmpty()) {
            return;
        }
        Iterator it = this.sections.iterator();
        while (it.hasNext()) {
            TitledAdapter titledAdapter = (TitledAdapter) it.next();
            if (titledAdapter.getAdapter() instanceof AppListAdapter) {
                ((AppListAdapter) titledAdapter.getAdapter()).release();
            }
        }
        return;
    }
}
