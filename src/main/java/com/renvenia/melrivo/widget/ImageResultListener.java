package com.renvenia.melrivo.widget;

import android.graphics.Bitmap;

/**
 * 头像拍照结果监听类
 *
 */
public interface ImageResultListener {

    /**
     * @param url 图片地址
     * @param bmp 图片
     */
    public void onResult(String url, Bitmap bmp);
}
