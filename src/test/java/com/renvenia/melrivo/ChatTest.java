package com.renvenia.melrivo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chatui.activity.ChatActivity;
import com.melrivo.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 4: a text sent to a friend is in its conversation and in the conversation list, which filters and deletes. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends SocialFlow {

    @Test
    public void aSentTextIsInItsConversationAndTheListWhichFiltersAndDeletesIt() throws Exception {
        // The chat below is with u10002, so befriend() has to run before the chat screen opens.
        befriend();
        ChatActivity chat = open(ChatActivity.class, new Intent().putExtra("chatType", 1).putExtra("userId", "u10002"));
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("您好，李家长");
        chat.findViewById(R.id.btn_send).performClick();
        ListView messages = (ListView) chat.findViewById(R.id.list);
        // The adapter hands rows back as text, with 我: before the sender's own messages. Item 0 is
        // this message, so the conversation starts out empty here.
        assertEquals("我: 您好，李家长", messages.getAdapter().getItem(0));

        HomeActivity home = open(HomeActivity.class, new Intent());
        ListView list = (ListView) home.findViewById(R.id.list);
        // The conversation list loads asynchronously, so the count is awaited instead of read at
        // once.
        await(() -> list.getAdapter().getCount() == 1);
        // Child 1 of the row holds the last message, without the 我: prefix the chat shows.
        TextView last = (TextView) ((android.view.ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(1);
        assertEquals("您好，李家长", last.getText().toString());

        EditText query = (EditText) home.findViewById(R.id.query);
        query.setText("王");
        // Filtering also runs asynchronously. 王 must empty the list, and 李 must bring the one row
        // back.
        await(() -> list.getAdapter().getCount() == 0);
        query.setText("李");
        await(() -> list.getAdapter().getCount() == 1);

        list.getChildAt(0).performLongClick(); // the context menu: 删除会话和消息, 删除会话
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(
                home.getResources().getIdentifier("select_dialog_listview", "id", "android"));
        // Item 0 deletes the messages as well, which is why the stored conversation must be empty
        // afterwards.
        menu.performItemClick(null, 0, 0);
        // Runs the deletion posted to the main looper before the counts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, EMChatManager.getInstance().getConversation("u10002").getAllMessages().size());
    }
}
