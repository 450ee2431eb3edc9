package com.renvenia.melrivo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;

import com.renvenia.melrivo.camera.PictureTransaction;
import com.renvenia.melrivo.camera.SimpleCameraHost;
import com.renvenia.melrivo.util.LogUtil;

/**
 * Camera host of DemoCameraFragment: picks the front or back camera, marks the fragment ready while
 * the preview runs (taking a picture asked for before that), applies the flash mode chosen on the
 * fragment and hands the taken picture to the fragment's PhotoCallback.
 */
final class CameraCallback extends SimpleCameraHost {
    final DemoCameraFragment fragment;

    CameraCallback(DemoCameraFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public boolean useFrontFacingCamera() {
        // The argument set by newInstance wins; without arguments the fragment's own flag is used.
        if (fragment.getArguments() != null) {
            // Arguments that lack this key also fall back to frontCamera.
            return fragment.getArguments().getBoolean("com.commonsware.cwac.camera.demo.USE_FFC", fragment.frontCamera);
        }
        return fragment.frontCamera;
    }

    @Override
    public void autoFocusAvailable() {
        // ready and captureOnReady follow whether autofocus is available, and both go back to
        // false in autoFocusUnavailable.
        fragment.ready = true;
        fragment.captureOnReady = true;
        // A shutter tap that came before the preview was running is carried out now.
        if (fragment.takePhotoRequested) {
            // The flag is cleared before takePicture, so the deferred request runs only once.
            fragment.takePhotoRequested = false;
            fragment.takePicture();
        }
    }

    @Override
    public void autoFocusUnavailable() {
        fragment.ready = false;
        fragment.captureOnReady = false;
    }

    @Override
    public void onCameraFail(int reason) {
        LogUtil.info("cwaccamera", "camera failed: " + reason);
    }

    @Override
    public void adjustPictureParameters(PictureTransaction xact, Camera.Parameters parameters) {
        // flashMode 0, 1, 2 on the fragment stand for off, on and auto.
        String mode = Camera.Parameters.FLASH_MODE_OFF;
        if (fragment.flashMode == 1) {
            mode = Camera.Parameters.FLASH_MODE_ON;
        } else if (fragment.flashMode == 2) {
            mode = Camera.Parameters.FLASH_MODE_AUTO;
        }
        // An unsupported mode, or a camera that reports no flash modes, leaves the flash setting
        // unchanged.
        if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(mode)) {
            parameters.setFlashMode(mode);
        }
    }

    @Override
    public void saveImage(PictureTransaction xact, byte[] image) {
        // Either form of the picture clears a pending shutter request. With no pickListener the
        // picture is dropped.
        fragment.takePhotoRequested = false;
        if (fragment.pickListener != null) {
            fragment.pickListener.onPhotoBytes(image);
        }
    }

    @Override
    public void saveImage(PictureTransaction xact, Bitmap bitmap) {
        fragment.takePhotoRequested = false;
        if (fragment.pickListener != null) {
            fragment.pickListener.onPhotoDecoded(bitmap);
        }
    }
}
