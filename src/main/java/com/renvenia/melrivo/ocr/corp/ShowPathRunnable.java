/*
 * Prints the CropImage's current imagePath to standard output, then loads the image from that
 * path.
 */
package com.renvenia.melrivo.ocr.corp;

/**
 * 输出图片路径并加载图片的线程
 * 
 *
 */
final class ShowPathRunnable implements Runnable {
    final CropImage cropImage;
    
    ShowPathRunnable(CropImage cropImage){
    	this.cropImage = cropImage;
    }
    @Override
    public void run() {
        System.out.println("mImagePath =" + this.cropImage.imagePath);
        this.cropImage.loadImage(this.cropImage.imagePath);// 加载输入路径的图片
    }
}
