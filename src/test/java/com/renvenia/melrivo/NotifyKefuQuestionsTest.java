package com.renvenia.melrivo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.easemob.chatui.activity.ChatActivity;
import com.google.gson.Gson;
import com.melrivo.teacher.R;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.model.UserInfo;
import com.renvenia.melrivo.util.Utils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5: the notices (counted, listed, all marked read), customer service, a friend's photo questions. */
@RunWith(RobolectricTestRunner.class)
public class NotifyKefuQuestionsTest extends SocialFlow {

    /**
     * Counts every request to the notice path, so the count, the list and the mark-all-read calls
     * each add one.
     */
    private static long noticeCalls() {
        return server.calls.stream().filter("/api/user/userMessageList"::equals).count();
    }

    @Test
    public void unreadNoticesAreCountedListedAndAllMarkedRead() throws Exception {
        signIn(TEACHER);
        Utils2.loadNotifyNum(app());
        await(() -> AppPrefs.getNotifyNum(app()) == 2);

        NotifyActivity notify = open(NotifyActivity.class, new Intent());
        ListView list = (ListView) notify.findViewById(R.id.list);
        // Waiting for the third call makes the zero below follow the mark-all-read instead of
        // racing it.
        await(() -> list.getAdapter().getCount() == 2 && noticeCalls() == 3); // count, list, mark all read
        assertEquals(0, AppPrefs.getNotifyNum(app()));

        // A stale local count of 5 has to be replaced by the server's 0, not added to.
        AppPrefs.setNotifyNum(app(), 5);
        Utils2.loadNotifyNum(app());
        await(() -> AppPrefs.getNotifyNum(app()) == 0); // the server has none unread now
    }

    @Test
    public void customerServiceChatsAndAFriendsPhotoQuestionOpensItsResult() throws Exception {
        KefuDetailActivity kefu = open(KefuDetailActivity.class, new Intent());
        kefu.findViewById(R.id.btn_chat).performClick();
        // Customer service chat always goes to the fixed user id melrivo.
        assertEquals("melrivo", follow(kefu, ChatActivity.class).getIntent().getStringExtra("userId"));

        befriend();
        OtherUserInfoActivity profile = open(OtherUserInfoActivity.class,
                new Intent().putExtra("user", new Gson().fromJson(PARENT, UserInfo.class)));
        View history = profile.findViewById(R.id.info_ly);
        await(() -> history.getVisibility() == View.VISIBLE); // 提问记录, for a friend
        history.performClick();
        StudentQuestionActivity questions = follow(profile, StudentQuestionActivity.class);
        ListView list = (ListView) questions.findViewById(R.id.questions);
        // The adapter is set only once the questions have loaded, so it can still be null here.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        // The row passes its Problem as a parcelable. imgUuid ties it to the friend's photo.
        assertEquals("img10002a", follow(questions, ResultActivity.class).getIntent().getExtras()
                .<com.renvenia.melrivo.model.Problem>getParcelable("problem").imgUuid);
    }
}
