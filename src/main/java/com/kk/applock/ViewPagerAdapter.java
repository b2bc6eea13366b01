/*
 * Serves a fixed list of Views to a ViewPager. instantiateItem adds the view at the position to
 * the pager and returns that view itself as the page key, which is why isViewFromObject is an
 * identity check. destroyItem removes the same view again.
 */
package com.kk.applock;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter {
    List views = new ArrayList();

    /**
     * Keeps the caller's list itself rather than a copy, so any change to it needs
     * notifyDataSetChanged on this adapter.
     */
    public ViewPagerAdapter(List arrayList) {
        this.views = arrayList;
    }

    @Override
    public final int getCount() {
        return this.views.size();
    }

    @Override
    public final void startUpdate(View container) {
    }

    /**
     * The container must be a ViewPager, or the cast throws.
     */
    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) this.views.get(position));
        return this.views.get(position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) this.views.get(position));
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * No page state is kept: restoreState ignores its input and saveState returns null.
     */
    @Override
    public final Parcelable saveState() {
        return null;
    }
}
