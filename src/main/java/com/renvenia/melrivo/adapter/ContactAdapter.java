/*
 * Shows contacts with letter headers, a fast-scroll section index and optional highlighting of the
 * filter text in names. sourceItems is the full list and items is the copy on screen. The
 * ContactFilter made from sourceItems replaces items and filterText when results are published.
 * getSections rebuilds the section maps from items, and getPositionForSection and
 * getSectionForPosition read those maps, so getSections must run first. Row clicks reach the
 * listener set by setOnItemClickListener, along with the row position.
 */
package com.renvenia.melrivo.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.renvenia.melrivo.util.AppConfig;
import com.renvenia.melrivo.util.ContactManager;
import com.renvenia.melrivo.util.LogUtil;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.model.RelationEntity;
import com.renvenia.melrivo.model.UserInfo;
import com.melrivo.teacher.R;

import java.util.ArrayList;
import java.util.List;

public final class ContactAdapter extends ArrayAdapter implements View.OnClickListener, SectionIndexer {
	/**
	 * sourceItems is the list the filter is built from; items is the copy that getCount, getItem
	 * and getView read.
	 */
	List<RelationEntity> sourceItems;
	List<RelationEntity> items;
	private ContactFilter filter;
	/**
	 * Written by ContactFilter with the last published query; getView highlights it when
	 * highlighting is on.
	 */
	String filterText = "";
	private boolean highlightMatches = false;
	private boolean showHeaders = true;

	private LayoutInflater inflater;
	private AdapterView.OnItemClickListener itemClickListener;
	private int rowLayout = R.layout.huanxin_row_contact;
	private SparseIntArray sectionPositions;
	private SparseIntArray positionSections;
	List<String> headers;

	public ContactAdapter(Context context, List<RelationEntity> items) {
		// The superclass gets the same list, but getCount and getItem are overridden to read
		// items.
		super(context, R.layout.huanxin_row_contact, items);
		this.sourceItems = items;
		this.items = new ArrayList<RelationEntity>();
		if (items != null) {
			this.items.addAll(items);
		}
		this.inflater = LayoutInflater.from(context);
	}

	public RelationEntity getEntityAt(int position) {
		return items.get(position);
	}

	public void enableHighlight() {
		highlightMatches = true;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setFilterText(String text) {
		this.filterText = text;
	}

	/**
	 * Drops any existing filter, so the next getFilter call filters the new contacts.
	 */
	public void setItems(List<RelationEntity> items) {
		this.sourceItems = items;
		this.filter = null;
		this.items = new ArrayList<RelationEntity>();
		if (items != null) {
			this.items.addAll(items);
		}

		notifyDataSetChanged();
	}

	public void hideHeaders() {
		showHeaders = false;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new ContactFilter(this, sourceItems);
		}
		return filter;
	}

	@Override
	public Object getItem(int position) {
		return getEntityAt(position);
	}

	@Override
	public int getPositionForSection(int section) {
		// Needs getSections to have run, since the maps are null before then. SparseIntArray.get
		// returns 0 for an unknown section, which maps to position 0.
		return sectionPositions.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		return positionSections.get(position);
	}

	@Override
	public Object[] getSections() {
		sectionPositions = new SparseIntArray();
		positionSections = new SparseIntArray();
		int count = getCount();
		headers = new ArrayList<String>();
		// Section 0 is always the search header at position 0, whatever the first contact's
		// letter, so the loop starts at 1.
		headers.add(getContext().getString(R.string.search_header));
		sectionPositions.put(0, 0);
		positionSections.put(0, 0);
		// Example: letters A, A, B, C at positions 1 to 4 give headers search, A, B, C;
		// sectionPositions {0:0, 1:1, 2:3, 3:4}; and positionSections {0:0, 1:1, 2:1, 3:2, 4:3}.
		for (int i = 1; i < count; i++) {
			String header=getEntityAt(i).getHeadletter();
			LogUtil.debug("ContactAdapter","contactadapter getsection getHeader:"+header+" name:"+getEntityAt(i).getUser_name());
			String prevLetter=headers.get(headers.size()-1);
			// A section starts only when the letter differs from the last header. Once a null
			// letter becomes a header, prevLetter is null and no later section starts.
			if(prevLetter!=null&&!prevLetter.equals(header)){
				headers.add(header);
				sectionPositions.put(headers.size() - 1, i);
			}
			positionSections.put(i, headers.size() - 1);
		}
		return headers.toArray(new String[headers.size()]);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder = null;
		if (convertView == null) {
			holder = new ContactViewHolder();
			// Inflated without a parent, so the layout's root layout parameters are not applied.
			convertView = inflater.inflate(rowLayout, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.headerView = (TextView) convertView.findViewById(R.id.header);
			holder.headerLine = convertView.findViewById(R.id.header_line);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}

		// Kept on the holder so onClick can report which row was tapped.
		holder.position = position;
		RelationEntity entity = items.get(position);
		if(entity==null){
			Log.d("ContactAdapter", String.valueOf(position));
		}
		String headerText = entity.getHeadletter();
		
		// set the section headers
		boolean needShowHeader=showHeaders;
		// With headers on, needShowHeader is true only at position 0, or at positions 0 and 1 when
		// AppConfig.isKefuOpen() is true. With headers off, it stays false for every row.
		if(showHeaders){
			if(AppConfig.isKefuOpen()){
				if(position==0||position==1){
					needShowHeader=true;
				}else {
					needShowHeader=false;
				}
			}else{
				if(position==0){
					needShowHeader=true;
				}else{
					needShowHeader=false;
				}
			}	
		}
		// Rows flagged by needShowHeader always end with the header hidden. Other rows show their
		// letter only when it is non-empty and differs from the previous row's. Example: letters A
		// then B at positions 2 and 3, both unflagged, show "B" at position 3.
		if (!needShowHeader&& (headerText == null || position == 0 || headerText.equals(getEntityAt(position - 1).getHeadletter()))) {
			holder.headerView.setVisibility(View.GONE);
			holder.headerLine.setVisibility(View.GONE);
		} else {
			if (!TextUtils.isEmpty(headerText)&& !needShowHeader) {
				holder.headerView.setVisibility(View.VISIBLE);
				holder.headerLine.setVisibility(View.VISIBLE);
				holder.headerView.setText(headerText);
			} else {
				holder.headerView.setVisibility(View.GONE);
				holder.headerLine.setVisibility(View.GONE);
			}
		}
		
		
		String display = ContactManager.getInstance().getDisplayName(getContext(), (UserInfo) entity);
		// Only the first occurrence is coloured, and matching is case-sensitive: display "abcab"
		// with filter "ab" colours characters 0 to 2 only.
		SpannableString spanString = new SpannableString(display);
		
		// highlight the matched filter text if enabled
		if (highlightMatches && StringUtils.isNotEmpty(display)
				&& StringUtils.isNotEmpty(filterText)
				&& display.indexOf(filterText) != -1) {
			spanString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.tab_select)),
					display.indexOf(filterText), display.indexOf(filterText)+filterText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		holder.nameView.setText(spanString);
		
		// 加载头像
		ContactManager.getInstance().loadAvatar(getContext(), entity, holder.avatar);

		// The whole row is clickable; onClick reads the holder from the row's tag to get its
		// position.
		convertView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The listener receives a null parent and id 0, so only the view and position are
		// meaningful.
		ContactViewHolder holder = (ContactViewHolder) v.getTag();
		if (itemClickListener != null)
			itemClickListener.onItemClick(null, v, holder.position, 0L);
	}
}
