/*
 * Loads problem rows on the loader's background thread. loadInBackground queries the content
 * provider at Problem.Columns.URI with PROJECTION, sorted newest timestamp first, and hands the
 * cursor back for the loader to deliver. The mode field set in the constructor selects which query
 * runs.
 */
package com.renvenia.melrivo.data;

import android.content.Context;
import android.database.Cursor;

import com.renvenia.melrivo.model.Problem;

public final class ProblemCursorLoader extends android.support.v4.content.CursorLoader {
    /**
     * These names must match columns of the problem table created by createV5Tables.
     */
    public static String[] PROJECTION = {
            "_id",
            "user_name",
            "image_path",
            "image_uuid",
            "qid",
            "id",
            "kind",
            "image_url",
            "status",
            "content",
            "timeStamp",
            "statusCode"
    };
    private Context context;
    private int mode = 0;

    private int type = 9;

    public ProblemCursorLoader(final Context context, final int type) {
        super(context);
        this.context = context;
        // The constructor always sets mode to 3, so loadInBackground() always runs the first query below. The
        // type value is stored but not used by that query.
        mode = 3;
        this.type = type;
    }

    @Override
    public Cursor loadInBackground() {
        Cursor cursor = null;
        if (mode == 3) {
            // The selection keeps rows with status 1 or 2. The resolver's result is returned as is
            // and can be null.
            cursor = context.getContentResolver().query(
                    Problem.Columns.URI,
                    ProblemCursorLoader.PROJECTION,
                    "status = 2 or status = 1",
                    null,
                    "timestamp DESC"
            );
        } else if (mode == 0 && type == 9) {
            cursor = context.getContentResolver().query(
                    Problem.Columns.URI,
                    ProblemCursorLoader.PROJECTION,
                    "status = ? ",
                    new String[]{String.valueOf(mode)},
                    "timestamp DESC"
            );
        }
        return cursor;
    }
}
