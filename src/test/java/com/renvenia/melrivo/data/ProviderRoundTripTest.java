package com.renvenia.melrivo.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.renvenia.melrivo.model.Answer;
import com.renvenia.melrivo.model.ImageCache;
import com.renvenia.melrivo.model.Problem;
import com.renvenia.melrivo.model.UnReadModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Round trips through the app's content provider (authority com.melrivo.teacher) on Robolectric's
 * real SQLite: insert, read back through the DAOs, delete.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProviderRoundTripTest {

    private Application context;
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        // The helpers are process-wide singletons; each test gets a fresh app data folder, so they
        // are dropped before the provider is created again.
        clearStatic(EfdDatabaseHelper.class, "instance");
        // The manager and the helper it holds are both static. Clearing only one would keep the
        // previous test's database in use.
        clearStatic(DatabaseManager.class, "instance");
        clearStatic(DatabaseManager.class, "helper");
        clearStatic(AreaDatabaseHelper.class, "instance");
        // The area list is cached statically as well. Without this, the data from an earlier test
        // would be read.
        AreaData.cache = null;
        // The provider is created only after the clearing, so it builds new helpers in this test's
        // data folder.
        Robolectric.setupContentProvider(Provider.class, "com.melrivo.teacher");
        context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    private void insertProblem(String uuid, int status, String content) {
        ContentValues values = new ContentValues();
        values.put(Problem.Columns.IMAGE_UUID, uuid);
        values.put(Problem.Columns.IMAGE_URL, "http://127.0.0.1/" + uuid + ".jpg");
        values.put(Problem.Columns.CONTENT, content);
        values.put(Problem.Columns.STATUS, status);
        values.put(Problem.Columns.STATUS_CODE, Problem.Columns.STATE_CODE_OK);
        values.put(Problem.Columns.TIME_STAMP, System.currentTimeMillis());
        assertNotNull(resolver.insert(Problem.Columns.URI, values));
    }

    @Test
    public void problemDaoReadsMarksAndDeletesRows() {
        // Two rows: img-1 resolved but unread, img-2 unresolved.
        insertProblem("img-1", Problem.Columns.STATE_RESOVLED_UNREAD, "1+1=?");
        insertProblem("img-2", Problem.Columns.STATE_UNRESOVLED, "2+2=?");

        assertEquals(Problem.Columns.STATE_RESOVLED_UNREAD, ProblemDao.getStatus(context, "img-1"));
        assertEquals("1+1=?", ProblemDao.getContent(context, "img-1"));

        // The call returns the number of rows changed, and only img-1 is touched.
        assertEquals(1, ProblemDao.setStatusDone(context, "img-1"));
        assertEquals(Problem.Columns.STATE_RESOVLED_READ, ProblemDao.getStatus(context, "img-1"));

        // The loader's query (status 1 or 2) now sees the read row only.
        Cursor cursor = new ProblemCursorLoader(context, 9).loadInBackground();
        assertEquals(1, cursor.getCount());
        cursor.close();

        assertEquals(1, ProblemDao.deleteByUuid(context, "img-1"));
        // For a missing row, getStatus gives STATE_UNKOWN_ERROR rather than throwing.
        assertEquals(Problem.Columns.STATE_UNKOWN_ERROR, ProblemDao.getStatus(context, "img-1"));
        assertNull(ProblemDao.getContent(context, "img-1"));

        // Only img-2 is left, so deleteAll reports 1.
        assertEquals(1, ProblemDao.deleteAll(context));
        assertEquals(Problem.Columns.STATE_UNKOWN_ERROR, ProblemDao.getStatus(context, "img-2"));
    }

    @Test
    public void answerDaoLoadsByImageAndIndexThenDeletes() {
        // Two answers are stored for img-9, at index 0 and 1, with scores 0.5 and 1.5.
        for (int i = 0; i < 2; i++) {
            ContentValues values = new ContentValues();
            values.put(Answer.Columns.IMAGE_UUID, "img-9");
            values.put(Answer.Columns.QUESTION_ID, "q" + i);
            values.put(Answer.Columns.QUESTION_ANSWER, "A" + i);
            values.put(Answer.Columns.ANSWER_ANALYSIS, "because " + i);
            values.put(Answer.Columns.INDEX, i);
            values.put(Answer.Columns.KIND, 1);
            values.put(Answer.Columns.QUESTION_SCORE, 0.5 + i);
            values.put(Answer.Columns.UPDATE_TIMESTAMP, 1000L + i);
            assertNotNull(resolver.insert(Answer.Columns.URI, values));
        }

        // The lookup is by image and index. Index 1 gives q1, A1 and a score of 1.5.
        Answer answer = AnswerDao.loadAnswer(context, "img-9", 1);
        assertNotNull(answer);
        assertEquals("q1", answer.questionId);
        assertEquals("A1", answer.questionAnswer);
        assertEquals("because 1", answer.quesitonAnalysis);
        assertEquals(1, answer.questionIndex);
        assertEquals(1.5, answer.questionScore, 0.0001);
        // An index that was never stored gives null.
        assertNull(AnswerDao.loadAnswer(context, "img-9", 3));

        // Deleting by image removes both rows.
        assertEquals(2, AnswerDao.deleteAnswer(context, "img-9"));
        assertNull(AnswerDao.loadAnswer(context, "img-9", 0));
    }

    @Test
    public void unreadImageCacheAndBlobTablesRoundTrip() {
        UnreadImageData.saveImageId(context, "img-5");
        // Saving the same id twice leaves one row, as the count below shows.
        UnreadImageData.saveImageId(context, "img-5");
        Cursor unread = resolver.query(UnReadModel.Columns.URI, null, "image_id = ?", new String[] { "img-5" }, null);
        assertEquals(1, unread.getCount());
        unread.close();
        assertEquals(1, resolver.delete(UnReadModel.Columns.URI, "image_id = ?", new String[] { "img-5" }));

        ContentValues cache = new ContentValues();
        cache.put(ImageCache.Columns.IMAGE_UUID, "img-5");
        cache.put(ImageCache.Columns.CACHE, "<p>answer</p>");
        cache.put(ImageCache.Columns.TIME_STAMP, 1L);
        resolver.insert(ImageCache.Columns.URI, cache);
        // A uuid with no row gives null.
        assertEquals("<p>answer</p>", ImageCacheQuery.queryCache(context, "img-5"));
        assertNull(ImageCacheQuery.queryCache(context, "img-6"));

        ContentValues blob = new ContentValues();
        blob.put("image_model", "AD");
        blob.put("data_blob", new byte[] { 1, 2, 3 });
        Uri row = resolver.insert(ImageBlobUris.IMAGE_BLOB_URI, blob);
        assertNotNull(row);
        Cursor blobs = resolver.query(ImageBlobUris.IMAGE_BLOB_URI, null, "image_model = ?", new String[] { "AD" }, null);
        assertTrue(blobs.moveToFirst());
        assertEquals(3, blobs.getBlob(blobs.getColumnIndex("data_blob")).length);
        blobs.close();
        // A null selection deletes every row in the table, and only one was stored.
        assertEquals(1, resolver.delete(ImageBlobUris.IMAGE_BLOB_URI, null, null));
        // Once the table is empty, the reader gives null.
        assertNull(ImageBlobReader.loadImageBlob(context, "AD"));
    }

    @Test
    public void areaDatabaseIsCopiedFromRawAndNavigable() {
        // The area database is copied from raw resources on first use. Clearing the cache in setUp
        // makes every test go through that copy.
        ArrayList<DataItem> provinces = AreaData.getChildren(context, RegionType.CHINA.getValue());
        assertTrue(provinces.size() >= 3);
        DataItem district = AreaData.findAreaByNames(context, "广东省", "广州市", "天河区");
        assertNotNull(district);
        assertEquals("天河区", district.toString());
        // Children come back in stored order, and the first city is the one asserted.
        ArrayList<DataItem> cities = AreaData.getChildren(context, 440000);
        assertEquals("广州市", cities.get(0).name);
    }
}
