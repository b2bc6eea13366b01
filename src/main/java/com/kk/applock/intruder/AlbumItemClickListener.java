package com.kk.applock.intruder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.kk.applock.KKAppLockApplication;

/**
 * The clicked position equals the list index, because the adapter is backed by the
 * same list.
 */
final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
final IntruderAlbumActivity activity;
	
	AlbumItemClickListener(IntruderAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// The bitmap is handed over through a static slot in IntruderPrefs rather than through the
		// intent.
		IntruderPrefs.setBlurBitmap((Bitmap)KKAppLockApplication.getAppList().get(position));
		Intent intent = new Intent(activity, ShowAlbumActivity.class);
		activity.context.startActivity(intent);
		
	}
}
