/*
 * Makes a copy of the CropImage bitmap no wider than 256 pixels, optionally runs Android face
 * detection on it for up to three faces, and posts FaceHighlightRunnable to the handler to place
 * crop boxes. The scale field ends as the factor from detector coordinates back to bitmap
 * coordinates, and matrix keeps the view's image matrix captured at the start of the run.
 */
package com.renvenia.melrivo.ocr.corp;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.FaceDetector;

final class FaceDetectRunnable implements Runnable {
    final CropImage cropImage;

    FaceDetector.Face[] faces;
    Matrix matrix;
    float scale = 1F;
    int faceCount;

    FaceDetectRunnable(final CropImage cropImage) {
        this.cropImage = cropImage;
        this.faces = new FaceDetector.Face[3];
    }

    @Override
    public void run() {
        this.matrix = this.cropImage.imageView.getImageMatrix();

        float px = 256.0F;
        Bitmap b1 = null;
        if (this.cropImage.bitmap != null) {
            if (this.cropImage.bitmap.getWidth() > px)
                scale = px / this.cropImage.bitmap.getWidth();

            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);

            if (!this.cropImage.bitmap.isRecycled()) {
                b1 = Bitmap.createBitmap(this.cropImage.bitmap, 0, 0,
                        this.cropImage.bitmap.getWidth(), this.cropImage.bitmap.getHeight(), matrix, true);
            }
        }
        // Inverted to map results back: a 1024-wide bitmap gives 256/1024 = 0.25 above, then 4.0
        // here.
        scale = 1.0F / scale;
        if ((b1 != null) && (this.cropImage.doFaceDetection)) {
            android.media.FaceDetector detector = new android.media.FaceDetector(b1.getWidth(),
                    b1.getHeight(), this.faces.length);//最大face的人数
            this.faceCount = detector.findFaces(b1, this.faces);
        }

        // Only the scaled copy is recycled, so the displayed bitmap is never recycled here.
        if ((b1 != null) && (b1 != this.cropImage.bitmap)) {
            b1.recycle();
        }

        this.cropImage.handler.post(new FaceHighlightRunnable(this));
    }
}
