/*
 * Loads, off the main thread, the papers whose status is 0 or 1, with the highest id first,
 * optionally limited to one subject.
 */
package com.renvenia.melrivo.zujuan;

import android.content.Context;

import com.renvenia.melrivo.zujuan.model.PaperModel;

public final class PaperListLoader extends android.support.v4.content.CursorLoader {
    /**
     * Includes _id, which cursor adapters require.
     */
    public static String[] PROJECTION_COLUMNS = new String[]{"_id",
            "id", "user_id", "title", "status",
            "score", "create_time", "complete_time",
            "subject", "tatals", "rights"};
    private Context context;
    private int subject = 9;

    public PaperListLoader(Context context, int subject) {
        super(context);
        this.context = context;
        this.subject = subject;
    }

    @Override
    public final android.database.Cursor loadInBackground() {
        // Subject 9 means all subjects. Any other value is bound as a query parameter, so subject
        // 3 queries with the single argument 3.
        if (subject == 9) {
            return this.context.getContentResolver().query(
                    PaperModel.Columns.URI, PROJECTION_COLUMNS,
                    "( status = 0 or status = 1 )", null, "id DESC");
        }
        return this.context.getContentResolver().query(PaperModel.Columns.URI, PROJECTION_COLUMNS,
                "( status = 0 or status = 1 ) and (subject=?)", new String[]{String.valueOf(this.subject)},
                "id DESC");
    }
}
