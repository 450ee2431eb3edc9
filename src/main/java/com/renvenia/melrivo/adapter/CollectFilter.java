/*
 * Filters collected questions by subject code for CollectAdapter. performFiltering builds the list
 * of matches. publishResults then copies it into the adapter's items, refreshes the list and calls
 * the filter result listener.
 */
package com.renvenia.melrivo.adapter;

import android.widget.Filter;

import com.renvenia.melrivo.model.QuesCollectModel.QuestionCollect;

import java.util.ArrayList;
import java.util.List;

final class CollectFilter extends Filter {

	final CollectAdapter adapter;

	List<QuestionCollect> source = null;

	public CollectFilter(CollectAdapter adapter, List<QuestionCollect> source) {
		super();
		this.adapter = adapter;
		this.source = source;
	}

	@Override
	protected synchronized FilterResults performFiltering(CharSequence str) {
		FilterResults filterResults = new FilterResults();
		// A null source becomes an empty list, so any query then yields zero rows.
		if (source == null)
			source = new ArrayList<QuestionCollect>();

		if (str == null || str.length() == 0) {
			// no filter,copy all items to be filtered
			filterResults.values = source;
			filterResults.count = source.size();
		} else {

			// do filter
			int count = source.size();
			ArrayList<QuestionCollect> filterList = new ArrayList<QuestionCollect>();

			for (int i = 0; i < count; i++) {
				QuestionCollect collect = source.get(i);

				// The query must equal the subject code written as decimal text, so "03" never
				// matches subject 3.
				if (str.equals(""+collect.subject)) {
					filterList.add(collect);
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
		// When values is null, items is left unchanged and the listener is not called.
		if (filterResults.values != null) {
			adapter.items.clear();
			adapter.items.addAll((ArrayList<QuestionCollect>) filterResults.values);
			adapter.notifyDataSetChanged();

			// 通知调用方筛选数据已更新
			if (adapter.filterListener != null) {
				adapter.filterListener.onFilterResult();
			}
		}
	}
}
