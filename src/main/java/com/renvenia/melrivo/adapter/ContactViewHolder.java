/*
 * Caches one contact row's views and its position, which the row click reports to the listener.
 */
package com.renvenia.melrivo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder {
	int position;
	View headerLine;
	TextView headerView;
	ImageView avatar;
	TextView nameView;
}
