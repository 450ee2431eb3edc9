package com.renvenia.melrivo.zujuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.melrivo.teacher.R;
import com.renvenia.melrivo.account.DeviceBootstrap;
import com.renvenia.melrivo.data.SubjectData;
import com.renvenia.melrivo.zujuan.model.PaperModel;

import org.apache.cordova.CordovaWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.ServerTest;

/** The paper builder's screens as their callers start them: settings -> subject paper on its page -> sheet -> score. */
@RunWith(RobolectricTestRunner.class)
public class PaperBuilderTest extends ServerTest {

    private static Dialog latest() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        return shown.get(shown.size() - 1);
    }

    @Test
    public void aSubjectPaperAnsweredOnItsPageIsMarkedOnTheSheet() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceBootstrap.loadSubjects(home); // as the app's start does: the subject picker reads the cached subjects
        await(() -> !SubjectData.loadSubjects(home).isEmpty());
        PaperSettingDialog settings = new PaperSettingDialog(home, (byte) 0);
        settings.show();
        settings.findViewById(R.id.class_type_btn).performClick();
        GridView subjects = (GridView) latest().findViewById(R.id.grid);
        shadowOf(Looper.getMainLooper()).idle();
        subjects.performItemClick(subjects.getChildAt(0), 0, 0); // 数学
        settings.findViewById(R.id.begin_exam_btn).performClick();
        await(() -> latest().findViewById(R.id.right) != null);
        latest().findViewById(R.id.right).performClick(); // the bank has fewer than 10: go on
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(1, open.getIntExtra("subject", 0));

        PapersDetailActivity early = Robolectric.buildActivity(PapersDetailActivity.class, open).setup().get();
        early.findViewById(R.id.nav_left_btn_web).performClick(); // back before the paper has come
        assertTrue(early.isFinishing());

        PapersDetailActivity detail = Robolectric.buildActivity(PapersDetailActivity.class, open).setup().get();
        CordovaWebView page = (CordovaWebView) detail.findViewById(R.id.webview);
        page.exec("MyPlugin", "getPapers", "t", "[]");
        await(() -> detail.paperResult != null && detail.paperResult.result != null);
        PaperModel paper = detail.paperResult.result;
        assertTrue(paper.items.get(0).content.question_html.contains("A.")); // the stem with its options, for the page
        for (int i = 0; i < paper.items.size(); i++) {
            String right = paper.items.get(i).real_answer;
            page.exec("MyPlugin", "updateUserAnswer", "t", "[" + i + ",\"" + (i == 0 ? right + "X" : right) + "\"]");
        }
        await(() -> server.calls.stream().filter("/efd/exam/api/updatePaperAnswer"::equals).count() == paper.items.size());
        page.exec("MyPlugin", "showSheet", "t", "[]");
        AnswerSheetActivity sheet = Robolectric.buildActivity(AnswerSheetActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        sheet.findViewById(R.id.submit_paper_btn).performClick();
        await(() -> AnswerSheetActivity.paperModel.status == 1);
        double expected = Math.round((paper.items.size() - 1) * 100.0 / paper.items.size());
        assertEquals(expected, AnswerSheetActivity.paperModel.score, 0);
        await(() -> sheet.scoreView.isShown()); // after the stamp's animation
        assertEquals("得分:" + expected, sheet.scoreView.getText().toString());
    }
}
