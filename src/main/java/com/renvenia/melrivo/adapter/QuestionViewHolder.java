/*
 * Holds the views of one question row and the adapter that created it; the title's tag carries the
 * Bundle that QuestionClickListener reads.
 */
package com.renvenia.melrivo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class QuestionViewHolder {
	final QuestionCursorAdapter adapter;
	public ImageView photo;
	public TextView title;
	public TextView time;
	public TextView hiddenTitle;
	public TextView hiddenSubtitle;
	public TextView body;
	public View bottomLine;
	public ImageView unreadStatus;	
	public ImageView status;
	
	public QuestionViewHolder(QuestionCursorAdapter questionCursorAdapter) {
		this.adapter = questionCursorAdapter;
	}
}
