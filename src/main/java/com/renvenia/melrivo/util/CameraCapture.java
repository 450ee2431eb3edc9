package com.renvenia.melrivo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.PowerManager;

/**
 * Handles the camera's shutter and picture callbacks, decodes the JPEG and releases the camera and
 * wake lock.
 */
@SuppressWarnings("deprecation")
public class CameraCapture implements Camera.PictureCallback, Camera.ShutterCallback {
    private static final String TAG = CameraCapture.class.getName();
    private Context context;
	private Camera camera;
	private boolean capturing;
	private boolean previewing;
    PhotoCallback callback;
    PowerManager.WakeLock wakeLock;
	
	/**
	 * Preview is stopped before release; the wake lock is freed only after the camera closes
	 * successfully.
	 */
	private boolean closeCamera() {
        LogUtil.verbose(TAG, "close");
		if (camera == null) {
            LogUtil.error(TAG, "close failed, camera is null");
			return false;
		}
		try {
			camera.stopPreview();
			previewing = false;
			camera.release();
			camera = null;
			if (wakeLock != null) {
				wakeLock.release();
				wakeLock = null;
			}
            LogUtil.error(TAG, "close successed");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
    
    public void onPictureTaken(byte[] bytes, Camera arg1) {
        // Cleared first so a new capture can start even if decoding below fails.
        capturing = false;
        if (camera == null) {
            return;
        }
        try {
            closeCamera();
            if (callback == null) {
                LogUtil.error(TAG, "onPictureTaken failed, takephoto photo result callback is null");
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // First pass reads only dimensions; the sample size is then chosen for about half
                // the width and height, e.g. 4000x3000 targets 2000x1500.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                options.inSampleSize = Utils2.calculateInSampleSize(options, options.outWidth / 2, options.outHeight / 2);
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                if (bitmap != null) {
                    callback.onPhotoDecoded(bitmap);
                }
            }
        } catch (Exception e) {
            // Any decode failure leaves a "retry" flag in the "camera" preferences.
            SharedPreferences preferences = context.getSharedPreferences("camera", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("retry", true);
            editor.commit();
            LogUtil.error(TAG, "decode camera data failed");
            e.printStackTrace();
        }
    }

    @Override
    public void onShutter() {
        LogUtil.error(TAG, "onShutter");
    }
    
}
