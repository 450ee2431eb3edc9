package com.renvenia.melrivo.data;

import android.content.Context;
import android.database.Cursor;

import com.renvenia.melrivo.model.ImageCache;

/**
 * 查询图片答案的网页缓存（image_cache 表）
 */
public final class ImageCacheQuery {

    /**
     * Returns the newest cached page for the image, or null when nothing is cached.
     */
    public static String queryCache(Context context, String imgUuid) {
        String cache = null;
        // String.valueOf turns a null imgUuid into the text "null", which matches no cached page.
        Cursor cursor = context.getContentResolver().query(ImageCache.Columns.URI,
                new String[] { ImageCache.Columns.CACHE }, ImageCache.Columns.IMAGE_UUID + " = ?",
                new String[] { String.valueOf(imgUuid) }, ImageCache.Columns.TIME_STAMP + " DESC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                cache = cursor.getString(0);
            }
            cursor.close();
        }
        return cache;
    }
}
