/*
 * List adapter for the book names in ExcerciseKnowledgeActivity: setBooks supplies the list and
 * setSelectedId the highlighted book. getView shows each name and marks the row whose id matches.
 * Neither setter notifies observers, so the list only shows a change when it next rebinds its
 * rows.
 */
package com.renvenia.melrivo.excercise;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenia.melrivo.model.KnowledgeModel.Book;
import com.melrivo.teacher.R;

import java.util.ArrayList;

final class KnowledgeBookAdapter extends BaseAdapter {

    /**
     * Defaults to 0, so until setSelectedId is called, a book whose id is 0 is highlighted.
     */
    private long selectedId;
    private ArrayList<Book> books;
    final ExcerciseKnowledgeActivity activity;

    private KnowledgeBookAdapter(ExcerciseKnowledgeActivity activity) {
        this.activity = activity;
    }

    KnowledgeBookAdapter(ExcerciseKnowledgeActivity activity, byte unused) {
        this(activity);
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }

    public void setBooks(ArrayList<Book> books) {
        this.books = books;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setBooks is called.
        return (books != null ? books.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        // Returns null because getView reads books by position directly; a Book cannot be fetched
        // through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is created and wired only for a newly inflated row; a recycled row already
        // carries its holder in the tag.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_book, null);
            BookViewHolder holder = new BookViewHolder(this, (byte) 0);
            convertView.setTag(holder);
            holder.title = (TextView) convertView.findViewById(R.id.tv_book);
        }
        BookViewHolder viewHolder = (BookViewHolder) convertView.getTag();
        Book book = books.get(position);
        viewHolder.title.setText(book.book_name);
        // Selection is set in both branches on every bind because rows are recycled.
        if (book.book_id == selectedId) {
            viewHolder.title.setSelected(true);
        } else {
            viewHolder.title.setSelected(false);
        }
        return convertView;
    }
}
