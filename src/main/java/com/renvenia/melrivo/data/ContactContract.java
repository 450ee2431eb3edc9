/*
 * Names the contact table exposed by the content provider: its content URI, built from the
 * authority and table path, and the three columns that ContactData reads and writes.
 */
package com.renvenia.melrivo.data;

import android.net.Uri;

public final class ContactContract
{

    private static final String API_AUTHORITY2 = "com.melrivo.teacher";

    private static final String CONTACT = "contact_relation";

    public static final Uri contactUri = Uri.parse("content://" + API_AUTHORITY2 + "/" + CONTACT);

    public static interface ContactTableColumns
    {

        /***
         * type:INT 主键
         */
        static final String COLUMN_ID = "_id";

        static final String COLUMN_MY_ID = "my_id";

        static final String COLUMN_MY_DATA = "my_data";

    }

    /**
     * 获取所有列
     * 
     * @return
     */
    public static String[] getColumns() {
        // This is the projection used by findContact; fromCursor reads only the last two columns.
        return new String[] { ContactContract.ContactTableColumns.COLUMN_ID, ContactTableColumns.COLUMN_MY_ID, ContactTableColumns.COLUMN_MY_DATA };
    }

}
