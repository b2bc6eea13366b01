/*
 * On a long press, opens a cancelable confirmation dialog whose confirm button gets a
 * DeleteConfirmListener bound to the pressed position and whose cancel button gets a
 * DeleteCancelListener.
 */
package com.kk.applock.intruder;

import android.view.View;
import android.widget.AdapterView;

import com.kk.applock.ui.AlertDialogBuilder;
import com.lualu123.applock.R;

final class AlbumItemLongClickListener implements AdapterView.OnItemLongClickListener {
final IntruderAlbumActivity activity;
	
	AlbumItemLongClickListener(IntruderAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		final AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
		dialog.setTitle(R.string.delete_album_item_dialog_title);
		dialog.setMessage(R.string.delete_album_item_dialog_message);
		dialog.setPositiveButton(R.string.confirm, new DeleteConfirmListener(this, position, dialog));
		dialog.setNegativeButton(R.string.cancel, new DeleteCancelListener(this, dialog));
		dialog.setCancelable(true);
		dialog.show();
		
		// Returning true consumes the long press, so the grid does not also fire the plain click
		// that opens the picture.
		return true;
	}
}
