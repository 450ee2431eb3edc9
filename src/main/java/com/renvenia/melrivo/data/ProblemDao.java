package com.renvenia.melrivo.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.renvenia.melrivo.model.Problem;

/**
 * 拍照题目记录（problem 表）的读写
 */
public final class ProblemDao {

    /**
     * Shared selection for the single-record calls; the uuid is passed as a bound argument, never
     * spliced into the SQL.
     */
    private static final String WHERE_UUID = Problem.Columns.IMAGE_UUID + " = ?";

    /**
     * 删除全部题目记录
     */
    public static int deleteAll(Context context) {
        return context.getContentResolver().delete(Problem.Columns.URI, null, null);
    }

    /**
     * 按图片 id 删除题目记录
     */
    public static int deleteByUuid(Context context, String imgUuid) {
        // String.valueOf turns a null id into the text "null", so a null id matches rows whose
        // uuid is that text, not rows without a uuid.
        return context.getContentResolver().delete(Problem.Columns.URI, WHERE_UUID,
                new String[] { String.valueOf(imgUuid) });
    }

    /**
     * 答案已查看：状态改为已解决已读
     */
    public static int setStatusDone(Context context, String imgUuid) {
        ContentValues values = new ContentValues();
        values.put(Problem.Columns.STATUS, Problem.Columns.STATE_RESOVLED_READ);
        // Returns the number of rows changed; 0 means no record had this uuid.
        return context.getContentResolver().update(Problem.Columns.URI, values, WHERE_UUID,
                new String[] { String.valueOf(imgUuid) });
    }

    /**
     * 题目状态；没有记录时为 STATE_UNKOWN_ERROR
     */
    public static int getStatus(Context context, String imgUuid) {
        int status = Problem.Columns.STATE_UNKOWN_ERROR;
        Cursor cursor = context.getContentResolver().query(Problem.Columns.URI,
                new String[] { Problem.Columns.STATUS }, WHERE_UUID,
                new String[] { String.valueOf(imgUuid) }, null);
        if (cursor != null) {
            // With several rows for one uuid, only the first row's status is read.
            if (cursor.moveToFirst()) {
                status = cursor.getInt(0);
            }
            cursor.close();
        }
        return status;
    }

    /**
     * 题目文本；没有记录时为 null
     */
    public static String getContent(Context context, String imgUuid) {
        String content = null;
        Cursor cursor = context.getContentResolver().query(Problem.Columns.URI,
                new String[] { Problem.Columns.CONTENT }, WHERE_UUID,
                new String[] { String.valueOf(imgUuid) }, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                content = cursor.getString(0);
            }
            cursor.close();
        }
        return content;
    }
}
