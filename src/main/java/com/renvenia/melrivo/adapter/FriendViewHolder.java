/*
 * Caches one friend row's views and its position, which the row and role button clicks report.
 */
package com.renvenia.melrivo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class FriendViewHolder {
	final FriendsAdapter adapter;

	FriendViewHolder(FriendsAdapter adapter) {
		this.adapter=adapter;
		
	}

	public int position;
	View headerLine;
	TextView headerView;
	ImageView avatar;
	TextView nameView;
	TextView roleView;
	TextView signatureView;
}
