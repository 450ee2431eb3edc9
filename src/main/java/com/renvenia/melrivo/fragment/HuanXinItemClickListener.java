/*
 * Opens the conversation behind a tapped row of the chat fragment's list. The row's EMConversation
 * user name is compared with the application's own chat id; on a match the only result is the
 * selfMessage toast. Otherwise a ChatActivity intent is built, its extras chosen by the
 * conversation kind, and the fragment starts it.
 */
package com.renvenia.melrivo.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.easemob.chat.EMConversation;
import com.easemob.chatui.activity.ChatActivity;
import com.renvenia.melrivo.EDUApplication;

final class HuanXinItemClickListener implements AdapterView.OnItemClickListener {
    final HuanXinChatFragment fragment;
    final String selfMessage;

    HuanXinItemClickListener(HuanXinChatFragment fragment, String selfMessage) {
        this.fragment = fragment;
        this.selfMessage = selfMessage;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        EMConversation conversation = fragment.adapter.getItem(position);
        String username = conversation.getUserName();
        EDUApplication.getInstance();
        if (username.equals(EDUApplication.getHxId())) {
            Toast.makeText(fragment.getActivity(), selfMessage, Toast.LENGTH_LONG).show();
        } else {
            // 进入聊天页面
            Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);
            // Group conversations pass the name as groupId, with chatType 3 for a chat room and 2
            // for any other group. One-to-one chats send only userId and no chatType extra.
            if (conversation.isGroup()) {
                if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                    // it's a chat room
                    intent.putExtra("chatType", 3);
                    intent.putExtra("groupId", username);
                } else {
                    // it's group chat
                    intent.putExtra("chatType", 2);
                    intent.putExtra("groupId", username);
                }
            } else {
                intent.putExtra("userId", username);
            }
            fragment.startActivity(intent);
        }
    }
}
