package com.renvenia.melrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melrivo.teacher.R;
import com.renvenia.melrivo.model.UserInfo;
import com.renvenia.melrivo.util.AppConfig;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

/** Job 2: a friend request from the teacher reaches the parent's applying list; agreeing makes both friends. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // recommendations leave friends out: they run before the two become friends
public class AddFriendTest extends SocialFlow {

    /**
     * NAME_ASCENDING compares character by character, and uppercase sorts before lowercase. So
     * aParent... and aSearch... run before applyThen..., which makes the two users friends.
     */
    @Test
    public void applyThenAgreeAndBothListEachOther() throws Exception {
        signIn(TEACHER);
        OtherUserInfoActivity profile = open(OtherUserInfoActivity.class,
                new Intent().putExtra("user", new Gson().fromJson(PARENT, UserInfo.class)));
        TextView button = (TextView) profile.findViewById(R.id.btn_chat);
        // This waits for the profile to settle on the apply label before clicking, so the click
        // acts on the not-yet-friends state.
        await(() -> "申请好友".contentEquals(button.getText()));
        button.performClick();
        SendApplingActivity send = follow(profile, SendApplingActivity.class);
        ((EditText) send.findViewById(R.id.edit_note)).setText("我是王老师");
        send.findViewById(R.id.nav_right_tv).performClick();
        await(send::isFinishing);

        signIn(PARENT);
        ApplingListActivity applying = open(ApplingListActivity.class, new Intent());
        ListView list = (ListView) applying.findViewById(R.id.list);
        await(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("我是王老师", ((TextView) row.findViewById(R.id.signature)).getText().toString());
        row.findViewById(R.id.role).performClick(); // 同意
        await(() -> list.getAdapter().getCount() == 0);

        // The parent's only friend must be teacher 10001. The teacher's list also holds a seed
        // friend, so any match is enough there.
        assertEquals(10001, friends().get(0).getEfd_id());
        signIn(TEACHER);
        assertTrue(friends().stream().anyMatch(f -> f.getEfd_id() == 10002)); // beside the seed friend 张老师
    }

    @Test
    public void aParentGetsTeachersRecommendedByTheGradeAndSubjectFilter() throws Exception {
        AppConfig.setRole(2); // a parent build's role; only parents get recommendations
        try {
            signIn(PARENT);
            SearchUserActivity search = open(SearchUserActivity.class, new Intent());
            ListView list = (ListView) search.findViewById(R.id.list);
            await(() -> list.getAdapter().getCount() == 4); // the seed's teachers
            // Request code 4001 returns the grade and subject filter. The second recommendUsers
            // call, after the initial load, is the filtered one.
            search.onActivityResult(4001, Activity.RESULT_OK, new Intent().putExtra("DATA_GRADE", 8).putExtra("DATA_SUBJECT", 1));
            await(() -> server.calls.stream().filter("/api/user/recommendUsers"::equals).count() == 2);
            await(() -> list.getAdapter().getCount() == 1); // 初二, 数学: 王老师
            search.onActivityResult(4001, Activity.RESULT_OK, new Intent().putExtra("DATA_GRADE", 8).putExtra("DATA_SUBJECT", 3));
            await(() -> list.getAdapter().getCount() == 0); // 英语: no one
        } finally {
            // The role is restored even on failure, so later tests run with role 1.
            AppConfig.setRole(1);
        }
    }

    @Test
    public void aSearchThatFindsNoOneShowsTheEmptyNoticeAndOpensNothing() throws Exception {
        signIn(TEACHER);
        SearchUserActivity search = open(SearchUserActivity.class, new Intent());
        EditText text = (EditText) search.findViewById(R.id.edit_note);
        text.setText("没有这个人");
        // Action id 3 is EditorInfo.IME_ACTION_SEARCH, the keyboard's search key.
        text.onEditorAction(3);
        View empty = search.findViewById(R.id.no_use_txt);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
