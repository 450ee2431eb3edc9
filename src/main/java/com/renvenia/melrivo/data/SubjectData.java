/*
 * Loads every row of the subject table, sorted by subjectID ascending, into SubjectItem objects,
 * reading status, image URL, description, id, name and order by column name.
 */
package com.renvenia.melrivo.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.renvenia.melrivo.model.SubjectModel;

import java.util.ArrayList;

public final class SubjectData
{
    public static ArrayList<SubjectModel.SubjectItem> loadSubjects(Context context) {
        ArrayList<SubjectModel.SubjectItem> subjects = new ArrayList<SubjectModel.SubjectItem>();
        // A null context yields an empty list without a query.
        if (context != null) {
            ContentResolver cr = context.getContentResolver();
            String sortString = "subjectID ASC";
            // A null projection asks for all columns, so the reads below depend on these column
            // names existing in the table.
            Cursor cur = cr.query(SubjectModel.Columns.URI, null, null, null, sortString);
            while (cur.moveToNext()) {
                // SubjectItem is an inner class, so each item needs a fresh SubjectModel as its
                // outer instance.
                SubjectModel.SubjectItem bookItem = new SubjectModel().new SubjectItem();
                bookItem.status = cur.getInt(cur.getColumnIndex("status"));
                bookItem.imageUrl = cur.getString(cur.getColumnIndex("imageUrl"));
                bookItem.description = cur.getString(cur.getColumnIndex("description"));
                bookItem.subjectId = cur.getInt(cur.getColumnIndex("subjectID"));
                bookItem.name = cur.getString(cur.getColumnIndex("name"));
                bookItem.orderId = cur.getInt(cur.getColumnIndex("ordId"));
                subjects.add(bookItem);
            }
            if (cur != null) {
                cur.close();
            }
        }
        return subjects;
    }

}
