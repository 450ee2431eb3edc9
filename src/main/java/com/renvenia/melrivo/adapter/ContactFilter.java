/*
 * Filters contacts for ContactAdapter by case-sensitive substring match on display names. It
 * copies the list given at construction, so later changes to that list do not reach it;
 * ContactAdapter.setItems drops the filter so the next one copies the new list. publishResults
 * sets the adapter's filterText, replaces its items and refreshes the list.
 */
package com.renvenia.melrivo.adapter;

import android.widget.Filter;

import com.renvenia.melrivo.util.ContactManager;
import com.renvenia.melrivo.util.LogUtil;
import com.renvenia.melrivo.model.RelationEntity;
import com.renvenia.melrivo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/*
 * Filters the contacts on their display names as the user types keywords.
 */
final class ContactFilter extends Filter {

	final ContactAdapter adapter;
	/**
	 * A snapshot of the contacts, filled once in the constructor.
	 */
	List<RelationEntity> originals = new ArrayList<RelationEntity>();;

	public ContactFilter(ContactAdapter adapter, List<RelationEntity> originals) {
		super();
		this.adapter = adapter;
		this.originals.clear();
		if (originals != null) {
			this.originals.addAll(originals);
		}
	}

	@Override
	protected synchronized FilterResults performFiltering(CharSequence str) {
		FilterResults filterResults = new FilterResults();
		LogUtil.debug("ContactAdapter", "contacts original size: " + originals.size());
		LogUtil.debug("ContactAdapter","contacts copy size: " + adapter.items.size());
		if (str == null || str.length() == 0) {
			// no filter,copy all items to be filtered
			filterResults.values = originals;
			filterResults.count = originals.size();
		} else {

			// do filter
			String pattern = str.toString();
			int count = originals.size();
			ArrayList<RelationEntity> filterList = new ArrayList<RelationEntity>();

			for (int i = 0; i < count; i++) {
				RelationEntity entity = originals.get(i);
				
				// Each entity must be a UserInfo at runtime, or this cast throws
				// ClassCastException.
				String display = ContactManager.getInstance().getDisplayName(adapter.getContext(), (UserInfo) entity);
				// filter on display name
				if (display.contains(pattern)) {
					// Example: the pattern "an" keeps a name containing "an" but not one
					// containing only "AN".
					filterList.add(entity);
					continue;
				}
			}

			filterResults.values = filterList;
			filterResults.count = filterList.size();
		}

		return filterResults;
	}

	// publish the filter results to adapter
	@Override
	protected synchronized void publishResults(CharSequence filter,
			FilterResults filterResults) {
		LogUtil.debug("ContactAdapter", "publish contacts filter results size: " + filterResults.count);

		// Stored before the refresh so getView highlights the query that produced these rows; an
		// empty query makes filterText empty and turns highlighting off.
		adapter.filterText = filter.toString();
		// Cleared even when values is null, so null results leave the list empty.
		adapter.items.clear();
		if (filterResults.values != null) {
			adapter.items.addAll((ArrayList<RelationEntity>) filterResults.values);
		}

		adapter.notifyDataSetChanged();
	}
}
