/*
 * Confirm button of the album delete dialog: removes the picture at the captured position from the
 * application's list, refreshes the grid and, once the list is empty, swaps the grid for the tip
 * layout.
 */
package com.kk.applock.intruder;

import android.view.View;

import com.kk.applock.KKAppLockApplication;
import com.kk.applock.ui.AlertDialogBuilder;

final class DeleteConfirmListener implements View.OnClickListener {
private final AlertDialogBuilder dialog;
	
	final AlbumItemLongClickListener parentListener;
	private final int position;

	DeleteConfirmListener(AlbumItemLongClickListener parentListener,
			int position, AlertDialogBuilder dialog) {
		this.parentListener = parentListener;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The position was captured at long press; removing it shifts every later picture down by
		// one.
		KKAppLockApplication.getAppList().remove(position);
		parentListener.activity.adapter.notifyDataSetChanged();
		dialog.dismiss();
		
		if(KKAppLockApplication.getAppList().size() == 0){
			parentListener.activity.tipLayout.setVisibility(View.VISIBLE);
			parentListener.activity.albumGrid.setVisibility(View.GONE);
		}
	}
}
