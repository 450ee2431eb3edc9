/*
 * List adapter that shows notification messages as rows of title, time and content text. setItems
 * copies the given list into the adapter's own and refreshes. getView reuses a row when possible,
 * reaches its widgets through the NotifyMessageViewHolder stored as the row's tag, and fills them
 * from the NotifyMessageModel.NotifyMessage at that index.
 */
package com.renvenia.melrivo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenia.melrivo.model.NotifyMessageModel;
import com.renvenia.melrivo.util.StringUtils;
import com.melrivo.teacher.R;

import java.util.ArrayList;

public final class NotifyMessageAdapter extends BaseAdapter
{

    private Context context;
    private LayoutInflater inflater;
    private ArrayList items;

    public NotifyMessageAdapter(Context context1)
    {
        context = context1;
        inflater = LayoutInflater.from(context);
        items = new ArrayList();
    }

    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int i)
    {
        // getItem yields null and getItemId yields 0 for every position; row content comes only
        // from the internal items list, read inside getView.
        return null;
    }

    public final long getItemId(int i)
    {
        return 0L;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        View view1;
        if(view == null)
        {
            // Only newly inflated rows look up their three TextViews. The holder saved as the tag
            // lets reused rows skip those lookups.
            view1 = inflater.inflate(R.layout.item_notify, null);
            NotifyMessageViewHolder notifymessageviewholder = new NotifyMessageViewHolder(this);
            notifymessageviewholder.titleView = (TextView)view1.findViewById(R.id.tv_titile);
            notifymessageviewholder.contentView = (TextView)view1.findViewById(R.id.tv_chatcontent);
            notifymessageviewholder.timeView = (TextView)view1.findViewById(R.id.timestamp);
            view1.setTag(notifymessageviewholder);
        } else
        {
            view1 = view;
        }
        NotifyMessageViewHolder notifymessageviewholder1 = (NotifyMessageViewHolder)view1.getTag();
        NotifyMessageModel.NotifyMessage notifymessage = (NotifyMessageModel.NotifyMessage)items.get(i);
        // Empty fields are cleared, so a reused row does not keep the text from its previous
        // message.
        notifymessageviewholder1.titleView.setText(StringUtils.isNotEmpty(notifymessage.title) ? notifymessage.title : "");
        notifymessageviewholder1.timeView.setText(StringUtils.isNotEmpty(notifymessage.create_time) ? notifymessage.create_time : "");
        notifymessageviewholder1.contentView.setText(StringUtils.isNotEmpty(notifymessage.content) ? notifymessage.content : "");
        return view1;
    }

    public final void setItems(ArrayList<NotifyMessageModel.NotifyMessage> arraylist)
    {
        // Clearing first means a null argument empties the list. Otherwise the given messages are
        // copied in order before the list is told to redraw.
        items.clear();
        if(arraylist != null)
        {
            items.addAll(arraylist);
        }
        notifyDataSetChanged();
    }
}
