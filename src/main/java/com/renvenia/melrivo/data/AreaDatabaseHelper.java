/*
 * Installs the area database by copying a bundled raw resource into the app's databases folder,
 * and shares one helper instance for opening it. copyFromRaw points dbPath at the context's
 * databases folder and returns early when a database at that path already opens. Otherwise it lets
 * the helper create the file, then writes the resource over it. onCreate and onUpgrade are empty;
 * the copied file supplies the rows.
 */
package com.renvenia.melrivo.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvenia.melrivo.util.LogUtil;
import com.melrivo.teacher.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 地区数据库，从raw资源复制
 */
public final class AreaDatabaseHelper extends SQLiteOpenHelper
{


    /**
     * Set from the context's databases folder before the copy; the default names the package's
     * data folder on a device.
     */
    private static String dbPath = "/data/data/com.melrivo.teacher/databases/";

    /**
     * One file name serves both the helper's constructor and the copy target, so they name the
     * same file.
     */
    private static String dbName = "com.efudap.db.area";

    private static AreaDatabaseHelper instance;

    /**
     * Synchronized so concurrent first calls build only one instance.
     */
    public static synchronized AreaDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AreaDatabaseHelper(context);
        }
        return instance;
    }

    private AreaDatabaseHelper(Context context) {
        super(context, dbName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 判断数据库是否存在
     * 
     * @return false or true
     */
    private static boolean databaseExists() {
        boolean result = true;
        SQLiteDatabase checkDB = null;
        try {
            String path = dbPath + dbName;
            // Opening read-only is the existence test: a failure leaves checkDB null and the
            // result false.
            checkDB = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
        }
        if (checkDB != null) {
            checkDB.close();
        }
        if (checkDB == null) {
            result = false;
        }
        return result;
    }

    /**
     * 从raw复制数据库到指定目录
     * 
     * @param context
     */
    public void copyFromRaw(Context context) {
        // The databases folder comes from the context, so the copy lands where this helper opens it.
        dbPath = context.getDatabasePath(dbName).getParent() + "/";
        if (databaseExists()) { /* 先检查数据库是否存在，防止每次运行的时候都 */
            // 重新复制一次
            return;
        }
        // Opening through the helper first creates the database file and its folder, and the
        // stream then writes over that file.
        this.getReadableDatabase().close();

        try {
            LogUtil.debug("copydb", "1 " + System.currentTimeMillis() / 1000);
            InputStream myInput = context.getResources().openRawResource(R.raw.area);
            String outFileName = dbPath + dbName;
            FileOutputStream myOutput = new FileOutputStream(outFileName);
            byte[] buffer = new byte[1024];
            int length;
            // Copies in chunks of up to 1024 bytes until read returns no more; the sync pushes the
            // bytes to storage before the streams close.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myOutput.getFD().sync();
            myOutput.close();
            myInput.close();
            LogUtil.debug("copydb", "2 " + System.currentTimeMillis() / 1000);
        } catch (IOException ioe) {
            throw new Error("Error copying database");
        }
    }

}
