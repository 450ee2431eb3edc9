package com.renvenia.melrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melrivo.teacher.R;
import com.renvenia.melrivo.account.SocialApi;
import com.renvenia.melrivo.data.FriendStatus;
import com.renvenia.melrivo.model.AddRelationEntity;
import com.renvenia.melrivo.model.RelationEntity;
import com.renvenia.melrivo.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the teacher's contacts tab: grouped list with the fixed rows and the seed friend, the request badge, rows and
 *  search opening screens; the friend is offered when asking another teacher. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTabTest extends SocialFlow {

    @Test
    public void groupedListShowsTheRequestBadgeAndItsRowsAndSearchOpenScreens() throws Exception {
        // The parent sends a request to the teacher, so the teacher sees exactly one pending
        // request.
        UserInfo parent = signIn(PARENT);
        new SocialApi(app()).addRelation(new AddRelationEntity(parent, new Gson().fromJson(TEACHER, UserInfo.class),
                FriendStatus.APPLING));
        // Waits until the server has the request before switching users. Otherwise the teacher's
        // tab might load before it exists.
        await(() -> server.calls.contains("/efd/api/addRelationShip"));
        signIn(TEACHER);

        HomeActivity home = open(HomeActivity.class, new Intent());
        home.findViewById(R.id.tab2).performClick(); // the fragment's 联系人 tab comes before home's own tab2
        TextView badge = (TextView) home.findViewById(R.id.appling);
        // The badge stays hidden until the request count has loaded.
        await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1 条好友申请", badge.getText().toString());

        ExpandableListView list = (ExpandableListView) home.findViewById(R.id.teacher_list);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount()); // 我的客服, 我的好友
        assertEquals("张老师", ((RelationEntity) list.getExpandableListAdapter().getChild(1, 0)).getUser_name()); // seed friend
        list.expandGroup(0);
        // With group 0 expanded, flat position 0 is its header, so position 2 is its second child.
        list.performItemClick(null, 2, 0); // 通知
        assertEquals(NotifyActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.serach_bar_2).performClick();
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra("data", false)); // contact mode

        LookForTeaActivity ask = open(LookForTeaActivity.class, new Intent()); // 求助 -> 找其他老师
        assertEquals("张老师", ask.teachers.get(0).getUser_name());
    }
}
