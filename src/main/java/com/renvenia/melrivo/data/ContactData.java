/*
 * Keeps one JSON document per owner id in the contact table and reads it back with Gson as a
 * GetContactModel. saveContact replaces a row by update, or inserts when no row matched.
 * findContact parses the first matching row; when none exists it inserts and returns a model
 * holding one default group.
 */
package com.renvenia.melrivo.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.renvenia.melrivo.model.GetContactModel;
import com.renvenia.melrivo.model.Group;
import com.renvenia.melrivo.util.LogUtil;
import com.melrivo.teacher.R;
import com.google.gson.Gson;

import java.util.ArrayList;

public final class ContactData
{

    /**
     * Only the owner id and JSON text are written; the _id column is left to the table.
     */
    private static ContentValues toContentValues(ContactRecord c) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(ContactContract.ContactTableColumns.COLUMN_MY_ID, c.myId);
        contentValues.put(ContactContract.ContactTableColumns.COLUMN_MY_DATA, c.myData);
        return contentValues;
    }

    public static Uri saveContact(Context context, ContactRecord c) {
        // findContact gives null only when a stored row's JSON did not yield a model; with no row
        // it inserts a default one and returns non-null, so new owners also take the else branch.
        GetContactModel user = findContact(context, c.myId);
        if (user == null) {
            ContentValues contentValues = toContentValues(c);
            String where = ContactContract.ContactTableColumns.COLUMN_MY_ID + " = ?";
            String[] selectionArgs = { String.valueOf(c.myId) };
            // A positive row count means an existing row was replaced, so no insert follows; every
            // path returns null.
            if (context.getContentResolver().update(ContactContract.contactUri, contentValues, where, selectionArgs) > 0) {
                return null;
            }
            Uri uri = context.getContentResolver().insert(ContactContract.contactUri, contentValues);
            LogUtil.debug("insert", uri.toString() + "contentValues =" + contentValues);
            return null;
        } else {
            ContentValues contentValues = toContentValues(c);
            String where = ContactContract.ContactTableColumns.COLUMN_MY_ID + " = ?";
            String[] selectionArgs = { String.valueOf(c.myId) };
            int a = context.getContentResolver().update(ContactContract.contactUri, contentValues, where, selectionArgs);
            LogUtil.debug("ContactData", "updateDB result ===" + a);
            return null;
        }
    }

    /**
     * Columns are looked up by name, so the projection's order does not matter here.
     */
    private static synchronized ContactRecord fromCursor(Cursor cur) {
        ContactRecord user = new ContactRecord();
        user.myId = cur.getLong(cur.getColumnIndex(ContactContract.ContactTableColumns.COLUMN_MY_ID));
        user.myData = cur.getString(cur.getColumnIndex(ContactContract.ContactTableColumns.COLUMN_MY_DATA));
        return user;

    }

    public static GetContactModel findContact(Context context, long myId) {
        if (context == null) {
            LogUtil.debug("ContactData", " context null");
        }
        if (context.getContentResolver() == null) {
            LogUtil.debug("ContactData", " getContentResolver null");
        }
        String where = ContactContract.ContactTableColumns.COLUMN_MY_ID + " = " + myId;
        ContentResolver cr = context.getContentResolver();
        Cursor cur = cr.query(ContactContract.contactUri, ContactContract.getColumns(), where, null, null);
        GetContactModel user = null;
        try {
        // Only the first row is used.
        if (cur.moveToNext()) {
            ContactRecord record = fromCursor(cur);
            try {
                Gson gson = new Gson();
                // On a parse failure the exception is logged, and the method returns null once the
                // finally block has closed the cursor.
                user = gson.fromJson(record.myData, GetContactModel.class);
                LogUtil.debug("ContactData", String.valueOf(user));
                return user;
            } catch (Exception e) {
                LogUtil.debug("ContactData", String.valueOf(e));
                user = null;
            }
        } else {
            // With no row for this id, a model with one group, id 0 and named from a string
            // resource, is stored as JSON under the id and returned.
            ContactRecord record = new ContactRecord();
            record.myId = myId;
            user = new GetContactModel();
            user.result = new GetContactModel().new ContactModel();
            user.result.groups = new ArrayList<Group>();
            Group group = new Group();
            group.group_id = 0;
            group.group_name = context.getString(R.string.default_group_name);
            user.result.groups.add(group);
            Gson gson = new Gson();
            record.myData = gson.toJson(user);
            ContentValues contentValues = toContentValues(record);
            context.getContentResolver().insert(ContactContract.contactUri, contentValues);

        }
        } finally {
            // This also runs on the early return, so the cursor is closed on every path past the
            // query.
            cur.close();
        }
        return user;
    }
}
