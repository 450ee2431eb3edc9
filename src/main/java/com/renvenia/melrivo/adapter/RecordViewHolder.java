/*
 * Holds the views of one record row, including the delete icon and the select box that select mode
 * switches, plus the adapter that created it.
 */
package com.renvenia.melrivo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class RecordViewHolder {
	final RecordCursorAdapter adapter;
	public TextView title;
	public TextView time;
	public TextView hiddenTitle;
	public TextView hiddenSubtitle;
	public TextView body;
	public View bottomLine;
	public View bottomLine2;
	public ImageView photo;
	public ImageView status;
	public ImageView unreadStatus;
	public ImageView deleteIcon;
	/**
	 * Its selected state shows whether the row's uuid is in the adapter's selection.
	 */
	public View selectBox;
	public RecordViewHolder(RecordCursorAdapter questionCursorAdapter) {
		this.adapter = questionCursorAdapter;
	}
}
