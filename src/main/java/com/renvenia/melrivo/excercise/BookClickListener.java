/*
 * Item click handler for the horizontal book row under one textbook version. It stores the version
 * and the tapped book on ChooseTextBookActivity, shows a loading message and asks the requester to
 * confirm grade, subject, version and book.
 */
package com.renvenia.melrivo.excercise;

import android.view.View;
import android.widget.AdapterView;

import com.melrivo.teacher.R;

final class BookClickListener implements AdapterView.OnItemClickListener {

    private final TextBookAdapter owner;
    private final int groupPosition;

    BookClickListener(TextBookAdapter owner, int groupPosition) {
        this.owner = owner;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // groupPosition is fixed at construction, so each child row needs its own listener bound
        // to its version.
        owner.activity.selectedBook = owner.activity.textBooks.get(groupPosition);
        owner.activity.defaultBookId = owner.activity.selectedBook.books.get(position).book_id;
        owner.activity.showLoading(true, owner.activity.getString(R.string.set_text_book));
        owner.activity.requester.confirmBookVersion(owner.activity.gradeId, owner.activity.subjectId, owner.activity.selectedBook.version_id, owner.activity.selectedBook.version_name, owner.activity.defaultBookId);
    }
}
