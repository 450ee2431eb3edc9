package com.melrivo.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 通用 ViewHolder：一行的根 View 及按 id 缓存的子 View
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;
    private int position;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag links the row back to this holder, which lets get reuse both.
        convertView.setTag(this);
    }

    /**
     * Reuses the holder kept in the recycled row's tag, or inflates a new row.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // A recycled row must have been inflated here, because its tag is cast to ViewHolder.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // On reuse only the position changes; the row and its cached children stay.
        holder.position = position;
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    public View getView(int viewId) {
        // Children are cached by id. An id that is not found is stored as null and searched again
        // on the next call.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }
}
