/*
 * Hands the absolute paths of the output file and the image file, with a fixed scale of 1.0, to
 * CropImage.uploadCroppedImage; no resizing happens in this class.
 */
package com.renvenia.melrivo.ocr.corp;

import java.io.File;

/**
 * 图形保存Runnable
 * 
 *
 */
final class ResizeAndSaveRunnable implements Runnable {
	final CropImage cropImage;
	final String tag;
	final float scale;
	final File outputFile;
	final File imageFile;
	
	ResizeAndSaveRunnable(CropImage cropImage, String tag, File outputFile, File imageFile) {
		this.cropImage = cropImage;
		this.tag = tag;
		this.scale = 1.0f;
		this.outputFile = outputFile;
		this.imageFile = imageFile;
	}
	
    @Override
    public void run() {
    	String outputPath = this.outputFile.getAbsolutePath();
    	String imagePath = this.imageFile.getAbsolutePath();
    	this.imageFile.length();
    	this.cropImage.uploadCroppedImage(this.tag, scale, outputPath, imagePath);
    }
}
