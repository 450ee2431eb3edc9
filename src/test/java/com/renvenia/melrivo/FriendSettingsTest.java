package com.renvenia.melrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivo.teacher.R;
import com.renvenia.melrivo.adapter.GroupAdapter;
import com.renvenia.melrivo.model.Group;
import com.renvenia.melrivo.util.ContactManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 3: the teacher's groups (create, rename, delete; no empty name) and a friend's note and deletion. */
@RunWith(RobolectricTestRunner.class)
public class FriendSettingsTest extends SocialFlow {

    /**
     * Builds a new row from the adapter instead of reading a laid-out child, so it works even
     * before the list has been laid out.
     */
    private static View row(ListView list, int n, int id) {
        return list.getAdapter().getView(n, null, list).findViewById(id);
    }

    /**
     * Types into the most recent dialog. Called twice in a row, it writes over the same dialog's
     * field.
     */
    private static Dialog nameDialog(String name) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.group_name_edit)).setText(name);
        return d;
    }

    @Test
    public void aGroupIsCreatedRenamedAndDeletedAndAnEmptyNameIsRefused() throws Exception {
        signIn(TEACHER);
        GroupManagerActivity groups = open(GroupManagerActivity.class, new Intent());
        ListView list = (ListView) groups.findViewById(R.id.list);
        GroupAdapter adapter = (GroupAdapter) list.getAdapter();
        groups.findViewById(R.id.group_ly).performClick();
        nameDialog("初二一班").findViewById(R.id.confirm).performClick();
        // Two rows: the one the screen starts with and the group just created.
        await(() -> adapter.getCount() == 2);

        row(list, 1, R.id.edit).performClick();
        // An empty name disables confirm, so the dialog stays open for the next name.
        assertFalse(nameDialog("").findViewById(R.id.confirm).isEnabled());
        nameDialog("初二二班").findViewById(R.id.confirm).performClick();
        await(() -> "初二二班".equals(((Group) adapter.getItem(1)).group_name));

        // Deleting takes two taps on the same row view: del, then del_confirm.
        View groupRow = list.getAdapter().getView(1, null, list);
        groupRow.findViewById(R.id.del).performClick();
        groupRow.findViewById(R.id.del_confirm).performClick();
        await(() -> adapter.getCount() == 1);
        // Only groups with a positive id are counted, so the row that remains, which has none,
        // does not count.
        assertEquals(0, ContactManager.getInstance().loadGroups(groups).stream().filter(g -> g.group_id > 0).count());
    }

    @Test
    public void aNoteIsSavedAndADeletedFriendLeavesBothLists() throws Exception {
        befriend();
        FriendSetting setting = open(FriendSetting.class,
                new Intent().putExtra("DATA", ContactManager.getInstance().findByHxId(app(), "u10002")));
        setting.findViewById(R.id.additional_ly).performClick();
        ((EditText) setting.findViewById(R.id.edit_note)).setText("李妈妈");
        setting.findViewById(R.id.nav_right_tv).performClick();
        TextView note = (TextView) setting.findViewById(R.id.additional_ly).findViewById(R.id.txt);
        // The note is saved through the server and shows in the row's text only after the reply.
        await(() -> "李妈妈".contentEquals(note.getText()));
        assertTrue(friends().stream().anyMatch(f -> f.getEfd_id() == 10002 && "李妈妈".equals(f.getComment_name())));

        setting.findViewById(R.id.delte).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
        await(setting::isFinishing);
        assertEquals(301, shadowOf(setting).getResultCode());
        assertTrue(friends().stream().noneMatch(f -> f.getEfd_id() == 10002)); // the seed friend 张老师 stays
        // Deletion is two-sided: the parent, whose only friend this was, has none left.
        signIn(PARENT);
        assertTrue(friends().isEmpty());
    }
}
