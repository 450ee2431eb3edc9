package com.renvenia.melrivo.rapidContest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrivo.teacher.R;
import com.renvenia.melrivo.model.RapidContestStatusModel;
import com.renvenia.melrivo.zujuan.model.Paper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import server.RapidRoutes;
import server.ServerTest;

/** The rapid contest against the stand-in server, whose contest starts 30 s after it, lasts 40 s and publishes 5 s later. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // one server: the contest runs before its ranking is read
public class RapidContestTest extends ServerTest {

    /**
     * Runs once for the class, before any test logs in or builds a screen.
     */
    @BeforeClass
    public static void signUpEarly() throws Exception {
        RapidRoutes.passTime(server, -3600); // sign-up well before the start, however slow the machine
    }

    @Before
    public void logIn() {
        // Every test starts as this account; a test that needs another one stores it over this
        // one.
        storeLogin(10002);
    }

    @After
    public void dropContestState() {
        // The manager is one per application, so its status and paper would otherwise carry into
        // the next test.
        RapidContestManager.getInstance(RuntimeEnvironment.getApplication()).destroy();
    }

    /**
     * Only VISIBLE counts as shown: INVISIBLE and GONE both read as not shown.
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** City -> area -> school (北京市, 海淀区, 实验小学), as the school screen returns them. */
    private static Intent pickSchool(Intent open) throws InterruptedException {
        // Built with the very intent the contest screen started, so it gets the screen's real
        // extras.
        RapidContestSchoolActivity school = Robolectric.buildActivity(RapidContestSchoolActivity.class, open).setup().get();
        ListView list = (ListView) school.findViewById(R.id.list);
        // The first row expected at each level; seeing it tells that the level's list has loaded.
        String[] firstRows = {"北京市", "海淀区", "育才小学"};
        for (int level = 0; level < 3; level++) {
            String first = firstRows[level];
            // Clicking before the new level's rows arrive would hit the rows of the level before.
            await(() -> list.getChildCount() > 0 && first.equals(text(list.getChildAt(0))));
            // The first two levels take their first row; the school level's first row is 育才小学, so
            // row 1 picks 实验小学.
            int row = level == 2 ? 1 : 0;
            list.performItemClick(list.getChildAt(row), row, row);
        }
        // The intent the school screen sets for its caller when it finishes.
        return shadowOf(school).getResultIntent();
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.txt)).getText().toString();
    }

    @Test
    public void contestSignUpAnswerSubmitAndRank() throws Exception {
        ActivityController<RapidContestActivity> hub = Robolectric.buildActivity(RapidContestActivity.class,
                new Intent().putExtra("activity_id", 1)).setup();
        RapidContestActivity contest = hub.get();
        await(() -> shown(contest, R.id.info_ly));
        ((EditText) contest.findViewById(R.id.name_ev)).setText("小红");
        contest.findViewById(R.id.shcool_ry).performClick();
        Intent picked = pickSchool(shadowOf(contest).getNextStartedActivity());
        assertEquals("实验小学", picked.getStringExtra("SCHOOL_NAME"));
        // Robolectric delivers no result by itself, so the school screen's result is handed back
        // under request code 2000.
        contest.onActivityResult(2000, Activity.RESULT_OK, picked);
        contest.findViewById(R.id.btn).performClick();
        await(() -> shown(contest, R.id.before_contest_rv));
        // Before the start time the begin button stays off.
        assertEquals(false, contest.findViewById(R.id.begin_contest_btn).isEnabled());

        RapidContestManager manager = RapidContestManager.getInstance(contest);
        // Moves the server's clock 1 s past the start: e.g. a start 30 s ahead of the server's
        // time moves it 31 s.
        RapidRoutes.passTime(server, manager.getStatus().getMatch_start_time() - manager.getStatus().getServer_time() + 1);
        // Reloads the status so the client sees the server's new time.
        manager.loadContestStatus(contest, 1);
        await(() -> contest.findViewById(R.id.begin_contest_btn).isEnabled());
        contest.findViewById(R.id.begin_contest_btn).performClick();
        // As on a device, the hub is paused and stopped while the paper screen covers it.
        hub.pause().stop();
        RapidContestPaperDetailsActivity details = Robolectric.buildActivity(RapidContestPaperDetailsActivity.class,
                shadowOf(contest).getNextStartedActivity()).setup().get();
        // The paper loads in the background; its items are read only once it has arrived.
        await(() -> manager.paperResult != null);
        List<Paper> items = manager.paperResult.result.items;
        assertEquals(20, items.size());
        // Every answer right but the first; "next" saves them to the server in batches.
        EditText input = (EditText) details.findViewById(R.id.input);
        for (int i = 0; i < items.size(); i++) {
            // Appending "1" makes only the first answer wrong, so 19 of the 20 should score.
            input.setText(i == 0 ? items.get(0).real_answer + "1" : items.get(i).real_answer);
            details.findViewById(R.id.next).performClick();
        }
        // Submitting is held back until at least one batch of answers has reached the server.
        await(() -> server.calls.contains("/efd/activity/updatePaperAnswer"));
        details.findViewById(R.id.submit).performClick();
        // Confirms the hand-in in its dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
        await(details::isFinishing);
        hub.newIntent(shadowOf(details).getNextStartedActivity()).restart().start().resume(); // singleTask
        assertTrue(manager.getStatus().getIs_submit());
        // 20 items minus the one wrong answer.
        assertEquals(19, manager.getStatus().getScore());

        // Same arithmetic as at the start, this time 1 s past the score's publishing time.
        RapidRoutes.passTime(server, manager.getStatus().getScore_publish_time() - manager.getStatus().getServer_time() + 1);
        manager.loadContestStatus(contest, 1);
        // The rank is filled in only once the scores are published.
        await(() -> manager.getStatus().getScore_order() > 0);
        assertEquals("19分", text(contest, R.id.contest_grade));
        // 张小明 has 20; 小红's 19 in about no time beats 王芳's and 李强's 19 in 43 s and 46 s.
        assertEquals("第2名", text(contest, R.id.contest_rate));
    }

    @Test
    public void contestUnsubmittedPaperIsHandedInByTheClockAtTheEnd() throws Exception {
        // A different account from the first test's, so its sign-up and paper are its own.
        storeLogin(10001);
        RapidContestActivity contest = Robolectric.buildActivity(RapidContestActivity.class,
                new Intent().putExtra("activity_id", 1)).setup().get();
        RapidContestManager manager = RapidContestManager.getInstance(contest);
        await(() -> manager.getStatus() != null);
        // Back to just after the start, whatever the tests before did with the clock.
        RapidRoutes.passTime(server, manager.getStatus().getMatch_start_time() - manager.getStatus().getServer_time() + 1);
        // The client reloads to see the moved clock.
        manager.loadContestStatus(contest, 1);
        await(() -> shown(contest, R.id.info_ly));
        // The school is handed over as a result intent, without going through the school screen.
        contest.onActivityResult(2000, Activity.RESULT_OK, new Intent().putExtra("SCHOOL_ID", 110201)
                .putExtra("SCHOOL_NAME", "朝阳小学"));
        ((EditText) contest.findViewById(R.id.name_ev)).setText("王老师");
        contest.findViewById(R.id.btn).performClick();
        // Since the clock is already past the start, the begin button is on right after sign-up.
        await(() -> shown(contest, R.id.before_contest_rv) && contest.findViewById(R.id.begin_contest_btn).isEnabled());
        contest.findViewById(R.id.begin_contest_btn).performClick();
        RapidContestPaperDetailsActivity details = Robolectric.buildActivity(RapidContestPaperDetailsActivity.class,
                shadowOf(contest).getNextStartedActivity()).setup().get();
        await(() -> manager.paperResult != null);
        EditText input = (EditText) details.findViewById(R.id.input);
        // Only the first three answers are given, and all three are right; the rest stay empty.
        for (int i = 0; i < 3; i++) {
            input.setText(manager.paperResult.result.items.get(i).real_answer);
            details.findViewById(R.id.next).performClick();
        }
        // The contest's end passes on both clocks; the status timer hands the paper in.
        RapidContestStatusModel.RapidContestStatus status = manager.getStatus();
        RapidRoutes.passTime(server, status.getMatch_end_time() - status.getServer_time() + 1);
        // The app's timer runs on the main looper's clock, counted from cur_time: e.g. an end 40 s
        // after cur_time idles 41 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(status.getMatch_end_time() - status.getCur_time() + 1));
        await(details::isFinishing);
        assertTrue(manager.getStatus().getIs_submit());
        // Only the three answered items score.
        assertEquals(3, manager.getStatus().getScore());
        // The screen the paper screen starts on hand-in gets this flag.
        assertTrue(shadowOf(details).getNextStartedActivity().getBooleanExtra("show_marking", false));
    }

    @Test
    public void rankingLoadsTenRowsAPageUntilTheLast() throws Exception {
        RapidRoutes.passTime(server, 7200); // past the publishing, whether or not the contest test ran
        RapidContestOrderActivity order = Robolectric.buildActivity(RapidContestOrderActivity.class,
                new Intent().putExtra("match_id", 1).putExtra("turn_id", 1)).setup().get();
        await(() -> order.orderAdapter.getCount() > 0);
        // The first page holds 10 rows.
        assertEquals(10, order.orderAdapter.getCount());
        PullToRefreshListView list = (PullToRefreshListView) order.findViewById(R.id.pull_refresh_list);
        // PULL_FROM_END means more pages can still be loaded.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, list.getMode());
        new OrderRefreshListener(order).onPullUpToRefresh(list); // what a pull from the end calls
        await(() -> order.orderAdapter.getCount() > 10);
        // The second page is the last one: fewer than 10 rows, so 11 to 19 in all.
        assertTrue(order.orderAdapter.getCount() < 20);
        // Once the last page has loaded, pulling is turned off.
        assertEquals(PullToRefreshBase.Mode.DISABLED, list.getMode());
    }
}
