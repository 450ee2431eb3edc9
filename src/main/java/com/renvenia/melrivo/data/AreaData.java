/*
 * Reads the area hierarchy through the content resolver in two ways. findAreaByNames matches
 * province, city and area names level by level with queryChildByName, each query using the id
 * found by the one before. loadAll fills a static cache of child lists keyed by parent id, and
 * getChildren reads from it. readArea turns the current cursor row into a DataItem for both paths.
 */
package com.renvenia.melrivo.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;

import com.renvenia.melrivo.util.StringUtils;

import java.util.ArrayList;

/**
 * 地区数据
 */
public final class AreaData
{
    /**
     * Maps a parent id to its child list; it stays null until loadAll runs and is not rebuilt
     * afterwards.
     */
    static SparseArray<ArrayList<DataItem>> cache = null;

    private static DataItem queryChildByName(Context context, int pId, String name) {
        String where = AreaContract.AreaTableColumns.COLUMN_PARENT_ID + " = ? AND " + AreaContract.AreaTableColumns.COLUMN_NAME + " LIKE ?";
        // The trailing % makes LIKE a prefix match, so a stripped name still matches the stored
        // name that carries its suffix; only the first matching row is returned.
        String[] selectionArgs = { String.valueOf(pId), String.valueOf(name + "%") };
        ContentResolver cr = context.getContentResolver();
        Cursor cur = cr.query(AreaContract.areaUri, AreaContract.getColumns(), where, selectionArgs, null);
        while (cur.moveToNext()) {
            return readArea(cur);
        }
        return null;
    }

    /**
     * 根据名称查找地区
     * 
     * @param context
     * @param province
     * @param city
     * @param area
     * @return
     */
    public static DataItem findAreaByNames(Context context, String province, String city, String area) {
        if (StringUtils.isNotEmpty(province) && StringUtils.isNotEmpty(city) && StringUtils.isNotEmpty(area)) {
            // Each level drops its own set of suffix characters before matching, so input written
            // with or without such a suffix reaches the same prefix query.
            province = province.replace("省", "").replace("市", "").replace("区", "").replace("县", "");
            city = city.replace("市", "").replace("区", "").replace("县", "");
            area = area.replace("区", "").replace("县", "");
            // An empty name, or a level with no match, ends the walk with null.
            DataItem areaItem = queryChildByName(context, RegionType.CHINA.getValue(), province);
            if (areaItem != null) {
                areaItem = queryChildByName(context, areaItem.id, city);
                if (areaItem != null) {
                    areaItem = queryChildByName(context, areaItem.id, area);
                    return areaItem;
                }
            }
        }
        return null;
    }

    private static synchronized DataItem readArea(Cursor cur) {
        DataItem areaItem = new DataItem();
        areaItem.id = cur.getInt(cur.getColumnIndex(AreaContract.AreaTableColumns.COLUMN_ID));
        areaItem.parentId = cur.getInt(cur.getColumnIndex(AreaContract.AreaTableColumns.COLUMN_PARENT_ID));
        areaItem.name = cur.getString(cur.getColumnIndex(AreaContract.AreaTableColumns.COLUMN_NAME));
        areaItem.level = cur.getInt(cur.getColumnIndex(AreaContract.AreaTableColumns.COLUMN_LEVEL));
        return areaItem;
    }

    /**
     * 获取一个地区的下级地区，会先载入所有地区，需在后台线程调用
     * 
     * @param context
     * @param id
     * @return
     */
    public static ArrayList<DataItem> getChildren(Context context, int id) {
        // The first call runs one query for the root, one per province and one per city, so it
        // blocks until all of them finish.
        loadAll(context);
        // Only the root, province and city ids are keys, so an area id yields null.
        ArrayList<DataItem> results = cache.get(id);
        return results;
    }

    /**
     * 载入所有地区
     * 
     * @param context
     */
    public static void loadAll(Context context) {
        if (cache == null) {
            cache = new SparseArray<ArrayList<DataItem>>();
            ArrayList<DataItem> provinces = queryChildren(context, RegionType.CHINA.getValue());
            cache.put(RegionType.CHINA.getValue(), provinces);
            for (DataItem provinceItem : provinces) {
                ArrayList<DataItem> citys = queryChildren(context, provinceItem.id);
                cache.put(provinceItem.id, citys);
                for (DataItem itemCity : citys) {
                    ArrayList<DataItem> area = queryChildren(context, itemCity.id);
                    cache.put(itemCity.id, area);
                }
            }
        }
    }

    /**
     * 
     * @param context
     * @param pId
     *            如果没有下级地区，返回一个以----为名的项
     * @return
     */
    private static ArrayList<DataItem> queryChildren(Context context, int pId) {
        ArrayList<DataItem> results = new ArrayList<DataItem>();
        String where = AreaContract.AreaTableColumns.COLUMN_PARENT_ID + " = ?";
        String[] selectionArgs = { String.valueOf(pId) };
        ContentResolver cr = context.getContentResolver();
        Cursor cur = cr.query(AreaContract.areaUri, AreaContract.getColumns(), where, selectionArgs, null);
        while (cur.moveToNext()) {
            results.add(readArea(cur));
        }
        cur.close();
        // A parent with no children gets one placeholder item carrying the parent's own id and the
        // dashes name, so the returned list is never empty.
        if (results.size() == 0) {
            DataItem areaItem = new DataItem();
            areaItem.id = pId;
            areaItem.name = "----";
            results.add(areaItem);
        }
        return results;
    }

}
