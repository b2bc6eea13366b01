/*
 * Shows, over a blurred wallpaper, the bitmap that AlbumItemClickListener stored through
 * IntruderPrefs.setBlurBitmap before starting this activity. Any touch-down closes it.
 */
package com.kk.applock.intruder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lualu123.applock.R;
import com.analytics.agent.AnalyticsTracker;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShowAlbumActivity extends Activity {
	private Intent intent;
	private ImageView bitmapView;
	private Bitmap bitmap;
	private TextView timeText;
	private LinearLayout layout;
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);
		// Called after super.onCreate but still before setContentView, as the framework requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.show_album_view);
		 
	
		
		intent = getIntent();
		layout = (LinearLayout) findViewById(R.id.layout);
		WallpaperBlur.applyBlurredWallpaper(context, layout, false);
		timeText = (TextView) findViewById(R.id.time_text);
		// The shown time is when this screen was opened, not when the picture was taken.
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		timeText.setText(format.format(new Date()));
		
		bitmapView = (ImageView) findViewById(R.id.album_bitmap);
	
		bitmap = IntruderPrefs.getBlurBitmap();
		bitmapView.setImageBitmap(bitmap);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// Only ACTION_DOWN closes the screen; the event then still goes to the default handler.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			finish();
			break;
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		AnalyticsTracker.onPageStart("ShowAlbumActivity");
		AnalyticsTracker.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		AnalyticsTracker.onPageEnd("ShowAlbumActivity");
		AnalyticsTracker.onPause(this);
	}

}
