/*
 * Adapter for the subjects held by ExcerciseFragment. It reads fragment.subjects on every call and
 * inflates rows with the fragment's inflater. Each row shows an icon chosen through SubjectType
 * from the subject code, along with the subject name.
 */
package com.renvenia.melrivo.excercise;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenia.melrivo.data.SubjectType;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.model.ExcerciseSubjectModel.ExcerciseSubject;
import com.melrivo.teacher.R;

final class SubjectAdapter extends BaseAdapter {

    final ExcerciseFragment fragment;

    private SubjectAdapter(ExcerciseFragment fragment) {
        this.fragment = fragment;
    }

    SubjectAdapter(ExcerciseFragment fragment, byte unused) {
        this(fragment);
    }

    @Override
    public int getCount() {
        // The fragment's list is read live, so replacing fragment.subjects and notifying the
        // adapter is enough to refresh; null counts as empty.
        return (fragment.subjects != null ? fragment.subjects.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        // Returns null because rows are read from fragment.subjects by position; a subject cannot
        // be fetched through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are looked up once per new row and kept in a SubjectViewHolder tag, so later binds
        // reuse them.
        if (convertView == null) {
            convertView = fragment.inflater.inflate(R.layout.item_excercise_subject, null);
            SubjectViewHolder holder = new SubjectViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.img);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        }
        SubjectViewHolder holder = (SubjectViewHolder) convertView.getTag();
        ExcerciseSubject subject = fragment.subjects.get(position);
        // The icon is picked from the numeric subject code, not from the name.
        holder.icon.setImageResource(SubjectType.fromCode(subject.subject).getLessonIconRes());
        // With an empty name, the TextView keeps whatever text it already had, either from the
        // layout or from an earlier bind of this row.
        if (StringUtils.isNotEmpty(subject.subject_name)) {
            holder.name.setText(subject.subject_name);
        }
        return convertView;
    }
}
