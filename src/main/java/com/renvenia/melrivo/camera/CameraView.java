package com.renvenia.melrivo.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.List;

/**
 * The camera preview (a SurfaceView) and the picture taking, on android.hardware.Camera. The
 * camera is opened on resume and released on pause; with no camera on the device the host is told
 * so and no picture is ever taken.
 */
public class CameraView extends FrameLayout implements SurfaceHolder.Callback {
    private final SurfaceView surface;
    private CameraHost host;
    private Camera camera;
    private int cameraId = -1;
    private boolean surfaceReady;
    private boolean previewing;
    private boolean inPicture;

    public CameraView(Context context) {
        super(context);
        surface = new SurfaceView(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surface.getHolder().addCallback(this);
    }

    public void setHost(CameraHost host) {
        this.host = host;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public void onResume() {
        if (camera != null || host == null) {
            return;
        }
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            host.onCameraFail(CameraHost.FAIL_NO_CAMERAS_REPORTED);
            return;
        }
        int wanted = host.useFrontFacingCamera() ? Camera.CameraInfo.CAMERA_FACING_FRONT
                : Camera.CameraInfo.CAMERA_FACING_BACK;
        cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                cameraId = i;
                break;
            }
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            camera = null;
            host.onCameraFail(CameraHost.FAIL_UNKNOWN);
            return;
        }
        if (surfaceReady) {
            startPreview();
        }
    }

    public void onPause() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
            inPicture = false;
        }
    }

    /** Takes a picture for the transaction; false when no preview runs (no camera, or busy). */
    public boolean takePicture(final PictureTransaction xact) {
        if (camera == null || !previewing || inPicture) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (xact.flashMode != null && parameters.getSupportedFlashModes() != null
                && parameters.getSupportedFlashModes().contains(xact.flashMode)) {
            parameters.setFlashMode(xact.flashMode);
        }
        xact.host.adjustPictureParameters(xact, parameters);
        camera.setParameters(parameters);
        inPicture = true;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                inPicture = false;
                previewing = false;
                if (xact.needByteArray) {
                    xact.host.saveImage(xact, data);
                }
                if (xact.needBitmap && data != null) {
                    xact.host.saveImage(xact, BitmapFactory.decodeByteArray(data, 0, data.length));
                }
                if (!xact.host.useSingleShotMode() && camera != null) {
                    startPreview();
                } else {
                    xact.host.autoFocusUnavailable();
                }
            }
        });
        return true;
    }

    public void cancelAutoFocus() {
        if (camera != null && previewing) {
            camera.cancelAutoFocus();
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surface.getHolder());
        } catch (IOException e) {
            host.onCameraFail(CameraHost.FAIL_UNKNOWN);
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = bestSize(parameters.getSupportedPreviewSizes(), getWidth(), getHeight());
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
        }
        Camera.Size picture = bestSize(parameters.getSupportedPictureSizes(), Integer.MAX_VALUE, Integer.MAX_VALUE);
        if (picture != null) {
            parameters.setPictureSize(picture.width, picture.height);
        }
        camera.setParameters(parameters);
        camera.setDisplayOrientation(displayOrientation());
        camera.startPreview();
        previewing = true;
        host.autoFocusAvailable();
    }

    private void stopPreview() {
        if (previewing) {
            previewing = false;
            camera.stopPreview();
            host.autoFocusUnavailable();
        }
    }

    /** The largest size that fits in width x height (either way round). */
    private static Camera.Size bestSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null) {
            return null;
        }
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            int l = Math.max(size.width, size.height);
            int s = Math.min(size.width, size.height);
            if (l <= longSide && s <= shortSide && (best == null || size.width * size.height > best.width * best.height)) {
                best = size;
            }
        }
        return best != null ? best : (sizes.isEmpty() ? null : sizes.get(0));
    }

    private int displayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        if (getContext() instanceof Activity) {
            switch (((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90: degrees = 90; break;
                case Surface.ROTATION_180: degrees = 180; break;
                case Surface.ROTATION_270: degrees = 270; break;
                default: break;
            }
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera != null) {
            stopPreview();
            startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            stopPreview();
        }
    }
}
