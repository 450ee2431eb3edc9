/*
 * Replaces the cached subject table with a fresh list from the server. On success every existing
 * row at the subject URI is deleted, each SubjectItem becomes one ContentValues row, and all rows
 * are written in a single bulkInsert. On failure the message is shown as a short toast.
 */
package com.renvenia.melrivo.account;

import android.content.ContentValues;
import android.content.Context;
import android.widget.Toast;

import com.renvenia.melrivo.model.SubjectModel;

import java.util.ArrayList;

final class SubjectCacheCallback
    implements ResultCallback
{

    final Context context;

    SubjectCacheCallback(Context context)
    {
        this.context = context;
    }

    @Override
    public final void onFailure(Object obj)
    {
        // obj must be a String here, or the cast throws ClassCastException; the duration 0 is
        // Toast.LENGTH_SHORT.
        if(context != null)
            Toast.makeText(context, (String)obj, 0).show();
    }

    @Override
    public final void onSuccess(Object obj)
    {
        // Any other type of object is ignored, and the table is left untouched.
        if(obj instanceof SubjectModel)
        {
            SubjectModel subjectmodel = (SubjectModel)obj;
            // The delete runs before the list is checked, so a null or empty result leaves the
            // table empty.
            context.getContentResolver().delete(SubjectModel.Columns.URI, null, null);
            Context appContext = context;
            ArrayList items = subjectmodel.result;
            if(items != null)
            {
                int i = items.size();
                if(i > 0)
                {
                    // For example, three items give an array of three ContentValues, each holding
                    // status, imageUrl, description, subjectID, name and ordId, in list order.
                    ContentValues values[] = new ContentValues[i];
                    for(int j = 0; j < i; j++)
                    {
                        values[j] = new ContentValues();
                        values[j].put("status", Integer.valueOf(((SubjectModel.SubjectItem)items.get(j)).status));
                        values[j].put("imageUrl", ((SubjectModel.SubjectItem)items.get(j)).imageUrl);
                        values[j].put("description", ((SubjectModel.SubjectItem)items.get(j)).description);
                        values[j].put("subjectID", Integer.valueOf(((SubjectModel.SubjectItem)items.get(j)).subjectId));
                        values[j].put("name", ((SubjectModel.SubjectItem)items.get(j)).name);
                        values[j].put("ordId", Integer.valueOf(((SubjectModel.SubjectItem)items.get(j)).orderId));
                    }

                    appContext.getContentResolver().bulkInsert(com.renvenia.melrivo.model.SubjectModel.Columns.URI, values);
                }
            }
        }
    }
}
