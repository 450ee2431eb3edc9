/*
 * Draws a numbered answer-sheet grid, one cell per entry in an EfdPaperModel's items, each cell a
 * TextView kept in a PaperSheetViewHolder. When the paper's status is 1, a cell is colored by
 * comparing the entry's own answer with the correct answer. Otherwise it is colored by the entry's
 * own status. setPaper swaps the model and asks the list to redraw.
 */
package com.renvenia.melrivo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenia.melrivo.zujuan.model.EfdPaper;
import com.renvenia.melrivo.zujuan.model.EfdPaperModel;
import com.melrivo.teacher.R;

public final class PaperSheetAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Must be non-null, with a non-null items list, before the list asks for a count, because
	 * getCount reads it directly.
	 */
	private EfdPaperModel paper;

	public PaperSheetAdapter(Context context, EfdPaperModel paper) {
		this.context = context;
		this.paper = paper;
	}

	public void setPaper(EfdPaperModel paper) {
		this.paper = paper;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return paper.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the paper entry; the EfdPaper has to be fetched from
		// paper.items.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PaperSheetViewHolder holder = null;
		if (convertView == null) {
			holder = new PaperSheetViewHolder(this);
			// The context is cast to Activity, so the adapter must be built with an Activity or
			// the first inflate throws ClassCastException.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			convertView = inflater.inflate(R.layout.sheet_item, null);
			holder.numberText = ((TextView) convertView
					.findViewById(R.id.sheet_item_tv));
			convertView.setTag(holder);
		} else {
			holder = (PaperSheetViewHolder) convertView.getTag();
		}

		if (paper.status == 1) {
			EfdPaper item = paper.items.get(position);
			// If either answer is null, the cell falls back to the plain white circle and content
			// text color.
			if (item.my_answer != null && item.question_answer != null) {
				if (!item.my_answer.equals(item.question_answer)) {
					// 错了
					holder.numberText
							.setBackgroundResource(R.drawable.answer_btn_wrong);
					holder.numberText.setTextColor(Color.rgb(255, 255, 255));
				} else {
					holder.numberText
							.setBackgroundResource(R.drawable.answer_btn_right);
					holder.numberText.setTextColor(Color.rgb(255, 255, 255));
				}
			} else {
				holder.numberText
						.setBackgroundResource(R.drawable.circle_shape_white);
				holder.numberText.setTextColor(context.getResources().getColor(
						R.color.content_txt_color));
			}
		} else {
			// Outside paper status 1, an item status of 1 gets the 'right' style and any other
			// value gets the plain circle.
			if (paper.items.get(position).status == 1) {
				holder.numberText
						.setBackgroundResource(R.drawable.answer_btn_right);
				holder.numberText.setTextColor(Color.rgb(255, 255, 255));
			} else {
				holder.numberText
						.setBackgroundResource(R.drawable.circle_shape_white);
				holder.numberText.setTextColor(context.getResources().getColor(
						R.color.content_txt_color));
			}
		}

		// Labels are one-based, so position 0 shows "1".
		holder.numberText.setText("" + (position + 1));
		return convertView;
	}
}
