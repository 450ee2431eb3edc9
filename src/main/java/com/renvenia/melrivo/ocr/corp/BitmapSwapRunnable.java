/*
 * Runs on the CropImage handler's thread to put a new bitmap into the image view, recycle the
 * bitmap it replaces and recenter an unzoomed view, then releases the thread waiting in
 * BitmapSyncRunnable.
 */
package com.renvenia.melrivo.ocr.corp;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

final class BitmapSwapRunnable implements Runnable {
	final BitmapSyncRunnable parent;
	final Bitmap bitmap;
	final CountDownLatch latch;
	
	BitmapSwapRunnable(BitmapSyncRunnable parent, Bitmap bitmap, CountDownLatch latch) {
		this.parent = parent;
		this.bitmap = bitmap;
		this.latch = latch;
	}
	
    @Override
    public void run() {
        if (bitmap != this.parent.cropImage.bitmap) {
            if (bitmap != null) {
                ((ImageViewTouchBase) this.parent.cropImage.imageView).setImageBitmapAndReset(bitmap, true);
                // The view already holds the new bitmap at this point, so the old one can be
                // recycled before the field is reassigned.
                this.parent.cropImage.bitmap.recycle();
                this.parent.cropImage.bitmap = bitmap;
            }
        }

        if (this.parent.cropImage.imageView.getScale() == 1.0F) {
        	this.parent.cropImage.imageView.recenter();
        }

        // Reached whether or not a swap happened.
        this.latch.countDown();
    }
}
