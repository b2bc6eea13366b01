/*
 * Builds the section header rows for AppListShowActivity's sectioned list, showing each section
 * title in the title layout's appName field.
 */
package com.kk.applock;

import android.view.View;
import android.widget.TextView;

import com.lualu123.applock.R;

final class HeaderAdapter extends SectionedAdapter {
	HeaderAdapter(AppListShowActivity owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected final View createHeaderView(String headerTitle, View headerView) {
		// A recycled header is reused as is; only a missing one is inflated, without a parent.
		if (headerView == null)
			headerView = owner.getLayoutInflater().inflate(R.layout.title, null);
		((TextView) headerView.findViewById(R.id.appName)).setText(headerTitle);
		return headerView;
	}

	final AppListShowActivity owner;
}
