/*
 * Caches the three TextViews of one notification row, so NotifyMessageAdapter can refill a reused
 * row without looking them up again.
 */
package com.renvenia.melrivo.adapter;

import android.widget.TextView;

final class NotifyMessageViewHolder
{

    TextView contentView;
    TextView timeView;
    TextView titleView;
    final NotifyMessageAdapter adapter;

    NotifyMessageViewHolder(NotifyMessageAdapter notifymessageadapter1)
    {
        adapter = notifymessageadapter1;
    }
}
