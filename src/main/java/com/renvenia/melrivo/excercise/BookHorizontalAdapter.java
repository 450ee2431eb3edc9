/*
 * Binds each Book of one textbook version into a horizontal list cell, showing its name and cover
 * image. The cell is marked selected when the book's id equals the activity's curExtBookId.
 */
package com.renvenia.melrivo.excercise;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvenia.melrivo.model.KnowledgeModel.Book;
import com.melrivo.adapter.CommonAdapter;
import com.melrivo.adapter.ViewHolder;
import com.melrivo.teacher.R;

import java.util.List;

final class BookHorizontalAdapter extends CommonAdapter {

    private final TextBookAdapter textBookAdapter;

    BookHorizontalAdapter(TextBookAdapter textBookAdapter, Context context, List list) {
        super(context, list, R.layout.item_book_horizontal);
        this.textBookAdapter = textBookAdapter;
    }

    @Override
    public void convert(ViewHolder viewHolder, Object object) {
        Book book = (Book) object;
        // Both branches set the flag because cells are recycled; a reused cell would otherwise
        // keep the selected state of the book it showed before.
        if (book.book_id == textBookAdapter.activity.curExtBookId) {
            viewHolder.getConvertView().setSelected(true);
        } else {
            viewHolder.getConvertView().setSelected(false);
        }
        String name = book.book_name;
        TextView textView = (TextView) viewHolder.getView(R.id.book_name);
        textView.setText(name);
        // Universal Image Loader fetches book_pic and puts it into the cell's image view without
        // blocking this bind.
        ImageLoader.getInstance().displayImage(book.book_pic, (ImageView) viewHolder.getView(R.id.book_img));
    }
}
