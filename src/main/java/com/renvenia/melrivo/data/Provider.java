/*
 * Serves the app's SQLite tables to content resolver clients under one authority. A static
 * UriMatcher turns each single-segment table path into an int code, and delete, getType, insert,
 * query and update each switch on that code to choose the table, throwing IllegalArgumentException
 * for anything unmatched. Every table but area_info lives behind the DatabaseManager connection,
 * while area_info comes from a separate AreaDatabaseHelper. onCreate sets both fields, so every
 * other method relies on it having run. Writes send change notifications through the
 * ContentResolver, and query ties each cursor to its request URI so those notifications reach open
 * cursors.
 */
package com.renvenia.melrivo.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.renvenia.melrivo.model.Answer;
import com.renvenia.melrivo.model.CircleModel;
import com.renvenia.melrivo.model.ImageCache;
import com.renvenia.melrivo.model.OpsModel;
import com.renvenia.melrivo.model.Problem;
import com.renvenia.melrivo.model.QueryModel;
import com.renvenia.melrivo.model.SubjectModel;
import com.renvenia.melrivo.model.UnReadModel;
import com.renvenia.melrivo.model.UploadFiles;
import com.renvenia.melrivo.model.UserMessage;
import com.renvenia.melrivo.util.LogUtil;
import com.renvenia.melrivo.zujuan.model.Paper;
import com.renvenia.melrivo.zujuan.model.PaperModel;

public class Provider extends ContentProvider {
    /**
     * Log tag: the provider's fully qualified class name, passed to LogUtil.debug when an insert
     * gets no row id.
     */
    public static final String TAG = Provider.class.getName();

    /**
     * Built once in the static block below. match returns the code registered for a path, or
     * NO_MATCH (-1), which every switch sends to its default branch and an
     * IllegalArgumentException.
     */
    private static final UriMatcher uriMatcher;

    /**
     * Authority part of every URI this provider accepts; a content URI is matched only when its
     * authority equals this string exactly.
     */
    private static final String AUTHORITY = "com.melrivo.teacher";

    /**
     * Match codes, one per table path. They must stay distinct, because every switch tells tables
     * apart only by this number.
     */
    private static final int All_USER_CODE = 1;
    private static final int UPLOADS_USER_CODE = 2;
    private static final int USER_CIRCLES_USER_CODE = 3;
    private static final int USER_TAGS_USER_CODE = 4;
    private static final int USER_CIRCLE_MESSAGE_CODE = 5;
    private static final int EXERCISE_TABLE_CODE = 6;
    private static final int EXERCISE_ANSWER_TABLE_CODE = 7;
    private static final int EXERCISE_PROBLEM_ANSWER_TABLE_CODE = 8;
    private static final int OPS_TABLE_CODE = 9;
    private static final int UNREAD_TABLE_CODE = 10;
    private static final int SUBJECT_TABLE_CODE = 11;
    private static final int QUERY_TABLE_CODE = 12;
    private static final int IMAGE_CACHE_CODE = 13;
    private static final int PAPERS_TABLE_CODE = 14;
    private static final int PAPERS_DETAIL_TABLE_CODE = 15;
    private static final int CONTACT_RELATION_CODE = 16;
    private static final int EFD_USER_INFO_CODE = 17;
    private static final int IMAGE_BLOB_CODE = 18;
    private static final int AREA_TABLE_CODE = 19;

    /**
     * Table names serve both as the single path segment registered for each code and as the SQLite
     * table an operation runs on, so renaming one also changes the URI clients must use.
     */
    private static final String User_INFO_TABLE_2 = "user_info_2";
    private static final String UPLOADS_TABLE = "Upload";
    private static final String USER_CIRCLE_TABLE = "circle";
    private static final String USER_TAGS_TABLE = "tags";
    private static final String USER_CIRCLE_MESSAGE_TABLE = "cirlce_message";
    private static final String EXERCISE_TABLE = "problem";
    private static final String EXERCISE_ANSWER_TABLE = "answer";
    private static final String PROBLEM_ANSWER_TABLE = "problem_answer";


