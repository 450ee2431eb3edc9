/*
 * Shows every row of a records cursor in the record_item layout and supports a select mode for
 * choosing rows by image uuid. newView builds a RecordViewHolder and attaches a
 * RecordClickListener. bindView fills the row from the cursor, and in select mode marks its box
 * from selectedUuids. RecordClickListener and selectAll change that list, and setSelectMode clears
 * it each time the mode is set. As a ResultCallback, a successful DeletePAModel result deletes
 * that image's problem and answers locally.
 */
package com.renvenia.melrivo.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.data.AnswerDao;
import com.renvenia.melrivo.data.ProblemDao;
import com.renvenia.melrivo.model.ClassModel;
import com.renvenia.melrivo.model.DeletePAModel;
import com.renvenia.melrivo.util.LogUtil;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.util.Utils2;
import com.melrivo.teacher.R;

import java.util.ArrayList;

/**
 * 记录 record
 * 
 */
public final class RecordCursorAdapter extends
		android.support.v4.widget.SimpleCursorAdapter implements ResultCallback {
	Context context;
	private LayoutInflater inflater;
	private SparseArray<View> viewCache = new SparseArray<View>();
	/**
	 * Read directly by RecordClickListener to choose between opening a row and toggling its
	 * selection.
	 */
	boolean selectMode = false;
	AdapterView.OnItemClickListener itemClickListener;
	/**
	 * Holds image uuids. addSelected keeps it free of duplicates, but selectAll adds the rows'
	 * values as they are.
	 */
	private ArrayList<String> selectedUuids = new ArrayList<String>();

	public RecordCursorAdapter(Context context, Cursor cursor, String[] from) {
		super(context, R.layout.record_item, cursor, from, null);
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		selectedUuids.clear();
		// Clears the selection and requests a redraw, so a new adapter starts in normal mode.
		setSelectMode(false);
	}

	private boolean containsUuid(String uuid) {
		for (String string : selectedUuids) {
			// A null uuid here throws NullPointerException, because equals is called on it.
			if(uuid.equals(string)){
				return true;
			}
		}
		return false;
	}

	public final void setOnItemClickListener(
			AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;

	}

	@Override
	public final void onSuccess(Object result) {
		if (result instanceof DeletePAModel) {
			DeletePAModel model = (DeletePAModel) result;
			String imageId = model.imageId;
			ProblemDao.deleteByUuid(mContext, imageId);
			AnswerDao.deleteAnswer(mContext, imageId);
		}
	}

	@Override
	public final void onFailure(Object result) {
	}

	public final void addSelected(String imgUuid) {
		boolean need2Add = true;
		// The whole list is scanned even after a match, and a uuid already present is not added
		// again.
		for (String uuid : selectedUuids) {
			if (imgUuid.equals(uuid)) {
				need2Add = false;
			}
		}
		if (need2Add) {
			selectedUuids.add(imgUuid);
		}
	}

	public final void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
		// The selection is cleared on every call, even when the mode stays the same.
		selectedUuids.clear();
		notifyDataSetChanged();
	}

	public final boolean isSelectMode() {
		return selectMode;
	}

	public final ArrayList<String> getSelectedUuids() {
		// Returns the adapter's own list, so the caller sees later changes, and any change the
		// caller makes reaches the adapter.
		return selectedUuids;
	}

	public final void removeSelected(String imgUuid) {
		for (String uuid : selectedUuids) {
			if (imgUuid.equals(uuid)) {
				selectedUuids.remove(uuid);
				// Stopping right after the removal is needed, because continuing the for-each loop
				// after changing the list would throw ConcurrentModificationException.
				break;
			}
		}
	}

	public final void selectAll(boolean needSelect) {
		if (!needSelect) {
			selectedUuids.clear();
		} else {
			selectedUuids.clear();
			Cursor c = mCursor;
			// Walks rows 0 to getCount() - 1 with mCursor, which is left on the last row; a value
			// of null for a row's image_uuid is added as null.
			for (int i = 0; i < getCount(); i++) {
				c.moveToPosition(i);
				String imgUuid = c.getString(c
						.getColumnIndex("image_uuid"));
				selectedUuids.add(imgUuid);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public final void bindView(View v, Context context, Cursor cursor) {
		RecordViewHolder tvh = (RecordViewHolder) v.getTag();
		// The background is reset to white on every bind, so a recycled view keeps nothing of its
		// earlier background.
		v.setBackgroundColor(mContext.getResources()
				.getColor(R.color.white));

		int status = cursor.getInt(cursor.getColumnIndex("status"));
		tvh.title.setText(String.valueOf(status));

		String imgUuid = cursor.getString(cursor
				.getColumnIndex("image_uuid"));
		String img_url = cursor.getString(cursor
				.getColumnIndex("image_url"));
		int statusCode = cursor.getInt(cursor
				.getColumnIndex("statusCode"));
		long timeStamp = cursor.getLong(cursor
				.getColumnIndex("timeStamp"));
		String time = UiHelper.formatDate(timeStamp);
		String d = cursor.getString(cursor
				.getColumnIndex("content"));
		int kind = cursor.getInt(cursor.getColumnIndex("kind"));

		tvh.time.setText(time);
		tvh.time.setTag(timeStamp);

		Bundle bundle = new Bundle();
		bundle.putString("imageId", imgUuid);
		bundle.putInt("status", status);
		bundle.putInt("statusCode", statusCode);
		bundle.putString("image_url", img_url);
		bundle.putLong("timestamp", timeStamp);
		tvh.title.setTag(bundle);

		tvh.body.setTextColor(mContext.getResources().getColor(
				R.color.question_text_color));

		if (status == 2) {
			tvh.status.setVisibility(View.GONE);
			tvh.unreadStatus.setVisibility(View.GONE);
			tvh.body.setText(d);
		} else if (status == 1) {
			// Unlike the question list, status 1 here hides the unread dot too.
			tvh.status.setVisibility(View.GONE);
			tvh.unreadStatus.setVisibility(View.GONE);
			tvh.body.setText(d);
		} else if (status == 0) {
			tvh.unreadStatus.setVisibility(View.GONE);
			tvh.body.setText("努力寻找答案中...");
			if (statusCode == 400 || statusCode == 500) {
				// 错误
				tvh.status.setVisibility(View.VISIBLE);
				tvh.status.setImageResource(R.drawable.state_error);
			} else {
				// 未完成
				tvh.status.setVisibility(View.VISIBLE);
				tvh.status.setImageResource(R.drawable.state_unresolved);
			}
		} else {
			tvh.body.setText("努力寻找答案中...");
		}

		ImageView photo = tvh.photo;
		// The class model is looked up for every kind, including -4, and is used only when it
		// is not null.
		ClassModel cm = Utils2.getClassModel(kind);
		// Kind -4 gets qa when answered and b_unknow otherwise. For other kinds with no class
		// model, the photo is left as it was.
		if (kind == -4) {
			if (status == 2 || status == 1)
				photo.setImageResource(R.drawable.qa);
			else {
				photo.setImageResource(R.drawable.b_unknow);
			}
		} else if (cm != null) {
			int classIconId = cm.getClassDrawable();
			if (classIconId != 0) {
				photo.setImageResource(classIconId);
			}
		}
		if (cm != null) {
			tvh.deleteIcon.setImageResource(cm.getDeleteRes());
		}
		if (selectMode) {
			// INVISIBLE keeps the photo's space, so the row layout does not shift when the select
			// box appears.
			tvh.photo.setVisibility(View.INVISIBLE);
			tvh.deleteIcon.setVisibility(View.GONE);
			tvh.selectBox.setVisibility(View.VISIBLE);

			tvh.selectBox.setSelected(containsUuid(imgUuid));
		} else {
			tvh.photo.setVisibility(View.VISIBLE);
			tvh.deleteIcon.setVisibility(View.GONE);
			tvh.selectBox.setVisibility(View.INVISIBLE);
		}
		// The last row shows the second bottom line in place of the first one; this is checked on
		// every bind, so recycled views stay correct.
		if (cursor.isLast()) {
			tvh.bottomLine.setVisibility(View.GONE);
			tvh.bottomLine2.setVisibility(View.VISIBLE);
		} else {
			tvh.bottomLine.setVisibility(View.VISIBLE);
			tvh.bottomLine2.setVisibility(View.GONE);
		}
	}

	public final int getCount() {
		return super.getCount();
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		LogUtil.debug("count", " adpater" + getCount());
		// mDataValid and mCursor come from the superclass. An invalid cursor, or a position the
		// cursor can't reach, throws IllegalStateException.
		if (mDataValid) {
			if (mCursor.moveToPosition(position)) {
				View v;
				if (convertView == null) {
					v = newView(mContext, mCursor, parent);
				} else {
					v = convertView;
				}
				bindView(v, mContext, mCursor);
				viewCache.put(position, v);
				return v;
			} else {
				throw new IllegalStateException(
						"couldn't move cursor to position " + position);
			}
		} else {
			throw new IllegalStateException(
					"this should only be called when the cursor is valid");
		}
	}

	@Override
	public final View newView(Context context, Cursor cursor,
			ViewGroup parentViewGroup) {
		// Inflated with a null parent, so the layout root's parameters are not applied from a
		// parent.
		View v = inflater.inflate(R.layout.record_item, null);
		RecordViewHolder tvh = new RecordViewHolder(this);
		v.setTag(tvh);

		tvh.title = (TextView) v.findViewById(R.id.name);
		tvh.time = (TextView) v.findViewById(R.id.time_text);
		tvh.body = (TextView) v.findViewById(R.id.body);
		tvh.photo = (ImageView) v.findViewById(R.id.photo);
		tvh.hiddenTitle = new TextView(context);
		tvh.hiddenSubtitle = new TextView(context);
		tvh.status = (ImageView) v.findViewById(R.id.status);
		tvh.unreadStatus = (ImageView) v.findViewById(R.id.unread_status);
		tvh.deleteIcon = (ImageView) v.findViewById(R.id.when_delete);
		tvh.selectBox = v.findViewById(R.id.when_delete_select);

		tvh.bottomLine = v.findViewById(R.id.bottom_ll);
		tvh.bottomLine2 = v.findViewById(R.id.bottom_ll_2);
		v.setOnClickListener(new RecordClickListener(this));
		return v;
	}

}
