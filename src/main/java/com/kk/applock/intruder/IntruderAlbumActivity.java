/*
 * Shows the captured intruder pictures from the application's list in a grid over a blurred
 * wallpaper, or a tip layout when there are none. Clicking a cell opens the picture full-screen
 * and a long press asks to delete it; those listeners read the package-private fields below. The
 * grid gets its adapter and listeners only if the list was non-empty when the activity was
 * created.
 */
package com.kk.applock.intruder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.kk.applock.KKAppLockApplication;
import com.lualu123.applock.R;
import com.analytics.agent.AnalyticsTracker;

public class IntruderAlbumActivity extends Activity implements View.OnClickListener{

	private LinearLayout albumLayout;
	private LinearLayout backUpLayout;
	Context context;
	GridView albumGrid;
	AlbumAdapter adapter;
	LinearLayout tipLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intruder_album_view);
		adapter = new AlbumAdapter(this, context, KKAppLockApplication.getAppList());
		
		albumLayout = (LinearLayout) findViewById(R.id.intruder_album_layout);
		WallpaperBlur.applyBlurredWallpaper(context, albumLayout, false);
		backUpLayout = (LinearLayout) findViewById(R.id.back_up);
		tipLayout = (LinearLayout) findViewById(R.id.tip_layout);
		albumGrid = (GridView) findViewById(R.id.grid_album);
		if(KKAppLockApplication.getAppList().size() > 0){
			tipLayout.setVisibility(View.GONE);
			albumGrid.setVisibility(View.VISIBLE);
			albumGrid.setAdapter(adapter);
		}
		
		backUpLayout.setOnClickListener(this);
		if(albumGrid.getVisibility() == View.VISIBLE){
			albumGrid.requestFocus();
			albumGrid.setOnItemClickListener(new AlbumItemClickListener(this));
			albumGrid.setOnItemLongClickListener(new AlbumItemLongClickListener(this));
		}
		if(KKAppLockApplication.getAppList().size() > 0){
			Toast.makeText(context, getResources().getString(R.string.long_press_to_delete), Toast.LENGTH_LONG).show();
		}
			
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_up:
			finish();
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		AnalyticsTracker.onPageStart("IntruderAlbumActivity");
		AnalyticsTracker.onResume(this);
		// Re-checked on every resume so an emptied list shows the tip; a list that has grown is
		// not picked up here.
		if(KKAppLockApplication.getAppList().size() == 0){
			tipLayout.setVisibility(View.VISIBLE);
			albumGrid.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		AnalyticsTracker.onPageEnd("IntruderAlbumActivity");
		AnalyticsTracker.onPause(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the key still goes to the default handler afterwards.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
