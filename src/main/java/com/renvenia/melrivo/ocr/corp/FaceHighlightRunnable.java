/*
 * Runs on the UI thread after face detection and turns its results into HighlightView crop boxes
 * on the image view. Each detected face gets a square box centred on its midpoint, sized from eye
 * distance and shrunk to stay inside the bitmap; with no faces, one centred box of four fifths of
 * the shorter side, shaped by the aspect ratio, replaces any existing boxes. If exactly one box
 * exists afterwards it becomes the focused crop highlight.
 */
package com.renvenia.melrivo.ocr.corp;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;
import android.widget.Toast;

/**
 * 处理高亮显示面部识别result
 * 
 *
 */
final class FaceHighlightRunnable implements Runnable {
	final FaceDetectRunnable detector;
	
	FaceHighlightRunnable(FaceDetectRunnable detector) {
    	this.detector = detector;
    }
	
    public void run() {
        this.detector.cropImage.multipleFaces = this.detector.faceCount > 1;
        if (this.detector.faceCount > 0) {
            for (int i = 0; i < this.detector.faceCount; i++) {
                FaceDetector.Face face = this.detector.faces[i];
                PointF midPoint = new PointF();

                // Half the box side in bitmap pixels: eye distance scaled back, truncated, then
                // doubled; eyes 30 apart with scale 4 give 120 * 2 = 240, a 480-pixel box.
                int r = ((int) (face.eyesDistance() * this.detector.scale)) * 2;//能找到面部 两眼的间距  然后策划 出边界给高亮框
                face.getMidPoint(midPoint);

                // Midpoint is in detector coordinates and must be scaled the same way as the eye
                // distance.
                midPoint.x *= this.detector.scale;
                midPoint.y *= this.detector.scale;

                int midX = (int) midPoint.x;
                int midY = (int) midPoint.y;

                HighlightView highlight = new HighlightView(this.detector.cropImage.imageView);

                int width = this.detector.cropImage.bitmap.getWidth();
                int height = this.detector.cropImage.bitmap.getHeight();
                
                //取出图片边界值
                Rect imageRect = new Rect(0, 0, width, height);

                RectF faceRect = new RectF(midX, midY, midX, midY);
                // Negative inset grows the zero-size point rectangle by r on every side.
                faceRect.inset(-r, -r);//高亮脸部区域的边界框
                
                //脸部剪裁超过图片的边界  那么边界就向图片边界缩近
                if (faceRect.left < 0.0F)
                    faceRect.inset(-faceRect.left, -faceRect.left);

                // Like the left check above, each overflow shrinks the box equally on all four
                // sides, keeping it square and centred: a top of -40 insets by 40, so top becomes
                // 0 and bottom moves in by 40.
                if (faceRect.top < 0.0F)
                    faceRect.inset(-faceRect.top, -faceRect.top);

                if (faceRect.right > imageRect.right)
                    faceRect.inset(faceRect.right - imageRect.right, faceRect.right - imageRect.right);

                if (faceRect.bottom > imageRect.bottom) {
                	faceRect.inset(faceRect.bottom - imageRect.bottom, faceRect.bottom - imageRect.bottom);
                }

                //取得脸部边界
                highlight.setup(this.detector.matrix, imageRect, faceRect, this.detector.cropImage.circleCrop, this.detector.cropImage.aspectX != 0 && this.detector.cropImage.aspectY != 0);
                
                //添加到clip列表中
                this.detector.cropImage.imageView.addHighlight(highlight);
            }
        } else {
            //找不到脸部 得到图片的宽度和高度
            HighlightView highlight = new HighlightView(this.detector.cropImage.imageView);

            int width = this.detector.cropImage.bitmap.getWidth();
            int height = this.detector.cropImage.bitmap.getHeight();

            Rect imageRect = new Rect(0, 0, width, height);

            // Example: a 1000x600 bitmap gives 600 * 4 / 5 = 480; aspect 4:3 then makes height 480
            // * 3 / 4 = 360, while 3:4 makes width 360 and 1:1 leaves 480 square.
            int cropWidth = (Math.min(width, height) * 4) / 5;
            int cropHeight = cropWidth;
            if ((this.detector.cropImage.aspectX != 0) && (this.detector.cropImage.aspectY != 0)) {
	            if (this.detector.cropImage.aspectX > this.detector.cropImage.aspectY) {
	                cropHeight = cropWidth * this.detector.cropImage.aspectY / this.detector.cropImage.aspectX;
	            } else {
	                cropWidth = cropHeight * this.detector.cropImage.aspectX / this.detector.cropImage.aspectY;
	            }
            }

            // Centres the box; continuing the 4:3 example, x = (1000 - 480) / 2 = 260 and y = (600
            // - 360) / 2 = 120.
            int x = (width - cropWidth) / 2;
            int y = (height - cropHeight) / 2;

            RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
            //取出照片编辑部分的显示框
            highlight.setup(this.detector.matrix, imageRect, cropRect, this.detector.cropImage.circleCrop, this.detector.cropImage.aspectX != 0 && this.detector.cropImage.aspectY != 0);
            // Only this branch clears earlier boxes; the face branch appends to whatever the view
            // already holds.
            this.detector.cropImage.imageView.highlightViews.clear();
            this.detector.cropImage.imageView.addHighlight(highlight);
        }

        this.detector.cropImage.imageView.invalidate();
        // With several boxes none is preselected as the crop highlight.
        if (this.detector.cropImage.imageView.highlightViews.size() == 1) {
            this.detector.cropImage.cropHighlight = this.detector.cropImage.imageView.highlightViews.get(0);
            this.detector.cropImage.cropHighlight.focused = true;
        }
        //检测到多张脸时提示
        if (this.detector.faceCount > 1) {
            Toast.makeText(this.detector.cropImage, "Multi face crop help", Toast.LENGTH_SHORT).show();
        }

        // Recentered last, after all boxes are added and the view invalidated.
        this.detector.cropImage.imageView.recenter();
    }
}
