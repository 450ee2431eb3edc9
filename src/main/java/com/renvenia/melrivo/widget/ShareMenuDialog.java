/*
 * A dialog that shows a grid of share options with up to three title lines. The constructor
 * inflates share_menu, attaches a ShareMenuAdapter backed by the name and icon lists, and passes
 * item clicks straight to the caller's listener. The title setters write into the same inflated
 * view, so they can be called at any time after construction.
 */
package com.renvenia.melrivo.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrivo.teacher.R;

import java.util.List;

public final class ShareMenuDialog extends Dialog {

	/**
	 * Package-private because ShareMenuAdapter.getView reads it to inflate rows.
	 */
	LayoutInflater inflater;
	private ShareMenuAdapter adapter;
	private GridView gridView;
	private RelativeLayout menuView;

	/**
	 * 
	 * @param context
	 * @param menuNameArray
	 * @param menuImageArray
	 * @param paramOnItemClickListener
	 */
	public ShareMenuDialog(Context context, List<String> menuNameArray,
			List<Integer> menuImageArray,
			AdapterView.OnItemClickListener paramOnItemClickListener) {
		super(context, R.style.class_dialog);
		// 获取Dialog布局
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The inflater must be assigned before the adapter is built, because the adapter's getView
		// reaches back to this field.
		menuView = (RelativeLayout) inflater.inflate(R.layout.share_menu, null);
		adapter = new ShareMenuAdapter(this, context, menuNameArray,
				menuImageArray);
		gridView = (GridView) menuView.findViewById(R.id.grid);
		gridView.setAdapter(adapter);

		/* 绑定事件监听器 */
		gridView.setOnItemClickListener(paramOnItemClickListener);
		// The content is set in the constructor, not in onCreate, so menuView already exists for
		// the title setters.
		this.setContentView(menuView);
	}

	/**
	 * set first title Text
	 * @param title
	 */
	public final void setPrimaryTitle(String title) {
		((TextView) menuView.findViewById(R.id.title)).setText(title);
	}

	/**
	 * set Second title Text
	 * @param title_1
	 */
	public final void setSecondaryTitle(String title_1) {
		((TextView) menuView.findViewById(R.id.title_1)).setText(title_1);
	}

	/**
	 * set Third title Text 
	 * @param title_2
	 */
	public final void setTertiaryTitle(String title_2) {
		((TextView) menuView.findViewById(R.id.title_2)).setText(title_2);
	}
}
