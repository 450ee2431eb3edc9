/*
 * Builds the numbered grid of an answer sheet, with one cell per question in the paper model, and
 * opens the tapped question in the sheet activity. Each cell is coloured by one of two rules.
 * While the paper status is not 1 and the contest stage is at or before IN, a cell only shows
 * whether the question was answered. Otherwise the given answer is compared with the real answer,
 * and the cell is marked right or wrong.
 */
package com.renvenia.melrivo.rapidContest;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenia.melrivo.model.ContestStatus;
import com.renvenia.melrivo.zujuan.model.Paper;
import com.renvenia.melrivo.zujuan.model.PaperModel;
import com.melrivo.teacher.R;

final class AnswerSheetAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    final RapidContestAnswerSheetActivity activity;
    private Context context;
    private PaperModel paperModel;

    public AnswerSheetAdapter(RapidContestAnswerSheetActivity activity, Context context, PaperModel paperModel) {
        this.activity = activity;
        this.context = context;
        this.paperModel = paperModel;
    }

    @Override
    public int getCount() {
        return paperModel.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than a Paper, so callers get only the index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnswerSheetViewHolder holder;
        // A view is inflated only when none is recycled; the holder is kept in the view's tag so
        // recycled cells skip findViewById.
        if (convertView == null) {
            holder = new AnswerSheetViewHolder(activity);
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.sheet_item, null);
            holder.numberView = (TextView) convertView.findViewById(R.id.sheet_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (AnswerSheetViewHolder) convertView.getTag();
        }
        // Stages are compared by their numeric getStatus value. For example, with paper status 0
        // and the contest IN, this branch shows progress colours; once WAITRESULT is reached, the
        // else branch grades instead.
        if (paperModel.status != 1 && RapidContestManager.getInstance(context).getStatus().getMatch_status().getStatus() <= ContestStatus.IN.getStatus()) {
            // Status 1 is what RapidContestManager.saveAnswer writes when a question is answered.
            if (paperModel.items.get(position).status == 1) {
                holder.numberView.setBackgroundResource(R.drawable.answer_btn_right);
                holder.numberView.setTextColor(Color.rgb(255, 255, 255));
            } else {
                holder.numberView.setBackgroundResource(R.drawable.circle_shape_white);
                holder.numberView.setTextColor(context.getResources().getColor(R.color.content_txt_color));
            }
        } else {
            Paper item = paperModel.items.get(position);
            // With no real answer to grade against, the cell falls back to the neutral unanswered
            // look.
            if (item.real_answer != null) {
                // A null answer never equals a non-null real answer, so an unanswered question
                // shows as wrong; real "A" with answer null is wrong.
                if (!item.real_answer.equals(item.answer)) {
                    holder.numberView.setBackgroundResource(R.drawable.answer_btn_wrong);
                    holder.numberView.setTextColor(Color.rgb(255, 255, 255));
                } else {
                    holder.numberView.setBackgroundResource(R.drawable.answer_btn_right);
                    holder.numberView.setTextColor(Color.rgb(255, 255, 255));
                }
            } else {
                holder.numberView.setBackgroundResource(R.drawable.circle_shape_white);
                holder.numberView.setTextColor(context.getResources().getColor(R.color.content_txt_color));
            }
        }
        // Labels are 1-based: position 0 shows "1".
        holder.numberView.setText((position + 1) + "");
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position is passed straight through as the question index.
        RapidContestAnswerSheetActivity.showProblem(activity, position);
    }
}
