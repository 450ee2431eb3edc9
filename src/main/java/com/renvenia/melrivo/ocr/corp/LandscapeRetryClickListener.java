/*
 * Retake handler for the landscape fragment: any Throwable from retake goes to the callback's
 * onCropError when a callback is set, and an Exception thrown by that error path is logged instead
 * of propagating.
 */
package com.renvenia.melrivo.ocr.corp;

import android.view.View;

import com.renvenia.melrivo.util.LogUtil;

/**
 * 重新拍摄的横屏 回调接口
 *
 */
final class LandscapeRetryClickListener implements View.OnClickListener {

    final CropImageLandscapeFragment fragment;

    LandscapeRetryClickListener(CropImageLandscapeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        try {
            try {
                fragment.retake();
            } catch (Throwable e) {
                if (fragment.callback != null) {
                    fragment.callback.onCropError(e);
                }
            }
        } catch (Exception e) {
            LogUtil.debug("CropImage", String.valueOf(e));
        }

    }
}
