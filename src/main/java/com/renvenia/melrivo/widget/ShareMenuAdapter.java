/*
 * Feeds ShareMenuDialog's grid with one row per menu entry. Each row shows the label and the icon
 * at the same index in two parallel lists. Rows are inflated with the dialog's inflater, so this
 * adapter depends on the dialog's construction order.
 */
package com.renvenia.melrivo.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrivo.teacher.R;

import java.util.List;

public final class ShareMenuAdapter extends BaseAdapter {
	final ShareMenuDialog dialog;

	// 上下文
	private Context context;
	private List<String> labels;
	private List<Integer> iconIds;

	public ShareMenuAdapter(ShareMenuDialog dialog, Context context,
			List<String> menuNameArray, List<Integer> menuImageArray) {
		this.dialog = dialog;
		this.context = context;
		this.labels = menuNameArray;
		this.iconIds = menuImageArray;
	}

	public final int getCount() {
		// The count comes from the icon list, so the label list must be at least as long, or
		// labels.get(position) throws.
		return iconIds.size();
	}

	public final Object getItem(int position) {
		// Returns the position itself, boxed, rather than the label or the icon id.
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Builds a new row on every call, using dialog.inflater, which the dialog sets before this
	 * adapter is created.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		// 获取分类菜单项的布局
		RelativeLayout view = (RelativeLayout) dialog.inflater.inflate(R.layout.class_item, null);
		((TextView) view.findViewById(R.id.item_text)).setText(labels
				.get(position));
		((ImageView) view.findViewById(R.id.item_icon))
				.setImageResource(iconIds.get(position));
		return view;
	}

}
