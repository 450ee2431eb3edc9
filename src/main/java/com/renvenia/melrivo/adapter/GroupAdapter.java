package com.renvenia.melrivo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenia.melrivo.model.Group;
import com.melrivo.teacher.R;

import java.util.ArrayList;

/**
 * 分组管理列表：每行有组名、重命名、删除及删除确认，各按钮的点击都交给同一个 item 监听，
 * 点击的 View 带着本行的 GroupViewHolder
 */
public final class GroupAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * This list is the adapter's own; setGroups copies into it, so the caller's list can change
	 * without affecting the rows.
	 */
	private ArrayList<Group> groups = new ArrayList<Group>();

	private final LayoutInflater inflater;
	private AdapterView.OnItemClickListener itemListener;

	public GroupAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public void setItemListener(AdapterView.OnItemClickListener listener) {
		this.itemListener = listener;
	}

	public void setGroups(ArrayList<Group> groups) {
		this.groups.clear();
		if (groups != null) {
			this.groups.addAll(groups);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions; nothing here gives groups a stable id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			// Tags and listeners are set only when the row is inflated. Each clickable child
			// shares the row's holder, so a click finds its row from whichever view was tapped.
			convertView = inflater.inflate(R.layout.item_group_manager, parent, false);
			holder = new GroupViewHolder();
			holder.contentView = convertView.findViewById(R.id.group);
			holder.confirmView = convertView.findViewById(R.id.del_confirm);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
			holder.contentView.setTag(holder);
			holder.confirmView.setTag(holder);
			convertView.findViewById(R.id.edit).setTag(holder);
			convertView.findViewById(R.id.del).setTag(holder);
			holder.contentView.setOnClickListener(this);
			holder.confirmView.setOnClickListener(this);
			convertView.findViewById(R.id.edit).setOnClickListener(this);
			convertView.findViewById(R.id.del).setOnClickListener(this);
		}
		holder = (GroupViewHolder) convertView.getTag();
		// A recycled row keeps its old holder, so position has to be rewritten on every bind.
		holder.position = position;
		// A recycled row starts closed, with the confirm hidden.
		holder.contentView.clearAnimation();
		// A row may have been slid aside to show the delete confirm; its offset and animation are
		// undone here.
		holder.contentView.setX(0);
		holder.confirmView.setVisibility(View.GONE);
		holder.nameView.setText(groups.get(position).group_name);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		GroupViewHolder holder = (GroupViewHolder) v.getTag();
		// The parent is null and the id is 0. The listener has to tell the buttons apart by v's
		// id.
		if (itemListener != null)
			itemListener.onItemClick(null, v, holder.position, 0L);
	}
}
