package com.renvenia.melrivo;

import static com.renvenia.melrivo.CollectFavouritesTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivo.teacher.R;
import com.renvenia.melrivo.account.QuestionApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.model.AskedQuesDetailModel;
import com.renvenia.melrivo.model.UserInfo;
import com.renvenia.melrivo.zujuan.model.EfdPaper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ServerTest;

/** Asking 张老师 about exercise 70002: sent, listed (with the time filter), its detail; the empty text. */
@RunWith(RobolectricTestRunner.class)
public class AskTeacherTest extends ServerTest {

    @Before
    public void loggedIn() {
        // This reuses the login setup of the favourites test.
        new CollectFavouritesTest().loggedIn();
    }

    /** AskActivity as ChooseAskUserActivity starts it for a paper item, sent with that text. */
    private static AskActivity ask(String text) throws InterruptedException {
        UserInfo teacher = new UserInfo();
        teacher.setEfd_id(10003);
        teacher.setUser_name("张老师");
        EfdPaper paper = new EfdPaper();
        paper.question_id = 70002;
        paper.my_answer = "C";
        paper.question_answer = "B";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskActivity.class)
                .putExtra("DATA3", teacher).putExtra("DATA4", paper);
        AskActivity a = Robolectric.buildActivity(AskActivity.class, intent).setup().get();
        // The placeholder is tapped before text goes into the real field, in the order a user
        // would act.
        a.findViewById(R.id.edit_fake).performClick();
        ((EditText) a.findViewById(R.id.edit)).setText(text);
        a.findViewById(R.id.nav_right_tv).performClick();
        // Sending must finish the screen with RESULT_OK. The finished activity is returned so its
        // strings can be read.
        await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return a;
    }

    /** The asked question as the server keeps it, through the app's own detail call. */
    private static AskedQuesDetailModel.AskedQuesDetail detail(int feedbackId) throws InterruptedException {
        // A one-element array lets the anonymous callback hand its reply to the waiting lambda.
        // Both outcomes fill it, so the wait always ends, and a failure yields null.
        Object[] reply = new Object[1];
        QuestionApi api = new QuestionApi(RuntimeEnvironment.getApplication());
        api.setCallback(new ResultCallback() {
            public void onSuccess(Object o) { reply[0] = o; }
            public void onFailure(Object o) { reply[0] = o; }
        });
        api.getFeedbackDetail(feedbackId);
        await(() -> reply[0] != null);
        return reply[0] instanceof AskedQuesDetailModel ? ((AskedQuesDetailModel) reply[0]).result : null;
    }

    @Test
    public void anAskedQuestionIsListedFilteredByTimeAndShownInDetail() throws Exception {
        ask("第二步为什么要移项？");
        AskQueListAcitivty list = Robolectric.buildActivity(AskQueListAcitivty.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.example_lv_list);
        // This waits for child views rather than the adapter count, because the assertion reads a
        // child view.
        await(() -> rows.getChildCount() > 0);
        assertEquals("方程 2x + 3 = 11 的解是（ ）", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_head)).getText().toString());

        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        AskedQueDetailViewPagerActivity pager = Robolectric.buildActivity(AskedQueDetailViewPagerActivity.class, open)
                .setup().get();
        await(() -> pager.findViewById(R.id.content_ly).getVisibility() == View.VISIBLE);
        assertEquals("第二步为什么要移项？", ((TextView) pager.findViewById(R.id.tv_ask_content)).getText().toString());

        // The yes filter leaves no rows and shows the empty notice. The today filter brings back
        // the question asked in this test.
        list.findViewById(R.id.yes).performClick();
        await(() -> list.findViewById(R.id.no_collect_txt).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.today).performClick();
        await(() -> list.findViewById(R.id.no_collect_txt).getVisibility() == View.GONE);
        assertTrue(rows.getChildCount() > 0);
    }

    @Test
    public void anEmptyTextAsksWithTheDefaultQuestionAndTheServerRefusesNoText() throws Exception {
        AskActivity a = ask("");
        boolean sentDefault = false;
        // The default text is looked for under feedback ids 1 and 2, since the new question may
        // take either id.
        for (int id = 1; id <= 2; id++) {
            AskedQuesDetailModel.AskedQuesDetail d = detail(id);
            sentDefault |= d != null && d.content.equals(a.getString(R.string.ask_txt));
        }
        assertTrue(sentDefault);

        Object[] reply = new Object[1];
        QuestionApi api = new QuestionApi(RuntimeEnvironment.getApplication());
        api.setCallback(new ResultCallback() {
            public void onSuccess(Object o) { reply[0] = o; }
            public void onFailure(Object o) { reply[0] = o; }
        });
        // A single space must count as no text, and the failure reply is the server's message
        // string.
        api.submitQuestion(10003, 70002, null, null, " ", null, null);
        await(() -> reply[0] != null);
        assertEquals("提问内容不能为空", reply[0]);
    }
}
