/*
 * Caches the icon and name views of one SubjectAdapter row; they are set once when the row is
 * inflated and reused on each bind.
 */
package com.renvenia.melrivo.excercise;

import android.widget.ImageView;
import android.widget.TextView;

final class SubjectViewHolder {

    ImageView icon;
    TextView name;

    final SubjectAdapter owner;

    SubjectViewHolder(SubjectAdapter owner) {
        this.owner = owner;
    }
}
