/*
 * Retry dialog callback that stores one upload's arguments; confirming passes them to
 * CropImage.uploadImage as sourcePath, scale, fileName, tag, isGray, the same order the
 * constructor takes them, and cancelling does nothing.
 */
package com.renvenia.melrivo.ocr.corp;

import com.renvenia.melrivo.widget.DialogCallback;

/**
 * 对话框的重试
 * 
 */
final class UploadDialogRetryListener implements DialogCallback{
	final CropImage cropImage;
	final String sourcePath;
	final float scale;
	final String fileName;
	final String tag;
	final boolean isGray;
	
	UploadDialogRetryListener(CropImage cropImage , String sourcePath, float scale, String fileName, String tag, boolean isGray) {
		this.cropImage = cropImage;
		this.sourcePath = sourcePath;
		this.scale = scale;
		this.fileName = fileName;
		this.tag = tag;
		this.isGray = isGray;
	}
	@Override
    public void onConfirm() {
		cropImage.uploadImage(sourcePath, scale, fileName, tag, isGray);
    }

    @Override
    public void onCancel() {
    }
}
