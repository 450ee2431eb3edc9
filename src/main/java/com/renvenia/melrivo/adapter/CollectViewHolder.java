/*
 * Caches the views of one collected-question row, including the delete button that carries the
 * row's item as a tag.
 */
package com.renvenia.melrivo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class CollectViewHolder {
	final CollectAdapter adapter;

	CollectViewHolder(CollectAdapter adapter) {
		this.adapter=adapter;
	}
	View deleteButton;
	ImageView subImage;
	TextView time;
	TextView content;
	TextView from;
}
