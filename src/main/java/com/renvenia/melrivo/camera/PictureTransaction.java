package com.renvenia.melrivo.camera;

/**
 * One picture request: which forms of the picture the host wants and the flash mode to use.
 */
public class PictureTransaction {
    /**
     * The host that adjusts the parameters and receives the picture for this request.
     */
    final CameraHost host;
    boolean needBitmap = false;
    /**
     * By default only the JPEG bytes are delivered. needBitmap adds a decoded Bitmap, which
     * decodes the whole picture.
     */
    boolean needByteArray = true;
    String flashMode;

    public PictureTransaction(CameraHost host) {
        this.host = host;
    }

    public CameraHost host() {
        return host;
    }

    /**
     * The setters return this so a request can be built in one chain.
     */
    public PictureTransaction needBitmap(boolean needBitmap) {
        this.needBitmap = needBitmap;
        return this;
    }

    public PictureTransaction needByteArray(boolean needByteArray) {
        this.needByteArray = needByteArray;
        return this;
    }

    /** A Camera.Parameters.FLASH_MODE_* value, or null to leave the camera's setting. */
    public PictureTransaction flashMode(String flashMode) {
        this.flashMode = flashMode;
        return this;
    }
}
