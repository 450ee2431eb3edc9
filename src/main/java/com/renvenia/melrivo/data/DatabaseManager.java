/*
 * Hands out one shared writable SQLiteDatabase per process. getInstance keeps the first helper it
 * is given, and openDatabase opens the database through that helper on the first call and returns
 * the same object on every later call.
 */
package com.renvenia.melrivo.data;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public final class DatabaseManager {
    private static DatabaseManager instance;
    @SuppressWarnings("FieldCanBeLocal")
    private static SQLiteOpenHelper helper;
    private SQLiteDatabase database;
    private AtomicInteger openCount = new AtomicInteger();

    /**
     * Only the helper passed on the first call is stored, and helpers passed on later calls are
     * ignored.
     */
    public static synchronized DatabaseManager getInstance(final SQLiteOpenHelper helper) {
        if (instance == null) {
            DatabaseManager.init(helper);
        }
        return instance;
    }

    private static synchronized void init(final SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new DatabaseManager();
            DatabaseManager.helper = helper;
        }
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Within this class the count only rises. Call one reaches 1 and calls
        // getWritableDatabase, and call two reaches 2 and returns the cached object.
        if ((openCount.incrementAndGet()) == 1) {
            database = helper.getWritableDatabase();
        }
        return database;
    }
}
