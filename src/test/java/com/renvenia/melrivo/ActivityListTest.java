package com.renvenia.melrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.melrivo.teacher.R;
import com.renvenia.melrivo.rapidContest.RapidContestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ServerTest;

/** More's activities: the server's list, a contest opens the contest screen, a web item its page, a closed one says so. */
@RunWith(RobolectricTestRunner.class)
public class ActivityListTest extends ServerTest {

    @Test
    public void theListOpensEachActivityByItsType() throws Exception {
        storeLogin(10001);
        EFDActivityActivity list = Robolectric.buildActivity(EFDActivityActivity.class).setup().get();
        // This lets the list request and the row images finish before the rows are counted.
        ReloginTest.settle();
        ListView rows = (ListView) list.findViewById(R.id.list);
        assertEquals(3, rows.getAdapter().getCount());
        // Requesting the row picture shows images are loaded from the server's item data.
        assertTrue(server.calls.contains("/activity/pic.png"));

        shadowOf(rows).performItemClick(0);
        Intent contest = shadowOf(list).getNextStartedActivity();
        assertEquals(RapidContestActivity.class.getName(), contest.getComponent().getClassName());
        // Row 0 is a contest and opens the contest screen with activity id 1. Row 1 is a web item
        // whose URL gets activity_id=2 appended.
        assertEquals(1, contest.getIntExtra("activity_id", 0));
        shadowOf(rows).performItemClick(1);
        assertEquals(server.url() + "/activity/page.html?activity_id=2",
                shadowOf(list).getNextStartedActivity().getStringExtra("url"));
        shadowOf(rows).performItemClick(2);
        // For the closed row nothing may start, and only the ended-activity toast appears.
        ReloginTest.settle();
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
    }
}
