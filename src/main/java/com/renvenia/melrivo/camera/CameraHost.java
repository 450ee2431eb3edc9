package com.renvenia.melrivo.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;

/**
 * What the camera fragment asks of its host: which camera, when the preview is ready, and where a
 * taken picture goes (CWAC-Camera style, android.hardware.Camera).
 */
public interface CameraHost {

    /** No camera on the device. */
    int FAIL_NO_CAMERAS_REPORTED = 1;
    /** The camera exists but could not be opened (in use, or not allowed). */
    int FAIL_UNKNOWN = 2;

    Context getContext();

    boolean useFrontFacingCamera();

    boolean useSingleShotMode();

    boolean useFullBleedPreview();

    /** The preview runs and a picture can be taken. */
    void autoFocusAvailable();

    /** The preview stopped; no picture can be taken until it runs again. */
    void autoFocusUnavailable();

    /**
     * reason is one of the FAIL_ constants above. CameraView reports a failed preview start as
     * FAIL_UNKNOWN, and in that case the camera stays open.
     */
    void onCameraFail(int reason);

    /**
     * Called before every picture, after the transaction's flash mode is set. Whatever is set here
     * is what the camera gets.
     */
    void adjustPictureParameters(PictureTransaction xact, Camera.Parameters parameters);

    /**
     * Receives the JPEG bytes, and only when the transaction asks for a byte array.
     */
    void saveImage(PictureTransaction xact, byte[] image);

    /**
     * Receives the decoded picture. It is null when BitmapFactory cannot decode the bytes.
     */
    void saveImage(PictureTransaction xact, Bitmap bitmap);
}
