/*
 * Shows one numbered cell per question in the paper model and opens the activity's result page
 * when a cell is tapped. getView reuses recycled cells through a SheetViewHolder kept in the
 * view's tag, then styles each cell. When the paper status is 1, it compares the item's own answer
 * with the correct answer. For any other status, it marks only items whose own status is 1. The
 * context must be an Activity, because its layout inflater builds new cells.
 */
package com.renvenia.melrivo.paper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenia.melrivo.zujuan.model.EfdPaper;
import com.renvenia.melrivo.zujuan.model.EfdPaperModel;
import com.melrivo.teacher.R;

/**
 * The answer sheet of paper
 */
final class AnswerSheetAdapter extends BaseAdapter implements AdapterView.OnItemClickListener
{
	final RapidWithKonwledgeAnswerSheetActivity activity;
	private Context context;
	private EfdPaperModel paperModel;

	public AnswerSheetAdapter(RapidWithKonwledgeAnswerSheetActivity activity, Context context, EfdPaperModel paperModel)
	{
		this.activity = activity;
		this.context = context;
		this.paperModel = paperModel;
	}

	/**
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount()
	{
		// The cell count is the size of the item list, so an empty paper shows no cells.
		return paperModel.items.size();
	}

	/**
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(int position)
	{
		// Returns the position itself, not the paper item; item data is read from paperModel.items
		// by index.
		return position;
	}

	/**
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	/**
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public final View getView(int position, View view, ViewGroup parent)
	{
		SheetViewHolder holder;
		// No recycled view means a new cell is inflated and its TextView is cached in a holder
		// through setTag, so later calls for reused cells skip findViewById.
		if (view == null)
		{
			holder = new SheetViewHolder(activity);
			view = ((Activity) context).getLayoutInflater().inflate(R.layout.sheet_item, null);
			holder.textView = (TextView) view.findViewById(R.id.sheet_item_tv);
			view.setTag(holder);
		}
		else
		{
			holder = (SheetViewHolder) view.getTag();
		}
		
		// Status 1 colours cells by correctness; every other paper status only shows whether each
		// item's own status is 1.
		if (paperModel.status == 1)
		{
			EfdPaper paper = paperModel.items.get(position);
			// A null on either side keeps the neutral white circle, and testing it first keeps
			// equals from being called on a null answer.
			if(paper.my_answer == null || paper.question_answer == null){
				holder.textView.setBackgroundResource(R.drawable.circle_shape_white);
				holder.textView.setTextColor(context.getResources().getColor(R.color.content_txt_color));
			}else if (!paper.my_answer.equals(paper.question_answer))
			{
				holder.textView.setBackgroundResource(R.drawable.answer_btn_wrong);
				holder.textView.setTextColor(Color.rgb(255, 255, 255));
			}else{
				holder.textView.setBackgroundResource(R.drawable.answer_btn_right);
				holder.textView.setTextColor(Color.rgb(255, 255, 255));
			}
		}
		else
		{
			// Per-item status 1 gets the same green-style drawable as a right answer; anything
			// else stays white.
			if (paperModel.items.get(position).status == 1)
			{
				holder.textView.setBackgroundResource(R.drawable.answer_btn_right);
				holder.textView.setTextColor(Color.rgb(255, 255, 255));
			}
			else
			{
				holder.textView.setBackgroundResource(R.drawable.circle_shape_white);
				holder.textView.setTextColor(context.getResources().getColor(R.color.content_txt_color));
			}
		}
		
		
		// Labels are 1-based, so position 0 shows "1".
		holder.textView.setText("" + (position + 1));
		return view;
	}

	/**
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
	 *      android.view.View, int, long)
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The tapped position is the same index used into paperModel.items.
		activity.openResultPage(position);
	}
}
