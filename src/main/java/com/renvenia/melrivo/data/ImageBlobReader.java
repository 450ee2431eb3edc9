package com.renvenia.melrivo.data;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 读取保存在 image_blob 表中的图片
 */
public final class ImageBlobReader {

    /**
     * Decodes the blob of the newest row saved under the given model name, or returns null when
     * there is none.
     */
    public static Bitmap loadImageBlob(Context context, String model) {
        Bitmap bitmap = null;
        Cursor cursor = context.getContentResolver().query(ImageBlobUris.IMAGE_BLOB_URI,
                new String[] { "data_blob" }, "image_model = ?", new String[] { model }, "_id DESC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                byte[] data = cursor.getBlob(0);
                if (data != null) {
                    // decodeByteArray returns null for bytes it cannot decode, so an unreadable
                    // blob also yields null.
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                }
            }
            cursor.close();
        }
        return bitmap;
    }
}
