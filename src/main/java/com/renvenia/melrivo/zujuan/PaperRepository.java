/*
 * Writes paper rows through the content provider: deletePaper removes a row by its paper id, and
 * savePaper inserts or updates a row keyed by the same id.
 */
package com.renvenia.melrivo.zujuan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.renvenia.melrivo.zujuan.model.PaperModel;

public final class PaperRepository {
    /**
     * Returns the number of rows the provider deleted, 0 when no row has that id.
     */
    public static int deletePaper(Context context, String paperId) {
        String[] selectionArgs = { paperId };
        return context.getContentResolver().delete(PaperModel.Columns.URI,
                "id = ?", selectionArgs);
    }

    public static void savePaper(Context context, PaperModel paperModel) {
        ContentValues values = new ContentValues();
        int id = paperModel.id;
        values.put("id", Integer.valueOf(paperModel.id));
        values.put("user_id", paperModel.user_id);
        values.put("title", paperModel.title);
        values.put("score", Double.valueOf(paperModel.score));
        values.put("status", Integer.valueOf(paperModel.status));
        values.put("create_time", paperModel.create_time);
        values.put("complete_time", paperModel.complete_time);
        values.put("subject", Integer.valueOf(paperModel.subject));
        // The totals value is stored under the column name tatals, which the loader and bindView
        // also read.
        values.put("tatals", Integer.valueOf(paperModel.totals));
        values.put("rights", Integer.valueOf(paperModel.rights));
        // duration and paper_type are stored even though the list loader's projection does not
        // read them.
        values.put("duration", Integer.valueOf(paperModel.duration));
        values.put("paper_type",
                Integer.valueOf(paperModel.paper_type));
        // Looks up the same id first: a match updates that row in place, and otherwise a new row
        // is inserted, so saving a paper twice does not duplicate it.
        String[] selectionArgs = { String.valueOf(id) };
        Cursor cursor = context.getContentResolver().query(
                PaperModel.Columns.URI, null, "id = ?", selectionArgs,
                "id DESC");
        if (cursor.getCount() > 0) {
            context.getContentResolver().update(PaperModel.Columns.URI,
                    values, "id = ?", selectionArgs);
        } else {
            context.getContentResolver().insert(PaperModel.Columns.URI,
                    values);
        }

        if (cursor != null)
            cursor.close();
    }
}
