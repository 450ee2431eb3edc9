/*
 * Confirm handler that crops the bitmap in the landscape fragment and passes it to the fragment's
 * callback; with no callback, cropBitmap is not called.
 */
package com.renvenia.melrivo.ocr.corp;

import android.view.View;

/**
 * 确认剪裁
 * 
 */
final class LandscapeConfirmListener implements View.OnClickListener {
	final CropImageLandscapeFragment fragment;
	
	LandscapeConfirmListener(CropImageLandscapeFragment fragment) {
		this.fragment = fragment;
	}
    @Override
    public void onClick(View view) {
        if(fragment.callback != null){
            fragment.callback.onCropBitmap(fragment.cropBitmap());
        }
    }
}
