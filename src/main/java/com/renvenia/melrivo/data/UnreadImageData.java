/*
 * Records an image id in the unread table: saveImageId looks the id up and inserts a row only when
 * the query finds none, so repeating a call does not add a second row.
 */
package com.renvenia.melrivo.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.renvenia.melrivo.model.UnReadModel;

/**
 * 未读图片应答数据
 * 
 */
public final class UnreadImageData
{

    public static void saveImageId(Context context, String imageId) {
        ContentValues contentValues = new ContentValues();
        // Only image_id is written; any other column is left to the table.
        contentValues.put("image_id", imageId);
        String where = "image_id = ?";
        String[] selectionArgs = { String.valueOf(imageId) };
        Cursor cursor = context.getContentResolver().query(UnReadModel.Columns.URI, null, where, selectionArgs, null);
        if (cursor.getCount() == 0) {
            context.getContentResolver().insert(UnReadModel.Columns.URI, contentValues);
        }
        if (cursor != null) {
            cursor.close();
        }
    }
}
