package com.melrivo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表 Adapter：子类只需在 convert 中把一项数据填入一行
 */
public abstract class CommonAdapter extends BaseAdapter {

    protected Context context;
    protected List datas;
    protected int itemLayoutId;

    public CommonAdapter(Context context, List datas, int itemLayoutId) {
        this.context = context;
        this.datas = datas;
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        // A null list reads as empty. The list view asks getItem only for positions below this
        // count.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place and not the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder may come from a recycled row that still shows an earlier item, so convert
        // must set every field it uses.
        ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, itemLayoutId, position);
        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }

    public abstract void convert(ViewHolder viewHolder, Object object);
}
