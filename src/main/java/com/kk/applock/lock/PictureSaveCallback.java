/*
 * Handles a captured camera frame for the intruder feature. It picks the photo file by the current
 * lock type and writes the image bytes to it. It then releases the static camera held on
 * LockActivity and starts the feedback mail task on a background thread.
 */
package com.kk.applock.lock;

import android.hardware.Camera;

import com.kk.applock.KKAppLockApplication;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;

final class PictureSaveCallback implements Camera.PictureCallback {

	final LockActivity	activityRef;

	PictureSaveCallback(LockActivity activityRef) {
		this.activityRef = activityRef;
	}

	@Override
	public final void onPictureTaken(byte[] data, Camera camera) {
		// Lock type 2 selects the pattern intruder file and 1 selects the PIN intruder file. Any
		// other value leaves photoFile null, so nothing is written, but the camera is still
		// released below.
		if (LockTypeHelper.getLockType(activityRef.getApplicationContext()) == 2) {
			activityRef.photoFile = KKAppLockApplication.getIntruderPatternFile();
		} else if (LockTypeHelper.getLockType(activityRef.getApplicationContext()) == 1) {
			activityRef.photoFile = KKAppLockApplication.getIntruderPinFile();
		} else {
			activityRef.photoFile = null;
		}
		try {
			if (activityRef.photoFile != null) {
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(activityRef.photoFile));
				try {
					bos.write(data);
					bos.flush();
				} finally {
					// close runs in finally, so the stream is released even if write or flush
					// throws. The exception then reaches the outer catch, where it is only
					// printed.
					bos.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The camera is released whether or not the write succeeded. The static field is then
		// nulled and cameraInUse is reset, so LockActivity sees the camera as free.
		LockActivity.camera.stopPreview();
		LockActivity.camera.release();
		LockActivity.camera = null;
		activityRef.cameraInUse = false;
		// The alert mail carries the photo just written; it goes out off the UI thread.
		new Thread(new FeedbackMailTask(activityRef)).start();
	}
}
