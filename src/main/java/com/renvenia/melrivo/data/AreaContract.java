/*
 * Names the area table behind the content provider: its content URI, built from the authority and
 * table path, and the four column names that AreaData passes as its query projection.
 */
package com.renvenia.melrivo.data;

import android.net.Uri;

/**
 * 地区信息表
 */
public final class AreaContract
{

    private static final String API_AUTHORITY = "com.melrivo.teacher";

    private static final String AREA = "area_info";

    public static final Uri areaUri = Uri.parse("content://" + API_AUTHORITY + "/" + AREA);

    public static interface AreaTableColumns
    {
        static final String COLUMN_ID = "id";

        /**
         * 父节点id
         */
        static final String COLUMN_PARENT_ID = "parent_id";

        /**
         * 地区名
         */
        static final String COLUMN_NAME = "name";

        /**
         * 层级
         */
        static final String COLUMN_LEVEL = "level";

    }

    /**
     * 获取所有列
     * 
     * @return
     */
    public static String[] getColumns() {
        // The order here sets the cursor's column order, though readers look each column up by
        // name.
        return new String[] { AreaTableColumns.COLUMN_ID, AreaTableColumns.COLUMN_PARENT_ID, AreaTableColumns.COLUMN_NAME, AreaTableColumns.COLUMN_LEVEL };
    }

}