    private static final String OPS_TABLE = "ops";

    private static final String UNREAD_TABLE = "unread";

    private static final String SUBJECT_TABLE = "subjects";

    private static final String QUERY_TABLE = "query";

    private static final String IMAGE_CACHE = "image_cache";

    private static final String PAPERS_TABLE = "papers";
    private static final String PAPERS_DETAIL_TABLE = "papers_detail";

    private static final String CONTACT_RELATION_TABLE = "contact_relation";

    private static final String EFD_USER_INFO_TABLE = "efd_user_info";

    private static final String IMAGE_BLOB = "image_blob";

    private static final String AREA_TABLE = "area_info";

    /**
     * Shared connection for every table except area_info; assigned in onCreate and opened afresh
     * by delete, insert, query and update.
     */
    private DatabaseManager connection;

    static {
        // Each table is registered as one fixed path segment with no # or * wildcard, so a URI
        // matches only when its path is exactly the table name. A URI with a row id appended, like
        // those insert returns, gets NO_MATCH.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // No two registered paths overlap, so the order of these addURI calls does not change any
        // match.
        uriMatcher.addURI(AUTHORITY, User_INFO_TABLE_2, All_USER_CODE);

        uriMatcher.addURI(AUTHORITY, UPLOADS_TABLE, UPLOADS_USER_CODE);
        uriMatcher.addURI(AUTHORITY, USER_CIRCLE_TABLE, USER_CIRCLES_USER_CODE);

        uriMatcher.addURI(AUTHORITY, USER_TAGS_TABLE, USER_TAGS_USER_CODE);

        uriMatcher.addURI(AUTHORITY, USER_CIRCLE_MESSAGE_TABLE, USER_CIRCLE_MESSAGE_CODE);

        uriMatcher.addURI(AUTHORITY, EXERCISE_ANSWER_TABLE, EXERCISE_ANSWER_TABLE_CODE);

        uriMatcher.addURI(AUTHORITY, EXERCISE_TABLE, EXERCISE_TABLE_CODE);

        // problem_answer names no table of its own; query turns this code into a join of problem
        // and answer.
        uriMatcher.addURI(AUTHORITY, PROBLEM_ANSWER_TABLE, EXERCISE_PROBLEM_ANSWER_TABLE_CODE);

        uriMatcher.addURI(AUTHORITY, OPS_TABLE, OPS_TABLE_CODE);

        uriMatcher.addURI(AUTHORITY, UNREAD_TABLE, UNREAD_TABLE_CODE);

        uriMatcher.addURI(AUTHORITY, SUBJECT_TABLE, SUBJECT_TABLE_CODE);

        uriMatcher.addURI(AUTHORITY, QUERY_TABLE, QUERY_TABLE_CODE);

        uriMatcher.addURI(AUTHORITY, IMAGE_CACHE, IMAGE_CACHE_CODE);

        uriMatcher.addURI(AUTHORITY, PAPERS_TABLE, PAPERS_TABLE_CODE);

        uriMatcher.addURI(AUTHORITY, PAPERS_DETAIL_TABLE, PAPERS_DETAIL_TABLE_CODE);

        uriMatcher.addURI(AUTHORITY, CONTACT_RELATION_TABLE, CONTACT_RELATION_CODE);

        uriMatcher.addURI(AUTHORITY, EFD_USER_INFO_TABLE, EFD_USER_INFO_CODE);

        uriMatcher.addURI(AUTHORITY, IMAGE_BLOB, IMAGE_BLOB_CODE);

        // area_info matches like the other paths, but only query and getType have a case for it.
        uriMatcher.addURI(AUTHORITY, AREA_TABLE, AREA_TABLE_CODE);

    }


    /**
     * Helper for the separate area database; only the area_info case of query reads through it.
     * Set in onCreate.
     */
    private AreaDatabaseHelper dbHelper;

