/*
 * Holds the views of one related-user row and the position most recently bound to it.
 */
package com.renvenia.melrivo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class RelationViewHolder {
	final RelationAdapter adapter;
	ImageView avatar;
	TextView role;
	TextView name;
	View headerLine;
	TextView header;
	TextView signature;
	/**
	 * Set in getView and read in onClick to report which row was tapped.
	 */
	public int position;

	RelationViewHolder(RelationAdapter relationAdapter) {
		this.adapter = relationAdapter;
	}
}
