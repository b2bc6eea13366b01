/*
 * Per-cell holder stored as a grid view's tag by AlbumAdapter.
 */
package com.kk.applock.intruder;

import android.widget.ImageView;

final class AlbumViewHolder {
final AlbumAdapter adapter;
	
	AlbumViewHolder(AlbumAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView imageView;
}
