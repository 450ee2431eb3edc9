package com.renvenia.melrivo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.renvenia.melrivo.model.KnowledgeModel.Knowledge;
import com.renvenia.melrivo.model.KnowledgeModel.MainKnowledges;
import com.melrivo.teacher.R;

import java.util.ArrayList;

/**
 * 知识点列表：组为一级知识点（名称、已做/总题数、正确率、练习按钮、展开箭头），
 * 子项为其下的二级知识点。练习按钮报 onItemChosen(组)，箭头报 onItemDeleted(组)（展开/收起）。
 */
public final class KnowledgeExpandAdapter extends BaseExpandableListAdapter {
	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * This is replaced, never changed in place, so a list passed in earlier is never touched.
	 */
	private ArrayList<MainKnowledges> knowledges = new ArrayList<MainKnowledges>();
	private ItemActionListener actionListener;

	public KnowledgeExpandAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public void setActionListener(ItemActionListener listener) {
		this.actionListener = listener;
	}

	/**
	 * Empties the list.
	 */
	public void reset() {
		knowledges = new ArrayList<MainKnowledges>();
		notifyDataSetChanged();
	}

	/**
	 * Copies the given list; null leaves the adapter empty.
	 */
	public void setKnowledges(ArrayList<MainKnowledges> list) {
		knowledges = new ArrayList<MainKnowledges>();
		if (list != null) {
			knowledges.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return knowledges.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Null sub points count as 0, so such a group shows no children.
		ArrayList<Knowledge> subs = knowledges.get(groupPosition).sub_knowledges;
		return subs == null ? 0 : subs.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return knowledges.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// This is only called for a child position below getChildrenCount, which is 0 when
		// sub_knowledges is null.
		return knowledges.get(groupPosition).sub_knowledges.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions, as hasStableIds says; they change when the list changes.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_knowledge_group, parent, false);
		}
		// Done and total count show as e.g. "3/10". correct_rate is formatted by the
		// knowledge_correct_rate string.
		MainKnowledges knowledge = knowledges.get(groupPosition);
		((TextView) convertView.findViewById(R.id.knowledge_name)).setText(knowledge.name);
		((TextView) convertView.findViewById(R.id.knowledge_num)).setText(knowledge.done_num + "/" + knowledge.question_num);
		((TextView) convertView.findViewById(R.id.knowledge_rate)).setText(
				context.getString(R.string.knowledge_correct_rate, knowledge.correct_rate));
		View arrow = convertView.findViewById(R.id.knowledge_arrow);
		// The arrow points down when closed and turns 180 degrees when open.
		arrow.setRotation(isExpanded ? 180 : 0);
		// Groups without sub points have nothing to open.
		arrow.setVisibility(getChildrenCount(groupPosition) > 0 ? View.VISIBLE : View.INVISIBLE);
		// Listeners are set on every bind, so a recycled row reports its current group, not the
		// one it was made for.
		arrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The arrow takes the click itself. The listener has to open or close the group;
				// the list will not.
				if (actionListener != null)
					actionListener.onItemDeleted(groupPosition);
			}
		});
		convertView.findViewById(R.id.knowledge_practise).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (actionListener != null)
					actionListener.onItemChosen(groupPosition);
			}
		});
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_knowledge_child, parent, false);
		}
		// Child rows have no practise button or rate, only name and counts.
		Knowledge knowledge = knowledges.get(groupPosition).sub_knowledges.get(childPosition);
		((TextView) convertView.findViewById(R.id.knowledge_name)).setText(knowledge.name);
		((TextView) convertView.findViewById(R.id.knowledge_num)).setText(knowledge.done_num + "/" + knowledge.question_num);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
