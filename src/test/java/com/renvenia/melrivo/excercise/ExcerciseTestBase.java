package com.renvenia.melrivo.excercise;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;

import server.ServerTest;

/** The stand-in server (one per class: the app's hosts are fixed once), and waiting for the app's requests to come back. */
abstract class ExcerciseTestBase extends ServerTest {

    /** Builds the screen the activity started (for a result or not), once its requests are answered. */
    static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        Intent[] next = new Intent[1];
        // Peeking leaves the intent queued while waiting; the next line takes it off, so a later
        // call sees the start after this one.
        await(() -> (next[0] = shadowOf(from).peekNextStartedActivity()) != null);
        assertNotNull(next[0]);
        shadowOf(from).getNextStartedActivity();
        // setup() runs create, start and resume, so the new screen's requests begin here.
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }

    /** The knowledge screen for grade 8 maths with the book (8011: 八年级上册, 人教版) chosen. */
    static ExcerciseKnowledgeActivity knowledgeScreen() throws InterruptedException {
        // DATA1 carries the grade. With book_id in DATA, the screen goes straight to that book's
        // tree instead of opening the textbook chooser.
        Intent i = new Intent().putExtra("DATA1", 8)
                .putExtra("DATA", "{\"subject\":1,\"subject_name\":\"数学\",\"version_id\":1,\"book_id\":8011}");
        return Robolectric.buildActivity(ExcerciseKnowledgeActivity.class, i).setup().get();
    }
}
