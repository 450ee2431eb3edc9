/*
 * Lists collected questions in a SwipeListView with a delete button on each row and a subject
 * filter. The constructor copies collects into items. The CollectFilter made by getFilter replaces
 * items with the matching rows, then calls the filter result listener. Delete clicks pass through
 * CollectDeleteListener to the listener set by setOnDeleteClickListener, and the row's
 * QuestionCollect is stored on the button under the key R.id.delete.
 */
package com.renvenia.melrivo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenia.melrivo.data.QuestionKind;
import com.renvenia.melrivo.data.SubjectType;
import com.renvenia.melrivo.model.QuesCollectModel.QuestionCollect;
import com.melrivo.teacher.R;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.List;

public final class CollectAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	private List<QuestionCollect> collects;
	/**
	 * Package-visible so CollectFilter can replace its contents; it holds the rows the list
	 * currently shows.
	 */
	ArrayList<QuestionCollect> items = new ArrayList<QuestionCollect>();
	// 筛选过滤
	private CollectFilter filter;
	// 删除点击
	View.OnClickListener deleteClickListener;
	// 筛选结果事件
	OnFilterResultListener filterListener;

	public CollectAdapter(Context context, List<QuestionCollect> collects) {
		this.context = context;
		this.collects = collects;
		items.clear();
		if (collects != null) {
			this.items.addAll(collects);
		}
	}

	// 获取过滤器
	public Filter getFilter() {
		// Built once from the constructor's collects, so the filter keeps working on that list for
		// the adapter's lifetime.
		if (filter == null) {
			filter = new CollectFilter(this, collects);
		}
		return filter;
	}

	// 添加onclick事件
	public void setOnDeleteClickListener(View.OnClickListener listener) {
		this.deleteClickListener = listener;
	}

	// 添加筛选结果事件
	public void setOnFilterResultListener(OnFilterResultListener listener) {
		this.filterListener = listener;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CollectViewHolder holder = null;

		// Inflates and looks up the row views only when there is no recycled row to reuse.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(R.layout.item_collect_que_row,
					parent, false);
			holder = new CollectViewHolder(this);
			holder.subImage = (ImageView) convertView
					.findViewById(R.id.sub_img);
			holder.content = (TextView) convertView
					.findViewById(R.id.que_content);
			holder.time = (TextView) convertView.findViewById(R.id.que_time);
			holder.from = (TextView) convertView.findViewById(R.id.que_from);
			holder.deleteButton = convertView.findViewById(R.id.delete);

			convertView.setTag(holder);
		} else {
			holder = (CollectViewHolder) convertView.getTag();
		}

		((SwipeListView) parent).recycle(convertView, position);
		// The parent must be a SwipeListView, or the cast just above throws ClassCastException.
		QuestionCollect collect;
		synchronized (items) {
			collect = (QuestionCollect) getItem(position);
		}
		// tag
		holder.deleteButton.setTag(R.id.delete, collect);
		// SubjectType.fromCode maps the numeric subject code to its icon resource.
		holder.subImage.setImageResource(SubjectType.fromCode(
				collect.subject).getIconRes());
		holder.content.setText(collect.question_head);
		holder.time.setText(collect.collect_time);
		
		// The listener reads deleteClickListener at click time, so a listener set after the row is
		// bound still receives the click.
		holder.deleteButton.setOnClickListener(new CollectDeleteListener(this));

		// Types below EXCERCISE's value are labelled as coming from a photo; all others are
		// labelled as coming from practice.
		if (collect.type < QuestionKind.EXCERCISE.getValue()) {
			holder.from.setText("来源：拍照");
		} else {
			holder.from.setText("来源：练习");
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
	}
}
