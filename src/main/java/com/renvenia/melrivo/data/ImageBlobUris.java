package com.renvenia.melrivo.data;

import android.net.Uri;

/**
 * 图片数据表（image_blob）的地址
 */
public final class ImageBlobUris {

    /**
     * Rows hold image_model (for example "AD") and data_blob (PNG bytes).
     */
    public static final Uri IMAGE_BLOB_URI = Uri.parse("content://com.melrivo.teacher/image_blob");
}
