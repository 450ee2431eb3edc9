/*
 * Backs a plain single-level list of strings, one row per string shown in the txt view of
 * item_area; setItems replaces the whole content and refreshes the list.
 */
package com.renvenia.melrivo.rapidContest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrivo.teacher.R;

import java.util.ArrayList;

/**
 * 字符串列表 非分组
 */
public final class StringListAdapter extends BaseAdapter {

    private ArrayList<String> items;
    public final void setItems(ArrayList<String> items_) {
        // The strings are copied into the adapter's own list, so later changes to the caller's
        // list do not show.
        items.clear();
        items.addAll(items_);
        notifyDataSetChanged();
    }
    private final LayoutInflater inflater;
    @SuppressWarnings("unused")
    private final Context context;
    public StringListAdapter(final Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<String>();
    }
    @Override
    public final int getCount() {
        return items.size();
    }
    @Override
    public final Object getItem(int position) {
        // getItem and getItemId return null and 0, so clicks must be mapped to data through the
        // position.
        return null;
    }
    @Override
    public final long getItemId(int position) {
        return 0;
    }
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A given convertView is reused; otherwise a new row is inflated with a null parent.
        if (view == null)
            view = inflater.inflate(R.layout.item_area, null);
        TextView title = (TextView) view.findViewById(R.id.txt);
        title.setText(items.get(position));
        return view;
    }
}
