package com.renvenia.melrivo.util;

import android.graphics.Bitmap;

/**
 * Receives a captured photo as a bitmap, raw bytes, or an error message.
 */
public abstract interface PhotoCallback {

    public abstract void onPhotoDecoded(Bitmap bitmap);

    public abstract void onPhotoBytes(byte[] bytes);

    public abstract void onPhotoError(String message);
}
