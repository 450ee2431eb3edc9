package com.renvenia.melrivo.paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.melrivo.teacher.R;
import com.renvenia.melrivo.zujuan.model.EfdPaper;
import com.renvenia.melrivo.zujuan.model.EfdPaperModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** Rapid practice: knowledge points of a grade -> a generated paper answered on the keypad -> marked by the server. */
@RunWith(RobolectricTestRunner.class)
public class RapidPracticeTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Each test gets its own stub server.
        server = StubServer.start();
        // The server is named before any screen is built, so the screens' requests reach it.
        System.setProperty("melrivo.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of a 50 ms sleep plus 100 ms of looper time. The loop returns without
        // failing, so callers check the result themselves.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static RapidStaticsActivity statics() throws InterruptedException {
        Intent i = new Intent().putExtra("DATA1", 1).putExtra("DATA2", 1);
        RapidStaticsActivity a = Robolectric.buildActivity(RapidStaticsActivity.class, i).setup().get();
        // knowledgeModel is set once the statistics request returns.
        await(() -> a.knowledgeModel != null);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aPaperIsMarkedAgainstItsAnswersAndAWrongAnswerCountsWrong() throws Exception {
        RapidStaticsActivity statics = statics();
        // "0/0" means nothing has been marked yet for this grade.
        assertEquals("0/0", text(statics, R.id.tv_rgiht_number));
        ExpandableListView list = (ExpandableListView) statics.findViewById(R.id.ll_knowledge);
        // The second row is 10以内加法.
        list.performItemClick(list.getChildAt(1), 1, 0); // 10以内加法
        statics.findViewById(R.id.num_10_ly).performClick();
        // The statistics screen starts the paper. The intent is taken here and the paper is built
        // from it.
        Intent started = shadowOf(statics).getNextStartedActivity();

        RapidCountWithKnowledgePaperActivity paper =
                Robolectric.buildActivity(RapidCountWithKnowledgePaperActivity.class, started).setup().get();
        await(() -> paper.paperResult != null);
        EfdPaperModel model = paper.paperResult.result;
        assertEquals(10, model.items.size());
        // The first question is answered on its page's keypad, one more than its answer: wrong.
        View page = paper.viewPager.getChildAt(0);
        // The page shows question_head with its "?" removed.
        assertEquals(model.items.get(0).question_head.replace("?", ""),
                ((TextView) page.findViewById(R.id.que_pre)).getText().toString());
        // The answer plus one always differs from the answer, e.g. "7" gives "8". Each digit
        // presses its own key_<digit> button, so "12" presses key_1, then key_2.
        String wrong = String.valueOf(Integer.parseInt(model.items.get(0).question_answer) + 1);
        for (char digit : wrong.toCharArray()) {
            page.findViewById(statics.getResources().getIdentifier("key_" + digit, "id", statics.getPackageName()))
                    .performClick();
        }
        assertEquals(wrong, model.items.get(0).my_answer);
        for (int i = 1; i < model.items.size(); i++) {
            EfdPaper item = model.items.get(i);
            // The other nine are set straight to their stored answers, bypassing the keypad.
            paper.setAnswer(i, item.question_answer);
        }
        paper.onClick(page.findViewById(R.id.submit));
        // The paper finishes once the server has marked it.
        await(() -> paper.isFinishing());

        Intent sheetIntent = shadowOf(paper).getNextStartedActivity();
        // The marked paper travels to the answer sheet as a Parcelable extra; 9 of the 10 are
        // right.
        EfdPaperModel marked = sheetIntent.getParcelableExtra(RapidWithKonwledgeAnswerSheetActivity.PAPER_MODEL_KEY);
        assertNotNull(marked);
        assertEquals(9, marked.rights);
        Activity sheet = Robolectric.buildActivity(RapidWithKonwledgeAnswerSheetActivity.class, sheetIntent).setup().get();
        assertEquals("9", text(sheet, R.id.tv_rgiht_rate));

        // The statistics count the marked paper: 9 of 10 right.
        RapidStaticsActivity again = statics();
        assertEquals("9/10", text(again, R.id.tv_rgiht_number));
        assertEquals("90%", text(again, R.id.tv_rgiht_rate));
    }
}
