// Stand-in for the Easemob chat demo's conversation list adapter
// (com.easemob.chatui.adapter.ChatAllHistoryAdapter; demo app code the app copied, absent from the
// tree): one row per conversation with the contact's shown name (the app's ContactManager: note, else
// name; the hx id for one it doesn't know), the last message, its time and the unread count; the
// filter keeps the conversations whose shown name starts with the typed text.
package com.easemob.chatui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.renvenia.melrivo.model.RelationEntity;
import com.renvenia.melrivo.util.ContactManager;

import java.util.ArrayList;
import java.util.List;

public class ChatAllHistoryAdapter extends ArrayAdapter<EMConversation> {
    private final List<EMConversation> conversations;
    private List<EMConversation> allConversations;
    private Filter filter;

    public ChatAllHistoryAdapter(Context context, int textViewResourceId, List<EMConversation> objects) {
        super(context, textViewResourceId, objects);
        this.conversations = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
        } else {
            row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (10 * getContext().getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            for (int i = 0; i < 3; i++) {
                TextView text = new TextView(getContext());
                text.setTextColor(i == 0 ? Color.BLACK : Color.GRAY);
                row.addView(text);
            }
        }
        EMConversation conversation = getItem(position);
        EMMessage last = conversation.getLastMessage();
        int unread = conversation.getUnreadMsgCount();
        ((TextView) row.getChildAt(0)).setText(unread > 0
                ? shownName(conversation) + " (" + unread + ")" : shownName(conversation));
        ((TextView) row.getChildAt(1)).setText(last == null || last.getBody() == null ? "" : last.getBody().toString());
        ((TextView) row.getChildAt(2)).setText(last == null ? ""
                : DateFormat.format("yyyy-MM-dd HH:mm", last.getMsgTime()));
        return row;
    }

    private String shownName(EMConversation conversation) {
        RelationEntity contact = ContactManager.getInstance().findByHxId(getContext(), conversation.getUserName());
        return contact == null ? conversation.getUserName() : ContactManager.getInstance().getDisplayName(getContext(), contact);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ConversationFilter();
        }
        return filter;
    }

    private final class ConversationFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            List<EMConversation> source;
            synchronized (conversations) {
                if (allConversations == null) {
                    allConversations = new ArrayList<EMConversation>(conversations);
                }
                source = new ArrayList<EMConversation>(allConversations);
            }
            if (prefix == null || prefix.length() == 0) {
                results.values = source;
                results.count = source.size();
                return results;
            }
            String start = prefix.toString().toLowerCase();
            List<EMConversation> kept = new ArrayList<EMConversation>();
            for (EMConversation conversation : source) {
                String name = shownName(conversation);
                if (name != null && name.toLowerCase().startsWith(start)) {
                    kept.add(conversation);
                }
            }
            results.values = kept;
            results.count = kept.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            synchronized (conversations) {
                conversations.clear();
                conversations.addAll((List<EMConversation>) results.values);
                if (constraint == null || constraint.length() == 0) {
                    allConversations = null;
                }
            }
            notifyDataSetChanged();
        }
    }
}
