package com.renvenia.melrivo.ocr.corp;

import android.graphics.Bitmap;

/**
 * 剪裁结果回调
 * What the landscape crop step tells its host: the cropped picture, a failure (a Throwable), or
 * that the user gave up.
 */
public interface CropCallback {

    void onCropBitmap(Bitmap bitmap);

    void onCropError(Object error);

    /**
     * Cancel is separate from error: the user gave up and nothing failed.
     */
    void onCropCancel();
}
