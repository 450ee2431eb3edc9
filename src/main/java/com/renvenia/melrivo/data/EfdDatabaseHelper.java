/*
 * Owns the app's SQLite schema and brings it to version 10. A fresh install replays the early
 * table layout in onCreate and then applies the same step helpers that upgrades use. onUpgrade
 * picks a branch by the stored version and chains those helpers in version order up to the target.
 * The step order is fixed because later steps ALTER or DROP tables that earlier steps create.
 * SQLiteOpenHelper runs onCreate and onUpgrade inside one transaction, so a failing statement
 * throws and the stored version stays unchanged.
 */
package com.renvenia.melrivo.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One helper per process is shared through getInstance, and the constructor is private so no
 * second helper can be built.
 */
public final class EfdDatabaseHelper extends SQLiteOpenHelper {
    /**
     * When the version stored in the file is lower than this value, the framework calls
     * onUpgrade(old, 10). Raising the value means adding the new step to onCreate and to every
     * oldVersion branch, or some upgrade paths will skip it.
     */
    private static final int DATABASE_VERSION = 10;
    /**
     * The lazily created shared helper, set once by getInstance.
     */
    private static EfdDatabaseHelper instance;

    private EfdDatabaseHelper(final Context context) {
        // The null factory makes queries return the framework's default cursors.
        super(context, "com.calsazo.db.efd", null, DATABASE_VERSION);
    }

