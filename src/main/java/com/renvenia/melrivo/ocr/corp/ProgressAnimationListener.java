/*
 * When the crop animation ends, pins the progress image to the left edge at topY with the new size
 * multiplied by scale, starts the progress indicator and launches UploadProgressTask with the
 * cropped bitmap. The start and repeat callbacks do nothing.
 */
package com.renvenia.melrivo.ocr.corp;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * 剪裁动画 进度条
 *
 */
final class ProgressAnimationListener implements Animation.AnimationListener {
    final CropImage cropImage;
    final float topY;
    final float scale;
    final int width;
    final int height;

    ProgressAnimationListener(CropImage cropImage, float topY, float scale, int newW, int newH) {
        this.cropImage = cropImage;
        this.topY = topY;
        this.scale = scale;
        this.width = newW;
        this.height = newH;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.cropImage.progressImage.setAnimation(null);
        RelativeLayout.LayoutParams progresImageParams = (RelativeLayout.LayoutParams) this.cropImage.progressImage.getLayoutParams();
        progresImageParams.leftMargin = 0;
        progresImageParams.topMargin = (int) this.topY;
        // Example: scale 0.5 with newW 800 and newH 600 gives a 400x300 image; the casts drop any
        // fraction.
        progresImageParams.width = (int) (this.scale * this.width);
        progresImageParams.height = (int) (this.scale * this.height);
        this.cropImage.progressImage.setLayoutParams(progresImageParams);
        
        ProgressImage.beginProgress();

        new UploadProgressTask(cropImage).execute(this.cropImage.croppedBitmap);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
