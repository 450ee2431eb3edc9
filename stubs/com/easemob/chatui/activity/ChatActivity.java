// Stand-in for the Easemob chat demo's chat screen (com.easemob.chatui.activity.ChatActivity; demo
// app code the app copied, absent from the tree). Extras as the app sends them: chatType (1 one to
// one, 2 group, 3 chat room), userId or groupId, and optionally query_question (the question, as
// JSON) that opens the chat. It lists the messages of that conversation from the in-memory chat
// store, marks them read, and sends typed text into it.
package com.easemob.chatui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.melrivo.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends Activity implements View.OnClickListener {
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;

    private String toChatUsername;
    private int chatType;
    private EditText input;
    private ArrayAdapter<String> adapter;
    private final List<String> lines = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
        toChatUsername = chatType == CHATTYPE_SINGLE
                ? getIntent().getStringExtra("userId") : getIntent().getStringExtra("groupId");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(toChatUsername);
        root.addView(title);
        ListView list = new ListView(this);
        list.setId(R.id.list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(this);
        input = new EditText(this);
        input.setId(R.id.et_sendmessage);
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(this);
        send.setId(R.id.btn_send);
        send.setText("发送");
        send.setOnClickListener(this);
        bar.addView(send);
        root.addView(bar);
        setContentView(root);

        String question = getIntent().getStringExtra("query_question");
        if (question != null && question.length() > 0 && toChatUsername != null) {
            send(question);
        }
        refresh();
    }

    @Override
    public void onClick(View v) {
        String text = input.getText().toString().trim();
        if (text.length() > 0 && toChatUsername != null) {
            send(text);
            input.setText("");
            refresh();
        }
    }

    private void send(String text) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == CHATTYPE_CHATROOM) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        message.addBody(new TextMessageBody(text));
        message.setReceipt(toChatUsername);
        EMChatManager.getInstance().sendMessage(message, null);
    }

    private void refresh() {
        lines.clear();
        if (toChatUsername != null) {
            EMConversation conversation = EMChatManager.getInstance().getConversation(toChatUsername);
            for (EMMessage message : new ArrayList<EMMessage>(conversation.getAllMessages())) {
                String who = message.direct() == EMMessage.Direct.SEND ? "我" : message.getFrom();
                lines.add(who + ": " + (message.getBody() == null ? "" : message.getBody().toString()));
            }
            EMChatManager.getInstance().markConversationRead(toChatUsername);
        }
        adapter.notifyDataSetChanged();
    }
}
