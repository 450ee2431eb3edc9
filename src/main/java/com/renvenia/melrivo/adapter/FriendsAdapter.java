/*
 * Lists friend relations, each with a name, greeting, avatar and a role button that is enabled
 * only when the relation is not yet FRIEND. setItems replaces the copied list and refreshes it.
 * Both the row and its button call onClick, which reads the holder from the clicked view's tag and
 * forwards its position to the listener set by setOnItemClickListener.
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

import com.renvenia.melrivo.data.FriendStatus;
import com.renvenia.melrivo.util.ContactManager;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.model.RelationEntity;
import com.melrivo.teacher.R;

import java.util.ArrayList;

public final class FriendsAdapter extends BaseAdapter implements View.OnClickListener {
	private ArrayList<RelationEntity> items = new ArrayList<RelationEntity>();

	private final LayoutInflater inflater;
	private AdapterView.OnItemClickListener itemClickListener;
	private Context context;

	public FriendsAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context=context;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * Copies the entries, so later changes to the caller's list do not show until setItems is
	 * called again; null just empties the list.
	 */
	public void setItems(ArrayList<RelationEntity> items) {
		this.items.clear();
		if (items != null) {
			this.items.addAll(items);
		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_friends, null);
			holder = new FriendViewHolder(this);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.roleView = (TextView) convertView.findViewById(R.id.role);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.headerLine = convertView.findViewById(R.id.header_line);
			holder.headerView = (TextView) convertView.findViewById(R.id.header);
			holder.signatureView = (TextView) convertView.findViewById(R.id.signature);
			convertView.setTag(holder);
		}

		holder = (FriendViewHolder) convertView.getTag();
		holder.position = position;
		RelationEntity entity = items.get(position);
		// Falls back from user name to mobile to empty text; an empty name with a mobile number
		// set shows the number.
		if (StringUtils.isNotEmpty(entity.getUser_name())) {
			holder.nameView.setText(entity.getUser_name());
		} else if (StringUtils.isNotEmpty(entity.getMobile())) {
			holder.nameView.setText(entity.getMobile());
		} else {
			holder.nameView.setText("");
		}
		
		holder.headerLine.setVisibility(View.GONE);
		holder.headerView.setVisibility(View.GONE);
		holder.roleView.setVisibility(View.INVISIBLE);
		// The row's tag is the holder, so a row click reports the same position as a button click.
		convertView.setOnClickListener(this);
		holder.roleView.setTag(holder);
		holder.roleView.setOnClickListener(this);
		// This later call wins over the INVISIBLE above, so the role button is always shown.
		holder.roleView.setVisibility(View.VISIBLE);
		// A friend gets a disabled, unbackgrounded button labelled favor_ed; anyone else gets an
		// enabled selector_chat button labelled agree.
		if (entity.getRelation_type()==FriendStatus.FRIEND.getValue()) {
			holder.roleView.setBackground(null);
			holder.roleView.setEnabled(false);
			holder.roleView.setTextColor(context.getResources().getColor(R.color.tab_select));
			holder.roleView.setText(R.string.favor_ed);
		} else {
			
			holder.roleView.setBackgroundResource(R.drawable.selector_chat);
			holder.roleView.setEnabled(true);
			holder.roleView.setTextColor(context.getResources().getColor(R.color.white));
			holder.roleView.setText(R.string.agree);
		}
		// An empty greeting sets empty text so a recycled row does not keep the old message.
		if(StringUtils.isNotEmpty(entity.getGreet_message())){
			holder.signatureView.setText(entity.getGreet_message());
		}else {
			holder.signatureView.setText("");
		}
		ContactManager.getInstance().loadAvatarWithDefault(context, entity.getPicture(), holder.avatar);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		FriendViewHolder holder = (FriendViewHolder) v.getTag();
		// Does nothing when no item click listener is set.
		if (itemClickListener != null)
			itemClickListener.onItemClick(null, v, holder.position, 0L);
	}
}
