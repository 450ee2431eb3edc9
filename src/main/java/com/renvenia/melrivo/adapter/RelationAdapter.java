/*
 * Lists related users in the item_friends layout, one row per RelationEntity, with a role label, a
 * signature line, a display name and an avatar. setRecommendUsers replaces the whole list and
 * redraws it. Each row view handles its own click through this adapter, which passes the click on
 * to the listener given by setOnItemClickListener. The position it passes comes from the row's
 * RelationViewHolder.
 */
package com.renvenia.melrivo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenia.melrivo.util.ContactManager;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.model.RecommandUsrModel;
import com.renvenia.melrivo.model.RelationEntity;
import com.melrivo.teacher.R;

import java.util.ArrayList;

public final class RelationAdapter extends BaseAdapter implements
		View.OnClickListener {
	private Context context;
	private final LayoutInflater inflater;
	/**
	 * Starts empty and is replaced only by setRecommendUsers.
	 */
	private ArrayList<RelationEntity> items = new ArrayList<RelationEntity>();
	private AdapterView.OnItemClickListener itemClickListener;
	/**
	 * Controls the role label. setShowRole does not redraw, so a change shows only when rows are
	 * bound again.
	 */
	private boolean showRole = true;

	public RelationAdapter(Context context) {

		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public final void setOnItemClickListener(
			AdapterView.OnItemClickListener onItemClickListener) {
		this.itemClickListener = onItemClickListener;
	}

	public final void setRecommendUsers(
			RecommandUsrModel.RecommandUsr recommandUsr) {
		// The list is cleared first, so a null argument, or one with null users, leaves the list
		// empty.
		items.clear();
		if(recommandUsr != null && recommandUsr.users != null){
			this.items.addAll(recommandUsr.users);			
		}			
		notifyDataSetChanged();
	}

	public final void setShowRole(boolean showRole) {
		this.showRole = showRole;
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int index) {
		return this.items.get(index);
	}

	public final long getItemId(int index) {
		// Every row reports id 0, and onClick passes 0 as well.
		return 0L;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_friends,
					null, false);
			// The holder is made only when a view is inflated; recycled views reuse the holder
			// stored in their tag.
			RelationViewHolder holder = new RelationViewHolder(this);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.role = (TextView) convertView.findViewById(R.id.role);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.headerLine = convertView.findViewById(R.id.header_line);
			holder.header = (TextView) convertView.findViewById(R.id.header);
			holder.signature = (TextView) convertView
					.findViewById(R.id.signature);
			convertView.setTag(holder);
		}
		RelationViewHolder holder = (RelationViewHolder) convertView.getTag();
		// Updated on every bind, so a click on a recycled view reports the row it now shows.
		holder.position = position;
		RelationEntity user = this.items.get(position);
		holder.headerLine.setVisibility(View.GONE);
		holder.header.setVisibility(View.GONE);
		if (showRole) {
			holder.role.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE hides the role label but keeps its space in the row.
			holder.role.setVisibility(View.INVISIBLE);
		}
		convertView.setOnClickListener(this);
		holder.role.setTag(holder);

		if (user.isTeacher()) {
			holder.role.setText(R.string.teacher);
			// The signature is set to "" in every case without a subject, so a recycled view never
			// keeps an earlier user's text.
			if (StringUtils.isNotEmpty(user.getTutor_subject())) {
				holder.signature
						.setText(user.getTutor_subject());
			} else {
				holder.signature.setText("");
			}
		} else {
			holder.role.setText(R.string.student);
			holder.signature.setText("");
		}

		ContactManager.getInstance().showDisplayName(context, user, holder.name);
		ContactManager.getInstance().loadAvatarWithDefault(context,
				user.getPicture(), holder.avatar);

		return convertView;
	}

	public void onClick(View v) {
		// The row's tag is its RelationViewHolder; the listener gets a null parent, the row view,
		// the bound position and id 0.
		RelationViewHolder rl = (RelationViewHolder) v.getTag();
		if (itemClickListener != null)
			this.itemClickListener.onItemClick(null, v, rl.position, 0L);
	}
}