    /**
     * Deletes the rows matching selection and selectionArgs from the table picked by the URI's
     * code and returns how many were removed. The problem_answer join and area_info have no case
     * here, so deleting through them throws just like an unknown URI.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The connection is opened before the URI is checked, so it is opened even for a URI that
        // ends in the exception below.
        SQLiteDatabase db = connection.openDatabase();

        int rowsDeleted = 0;

        switch (uriMatcher.match(uri)) {
            case All_USER_CODE:
                // With a null selection SQLiteDatabase.delete removes every row of the table; the
                // same holds for each case below.
                rowsDeleted = db.delete(User_INFO_TABLE_2, selection, selectionArgs);
                // Observers of the request URI are notified even when rowsDeleted is 0. The same
                // notify-after-write step repeats in every case.
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case UPLOADS_USER_CODE:
                rowsDeleted = db.delete(UPLOADS_TABLE, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case USER_CIRCLES_USER_CODE:
                rowsDeleted = db.delete(USER_CIRCLE_TABLE, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case USER_TAGS_USER_CODE:
                rowsDeleted = db.delete(USER_TAGS_TABLE, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case USER_CIRCLE_MESSAGE_CODE:
                rowsDeleted = db.delete(USER_CIRCLE_MESSAGE_TABLE, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case EXERCISE_TABLE_CODE:
                rowsDeleted = db.delete(EXERCISE_TABLE, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case EXERCISE_ANSWER_TABLE_CODE:
                rowsDeleted = db.delete(EXERCISE_ANSWER_TABLE, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case OPS_TABLE_CODE:
                rowsDeleted = db.delete(OPS_TABLE, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case UNREAD_TABLE_CODE:
                rowsDeleted = db.delete(UNREAD_TABLE, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case SUBJECT_TABLE_CODE:
                rowsDeleted = db.delete(SUBJECT_TABLE, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case QUERY_TABLE_CODE:
                rowsDeleted = db.delete(QUERY_TABLE, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case IMAGE_CACHE_CODE:
                rowsDeleted = db.delete(IMAGE_CACHE, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case PAPERS_TABLE_CODE:
                rowsDeleted = db.delete(PAPERS_TABLE, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case PAPERS_DETAIL_TABLE_CODE:
                rowsDeleted = db.delete(PAPERS_DETAIL_TABLE, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case CONTACT_RELATION_CODE:
                rowsDeleted = db.delete(CONTACT_RELATION_TABLE, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case EFD_USER_INFO_CODE:
                rowsDeleted = db.delete(EFD_USER_INFO_TABLE, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case IMAGE_BLOB_CODE:
                rowsDeleted = db.delete(IMAGE_BLOB, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            default:
                throw new IllegalArgumentException("Unnown URI" + uri);

        }

        // Can be 0 only when nothing matched the selection, since an unmatched URI never reaches
        // this return.
        return rowsDeleted;
    }

    /**
     * Reports every registered path, including the problem_answer join and area_info that the
     * write methods reject, as a vnd.android.cursor.dir MIME type built from the authority and the
     * table name. No single-item type is ever returned.
     */
    @Override
    public String getType(Uri uri) {
        String type;
        switch (uriMatcher.match(uri)) {
            case All_USER_CODE:
                // For example, the user info table gives
                // vnd.android.cursor.dir/vnd.com.melrivo.teacher.user_info_2.
                type = "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + User_INFO_TABLE_2;
                break;
            case UPLOADS_USER_CODE:
                type = "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + UPLOADS_TABLE;
                break;
            case USER_CIRCLES_USER_CODE:
                type = "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + USER_CIRCLE_TABLE;
                break;
            case USER_TAGS_USER_CODE:
                type = "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + USER_TAGS_TABLE;
                break;
            case USER_CIRCLE_MESSAGE_CODE:
                type = "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + USER_CIRCLE_MESSAGE_TABLE;
                break;
            case EXERCISE_TABLE_CODE:
                type = "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + EXERCISE_TABLE;
                break;
            case EXERCISE_ANSWER_TABLE_CODE:
                type = "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + EXERCISE_ANSWER_TABLE;
                break;
            case EXERCISE_PROBLEM_ANSWER_TABLE_CODE:
                type = "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + PROBLEM_ANSWER_TABLE;
                break;
            case OPS_TABLE_CODE:
                type = "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + OPS_TABLE;
                break;
            case UNREAD_TABLE_CODE:
                type = "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + UNREAD_TABLE;
                break;
            case SUBJECT_TABLE_CODE:
                type = "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + SUBJECT_TABLE;
                break;
            case QUERY_TABLE_CODE:
                type = "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + QUERY_TABLE;
                break;
            case IMAGE_CACHE_CODE:
                type = "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + IMAGE_CACHE;
                break;
            case PAPERS_TABLE_CODE:
                type = "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + PAPERS_TABLE;
                break;
            case PAPERS_DETAIL_TABLE_CODE:
                type = "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + PAPERS_DETAIL_TABLE;
                break;
            case CONTACT_RELATION_CODE:
                type = "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + CONTACT_RELATION_TABLE;
                break;
            case EFD_USER_INFO_CODE:
                type = "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + EFD_USER_INFO_TABLE;
                break;
            case IMAGE_BLOB_CODE:
                type = "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + IMAGE_BLOB;
                break;
            case AREA_TABLE_CODE:
                type = "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + AREA_TABLE;
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return type;
    }

    /**
     * Inserts one row into the table picked by the URI's code and returns that row's URI. It
     * returns null when SQLiteDatabase.insert yields no positive id. Only the single-table paths
     * have a case, so the problem_answer join and area_info throw.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long rowsId = 0;
        // Stays null when the insert yields no positive row id; only then does the method return
        // null, so callers that need the row must check for it.
        Uri newUri = null;
        switch (uriMatcher.match(uri)) {
            case All_USER_CODE:
                SQLiteDatabase db = connection.openDatabase();
                // The null second argument means an empty ContentValues cannot be inserted: SQLite
                // rejects it, insert returns -1, and the logging branch runs.
                rowsId = db.insert(User_INFO_TABLE_2, null, values);
                // insert returns -1 on failure, and this check also treats a row id of 0 as
                // failure.
                if (rowsId > 0) {
                    // The returned and notified URI is built from the user info contract's URI,
                    // not from the request URI. For row id 7 it is that contract URI with /7
                    // appended.
                    newUri = ContentUris.withAppendedId(UserInfoContract.userInfoUri2, rowsId);
                    getContext().getContentResolver().notifyChange(newUri, null);
                } else {
                    // Failure is only logged; the caller learns of it only through the null
                    // return.
                    LogUtil.debug(TAG, "insert rowsId : " + rowsId);
                }
                break;
            case UPLOADS_USER_CODE:
                SQLiteDatabase uploadDb = connection.openDatabase();
                rowsId = uploadDb.insert(UPLOADS_TABLE, null, values);
                if (rowsId > 0) {
                    // The cases from here on repeat the same pattern, each using its own model's
                    // Columns.URI as the base. For example, upload row 12 gives
                    // UploadFiles.Columns.URI ending in /12.
                    newUri = ContentUris.withAppendedId(UploadFiles.Columns.URI, rowsId);
                    getContext().getContentResolver().notifyChange(newUri, null);
                } else {
                    LogUtil.debug(TAG, "insert rowsId : " + rowsId);
                }
                break;
            case USER_CIRCLES_USER_CODE:
                SQLiteDatabase circlesDb = connection.openDatabase();
                rowsId = circlesDb.insert(USER_CIRCLE_TABLE, null, values);
                if (rowsId > 0) {
                    newUri = ContentUris.withAppendedId(CircleModel.Columns.URI, rowsId);
                    getContext().getContentResolver().notifyChange(newUri, null);
                } else {
                    LogUtil.debug(TAG, "insert rowsId : " + rowsId);
                }
                break;
            case USER_TAGS_USER_CODE:
                SQLiteDatabase userTagsDb = connection.openDatabase();
                rowsId = userTagsDb.insert(USER_TAGS_TABLE, null, values);
                if (rowsId > 0) {
                    // Unlike the other cases, tags builds the new URI from the request URI itself,
                    // so the result is the tags table URI plus the row id.
                    newUri = ContentUris.withAppendedId(uri, rowsId);
                    getContext().getContentResolver().notifyChange(newUri, null);
                } else {
                    LogUtil.debug(TAG, "insert rowsId : " + rowsId);
                }
                break;

            case USER_CIRCLE_MESSAGE_CODE:
                SQLiteDatabase circleMsgDb = connection.openDatabase();
                rowsId = circleMsgDb.insert(USER_CIRCLE_MESSAGE_TABLE, null, values);
                if (rowsId > 0) {
                    newUri = ContentUris.withAppendedId(UserMessage.Columns.URI, rowsId);
                    getContext().getContentResolver().notifyChange(newUri, null);
                } else {
                    LogUtil.debug(TAG, "insert rowsId : " + rowsId);
                }
                break;
            case EXERCISE_TABLE_CODE:
                SQLiteDatabase exerciseDb = connection.openDatabase();
                rowsId = exerciseDb.insert(EXERCISE_TABLE, null, values);
                if (rowsId > 0) {
                    newUri = ContentUris.withAppendedId(Problem.Columns.URI, rowsId);
                    getContext().getContentResolver().notifyChange(newUri, null);
                } else {
                    LogUtil.debug(TAG, "insert rowsId : " + rowsId);
                }
                break;
            case EXERCISE_ANSWER_TABLE_CODE:
                SQLiteDatabase answerDb = connection.openDatabase();
                rowsId = answerDb.insert(EXERCISE_ANSWER_TABLE, null, values);
                if (rowsId > 0) {
                    newUri = ContentUris.withAppendedId(Answer.Columns.URI, rowsId);
                    getContext().getContentResolver().notifyChange(newUri, null);
                } else {
                    LogUtil.debug(TAG, "insert rowsId : " + rowsId);
                }
                break;
            case OPS_TABLE_CODE:
                SQLiteDatabase opsDb = connection.openDatabase();
                rowsId = opsDb.insert(OPS_TABLE, null, values);
                if (rowsId > 0) {
                    newUri = ContentUris.withAppendedId(OpsModel.Columns.URI, rowsId);
                    getContext().getContentResolver().notifyChange(newUri, null);
                } else {
                    LogUtil.debug(TAG, "insert rowsId : " + rowsId);
                }
                break;
            case UNREAD_TABLE_CODE:
                SQLiteDatabase unreadDb = connection.openDatabase();
                rowsId = unreadDb.insert(UNREAD_TABLE, null, values);
                if (rowsId > 0) {
                    newUri = ContentUris.withAppendedId(UnReadModel.Columns.URI, rowsId);
                    getContext().getContentResolver().notifyChange(newUri, null);
                } else {
                    LogUtil.debug(TAG, "insert rowsId : " + rowsId);
                }
                break;
            case SUBJECT_TABLE_CODE:
                SQLiteDatabase subjectDb = connection.openDatabase();
                rowsId = subjectDb.insert(SUBJECT_TABLE, null, values);
                if (rowsId > 0) {
                    newUri = ContentUris.withAppendedId(SubjectModel.Columns.URI, rowsId);
                    getContext().getContentResolver().notifyChange(newUri, null);
                } else {
                    LogUtil.debug(TAG, "insert rowsId : " + rowsId);
                }
                break;
            case QUERY_TABLE_CODE:
                SQLiteDatabase queryDb = connection.openDatabase();
                rowsId = queryDb.insert(QUERY_TABLE, null, values);
                if (rowsId > 0) {
                    newUri = ContentUris.withAppendedId(QueryModel.Columns.URI, rowsId);
                    getContext().getContentResolver().notifyChange(newUri, null);
                } else {
                    LogUtil.debug(TAG, "insert rowsId : " + rowsId);
                }
                break;
            case IMAGE_CACHE_CODE:
                SQLiteDatabase imgCacheDb = connection.openDatabase();
                rowsId = imgCacheDb.insert(IMAGE_CACHE, null, values);
                if (rowsId > 0) {
                    newUri = ContentUris.withAppendedId(ImageCache.Columns.URI, rowsId);
                    getContext().getContentResolver().notifyChange(newUri, null);
                } else {
                    LogUtil.debug(TAG, "insert rowsId : " + rowsId);
                }
                break;
            case PAPERS_TABLE_CODE:
                SQLiteDatabase paperDb = connection.openDatabase();
                rowsId = paperDb.insert(PAPERS_TABLE, null, values);
                if (rowsId > 0) {
                    newUri = ContentUris.withAppendedId(PaperModel.Columns.URI, rowsId);
                    getContext().getContentResolver().notifyChange(newUri, null);
                } else {
                    LogUtil.debug(TAG, "insert rowsId : " + rowsId);
                }
                break;
            case PAPERS_DETAIL_TABLE_CODE:
                SQLiteDatabase paperDetailDb = connection.openDatabase();
                rowsId = paperDetailDb.insert(PAPERS_DETAIL_TABLE, null, values);
                if (rowsId > 0) {
                    // papers_detail rows are addressed through Paper.Columns.URI, while papers
                    // rows use PaperModel.Columns.URI.
                    newUri = ContentUris.withAppendedId(Paper.Columns.URI, rowsId);
                    getContext().getContentResolver().notifyChange(newUri, null);
                } else {
                    LogUtil.debug(TAG, "insert rowsId : " + rowsId);
                }
                break;
            case CONTACT_RELATION_CODE:
                SQLiteDatabase mContactRelationDb = connection.openDatabase();
                rowsId = mContactRelationDb.insert(CONTACT_RELATION_TABLE, null, values);
                if (rowsId > 0) {
                    // Contact rows take their base URI from ContactContract.contactUri rather than
                    // from a model class.
                    newUri = ContentUris.withAppendedId(ContactContract.contactUri, rowsId);
                    getContext().getContentResolver().notifyChange(newUri, null);
                } else {
                    LogUtil.debug(TAG, "insert rowsId : " + rowsId);
                }
                break;
            case EFD_USER_INFO_CODE:
                SQLiteDatabase mEfdUserInfoDb = connection.openDatabase();
                rowsId = mEfdUserInfoDb.insert(EFD_USER_INFO_TABLE, null, values);
                if (rowsId > 0) {
                    // efd_user_info rows use UserInfoContract.efdUserInfoUri, from the same
                    // contract whose userInfoUri2 serves user_info_2.
                    newUri = ContentUris.withAppendedId(UserInfoContract.efdUserInfoUri, rowsId);
                    getContext().getContentResolver().notifyChange(newUri, null);
                } else {
                    LogUtil.debug(TAG, "insert rowsId : " + rowsId);
                }
                break;
            case IMAGE_BLOB_CODE:
                SQLiteDatabase imageBlobDb = connection.openDatabase();
                rowsId = imageBlobDb.insert(IMAGE_BLOB, null, values);
                if (rowsId > 0) {
                    newUri = ContentUris.withAppendedId(ImageBlobUris.IMAGE_BLOB_URI, rowsId);
                    getContext().getContentResolver().notifyChange(newUri, null);
                } else {
                    LogUtil.debug(TAG, "insert rowsId : " + rowsId);
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return newUri;
    }

    /**
     * Sets both database fields, then tries to copy the area database from raw resources. Any
     * exception from the copy is logged and swallowed, and the method still returns true, so the
     * provider counts as loaded whether or not the copy worked.
     */
    @Override
    public boolean onCreate() {
        // The connection wraps the EfdDatabaseHelper instance for this context; every table except
        // area_info goes through it.
        connection = DatabaseManager.getInstance(EfdDatabaseHelper.getInstance(getContext()));
        dbHelper = AreaDatabaseHelper.getInstance(getContext());
        try {
            // Only Exception is caught, so an Error thrown during the copy still propagates out of
            // onCreate.
            AreaDatabaseHelper.getInstance(getContext()).copyFromRaw(getContext());
        } catch (Exception e) {
            LogUtil.debug("copydb", "create fail");
        }

        return true;
    }

    /**
     * Runs a query on the table picked by the URI's code, passing projection, selection, arguments
     * and sortOrder through with no grouping. Every registered code, including the join and
     * area_info, has a case here. The returned cursor is registered for change notifications on
     * the request URI.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // One builder serves every single-table case. Only one case runs per call, so setTables is
        // called on it at most once.
        final SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        Cursor cursor = null;
        switch (uriMatcher.match(uri)) {
            case All_USER_CODE:
                builder.setTables(User_INFO_TABLE_2);
                // The two nulls are GROUP BY and HAVING. No case passes a LIMIT, so every matching
                // row is returned.
                cursor = builder.query(connection.openDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case UPLOADS_USER_CODE:
                builder.setTables(UPLOADS_TABLE);
                cursor = builder.query(connection.openDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case USER_CIRCLES_USER_CODE:
                builder.setTables(USER_CIRCLE_TABLE);
                cursor = builder.query(connection.openDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case USER_TAGS_USER_CODE:
                builder.setTables(USER_TAGS_TABLE);
                cursor = builder.query(connection.openDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case USER_CIRCLE_MESSAGE_CODE:
                builder.setTables(USER_CIRCLE_MESSAGE_TABLE);
                cursor = builder.query(connection.openDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;

            case EXERCISE_TABLE_CODE:
                builder.setTables(EXERCISE_TABLE);
                cursor = builder.query(connection.openDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case EXERCISE_ANSWER_TABLE_CODE:
                builder.setTables(EXERCISE_ANSWER_TABLE);
                cursor = builder.query(connection.openDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case EXERCISE_PROBLEM_ANSWER_TABLE_CODE:
                // The join case uses its own builder. Each problem row is kept even when no answer
                // row has an image_id equal to its image_uuid; the answer columns then come back
                // null.
                SQLiteDatabase db = connection.openDatabase();
                SQLiteQueryBuilder builder1 = new SQLiteQueryBuilder();
                // The ON columns are unqualified, so SQLite resolves each name only if it exists
                // in just one of problem and answer.
                String table = EXERCISE_TABLE + " LEFT OUTER JOIN "
                        + EXERCISE_ANSWER_TABLE + " ON (" + "image_uuid"
                        + " = " + "image_id" + ")";
                builder1.setTables(table);
                cursor = builder1.query(db, projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case OPS_TABLE_CODE:
                builder.setTables(OPS_TABLE);
                cursor = builder.query(connection.openDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case UNREAD_TABLE_CODE:
                builder.setTables(UNREAD_TABLE);
                // unread passes null instead of the caller's sortOrder, so its rows come back in
                // no guaranteed order.
                cursor = builder.query(connection.openDatabase(), projection, selection, selectionArgs, null, null, null);
                break;
            case SUBJECT_TABLE_CODE:
                builder.setTables(SUBJECT_TABLE);
                cursor = builder.query(connection.openDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case QUERY_TABLE_CODE:
                builder.setTables(QUERY_TABLE);
                cursor = builder.query(connection.openDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case IMAGE_CACHE_CODE:
                builder.setTables(IMAGE_CACHE);
                cursor = builder.query(connection.openDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case PAPERS_TABLE_CODE:
                builder.setTables(PAPERS_TABLE);
                cursor = builder.query(connection.openDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case PAPERS_DETAIL_TABLE_CODE:
                builder.setTables(PAPERS_DETAIL_TABLE);
                cursor = builder.query(connection.openDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case CONTACT_RELATION_CODE:
                builder.setTables(CONTACT_RELATION_TABLE);
                cursor = builder.query(connection.openDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case EFD_USER_INFO_CODE:
                builder.setTables(EFD_USER_INFO_TABLE);
                cursor = builder.query(connection.openDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case IMAGE_BLOB_CODE:
                builder.setTables(IMAGE_BLOB);
                cursor = builder.query(connection.openDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case AREA_TABLE_CODE:
                builder.setTables(AREA_TABLE);
                // area_info is read through the area database helper, not the shared connection,
                // so it is the only table outside the database the other cases use.
                cursor = builder.query(dbHelper.getWritableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // The null guard keeps setNotificationUri from being called when the query itself returned
        // no cursor. Registering the request URI lets the notifyChange calls in delete and update,
        // which use that same URI, mark the cursor as changed.
        if (cursor != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        // The caller owns the returned cursor and must close it.
        return cursor;
    }

    /**
     * Applies values to the rows matching selection in the table picked by the URI's code and
     * returns the number of rows affected. As in delete, the connection is opened before the URI
     * is checked.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        SQLiteDatabase db = connection.openDatabase();
        // Needs no initial value, because every case assigns it and default throws, which
        // satisfies Java's definite-assignment rule.
        int rowsUpdated;
        switch (uriMatcher.match(uri)) {
            case All_USER_CODE:
                rowsUpdated = db.update(User_INFO_TABLE_2, values, selection, selectionArgs);
                // As in delete, the notification goes out even when no row changed.
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case UPLOADS_USER_CODE:
                rowsUpdated = db.update(UPLOADS_TABLE, values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case USER_CIRCLES_USER_CODE:
                rowsUpdated = db.update(USER_CIRCLE_TABLE, values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case USER_TAGS_USER_CODE:
                rowsUpdated = db.update(USER_TAGS_TABLE, values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case USER_CIRCLE_MESSAGE_CODE:
                rowsUpdated = db.update(USER_CIRCLE_MESSAGE_TABLE, values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case EXERCISE_TABLE_CODE:
                rowsUpdated = db.update(EXERCISE_TABLE, values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case EXERCISE_ANSWER_TABLE_CODE:
                rowsUpdated = db.update(EXERCISE_ANSWER_TABLE, values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case OPS_TABLE_CODE:
                rowsUpdated = db.update(OPS_TABLE, values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case UNREAD_TABLE_CODE:
                rowsUpdated = db.update(UNREAD_TABLE, values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case SUBJECT_TABLE_CODE:
                rowsUpdated = db.update(SUBJECT_TABLE, values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case QUERY_TABLE_CODE:
                rowsUpdated = db.update(QUERY_TABLE, values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case IMAGE_CACHE_CODE:
                rowsUpdated = db.update(IMAGE_CACHE, values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case PAPERS_TABLE_CODE:
                rowsUpdated = db.update(PAPERS_TABLE, values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case PAPERS_DETAIL_TABLE_CODE:
                rowsUpdated = db.update(PAPERS_DETAIL_TABLE, values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case CONTACT_RELATION_CODE:
                rowsUpdated = db.update(CONTACT_RELATION_TABLE, values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case EFD_USER_INFO_CODE:
                rowsUpdated = db.update(EFD_USER_INFO_TABLE, values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case IMAGE_BLOB_CODE:
                rowsUpdated = db.update(IMAGE_BLOB, values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            default:
                // Reached for NO_MATCH and also for the problem_answer and area_info codes, which
                // have no update case.
                throw new IllegalArgumentException("Unknow URI " + uri);
        }
        // Count from SQLiteDatabase.update; a null selection updates every row of the table.
        return rowsUpdated;
    }
}
