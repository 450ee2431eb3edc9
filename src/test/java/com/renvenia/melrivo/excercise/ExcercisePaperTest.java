package com.renvenia.melrivo.excercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.melrivo.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A knowledge point's paper: answered, submitted, marked by the server, reviewed, redone; its knowledge description. */
@RunWith(RobolectricTestRunner.class)
public class ExcercisePaperTest extends ExcerciseTestBase {

    /** The paper of a sub knowledge point as the knowledge tree opens it (each test takes its own point). */
    private static ExcercisePaperActivity openPaper(int group, int child) throws Exception {
        // Each test opens its own knowledge point, so marks left by one test do not change the
        // paper another test gets.
        ExcerciseKnowledgeActivity knowledge = knowledgeScreen();
        ExpandableListView tree = (ExpandableListView) knowledge.findViewById(R.id.ll_knowledge);
        // The tree fills in once its request returns. Clicking before its two groups arrive would
        // find an empty adapter.
        await(() -> tree.getExpandableListAdapter().getGroupCount() == 2);
        knowledge.onChildClick(tree, null, group, child, 0);
        ExcercisePaperActivity paper = next(knowledge, ExcercisePaperActivity.class);
        // Three pages means two questions plus a last page that holds the submit button.
        await(() -> paper.getPageCount() == 3);
        return paper;
    }

    private static void choose(ExcercisePaperActivity paper, int page, int option) {
        paper.getPageView(page).findViewById(option).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String body(ExcercisePaperActivity paper, int page) {
        // This reads the last HTML loaded into the page's WebView, so it only changes once the
        // page has been rebound.
        return shadowOf((WebView) paper.getPageView(page).findViewById(R.id.que_body)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void anAnsweredPaperIsMarkedAgainstTheStoredAnswersAndTheWrongOneReviewed() throws Exception {
        // The stored answers are B then C, so B is right and A is wrong: 1 of 2.
        ExcercisePaperActivity paper = openPaper(0, 0); // 三角形的三边关系: B, C
        choose(paper, 0, R.id.B);
        choose(paper, 1, R.id.A);
        paper.getPageView(2).findViewById(R.id.submit_paper_btn).performClick();
        ExcerciseAnswerSheetActivity sheet = next(paper, ExcerciseAnswerSheetActivity.class);
        assertEquals("1", text(sheet, R.id.tv_rgiht_rate));
        assertEquals("/2道", text(sheet, R.id.tv_rgiht_number));

        // After marking, this button opens a review of the wrong questions only, hence a single
        // page.
        sheet.findViewById(R.id.submit_paper_btn).performClick();
        ExcercisePaperActivity review = next(sheet, ExcercisePaperActivity.class);
        assertEquals(1, review.getPageCount());
        assertTrue(body(review, 0).contains("第三边长可能是"));

        // A fresh knowledge screen reloads the progress. "2/2" counts both questions as done, not
        // as right.
        ExpandableListView tree = (ExpandableListView) knowledgeScreen().findViewById(R.id.ll_knowledge);
        await(() -> tree.getExpandableListAdapter().getGroupCount() == 2);
        TextView done = (TextView) tree.getExpandableListAdapter().getChildView(0, 0, false, null, tree)
                .findViewById(R.id.knowledge_num);
        assertEquals("2/2", done.getText().toString());
    }

    @Test
    public void submittingWithUnansweredQuestionsAsksFirst() throws Exception {
        ExcercisePaperActivity paper = openPaper(0, 1); // 三角形的内角和: B, A
        choose(paper, 0, R.id.B);
        paper.findViewById(R.id.answer_sheet_btn).performClick();
        ExcerciseAnswerSheetActivity sheet = next(paper, ExcerciseAnswerSheetActivity.class);
        // Only requests made after this point are checked, so earlier loads don't count.
        int calls = server.calls.size();
        sheet.findViewById(R.id.submit_paper_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The left button declines, so no submit request may go out.
        confirm.findViewById(R.id.left).performClick();
        assertFalse(server.calls.subList(calls, server.calls.size()).contains("/api/zujuan/submitPractisePaper"));

        sheet.findViewById(R.id.submit_paper_btn).performClick();
        // The right button confirms. Only the first question is answered, with its right answer B,
        // so 1 is right.
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
        await(() -> sheet.findViewById(R.id.redo_error).isShown());
        assertEquals("1", text(sheet, R.id.tv_rgiht_rate));
    }

    @Test
    public void redoBringsANewPaperWithTheMissedQuestionFirst() throws Exception {
        ExcercisePaperActivity paper = openPaper(1, 0); // 全等三角形的判定: B, A
        choose(paper, 0, R.id.B);
        // The stored answer for the second question is A, so C is the missed one.
        choose(paper, 1, R.id.C);
        assertTrue(body(paper, 0).contains("两边及其夹角"));
        paper.getPageView(2).findViewById(R.id.submit_paper_btn).performClick();
        ExcerciseAnswerSheetActivity sheet = next(paper, ExcerciseAnswerSheetActivity.class);
        sheet.findViewById(R.id.redo_error).performClick();
        // The sheet's result isn't delivered to the paper by itself, so it is handed on here with
        // request code 1.
        paper.onActivityResult(1, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        // The page count is already 3 before the redo loads, so the new first question's text is
        // awaited too.
        await(() -> paper.getPageCount() == 3 && body(paper, 0).contains("直角三角形全等"));
        assertTrue(body(paper, 0).contains("直角三角形全等"));
        // The question number starts over at 1 on the new paper.
        assertEquals("1", text(paper, R.id.cur_num));
    }

    @Test
    public void theQuestionsKnowledgePointIsDescribed() throws Exception {
        ExcercisePaperActivity paper = openPaper(0, 0);
        paper.findViewById(R.id.top_bar2).performClick();
        KnowledgeDesActivity des = next(paper, KnowledgeDesActivity.class);
        WebView page = (WebView) des.findViewById(R.id.know_des);
        await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertEquals("三角形的三边关系", text(des, R.id.know_name));
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("任意两边之和大于第三边"));
    }
}
