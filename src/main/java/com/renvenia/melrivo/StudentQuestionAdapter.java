/*
 * List adapter over a student's questions. setQuestions swaps in a list and redraws, and getView
 * fills each row with the subject icon, the creation time and the question head.
 */
package com.renvenia.melrivo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenia.melrivo.data.SubjectType;
import com.renvenia.melrivo.model.StudentQustionV2;
import com.melrivo.teacher.R;

import java.util.List;

public final class StudentQuestionAdapter extends BaseAdapter {
    private List<StudentQustionV2> questions;
    private Context                context;

    public StudentQuestionAdapter(Context context2) {
        context = context2;
        // Starts with no list, so the count is 0 and getItem returns null until setQuestions is
        // called.
        questions = null;
    }

    public final void setQuestions(List<StudentQustionV2> list) {
        // The list is kept by reference, not copied; later edits to it show only after another
        // notifyDataSetChanged.
        questions = list;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        int i;
        if (questions != null)
            i = questions.size();
        else
            i = 0;
        return i;
    }

    @Override
    public final Object getItem(int i) {
        Object obj;
        if (questions != null)
            obj = questions.get(i);
        else
            obj = null;
        return obj;
    }

    @Override
    public final long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        StudentQuestionViewHolder studentquestionviewholder;
        // A new row is inflated once and its child views are cached in a holder stored as the tag.
        // A recycled row reuses that holder instead of calling findViewById again.
        if (view == null) {
            // Inflating with a null parent means the layout params of the XML root are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.list_item_student_question, null);
            studentquestionviewholder = new StudentQuestionViewHolder(this);
            studentquestionviewholder.photo = (ImageView) view.findViewById(R.id.ques_photo);
            studentquestionviewholder.timeText = (TextView) view.findViewById(R.id.time_text);
            studentquestionviewholder.bodyText = (TextView) view.findViewById(R.id.body);
            studentquestionviewholder.bottomLine = (ImageView) view.findViewById(R.id.bottom_ll);
            studentquestionviewholder.bottomLine2 = (ImageView) view.findViewById(R.id.bottom_ll_2);
            view.setTag(studentquestionviewholder);
        } else {
            studentquestionviewholder = (StudentQuestionViewHolder) view.getTag();
        }
        StudentQustionV2 studentqustionv2 = questions.get(i);
        // SubjectType.fromCode maps the subject code to the icon resource shown in the row.
        studentquestionviewholder.photo.setImageResource(SubjectType.fromCode(studentqustionv2.subject).getIconRes());
        studentquestionviewholder.timeText.setText(studentqustionv2.create_time);
        studentquestionviewholder.bodyText.setText(studentqustionv2.question_head);
        // Visibility is set in both branches because a recycled row may carry the previous row's
        // state. With 3 questions only row 2 hides bottomLine, and bottomLine2 is hidden on every
        // row.
        if (i == questions.size() - 1) {
            studentquestionviewholder.bottomLine.setVisibility(View.GONE);
            studentquestionviewholder.bottomLine2.setVisibility(View.GONE);
        } else {
            studentquestionviewholder.bottomLine.setVisibility(View.VISIBLE);
            studentquestionviewholder.bottomLine2.setVisibility(View.GONE);
        }
        return view;
    }
}
