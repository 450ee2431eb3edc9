/*
 * Deferred task that loads the image at the CropImage's imagePath as read when the task runs, not
 * when it is created.
 */
package com.renvenia.melrivo.ocr.corp;

/**
 * 加载图片路径对应的照片
 *
 */
final class LoadImagePathRunnable implements Runnable {
	final CropImage cropImage;
	
	LoadImagePathRunnable(CropImage cropImage) {
		this.cropImage = cropImage;
	}
	
    @Override
    public void run() {
        this.cropImage.loadImage(this.cropImage.imagePath);
    }
}
