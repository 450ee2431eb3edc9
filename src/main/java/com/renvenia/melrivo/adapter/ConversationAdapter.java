/*
 * Lists chat conversations, showing for each the contact found by the conversation's user name.
 * Each row shows that contact's name, avatar and tutor subject, plus a role button styled by
 * whether the relation is FRIEND. The conversations are copied once in the constructor. Clicks on
 * the role button reach onClick, which forwards the row position from the holder tagged on the
 * button.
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

import com.easemob.chat.EMConversation;
import com.renvenia.melrivo.data.FriendStatus;
import com.renvenia.melrivo.util.ContactManager;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.model.RelationEntity;
import com.melrivo.teacher.R;

import java.util.ArrayList;
import java.util.List;

public final class ConversationAdapter extends BaseAdapter implements View.OnClickListener {
	private ArrayList<EMConversation> conversations = new ArrayList<EMConversation>();

	private final LayoutInflater inflater;
	private AdapterView.OnItemClickListener itemClickListener;
	private Context context;

	public ConversationAdapter(Context context,List<EMConversation> items) {
		this.inflater = LayoutInflater.from(context);
		this.context=context;
		conversations.clear();
		if (items != null) {
			this.conversations.addAll(items);
		}
	}


	@Override
	public int getCount() {
		return conversations.size();
	}

	@Override
	public Object getItem(int position) {
		return conversations.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConversationViewHolder holder = null;
		// A fresh row gets its holder here; both fresh and recycled rows read it back from the tag
		// below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_friends, null);
			holder = new ConversationViewHolder(this);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.roleView = (TextView) convertView.findViewById(R.id.role);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.headerLine = convertView.findViewById(R.id.header_line);
			holder.headerView = (TextView) convertView.findViewById(R.id.header);
			holder.signatureView = (TextView) convertView.findViewById(R.id.signature);
			convertView.setTag(holder);
		}

		holder = (ConversationViewHolder) convertView.getTag();
		holder.position = position;
		EMConversation conversation=conversations.get(position);
		// getView needs a contact for every conversation, because a null result throws at
		// getRelation_type.
		RelationEntity entity=ContactManager.getInstance().findByHxId(context, conversation.getUserName());
		holder.headerLine.setVisibility(View.GONE);
		holder.headerView.setVisibility(View.GONE);
		// The role button is set invisible and not made visible again in this method, so it takes
		// up space but is not shown.
		holder.roleView.setVisibility(View.INVISIBLE);
		// Tagging the button with the holder lets onClick find the row position.
		holder.roleView.setTag(holder);
		holder.roleView.setOnClickListener(this);
		// A friend gets a disabled, unbackgrounded button labelled favor_ed; anyone else gets an
		// enabled selector_chat button labelled favor.
		if (entity.getRelation_type()==FriendStatus.FRIEND.getValue()) {
			holder.roleView.setBackground(null);
			holder.roleView.setEnabled(false);
			holder.roleView.setTextColor(context.getResources().getColor(R.color.tab_select));
			holder.roleView.setText(R.string.favor_ed);
		} else {
			holder.roleView.setBackgroundResource(R.drawable.selector_chat);
			holder.roleView.setEnabled(true);
			holder.roleView.setTextColor(context.getResources().getColor(R.color.white));
			holder.roleView.setText(R.string.favor);
		}

		// An empty subject sets empty text so a recycled row does not keep the old subject.
		if (StringUtils.isNotEmpty(entity.getTutor_subject())) {
			holder.signatureView.setText(entity.getTutor_subject());
		} else {
			holder.signatureView.setText("");
		}
		ContactManager.getInstance().showDisplayName(context, entity, holder.nameView);
		ContactManager.getInstance().loadAvatarWithDefault(this.context, entity.getPicture(), holder.avatar);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		ConversationViewHolder holder = (ConversationViewHolder) v.getTag();
		// Does nothing when no item click listener is set.
		if (itemClickListener != null)
			itemClickListener.onItemClick(null, v, holder.position, 0L);
	}
}
