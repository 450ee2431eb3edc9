package com.renvenia.melrivo.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;

/**
 * A CameraHost with plain defaults: back camera, nothing saved. A screen's host extends it and
 * overrides what it needs; CameraConfigBuilder sets the preview and shot modes.
 */
public class SimpleCameraHost implements CameraHost {
    private final Context context;
    /**
     * Package-private. When true, CameraView leaves the preview stopped after each picture.
     */
    boolean singleShot = false;
    /**
     * Read back through useFullBleedPreview.
     */
    boolean fullBleedPreview = false;

    public SimpleCameraHost(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public boolean useFrontFacingCamera() {
        // Always the back camera. Without one, CameraView falls back to camera 0.
        return false;
    }

    @Override
    public boolean useSingleShotMode() {
        return singleShot;
    }

    @Override
    public boolean useFullBleedPreview() {
        return fullBleedPreview;
    }

    @Override
    public void autoFocusAvailable() {
    }

    @Override
    public void autoFocusUnavailable() {
    }

    /**
     * Failures are dropped by default. A host that must tell the user overrides this.
     */
    @Override
    public void onCameraFail(int reason) {
    }

    @Override
    public void adjustPictureParameters(PictureTransaction xact, Camera.Parameters parameters) {
    }

    /**
     * Nothing is kept by default, so a picture is lost unless a subclass overrides one of the
     * saveImage methods.
     */
    @Override
    public void saveImage(PictureTransaction xact, byte[] image) {
    }

    @Override
    public void saveImage(PictureTransaction xact, Bitmap bitmap) {
    }
}
