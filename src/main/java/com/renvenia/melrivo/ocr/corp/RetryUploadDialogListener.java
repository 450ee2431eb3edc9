/*
 * Dialog callback for a failed upload: confirming calls uploadImage again with the file name,
 * scale, source path, tag and gray flag kept by the parent response handler; cancelling does
 * nothing.
 */
package com.renvenia.melrivo.ocr.corp;

import com.renvenia.melrivo.widget.DialogCallback;

/**
 * 图片上传失败的重新选项响应
 * 
 */

final class RetryUploadDialogListener implements DialogCallback{
	final UploadImageResponseHandler parent;
	
	RetryUploadDialogListener(UploadImageResponseHandler parent) {
		this.parent = parent;
	}
	
	@Override
    public void onConfirm() {
		parent.cropImage.uploadImage(parent.fileName, parent.scale, parent.sourcePath, parent.tag, parent.isGray);
    }

    @Override
    public void onCancel() {
    }
}
