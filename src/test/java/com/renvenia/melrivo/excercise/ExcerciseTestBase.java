package com.renvenia.melrivo.excercise;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** The stand-in server (one per class: the app's hosts are fixed once), and waiting for the app's requests to come back. */
abstract class ExcerciseTestBase {

    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty("melrivo.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Builds the screen the activity started (for a result or not), once its requests are answered. */
    static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).peekNextStartedActivity()) != null);
        assertNotNull(next[0]);
        shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }

    /** The knowledge screen for grade 8 maths with the book (8011: 八年级上册, 人教版) chosen. */
    static ExcerciseKnowledgeActivity knowledgeScreen() throws InterruptedException {
        Intent i = new Intent().putExtra("DATA1", 8)
                .putExtra("DATA", "{\"subject\":1,\"subject_name\":\"数学\",\"version_id\":1,\"book_id\":8011}");
        return Robolectric.buildActivity(ExcerciseKnowledgeActivity.class, i).setup().get();
    }
}
