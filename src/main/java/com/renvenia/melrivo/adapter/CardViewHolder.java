/*
 * Holds references to a list row's title, subtitle, footer text and image views, plus the
 * ActivityListAdapter passed to its constructor.
 */
package com.renvenia.melrivo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CardViewHolder {
	final ActivityListAdapter adapter;
	TextView titleText;
	TextView subtitleText;
	ImageView image;
	TextView footerText;

	CardViewHolder(ActivityListAdapter adapter) {
		this.adapter = adapter;
	}
}
