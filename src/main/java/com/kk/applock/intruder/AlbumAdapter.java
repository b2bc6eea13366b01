/*
 * Supplies one grid cell per bitmap in the list it is given, inflating intruder_album_view_item
 * and drawing the bitmap at the same position. Cells are recycled through an AlbumViewHolder kept
 * as the view's tag, and item ids are simply positions.
 */
package com.kk.applock.intruder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lualu123.applock.R;

import java.util.List;

public final class AlbumAdapter extends BaseAdapter {
	/*package*/ final IntruderAlbumActivity activity;
	private Context context;
	/**
	 * Raw list whose elements are cast to Bitmap in getView; any other element type fails there
	 * with a ClassCastException.
	 */
	private List items;
	
	public AlbumAdapter(IntruderAlbumActivity activity, Context context, List items) {
		this.activity = activity;
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new AlbumViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.intruder_album_view_item, parent, false);
			// The tag lets a recycled convertView hand back its holder in the else branch.
			convertView.setTag(mViewHolder);
			
		} else {
			mViewHolder = (AlbumViewHolder) convertView.getTag();
		}
		mViewHolder.imageView = (ImageView) convertView.findViewById(R.id.intruder_album_item);
		
		mViewHolder.imageView.setImageBitmap((Bitmap)items.get(position));
		return convertView;
	}
	
}
