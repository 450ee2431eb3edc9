package com.renvenia.melrivo.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Caches row views for GroupAdapter: the sliding front part, the delete confirm behind it and the
 * group name. position is rewritten on each bind and read back on click.
 */
public final class GroupViewHolder {
	public int position;
	public View contentView;
	public View confirmView;
	/**
	 * This field is package-private; only GroupAdapter sets it and reads it.
	 */
	TextView nameView;
}
