/*
 * Click handler that closes the CropImage screen with a result chosen by cropMode: RESULT_OK with
 * no data for mode 1, code 1 for mode 3, and code 0, the value of RESULT_CANCELED, for any other
 * mode.
 */
package com.renvenia.melrivo.ocr.corp;

import android.app.Activity;
import android.view.View;

/**
 * 点击时按模式设置结果并关闭页面
 * 
 */
final class ResultClickListener implements View.OnClickListener {
	final CropImage cropImage;
	ResultClickListener(CropImage cropImage) {
		this.cropImage = cropImage;
	}
	
    public void onClick(View v) {
        if (this.cropImage.cropMode == 1) {
            this.cropImage.setResult(Activity.RESULT_OK, null);
            this.cropImage.finish();
        }
        else if (this.cropImage.cropMode == 3) {
            this.cropImage.setResult(1);
            this.cropImage.finish();
        }
        else {
            this.cropImage.setResult(0);
            this.cropImage.finish();
        }
    }
}
