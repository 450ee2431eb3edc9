/*
 * Rotates the CropImage bitmap by 90 degrees, adds 90 to the rotation total, shows the result in
 * the image view, then reruns face detection on the calling thread to rebuild the crop boxes.
 */
package com.renvenia.melrivo.ocr.corp;

import android.view.View;

/**
 * 旋转图片 向右旋转
 * 
 */

final class RotateRightClickListener implements View.OnClickListener {
	final CropImage cropImage;
	RotateRightClickListener(CropImage cropImage) {
		this.cropImage = cropImage;
	}
	
    @Override
    public void onClick(View v) {
        cropImage.bitmap = ChildViews.rotate(cropImage.bitmap, 90.0F);
        cropImage.rotation += 90;
        
        RotateBitmap bm = new RotateBitmap(cropImage.bitmap);
        ((ImageViewTouchBase) cropImage.imageView).setRotatedBitmap(bm, true);
        cropImage.faceDetectionRunnable.run();        
    }
}
