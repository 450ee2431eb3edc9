/*
 * Click handler that runs the owning CropImage's automatic crop; any exception from autoCrop is
 * logged at debug level instead of escaping the click callback.
 */
package com.renvenia.melrivo.ocr.corp;

import android.view.View;

import com.renvenia.melrivo.util.LogUtil;

/**
 * 自动剪裁 
 * 
 */
final class AutoCropClickListener implements View.OnClickListener {
	final CropImage cropImage;
	AutoCropClickListener(CropImage cropImage) {
		this.cropImage = cropImage;
	}
	
    @Override
    public void onClick(View v) {
        try {
        	this.cropImage.autoCrop();
        } catch (Exception e) {
            LogUtil.debug("CropImage", String.valueOf(e));
        }
    }
}
