/*
 * Worker-thread step that posts the current CropImage bitmap to the handler for display, blocks
 * until that swap has run, then runs face detection on this same thread so it reads the settled
 * bitmap and image matrix.
 */
package com.renvenia.melrivo.ocr.corp;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

/**
 * 图片同步Runnable
 * 
 *
 */
final class BitmapSyncRunnable implements Runnable {
    final CropImage cropImage;
    
    BitmapSyncRunnable(CropImage cropImage) {
    	this.cropImage = cropImage;
    }
    
    @Override
    public void run() {
        final CountDownLatch latch = new CountDownLatch(1);

        final Bitmap resultBitmap = this.cropImage.bitmap;

        this.cropImage.handler.post(new BitmapSwapRunnable(this, resultBitmap, latch));

        try {
            latch.await();
        } catch (InterruptedException e) {
            // If interrupted while waiting, face detection is skipped and the interruption is
            // rethrown unchecked.
            throw new RuntimeException(e);
        }

        this.cropImage.faceDetectionRunnable.run();
    }
}
