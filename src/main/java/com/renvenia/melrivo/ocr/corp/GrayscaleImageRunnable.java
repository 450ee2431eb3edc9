/*
 * Copies the source image at CropImage.imagePath into the output file, then starts an upload
 * through CropImage.uploadImage with a scale of zero; when the source file does not exist nothing
 * is copied or uploaded.
 */
package com.renvenia.melrivo.ocr.corp;

import android.widget.Toast;

import com.renvenia.melrivo.util.FileUtil;
import com.renvenia.melrivo.util.LogUtil;

import java.io.File;

/**
 * 复制图片并上传的Runnable
 * 
 *
 */

final class GrayscaleImageRunnable implements Runnable {
    final CropImage cropImage;
    final File outputFile;
    final String tag;
    final float scale;

    GrayscaleImageRunnable(CropImage cropImage, File outputFile, String tag) {
        this.cropImage = cropImage;
        this.outputFile = outputFile;
        this.tag = tag;
        this.scale = 0.0f;
    }

    @Override
    public void run() {
        File resFile = new File(this.cropImage.imagePath);
        //拷贝原文件到输出文件中
        if (resFile.exists()){
            try {
                FileUtil.copyFile(resFile, this.outputFile);
            } catch (Exception e) {
                LogUtil.debug("CropImage", String.valueOf(e));
                // A failed copy is logged and reported with a long toast, but the upload below
                // still runs.
                Toast.makeText(this.cropImage, "\u751f\u6210\u7070\u5ea6\u56fe\u5931\u8d25", Toast.LENGTH_LONG).show();
            }
            //上传原图
            this.cropImage.uploadImage(this.tag, scale,
                    resFile.getAbsolutePath(), "", false );
        }
    }
}
