/*
 * Caches the icon and name views of one subject grid cell; SubjectGridAdapter.getView stores it as
 * the cell's tag.
 */
package com.renvenia.melrivo.zujuan;

import android.widget.ImageView;
import android.widget.TextView;

final class SubjectItemViewHolder {
    ImageView icon;
    TextView nameView;
    final SubjectPickerDialog dialog;

    SubjectItemViewHolder(SubjectPickerDialog dialog) {
        this.dialog = dialog;
    }
}
