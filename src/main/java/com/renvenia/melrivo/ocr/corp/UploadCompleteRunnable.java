/*
 * Saves, through CropImage.saveBitmap, the bitmap captured when UploadProgressTask finished; it
 * runs as the background job started in onPostExecute.
 */
package com.renvenia.melrivo.ocr.corp;

import android.graphics.Bitmap;

/**
 * 进度结束后保存图片的Runnable
 * 
 */

final class UploadCompleteRunnable implements Runnable {
	final UploadProgressTask parent;
	final Bitmap bitmap;
	
	UploadCompleteRunnable(UploadProgressTask parent, Bitmap bitmap) {
		this.parent = parent;
		this.bitmap = bitmap;
	}
	
    @Override
    public void run() {
    	this.parent.cropImage.saveBitmap(bitmap);
    }
}
