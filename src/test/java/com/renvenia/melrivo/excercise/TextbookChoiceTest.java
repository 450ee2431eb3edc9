package com.renvenia.melrivo.excercise;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.melrivo.teacher.R;
import com.melrivo.widget.HorizontalListView;
import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.ChooseSchoolActivity;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The subjects tab, the textbook chooser and the knowledge tree of the chosen book. */
@RunWith(RobolectricTestRunner.class)
public class TextbookChoiceTest extends ExcerciseTestBase {

    @Test
    public void aBookChosenIsSavedAndItsKnowledgeTreeShown() throws Exception {
        // DATA names no version or book, so the screen starts the textbook chooser.
        Intent i = new Intent().putExtra("DATA1", 8).putExtra("DATA", "{\"subject\":1,\"subject_name\":\"数学\"}");
        ExcerciseKnowledgeActivity knowledge = Robolectric.buildActivity(ExcerciseKnowledgeActivity.class, i).setup().get();
        ChooseTextBookActivity chooser = next(knowledge, ChooseTextBookActivity.class);
        ExpandableListView versions = (ExpandableListView) chooser.findViewById(R.id.ll_textbooks);
        // The chooser shows three version rows once its request returns.
        await(() -> versions.getChildCount() == 3);
        // The third version has no books yet and only shows the please-wait toast.
        versions.performItemClick(versions.getChildAt(2), 2, 0);
        assertEquals(chooser.getString(R.string.please_wait_later), ShadowToast.getTextOfLatestToast());

        HorizontalListView books = (HorizontalListView) chooser.findViewById(R.id.list);
        // The second book of the first version should be 八年级下册, as the title checked below shows.
        books.performItemClick(books.getChildAt(1), 1, 0);
        // Choosing a book finishes the chooser with its result.
        await(chooser::isFinishing);
        // The chooser's result is handed to the knowledge screen by hand, with request code 910.
        knowledge.onActivityResult(910, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        TextView title = (TextView) knowledge.findViewById(R.id.nav_title_tv);
        await(() -> title.getText().toString().equals("数学/八年级下册"));
        assertEquals("数学/八年级下册", title.getText().toString());
        ExpandableListView tree = (ExpandableListView) knowledge.findViewById(R.id.ll_knowledge);
        TextView group = (TextView) tree.getExpandableListAdapter().getGroupView(0, false, null, tree).findViewById(R.id.knowledge_num);
        // "0/1" means no question of the first group's one question is done yet.
        assertEquals("0/1", group.getText().toString());
    }

    @Test
    public void theTabListsTheGradesSubjectsOrAsksForTheSchoolFirst() throws Exception {
        UserInfo user = new UserInfo();
        user.setEfd_id(10002);
        user.setGrade_id(8);
        user.setSchool_id(5);
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        AppPrefs.saveUserInfo(host, user);
        ExcerciseFragment tab = new ExcerciseFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
        // The subjects list stays null until its request returns; index 1 is 物理.
        await(() -> tab.subjects != null);
        assertEquals("物理", tab.subjects.get(1).subject_name);

        // A school_id of 0 is read as no school. The tip is read right after saving, with no wait.
        user.setSchool_id(0);
        AppPrefs.saveUserInfo(host, user);
        TextView tip = (TextView) host.findViewById(R.id.tv_tip);
        assertEquals(host.getString(R.string.complete_school), tip.getText().toString());
        host.findViewById(R.id.tv_do).performClick();
        // The cast picks the Activity overload of shadowOf, so the started intent can be read.
        assertEquals(ChooseSchoolActivity.class.getName(),
                shadowOf((Activity) host).getNextStartedActivity().getComponent().getClassName());
    }
}
