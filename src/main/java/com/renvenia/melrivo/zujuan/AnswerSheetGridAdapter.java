/*
 * Backs the answer-sheet grid: one numbered cell per question in the shared paper model, coloured
 * by answer state. Views are recycled through an AnswerSheetItemHolder kept in each cell's tag.
 * The colouring rule depends on paperModel.status. When status is 1, a cell is red or green by
 * comparing the given answer with the real one. Otherwise only the per-item status marks a cell as
 * filled. Tapping a cell hands its position to AnswerSheetActivity.goToPage.
 */
package com.renvenia.melrivo.zujuan;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenia.melrivo.zujuan.model.Paper;
import com.renvenia.melrivo.zujuan.model.PaperModel;
import com.melrivo.teacher.R;

final class AnswerSheetGridAdapter extends BaseAdapter implements
        AdapterView.OnItemClickListener {

    /**
     * Read on every getView and getCount, so notifyDataSetChanged recolours cells after the
     * model's status or answers change.
     */
    private PaperModel paperModel;
    private Context context;
    /**
     * Held so holders and clicks can reach the activity; context is cast to Activity for
     * inflation, so it must be an Activity.
     */
    final AnswerSheetActivity activity;

    public AnswerSheetGridAdapter(AnswerSheetActivity activity,
                                  Context context, PaperModel model) {
        super();
        this.activity = activity;
        this.context = context;
        this.paperModel = model;
    }

    @Override
    public int getCount() {
        return paperModel.items.size();
    }

    /**
     * Returns the position itself as a boxed Integer rather than the Paper, so callers must not
     * cast the item to a model.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is built only when no view can be reused; a reused view already carries its
        // holder as a tag.
        AnswerSheetItemHolder holder = null;
        if (convertView == null) {
            holder = new AnswerSheetItemHolder(activity);
            convertView = ((Activity) context).getLayoutInflater().inflate(
                    R.layout.sheet_item, null);
            holder.text = (TextView) convertView
                    .findViewById(R.id.sheet_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (AnswerSheetItemHolder) convertView.getTag();
        }
        // Status 1 switches to graded colouring; any other status shows only whether each item is
        // marked done.
        if (paperModel.status == 1) {
            // Needs both answer and real_answer set; if either is null, the cell is drawn as
            // unanswered.
            Paper model = paperModel.items.get(position);
            // 已答
            if (model.answer != null && model.real_answer != null) {
                // Compared with String.equals, so "A" against "a" counts as wrong.
                if (!model.real_answer.equals(model.answer)) {
                    holder.text.setBackgroundResource(R.drawable.answer_btn_wrong);
                    holder.text.setTextColor(Color.rgb(255, 255, 255));
                } else {
                    holder.text.setBackgroundResource(R.drawable.answer_btn_right);
                    holder.text.setTextColor(Color.rgb(255, 255, 255));
                }
            } else {// 未答
                holder.text.setBackgroundResource(R.drawable.circle_shape_white);
                holder.text.setTextColor(context.getResources().getColor(
                        R.color.content_txt_color));
            }
        } else {
            // Before grading, an item with status 1 gets the same green style used for a correct
            // answer.
            if (paperModel.items.get(position).status == 1) {
                holder.text.setBackgroundResource(R.drawable.answer_btn_right);
                holder.text.setTextColor(Color.rgb(255, 255, 255));
            } else {
                holder.text.setBackgroundResource(R.drawable.circle_shape_white);
                holder.text.setTextColor(context.getResources().getColor(
                        R.color.content_txt_color));
            }
        }
        // Labels are 1-based, so position 0 shows "1" and position 9 shows "10".
        holder.text.setText((position + 1) + "");
        return convertView;
    }

    /**
     * Registered as the grid's item click listener; the position equals the question index used by
     * goToPage.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.goToPage(position);

    }

}