    /**
     * The method is synchronized so two threads cannot each build a helper. Passing the
     * application context keeps the helper from holding a shorter-lived context such as an
     * Activity.
     */
    public static synchronized EfdDatabaseHelper getInstance(final Context context) {
        if (instance == null) {
            instance = new EfdDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(final SQLiteDatabase sqLiteDatabase) {
        // Dropping any table of this name first keeps the CREATE below from failing.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS favorite;");
        // This is the favorite layout after the version 2 and 3 steps, including question_from,
        // update_timestamp and statusCode. createV5Tables later in this method drops the table
        // again, so a fresh database, like one upgraded from version 4 or lower, ends without it.
        // Under SQLite's affinity rules, columns declared LONG get NUMERIC affinity.
        sqLiteDatabase.execSQL("CREATE TABLE favorite("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "user_name TEXT,"
                        + "questionId TEXT,"
                        + "questionAnswer TEXT,"
                        + "questionAnalysis TEXT,"
                        + "questionBody TEXT,"
                        + "questionHtml TEXT,"
                        + "questionTags TEXT,"
                        + "image_path TEXT,"
                        + "image_uuid TEXT,"
                        + "image_url TEXT,"
                        + "count INTEGER,"
                        + "nextCursor INTEGER,"
                        + "totalNumber INTEGER,"
                        + "kind INTEGER,"
                        + "regResult TEXT,"
                        + "question_from TEXT,"
                        + "timeStamp LONG,"
                        + "update_timestamp LONG,"
                        + "status INTEGER,"
                        + "statusCode INTEGER "
                        + ");");

        // This must match the Upload table in createV3Tables, so fresh and upgraded databases
        // agree.
        sqLiteDatabase.execSQL("CREATE TABLE Upload("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT,imgLocalUuid TEXT,"
                        + "imgOriginPath TEXT,"
                        + "imgGrayPath TEXT,"
                        + "status INTEGER,"
                        + "timeStamp LONG,"
                        + "blurValue FLOAT,"
                        + "retry INTEGER,"
                        + "updateTimestamp LONG "
                        + ");"
        );

        // This is the same layout createV4Tables builds. The topType, bestReply, isBestReply,
        // circle_tag_id and isTemp columns come later from createV5Tables.
        sqLiteDatabase.execSQL("CREATE TABLE circle("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "postId TEXT,"
                        + "postTitle TEXT,"
                        + "postContent TEXT,"
                        + "postPic TEXT,"
                        + "postCreateTime LONG,"
                        + "postUpCount LONG,"
                        + "postCommentCount LONG,"
                        + "userId TEXT,"
                        + "userName TEXT,"
                        + "userGrade TEXT,"
                        + "userAvatar TEXT,"
                        + "userGender INTEGER,"
                        + "status INTEGER,"
                        + "isSupport INTEGER,"
                        + "isBest INTEGER,"
                        + "isBestUrl TEXT,"
                        + "replyId TEXT"
                        + ");"
        );

        // _cid is the row key here, while _id is an ordinary INTEGER column that may repeat. The
        // label column is added later by createV5Tables.
        sqLiteDatabase.execSQL("CREATE TABLE tags("
                        + "_cid INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "_id INTEGER,"
                        + "tag_order INTEGER,"
                        + "parent_id INTEGER,"
                        + "type INTEGER,"
                        + "url TEXT,"
                        + "name TEXT"
                        + ");"
        );

        // This is the same layout createV4Tables creates, under the same table name. The userID
        // column is added by createV5Tables.
        sqLiteDatabase.execSQL("CREATE TABLE cirlce_message("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "topicID TEXT,"
                        + "avatarURL TEXT,"
                        + "nickName TEXT,"
                        + "content TEXT,"
                        + "replyTime LONG,"
                        + "replyType INTEGER,"
                        + "status INTEGER"
                        + ");"
        );
        // This call has to follow the tables above, because createV5Tables alters tags, circle and
        // cirlce_message and drops favorite. It also drops and recreates user_info_2, which does
        // not exist yet on a fresh file.
        createV5Tables(sqLiteDatabase);
        createPaperTables(sqLiteDatabase);
        // This must come before the ALTERs below, because it creates efd_user_info.
        createContactTables(sqLiteDatabase);
        // These three ALTERs repeat the version 8, 9 and 10 steps, so a fresh efd_user_info ends
        // with the same columns as an upgraded one.
        sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN extra_info TEXT;");
        sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN certify_status INTEGER;");
        sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN wenli_id INTEGER;");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {
        // Version 1 lacks every later step, so each target here starts with the question_from
        // ALTER on favorite.
        if (oldVersion == 1) {
            if (newVersion == 2) {
                sqLiteDatabase.execSQL("ALTER TABLE favorite ADD COLUMN question_from TEXT ;");
            } else if (newVersion == 3) {
                sqLiteDatabase.execSQL("ALTER TABLE favorite ADD COLUMN question_from TEXT ;");
                // createV3Tables adds more favorite columns, and it must run before createV5Tables
                // drops favorite.
                createV3Tables(sqLiteDatabase);
            } else if (newVersion == 4) {
                sqLiteDatabase.execSQL("ALTER TABLE favorite ADD COLUMN question_from TEXT ;");
                createV3Tables(sqLiteDatabase);
                // createV4Tables must precede createV5Tables, which alters the circle table that
                // createV4Tables creates.
                createV4Tables(sqLiteDatabase);
            } else if (newVersion == 5) {
                sqLiteDatabase.execSQL("ALTER TABLE favorite ADD COLUMN question_from TEXT ;");
                createV3Tables(sqLiteDatabase);
                createV4Tables(sqLiteDatabase);
                createV5Tables(sqLiteDatabase);
            } else if (newVersion == 6) {
                sqLiteDatabase.execSQL("ALTER TABLE favorite ADD COLUMN question_from TEXT ;");
                createV3Tables(sqLiteDatabase);
                createV4Tables(sqLiteDatabase);
                createV5Tables(sqLiteDatabase);
                createPaperTables(sqLiteDatabase);
            } else if (newVersion == 7) {
                sqLiteDatabase.execSQL("ALTER TABLE favorite ADD COLUMN question_from TEXT ;");
                createV3Tables(sqLiteDatabase);
                createV4Tables(sqLiteDatabase);
                createV5Tables(sqLiteDatabase);
                createPaperTables(sqLiteDatabase);
                createContactTables(sqLiteDatabase);
            } else if (newVersion == 8) {
                sqLiteDatabase.execSQL("ALTER TABLE favorite ADD COLUMN question_from TEXT ;");
                createV3Tables(sqLiteDatabase);
                createV4Tables(sqLiteDatabase);
                createV5Tables(sqLiteDatabase);
                createPaperTables(sqLiteDatabase);
                createContactTables(sqLiteDatabase);
                // efd_user_info exists only after createContactTables on the line above, so this
                // ALTER cannot move earlier.
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN extra_info TEXT;");
            } else if (newVersion == 9) {
                sqLiteDatabase.execSQL("ALTER TABLE favorite ADD COLUMN question_from TEXT ;");
                createV3Tables(sqLiteDatabase);
                createV4Tables(sqLiteDatabase);
                createV5Tables(sqLiteDatabase);
                createPaperTables(sqLiteDatabase);
                createContactTables(sqLiteDatabase);
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN extra_info TEXT;");
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN certify_status INTEGER;");
            } else if (newVersion == 10) {
                sqLiteDatabase.execSQL("ALTER TABLE favorite ADD COLUMN question_from TEXT ;");
                createV3Tables(sqLiteDatabase);
                createV4Tables(sqLiteDatabase);
                createV5Tables(sqLiteDatabase);
                createPaperTables(sqLiteDatabase);
                createContactTables(sqLiteDatabase);
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN extra_info TEXT;");
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN certify_status INTEGER;");
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN wenli_id INTEGER;");
            }
        } else if (oldVersion == 2) {
            if (newVersion == 3) {
                createV3Tables(sqLiteDatabase);
            } else if (newVersion == 4) {
                createV3Tables(sqLiteDatabase);
                createV4Tables(sqLiteDatabase);
            } else if (newVersion == 5) {
                createV3Tables(sqLiteDatabase);
                createV4Tables(sqLiteDatabase);
                createV5Tables(sqLiteDatabase);
            } else if (newVersion == 6) {
                createV3Tables(sqLiteDatabase);
                createV4Tables(sqLiteDatabase);
                createV5Tables(sqLiteDatabase);
                createPaperTables(sqLiteDatabase);
            } else if (newVersion == 7) {
                createV3Tables(sqLiteDatabase);
                createV4Tables(sqLiteDatabase);
                createV5Tables(sqLiteDatabase);
                createPaperTables(sqLiteDatabase);
                createContactTables(sqLiteDatabase);
            } else if (newVersion == 8) {
                createV3Tables(sqLiteDatabase);
                createV4Tables(sqLiteDatabase);
                createV5Tables(sqLiteDatabase);
                createPaperTables(sqLiteDatabase);
                createContactTables(sqLiteDatabase);
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN extra_info TEXT;");
            } else if (newVersion == 9) {
                createV3Tables(sqLiteDatabase);
                createV4Tables(sqLiteDatabase);
                createV5Tables(sqLiteDatabase);
                createPaperTables(sqLiteDatabase);
                createContactTables(sqLiteDatabase);
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN extra_info TEXT;");
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN certify_status INTEGER;");
            } else if (newVersion == 10) {
                createV3Tables(sqLiteDatabase);
                createV4Tables(sqLiteDatabase);
                createV5Tables(sqLiteDatabase);
                createPaperTables(sqLiteDatabase);
                createContactTables(sqLiteDatabase);
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN extra_info TEXT;");
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN certify_status INTEGER;");
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN wenli_id INTEGER;");
            }
        } else if (oldVersion == 3) {
            if (newVersion == 4) {
                createV4Tables(sqLiteDatabase);
            } else if (newVersion == 5) {
                createV4Tables(sqLiteDatabase);
                createV5Tables(sqLiteDatabase);
            } else if (newVersion == 6) {
                createV4Tables(sqLiteDatabase);
                createV5Tables(sqLiteDatabase);
                createPaperTables(sqLiteDatabase);
            } else if (newVersion == 7) {
                createV4Tables(sqLiteDatabase);
                createV5Tables(sqLiteDatabase);
                createPaperTables(sqLiteDatabase);
                createContactTables(sqLiteDatabase);
            } else if (newVersion == 8) {
                createV4Tables(sqLiteDatabase);
                createV5Tables(sqLiteDatabase);
                createPaperTables(sqLiteDatabase);
                createContactTables(sqLiteDatabase);
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN extra_info TEXT;");
            } else if (newVersion == 9) {
                createV4Tables(sqLiteDatabase);
                createV5Tables(sqLiteDatabase);
                createPaperTables(sqLiteDatabase);
                createContactTables(sqLiteDatabase);
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN extra_info TEXT;");
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN certify_status INTEGER;");
            } else if (newVersion == 10) {
                createV4Tables(sqLiteDatabase);
                createV5Tables(sqLiteDatabase);
                createPaperTables(sqLiteDatabase);
                createContactTables(sqLiteDatabase);
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN extra_info TEXT;");
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN certify_status INTEGER;");
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN wenli_id INTEGER;");
            }
        } else if (oldVersion == 4) {
            if (newVersion == 5) {
                createV5Tables(sqLiteDatabase);
            } else if (newVersion == 6) {
                createV5Tables(sqLiteDatabase);
                createPaperTables(sqLiteDatabase);
            } else if (newVersion == 7) {
                createV5Tables(sqLiteDatabase);
                createPaperTables(sqLiteDatabase);
                createContactTables(sqLiteDatabase);
            } else if (newVersion == 8) {
                createV5Tables(sqLiteDatabase);
                createPaperTables(sqLiteDatabase);
                createContactTables(sqLiteDatabase);
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN extra_info TEXT;");
            } else if (newVersion == 9) {
                createV5Tables(sqLiteDatabase);
                createPaperTables(sqLiteDatabase);
                createContactTables(sqLiteDatabase);
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN extra_info TEXT;");
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN certify_status INTEGER;");
            } else if (newVersion == 10) {
                createV5Tables(sqLiteDatabase);
                createPaperTables(sqLiteDatabase);
                createContactTables(sqLiteDatabase);
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN extra_info TEXT;");
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN certify_status INTEGER;");
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN wenli_id INTEGER;");
            }
        } else if (oldVersion == 5) {
            if (newVersion == 6) {
                createPaperTables(sqLiteDatabase);
            } else if (newVersion == 7) {
                createPaperTables(sqLiteDatabase);
                createContactTables(sqLiteDatabase);
            } else if (newVersion == 8) {
                createPaperTables(sqLiteDatabase);
                createContactTables(sqLiteDatabase);
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN extra_info TEXT;");
            } else if (newVersion == 9) {
                createPaperTables(sqLiteDatabase);
                createContactTables(sqLiteDatabase);
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN extra_info TEXT;");
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN certify_status INTEGER;");
            } else if (newVersion == 10) {
                createPaperTables(sqLiteDatabase);
                createContactTables(sqLiteDatabase);
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN extra_info TEXT;");
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN certify_status INTEGER;");
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN wenli_id INTEGER;");
            }
        } else if (oldVersion == 6) {
            if (newVersion == 7) {
                createContactTables(sqLiteDatabase);
            } else if (newVersion == 8) {
                createContactTables(sqLiteDatabase);
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN extra_info TEXT;");
            } else if (newVersion == 9) {
                createContactTables(sqLiteDatabase);
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN extra_info TEXT;");
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN certify_status INTEGER;");
            } else if (newVersion == 10) {
                createContactTables(sqLiteDatabase);
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN extra_info TEXT;");
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN certify_status INTEGER;");
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN wenli_id INTEGER;");
            }
        } else if (oldVersion == 7) {
            if (newVersion == 8) {
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN extra_info TEXT;");
            } else if (newVersion == 9) {
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN extra_info TEXT;");
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN certify_status INTEGER;");
            } else if (newVersion == 10) {
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN extra_info TEXT;");
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN certify_status INTEGER;");
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN wenli_id INTEGER;");
            }
        } else if (oldVersion == 8) {
            if (newVersion == 9) {
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN certify_status INTEGER;");
            } else if (newVersion == 10) {
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN certify_status INTEGER;");
                sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN wenli_id INTEGER;");
            }
        } else if (oldVersion == 9) {
            // An ALTER for a column that already exists throws, so each column step may run only
            // once per file.
            sqLiteDatabase.execSQL("ALTER TABLE efd_user_info ADD COLUMN wenli_id INTEGER;");
        }
    }

    /**
     * This is the version 3 step. The favorite table must already exist for the two ALTERs, and
     * the plain CREATE TABLE throws if Upload is already present.
     */
    private static void createV3Tables(final SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("ALTER TABLE favorite ADD COLUMN update_timestamp LONG ;");
        sqLiteDatabase.execSQL("ALTER TABLE favorite ADD COLUMN statusCode INTEGER ;");
        sqLiteDatabase.execSQL("CREATE TABLE Upload("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT,imgLocalUuid TEXT,"
                        + "imgOriginPath TEXT,"
                        + "imgGrayPath TEXT,"
                        + "status INTEGER,"
                        + "timeStamp LONG,"
                        + "blurValue FLOAT,"
                        + "retry INTEGER,"
                        + "updateTimestamp LONG "
                        + ");"
        );
    }

    /**
     * This is the version 4 step. The plain CREATE statements throw if any of these tables already
     * exists.
     */
    private static void createV4Tables(final SQLiteDatabase sqLiteDatabase) {
        // This is an early user_info_2 layout. createV5Tables replaces it, discarding its rows.
        sqLiteDatabase.execSQL("CREATE TABLE user_info_2("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "user_id TEXT,"
                        + "device_id TEXT,"
                        + "user_status INTEGER,"
                        + "type INTEGER,"
                        + "user_nickname TEXT,"
                        + "user_province TEXT,"
                        + "user_grade TEXT,"
                        + "user_class TEXT,"
                        + "user_city TEXT,"
                        + "user_area TEXT,"
                        + "user_school TEXT,"
                        + "profile_image_url TEXT,"
                        + "user_createtime LONG,"
                        + "user_privilege INTEGER,"
                        + "user_gender INTEGER,"
                        + "mobile TEXT,"
                        + "gps_x FLOAT,"
                        + "gps_y FLOAT "
                        + ");"
        );

        // This layout must stay identical to circle in onCreate.
        sqLiteDatabase.execSQL("CREATE TABLE circle("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "postId TEXT,"
                        + "postTitle TEXT,"
                        + "postContent TEXT,"
                        + "postPic TEXT,"
                        + "postCreateTime LONG,"
                        + "postUpCount LONG,"
                        + "postCommentCount LONG,"
                        + "userId TEXT,"
                        + "userName TEXT,"
                        + "userGrade TEXT,"
                        + "userAvatar TEXT,"
                        + "userGender INTEGER,"
                        + "status INTEGER,"
                        + "isSupport INTEGER,"
                        + "isBest INTEGER,"
                        + "isBestUrl TEXT,"
                        + "replyId TEXT"
                        + ");"
        );

        // This layout must match tags in onCreate, where _cid is the key and _id may repeat.
        sqLiteDatabase.execSQL("CREATE TABLE tags("
                        + "_cid INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "_id INTEGER,"
                        + "tag_order INTEGER,"
                        + "parent_id INTEGER,"
                        + "type INTEGER,"
                        + "url TEXT,"
                        + "name TEXT"
                        + ");"
        );

        // This layout must match cirlce_message in onCreate.
        sqLiteDatabase.execSQL("CREATE TABLE cirlce_message("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "topicID TEXT,"
                        + "avatarURL TEXT,"
                        + "nickName TEXT,"
                        + "content TEXT,"
                        + "replyTime LONG,"
                        + "replyType INTEGER,"
                        + "status INTEGER"
                        + ");"
        );
    }

    /**
     * This is the version 5 step, which onCreate also runs. It rebuilds user_info_2, drops
     * favorite, creates the problem, answer, ops, unread, subjects, query and image_cache tables,
     * and adds columns to tags, circle and cirlce_message, so those three tables must already
     * exist.
     */
    private static void createV5Tables(final SQLiteDatabase sqLiteDatabase) {
        // IF EXISTS covers both callers: after createV4Tables the table is present, and on a fresh
        // file it is not.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS user_info_2;");
        // 更新user_info表，大改变
        sqLiteDatabase.execSQL("CREATE TABLE user_info_2("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "user_id TEXT,"
                        + "device_id TEXT,"
                        + "user_status INTEGER,"
                        + "type INTEGER,"
                        + "user_nickname TEXT,"
                        + "user_province TEXT,"
                        + "user_grade TEXT,"
                        + "user_class TEXT,"
                        + "user_city TEXT,"
                        + "user_area TEXT,"
                        + "user_school TEXT,"
                        + "profile_image_url TEXT,"
                        + "user_createtime LONG,"
                        + "user_privilege INTEGER,"
                        + "user_gender INTEGER,"
                        + "mobile TEXT,"
                        + "name TEXT,"
                        + "province_id INTEGER,"
                        + "city_id INTEGER,"
                        + "area_id INTEGER,"
                        + "edu_grade_id INTEGER,"
                        + "invite_code TEXT,"
                        + "topic_count INTEGER,"
                        + "accept_count INTEGER,"
                        + "question_count INTEGER,"
                        + "is_bind INTEGER,"
                        + "is_mobilebind INTEGER,"
                        + "invited_code TEXT,"
                        + "gps_x FLOAT,"
                        + "gps_y FLOAT "
                        + ");"
        );

        // Any favorite rows are lost. The question-related columns reappear in answer below, and
        // the image-related columns reappear in problem.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS favorite;");
        // The tags table must exist here, either from onCreate or from createV4Tables.
        sqLiteDatabase.execSQL("ALTER TABLE tags ADD COLUMN label TEXT ;");

        // 创建新答案表
        sqLiteDatabase.execSQL("CREATE TABLE problem("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "user_name TEXT,"
                        + "image_uuid TEXT,"
                        + "qid TEXT,"
                        + "id TEXT,"
                        + "image_url TEXT,"
                        + "image_path TEXT,"
                        + "content TEXT,"
                        + "kind INTEGER,"
                        + "regResult TEXT,"
                        + "question_from TEXT,"
                        + "timeStamp LONG,"
                        + "status INTEGER,"
                        + "statusCode INTEGER "
                        + ");"
        );
        // No INTEGER PRIMARY KEY is declared here, so SQLite's implicit rowid is the only row key.
        sqLiteDatabase.execSQL("CREATE TABLE answer("
                        + "image_id TEXT,"
                        + "questionId TEXT,"
                        + "questionAnswer TEXT,"
                        + "questionAnalysis TEXT,"
                        + "questionBody TEXT,"
                        + "questionHtml TEXT,"
                        + "questionTags TEXT,"
                        + "question_score DOUBLE,"
                        + "question_index INTEGER,"
                        + "kind INTEGER,"
                        + "update_timestamp LONG"
                        + ");"
        );

        sqLiteDatabase.execSQL("CREATE TABLE ops("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "prize_id TEXT,"
                        + "image_url TEXT,"
                        + "prize_url TEXT,"
                        + "prize_text TEXT,"
                        + "prize_type INTEGER,"
                        + "timestamp LONG"
                        + ");"
        );

        // These ALTERs need the circle table from onCreate or createV4Tables, so the table
        // creation step must run first.
        sqLiteDatabase.execSQL("ALTER TABLE circle ADD COLUMN topType INTEGER ;");
        sqLiteDatabase.execSQL("ALTER TABLE circle ADD COLUMN bestReply TEXT ;");
        sqLiteDatabase.execSQL("ALTER TABLE circle ADD COLUMN isBestReply INTEGER ;");
        sqLiteDatabase.execSQL("ALTER TABLE circle ADD COLUMN circle_tag_id INTEGER ;");
        sqLiteDatabase.execSQL("ALTER TABLE circle ADD COLUMN isTemp INTEGER ;");
        sqLiteDatabase.execSQL("ALTER TABLE cirlce_message ADD COLUMN userID TEXT ;");

        // 未读
        sqLiteDatabase.execSQL("CREATE TABLE unread("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "image_id TEXT "
                        + ");"
        );

        //科目表
        sqLiteDatabase.execSQL("CREATE TABLE subjects("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "status INTEGER, "
                        + "imageUrl TEXT, "
                        + "description TEXT, "
                        + "subjectID INTEGER, "
                        + "name TEXT, "
                        + "ordId INTEGER "
                        + ");"
        );

        // Here kind is declared TEXT, while problem declares kind as INTEGER.
        sqLiteDatabase.execSQL("CREATE TABLE query("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "image_uuid TEXT, "
                        + "image_url TEXT, "
                        + "content TEXT, "
                        + "kind TEXT, "
                        + "timeStamp LONG, "
                        + "status INTEGER, "
                        + "statusCode INTEGER "
                        + ");");

        // Each row pairs an image_uuid with cache text and a time_stamp.
        sqLiteDatabase.execSQL("CREATE TABLE image_cache("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "image_uuid TEXT, "
                        + "cache TEXT, "
                        + "time_stamp LONG "
                        + ");");

    }

    /**
     * This is the version 6 step. The plain CREATE statements mean it must run only once per file.
     */
    private static void createPaperTables(final SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE papers("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "id INTEGER,"
                        + "user_id TEXT,"
                        + "title TEXT,"
                        + "score TEXT,"
                        + "status INTEGER,"
                        + "create_time TEXT,"
                        + "complete_time TEXT,"
                        + "subject INTEGER,"
                        + "tatals INTEGER,"
                        + "rights INTEGER,"
                        + "duration INTEGER,"
                        + "paper_type INTEGER);");
        // papers_detail.paper_id is a plain INTEGER with no declared foreign key, so SQLite does
        // not check that the paper exists.
        sqLiteDatabase.execSQL("CREATE TABLE papers_detail("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "paper_id INTEGER,"
                        + "answer_id TEXT,"
                        + "order_no INTEGER,"
                        + "status INTEGER,"
                        + "answer TEXT,"
                        + "type INTEGER,"
                        + "real_answer TEXT,"
                        + "favourite INTEGER,"
                        + "content TEXT);");
    }

    /**
     * This is the version 7 step. It creates efd_user_info, which the version 8, 9 and 10 ALTERs
     * in onCreate and onUpgrade require to exist.
     */
    private static void createContactTables(final SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE contact_relation("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "my_data TEXT,"
                        + "my_id LONG"
                        + ");");
        // This table repeats the version 5 user_info_2 columns, with old_user_id in place of
        // user_id, and adds tutor, school and efd_id columns. extra_info, certify_status and
        // wenli_id are added afterwards by ALTER.
        sqLiteDatabase.execSQL("CREATE TABLE efd_user_info("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "old_user_id TEXT,"
                        + "device_id TEXT,"
                        + "user_status INTEGER,"
                        + "type INTEGER,"
                        + "user_nickname TEXT,"
                        + "user_province TEXT,"
                        + "user_grade TEXT,"
                        + "user_class TEXT,"
                        + "user_city TEXT,"
                        + "user_area TEXT,"
                        + "user_school TEXT,"
                        + "profile_image_url TEXT,"
                        + "user_createtime LONG,"
                        + "user_privilege INTEGER,"
                        + "user_gender INTEGER,"
                        + "mobile TEXT,"
                        + "name TEXT,"
                        + "province_id INTEGER,"
                        + "city_id INTEGER,"
                        + "area_id INTEGER,"
                        + "edu_grade_id INTEGER,"
                        + "invite_code TEXT,"
                        + "topic_count INTEGER,"
                        + "accept_count INTEGER,"
                        + "question_count INTEGER,"
                        + "is_bind INTEGER,"
                        + "is_mobilebind INTEGER,"
                        + "invited_code TEXT,"
                        + "gps_x FLOAT,"
                        + "gps_y FLOAT,"
                        + "tutor_age TEXT,"
                        + "tutor_grade TEXT,"
                        + "tutor_intro TEXT,"
                        + "tutor_subject TEXT,"
                        + "user_type INTEGER,"
                        + "grade_id INTEGER,"
                        + "school_id INTEGER,"
                        + "school_kind INTEGER,"
                        + "hx_pwd TEXT,"
                        + "hx_id TEXT,"
                        + "efd_id LONG"
                        + ");");

        // data_blob holds raw bytes, and image_model holds text describing each image.
        sqLiteDatabase.execSQL("CREATE TABLE image_blob("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "data_blob BLOB,"
                        + "image_model TEXT"
                        + ");");
    }

}
