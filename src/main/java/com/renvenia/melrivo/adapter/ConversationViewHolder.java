/*
 * Caches one conversation row's views and its position, which the role button's click reports.
 */
package com.renvenia.melrivo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ConversationViewHolder {
	final ConversationAdapter adapter;

	ConversationViewHolder(ConversationAdapter adapter) {
		this.adapter=adapter;
		
	}

	public int position;
	View headerLine;
	TextView headerView;
	ImageView avatar;
	TextView nameView;
	TextView signatureView;
	TextView roleView;
}
