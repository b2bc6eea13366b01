package com.kk.applock.intruder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.kk.applock.KKAppLockApplication;

/**
 * param is the grid position, which equals the list index because the adapter is backed by the
 * same list.
 */
final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
final IntruderAlbumActivity parentAdapter;
	
	AlbumItemClickListener(IntruderAlbumActivity parentAdapter) {
		this.parentAdapter = parentAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int param,
			long id) {
		
		// The bitmap is handed over through a static slot in IntruderPrefs rather than through the
		// intent.
		IntruderPrefs.setBlurBitmap((Bitmap)KKAppLockApplication.getAppList().get(param));
		Intent intent = new Intent(parentAdapter, ShowAlbumActivity.class);
		parentAdapter.context.startActivity(intent);
		
	}
}
