/*
 * Callbacks through which InfoCenterMenu reports chosen action types and clicked menu rows.
 */
package com.kk.applock.ui;

import android.view.View;

public interface MenuActionListener {
	public void onActionSelected(int actionType);

	public void onMenuViewClicked(View view);
}
