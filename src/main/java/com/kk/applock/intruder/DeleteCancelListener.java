/*
 * Cancel button of the album delete dialog; it only dismisses the dialog, so the list and the grid
 * stay as they were.
 */
package com.kk.applock.intruder;

import android.view.View;

import com.kk.applock.ui.AlertDialogBuilder;

final class DeleteCancelListener implements View.OnClickListener {
private final AlertDialogBuilder dialog;
	final AlbumItemLongClickListener parentListener;

	DeleteCancelListener(AlbumItemLongClickListener parentListener, AlertDialogBuilder dialog) {
		this.parentListener = parentListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
