/*
 * Sets up the front camera held in LockActivity's static fields and starts its preview on the
 * given surface holder. It opens the front camera if none is open. It then sets the preview size,
 * the JPEG picture size, quality 85 and the rotation taken from the camera's info. Finally it
 * attaches the preview to the holder once, guarded by the activity's cameraInUse flag. Setup
 * failures are printed and ignored. An IOException while attaching the preview releases the camera
 * and clears the static reference, so a later run can reopen it.
 */
package com.kk.applock.lock;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

final class CameraPreviewStarter implements Runnable {
    final LockActivity activity;
    private final SurfaceHolder holder;

    CameraPreviewStarter(LockActivity activity, SurfaceHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public final void run() {
        // When a camera is already held, opening is skipped and the same instance is reused. Below
        // Gingerbread nothing is opened, and any failure in the setup block lands in the catch
        // below and is only printed.
        if (LockActivity.camera == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            LockActivity.camera = LockActivity.openFrontCamera();
        }
        try {
            ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Camera.Parameters params = LockActivity.camera.getParameters();
            List<Camera.Size> sizes = params.getSupportedPreviewSizes();
            // If no listed size qualifies, width and height stay 0 and are passed on as they are.
            int width = 0;
            int height = 0;
            // Take the first supported size with non-negative dimensions
            if (sizes.size() > 0) {
                Iterator<Camera.Size> it = sizes.iterator();
                while (it.hasNext()) {
                    Camera.Size size = it.next();
                    if (size.width >= 0 && size.height >= 0) {
                        width = size.width;
                        height = size.height;
                        break;
                    }
                }
            }
            if (params != null) {
                params.setPreviewSize(width, height);
                params.setPictureFormat(ImageFormat.JPEG);
                params.set("jpeg-quality", 85);
                params.setPictureSize(width, height);
            }
            Camera.CameraInfo info = new Camera.CameraInfo();
            if (LockActivity.camera != null) {
                // The preview display is rotated by 90 degrees, and the camera info is read for
                // the id in LockActivity.frontCameraId.
                LockActivity.camera.setDisplayOrientation(90);
                Camera.getCameraInfo(LockActivity.frontCameraId, info);
            }
            // Adding 360 before the modulo keeps the value in 0..359, so an orientation of 270
            // gives (270+360)%360 = 270. If the camera was null, info keeps its default
            // orientation of 0.
            int rotation = (info.orientation + 360) % 360;
            if (params != null) {
                params.setRotation(rotation);
            }
            if (LockActivity.camera != null) {
                LockActivity.camera.setParameters(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The preview is started at most once while cameraInUse is set, and the flag is set
            // only after startPreview returns.
            if (LockActivity.camera != null && !activity.cameraInUse) {
                LockActivity.camera.setPreviewDisplay(holder);
                LockActivity.camera.startPreview();
                activity.cameraInUse = true;
            }
        } catch (IOException e) {
            // The callbacks are cleared and the camera is stopped and released before the static
            // reference is nulled, so the next run opens a fresh camera.
            if (LockActivity.camera != null) {
                LockActivity.camera.setPreviewCallback(null);
                LockActivity.camera.setPreviewCallbackWithBuffer(null);
                LockActivity.camera.stopPreview();
                LockActivity.camera.release();
                activity.cameraInUse = false;
                LockActivity.camera = null;
            }
        }
    }
}
