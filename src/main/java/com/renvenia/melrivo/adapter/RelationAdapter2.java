package com.renvenia.melrivo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenia.melrivo.model.Group;
import com.renvenia.melrivo.model.RelationEntity;
import com.renvenia.melrivo.util.ContactManager;
import com.renvenia.melrivo.util.StringUtils;
import com.melrivo.teacher.R;

import java.util.ArrayList;

/**
 * 按分组显示联系人：组行显示组名和人数，子行显示联系人（头像、名字、老师/学生、科目）。
 * 组行以 R.layout.item_group 为 key 带着它的 Group，长按时据此认出组行。
 */
public final class RelationAdapter2 extends BaseExpandableListAdapter {
	private final Context context;
	private final LayoutInflater inflater;
	private ArrayList<Group> groups = new ArrayList<Group>();

	public RelationAdapter2(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Copies the given list; null leaves the adapter empty.
	 */
	public void setData(ArrayList<Group> groups) {
		// The list is copied; later changes to the caller's list show only after another setData.
		this.groups = new ArrayList<Group>();
		if (groups != null) {
			this.groups.addAll(groups);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ArrayList<RelationEntity> members = groups.get(groupPosition).members;
		// Null members count as 0, so the group shows "0" and no children.
		return members == null ? 0 : members.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).members.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_group, parent, false);
		}
		Group group = groups.get(groupPosition);
		// A layout id works as a tag key because keyed tags need an app resource id. Child rows
		// never set this key, so a view that has it is a group row.
		convertView.setTag(R.layout.item_group, group);
		((TextView) convertView.findViewById(R.id.name)).setText(group.group_name);
		((TextView) convertView.findViewById(R.id.group_count)).setText(String.valueOf(getChildrenCount(groupPosition)));
		// The arrow's selected state reflects whether the group is open, for the drawable to show.
		convertView.findViewById(R.id.group_arrow).setSelected(isExpanded);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_friends, parent, false);
		}
		// Header parts of item_friends are hidden on every bind; rows in this list never show
		// them.
		RelationEntity user = groups.get(groupPosition).members.get(childPosition);
		ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
		TextView role = (TextView) convertView.findViewById(R.id.role);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		TextView signature = (TextView) convertView.findViewById(R.id.signature);
		convertView.findViewById(R.id.header_line).setVisibility(View.GONE);
		convertView.findViewById(R.id.header).setVisibility(View.GONE);
		role.setVisibility(View.VISIBLE);
		// Every branch sets the signature text, so a recycled row never keeps another user's
		// subject.
		if (user.isTeacher()) {
			role.setText(R.string.teacher);
			signature.setText(StringUtils.isNotEmpty(user.getTutor_subject()) ? user.getTutor_subject() : "");
		} else {
			role.setText(R.string.student);
			signature.setText("");
		}
		// ContactManager picks the name to show and loads the avatar, with a default picture.
		ContactManager.getInstance().showDisplayName(context, user, name);
		ContactManager.getInstance().loadAvatarWithDefault(context, user.getPicture(), avatar);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
