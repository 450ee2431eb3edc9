/*
 * Widget cache for one SchoolContactAdapter row, plus the row position, which the adapter's click
 * handler reads back from the view tag.
 */
package com.renvenia.melrivo.adapter;

import android.view.View;
import android.widget.TextView;

final class SchoolViewHolder
{

    View headerLineView;
    TextView headerView;
    TextView nameView;
    int position;

    private SchoolViewHolder()
    {
    }

    SchoolViewHolder(byte byte0)
    {
        this();
    }
}
