/*
 * Holds a bitmap fixed at construction so that passing it to CropImage.saveBitmap can be queued as
 * a Runnable.
 */
package com.renvenia.melrivo.ocr.corp;

import android.graphics.Bitmap;

/**
 * 保存图片Runnable
 * 
 */
final class SaveBitmapRunnable implements Runnable {
	final CropImage cropImage;
	final Bitmap bitmap;
	SaveBitmapRunnable(CropImage cropImage, Bitmap bitmap) {
		this.cropImage = cropImage;
		this.bitmap = bitmap;
	}
	
    @Override
    public void run() {
    	this.cropImage.saveBitmap(bitmap);
    }
}
