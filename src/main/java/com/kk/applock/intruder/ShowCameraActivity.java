/*
 * Displays the latest intruder photo for the current lock type, reading it from the file the
 * application object provides, correcting its rotation from EXIF data and adding the result to the
 * application's picture list so the album shows it. The user can save it as a JPEG on external
 * storage or leave, and onDestroy then deletes the source photo file, leaving the in-memory bitmap
 * and any saved copy.
 */
package com.kk.applock.intruder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.applock.KKAppLockApplication;
import com.lualu123.applock.R;
import com.analytics.agent.AnalyticsTracker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShowCameraActivity extends Activity implements View.OnClickListener {
	private Context context;
	private ImageView cameraPicView;
	/**
	 * Source photo files, kept so onDestroy can delete them.
	 */
	private File patternPhotoFile;
	private File pinPhotoFile;
	/**
	 * Degrees from getExifRotation, one of 0, 90, 180 or 270; stays 0 when no file was found.
	 */
	private int rotation;
	private TextView timeText;
	private ImageView exitView;
	private Bitmap bitmap;
	private Button saveButton;
	private Button cancelButton;
	private File savedFile;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show_camera_activity);

		cameraPicView = (ImageView) findViewById(R.id.camera_pic);
		timeText = (TextView) findViewById(R.id.time_text);
		exitView = (ImageView) findViewById(R.id.exit_view);
		saveButton = (Button) findViewById(R.id.save);
		cancelButton = (Button) findViewById(R.id.cancel);
		
		// Type 2 reads the pattern photo and type 1 the PIN photo; any other type leaves bitmap
		// null, so nothing is shown and Save only reports failure.
		final int mType = com.kk.applock.lock.LockTypeHelper.getLockType(getApplicationContext());
		if(mType == 2){
			patternPhotoFile = KKAppLockApplication.getIntruderPatternFile();
			if(patternPhotoFile != null){
				rotation = getExifRotation(patternPhotoFile.getAbsolutePath());
			}
			
		} else if(mType == 1){
			pinPhotoFile = KKAppLockApplication.getIntruderPinFile();
			if(pinPhotoFile != null){
				rotation = getExifRotation(pinPhotoFile.getAbsolutePath());
			}
		}
		
		if(mType == 2){
			Bitmap mPatternBitmap = BitmapFactory.decodeFile(patternPhotoFile.toString());
			// A null decode means the file held no readable image, which this screen reports with
			// the need_open_camera_permission toast.
			if(mPatternBitmap == null){
				Toast.makeText(context, getResources().getString(R.string.need_open_camera_permission), Toast.LENGTH_LONG).show();
			}else{
				bitmap = rotateBitmap(rotation, mPatternBitmap);
				if (bitmap != null) {
					// Adding to the shared list is what makes the picture appear in the album and
					// in the settings count.
					KKAppLockApplication.getAppList().add(bitmap);
					cameraPicView.setImageBitmap(bitmap);
				}else{
					cameraPicView.setBackgroundColor(Color.BLACK);
					Toast.makeText(context, getResources().getString(R.string.need_open_camera_permission), Toast.LENGTH_LONG).show();
				}
			}
		}else if(mType == 1){
			Bitmap mPinBitmap = BitmapFactory.decodeFile(pinPhotoFile.toString());
			if(mPinBitmap != null){
				bitmap = rotateBitmap(rotation, mPinBitmap);
				if (bitmap != null) {
					KKAppLockApplication.getAppList().add(bitmap);
					cameraPicView.setImageBitmap(bitmap);
				}else{
					cameraPicView.setBackgroundColor(Color.BLACK);
					Toast.makeText(context, getResources().getString(R.string.need_open_camera_permission), Toast.LENGTH_LONG).show();
				}
			}else{
				Toast.makeText(context, getResources().getString(R.string.need_open_camera_permission), Toast.LENGTH_LONG).show();
			}
		}
		
		
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		timeText.setText(format.format(new Date()));
		
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		exitView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.cancel:
			finish();
			break;
		case R.id.save:
			// With no bitmap, as when decoding failed, only the failure toast is shown.
			if(bitmap != null){
				Bitmap image = bitmap;
				File appDir = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/KKAppLock/intruder_album");
				if (!appDir.exists()) {
					appDir.mkdirs();
				}
				// The file is named by the current time in milliseconds, e.g. 12345 gives
				// 12345.jpg, inside KKAppLock/intruder_album under the external storage root.
				long currentTime = System.currentTimeMillis();
				String fileName = currentTime + ".jpg";
				savedFile = new File(appDir + "/" + fileName);
				try {
					// Creating the stream throws FileNotFoundException when the directory could
					// not be made or storage is not writable; both catch branches show the same
					// failure toast.
					FileOutputStream outputStream = new FileOutputStream(savedFile);
					// compress reports a failed write (e.g. a full card) by returning false.
					if (!image.compress(Bitmap.CompressFormat.JPEG, 100, outputStream))
						throw new IOException("not written: " + savedFile);
					outputStream.flush();
					outputStream.close();
					// Reported only once the file is written.
					Toast.makeText(context, getResources().getString(R.string.save_picture_success), Toast.LENGTH_SHORT).show();
					Toast.makeText(context, "Images stored in the " + savedFile.toString(), Toast.LENGTH_LONG).show();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					Toast.makeText(context, getResources().getString(R.string.save_picture_failed), Toast.LENGTH_LONG).show();
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(context, getResources().getString(R.string.save_picture_failed), Toast.LENGTH_LONG).show();
				}
			}else{
				Toast.makeText(context, getResources().getString(R.string.save_picture_failed), Toast.LENGTH_LONG).show();
			}
			
			break;
		case R.id.exit_view:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns a new bitmap turned by the given degrees with filtering on; for 90 or 270 the sides
	 * swap, so a 640 by 480 photo becomes 480 by 640.
	 */
	private static Bitmap rotateBitmap(int degrees, Bitmap cameraBitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(cameraBitmap, 0, 0, cameraBitmap.getWidth(),
				cameraBitmap.getHeight(), matrix, true);
	}

	// Maps the EXIF orientation tag of the file to a rotation in degrees.
	private static int getExifRotation(String filePath) {
		int exifOrientation = 0;
		// An unreadable file leaves exifOrientation at 0, so the photo is shown unrotated.
		try {
			ExifInterface pictureInterface = new ExifInterface(filePath);
			exifOrientation = pictureInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			// Only the three rotation tags map to degrees, e.g. ORIENTATION_ROTATE_90 gives 90;
			// mirrored and transposed tags fall to 0.
			switch (exifOrientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				exifOrientation = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				exifOrientation = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				exifOrientation = 270;
				break;
			case ExifInterface.ORIENTATION_NORMAL:
				exifOrientation = 0;
				break;
			default:
				exifOrientation = 0;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return exifOrientation;
	}

	@Override
	protected void onResume() {
		super.onResume();
		 AnalyticsTracker.onPageStart("ShowCameraActivity");
		 AnalyticsTracker.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		 AnalyticsTracker.onPageEnd("ShowCameraActivity");
		 AnalyticsTracker.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both fields are checked because only the one matching the lock type was set.
		if (patternPhotoFile != null) {
			if (patternPhotoFile.exists()) {
				patternPhotoFile.delete();
			}
		}
		if (pinPhotoFile != null) {
			if (pinPhotoFile.exists()) {
				pinPhotoFile.delete();
			}
		}
	}

}
